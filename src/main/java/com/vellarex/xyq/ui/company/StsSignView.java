/*
 * Captures a handwritten signature: touch events collect points for each stroke, and each finished
 * stroke is smoothed with quadratic curves and drawn onto an offscreen bitmap that onDraw copies
 * to the screen. The stored points, a per-stroke snapshot of the running signature bounds and the
 * bitmap form the shared state. onSizeChanged has to run before any stroke ends, since it creates
 * the bitmap and canvas; on later size changes it rescales the stored points and redraws them.
 * undo and clear rebuild or empty that state, and exportBitmap redraws all strokes into a new
 * bitmap of a requested size, centred on and scaled down from the signed area.
 */
package com.vellarex.xyq.ui.company;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class StsSignView extends View {

    /**
     * Set by the first move of any stroke and reset only by clear, directly or through undo of the
     * last stroke, so a tap with no movement leaves it false.
     */
    public boolean modified = false;
    public Path path;
    public Paint paint;
    /**
     * In units of a 1080-pixel-wide view: the paint gets strokeWidth * viewWidth / 1080, so 10
     * becomes 5 px on a 540-wide view. updateBounds and exportBitmap use this raw value instead.
     */
    public float strokeWidth = 10;
    public float lastX,lastY;
    public int backgroundColor = Color.TRANSPARENT;
    public int paintColor = Color.BLACK;

    /**
     * One entry per finished stroke, kept the same length as strokes; each entry holds the running
     * bounds of all strokes up to that one, not of that stroke alone, because the min and max
     * fields are not reset between strokes.
     */
    public ArrayList<StrokeBounds> boundsList = new ArrayList<>();

    /**
     * Points of the stroke being drawn; endStroke adds this same list to strokes, so it still
     * refers to the last finished stroke until the next touch down.
     */
    public ArrayList<Point> currentStroke = new ArrayList<>();
    public ArrayList<ArrayList<Point>> strokes = new ArrayList<>();

    /**
     * Holds every finished stroke; canvas draws into it and onDraw copies it to the screen.
     */
    public Bitmap bitmap;
    public Canvas canvas;

    /**
     * Bounds snapshot stored for each finished stroke, in view pixels; onSizeChanged rescales it
     * in place.
     */
    public static class StrokeBounds {
        public float left, right, top, bottom;

        public StrokeBounds(float left, float right, float top, float bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }
    }

    // 定义笔画点类
    public static class Point {
        public float x, y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * -1 marks a bound not yet set; only clear puts them back to -1.
     */
    public float minX = -1, maxX = -1, minY = -1, maxY = -1;

    public StsSignView(Context context) {
        super(context);
        init();
    }

    public StsSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StsSignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only the colour is fixed here; the stroke width is set in onSizeChanged once the view width
     * is known.
     */
    public void init() {
        log(" ");
        log("init()");

        paint = new Paint();
        paint.setAntiAlias(true); // 防止边缘锯齿
        paint.setStyle(Paint.Style.STROKE); // 仅描边
        paint.setColor(paintColor);
    }

    /**
     * Empty, so every log call in this class does nothing.
     */
    public static void log(String msg){
    }


    @Override
    public void onSizeChanged (int width, int height, int oldWidth, int oldHeight){
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        log(" ");
        log("onSizeChanged()");
        log("画笔直径 = "+(strokeWidth / (1080f / getWidth())));

        log("width = "+width);
        log("height = "+height);
        log("oldWidth = "+oldWidth);
        log("oldHeight = "+oldHeight);
        log("面板宽度 = "+getWidth());
        log("面板高度 = "+getHeight());

        // Example: strokeWidth 10 on a 720-wide view gives 10 / 1.5, about 6.67 px.
        paint.setStrokeWidth(strokeWidth / (1080f / getWidth()));

        // A fresh bitmap replaces the old one on every size change, so finished strokes survive
        // only through the redraw below from stored points.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        /** 编辑图片 **/
        if (oldWidth != 0 && oldHeight != 0) {
            // Skipped on the first layout, when the old sizes are 0. Ratios are old over new, so
            // dividing by them scales to the new size: shrinking from 1080 to 540 gives 2 and
            // moves a point at x 400 to 200. Points and bounds are overwritten, so stored data
            // always matches the current size.
            float widthRatio = (float) oldWidth / width;
            float heightRatio = (float) oldHeight / height;
            log("宽度变化比例 = "+widthRatio);
            log("高度变化比例 = "+heightRatio);

            // Index i reads boundsList and strokes in parallel, which relies on both lists having
            // the same length.
            for (int i = 0; i < strokes.size(); i++) {
                StrokeBounds strokeBounds = boundsList.get(i);
                strokeBounds.right /= widthRatio;
                strokeBounds.left /= widthRatio;
                strokeBounds.top /= heightRatio;
                strokeBounds.bottom /= heightRatio;

                ArrayList<Point> strokePoints = strokes.get(i);
                Path strokePath = new Path();
                float sx,sy;
                sx = 0;
                sy = 0;
                for(int j = 0; j < strokePoints.size(); j++) {
                    Point point = strokePoints.get(j);
                    float cx = point.x  / widthRatio;
                    point.x = cx;
                    float cy = point.y  / heightRatio;
                    point.y = cy;

                    if(j == 0){
                        strokePath.moveTo(cx, cy);
                        sx = cx;
                        sy = cy;
                    }else{
                        // 使用二次贝塞尔曲线平滑
                        float midX = (cx + sx) / 2;
                        float midY = (cy + sy) / 2;

                        // The previous point is the control and the midpoint to the current point
                        // is the end, so the curve passes near the raw points and stops halfway
                        // into the last segment: for points at x 0, 10 and 20 the path ends at x
                        // 15.
                        strokePath.quadTo(sx, sy, midX, midY);

                        sx = point.x;
                        sy = point.y;
                    }
                }
                canvas.drawPath(strokePath, paint);
            }

            // Restores the live min and max from the last snapshot, which now holds the rescaled
            // bounds of all strokes.
            if(boundsList.size() > 0){
                StrokeBounds strokeBounds = boundsList.get(boundsList.size() - 1);
                minX = strokeBounds.left;
                maxX = strokeBounds.right;
                minY = strokeBounds.top;
                maxY = strokeBounds.bottom;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 根据触摸事件类型处理不同的逻辑
        switch (event.getAction()) {
            // getAction keeps pointer bits, so only single-pointer down, move and up match here;
            // other actions such as cancel only lead to a redraw.
            case MotionEvent.ACTION_DOWN:
                // 按下时启动笔画
                startStroke(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // 滑动时记录笔画点
                continueStroke(event);
                break;
            case MotionEvent.ACTION_UP:
                // 抬起时最终绘制并保存最新状态
                endStroke();
                break;
        }

        // 强制重绘，确保画布显示最新内容
        invalidate();
        // Returning true keeps this view receiving the rest of the gesture after the down event.
        return true;
    }

    /**
     * Starts a new Path and a new point list; onDraw rebuilds the path from currentStroke on every
     * frame.
     */
    public void startStroke(MotionEvent event) {
        // 开始新的路径，并记录起点
        path = new Path();
        lastX = event.getX();
        lastY = event.getY();
        // The start point counts toward the bounds but does not mark the view as modified.
        updateBounds(lastX, lastY);
        currentStroke = new ArrayList<>();
        currentStroke.add(new Point(lastX, lastY));
    }

    public final void continueStroke(MotionEvent event) {
        modified = true;
        // 获取当前移动的坐标
        float newX = event.getX();
        float newY = event.getY();
        updateBounds(newX, newY);
        lastX = newX;
        lastY = newY;
        currentStroke.add(new Point(newX, newY));
    }

    public void endStroke() {
        // The snapshot is added even when nothing is drawn, keeping boundsList and strokes the
        // same length for undo and onSizeChanged.
        boundsList.add(new StrokeBounds(minX, maxX, minY, maxY));
        // 绘制最新的路径
        if (path != null && currentStroke.size() > 0) {
            path.reset(); // 重置路径，准备绘制新内容

            float sx = currentStroke.get(0).x;
            float sy = currentStroke.get(0).y;
            path.moveTo(sx, sy);

            for(int i = 1; i < currentStroke.size(); i++) {
                // 使用二次贝塞尔曲线平滑
                Point point = currentStroke.get(i);

                float cx = point.x;
                float cy = point.y;

                float midX = (cx + sx) / 2;
                float midY = (cy + sy) / 2;

                path.quadTo(sx, sy, midX, midY);

                sx = cx;
                sy = cy;
            }
            // Draws into the canvas created in onSizeChanged, so a stroke can only end after the
            // first size change.
            canvas.drawPath(path, paint); // 在画布上最后绘制路径
        }
        // The list itself is stored, not a copy; startStroke assigns a new list, so this one is
        // not written to again.
        strokes.add(currentStroke);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(paint != null){
            // 绘制保存的笔画
            if(bitmap != null){
                canvas.drawBitmap(bitmap, 0, 0, paint);
            }

            // 绘制当前笔画
            if (path != null && currentStroke.size() > 0) {
                // After endStroke, currentStroke still holds the finished stroke, so it is drawn
                // again over its bitmap copy until the next touch down, clear or undo.
                path.reset(); // 重置路径，准备绘制新内容

                float sx = currentStroke.get(0).x;
                float sy = currentStroke.get(0).y;
                path.moveTo(sx, sy);

                for(int i = 1; i < currentStroke.size(); i++) {
                    Point point = currentStroke.get(i);

                    float cx = point.x;
                    float cy = point.y;

                    // 使用二次贝塞尔曲线平滑
                    float midX = (cx + sx) / 2;
                    float midY = (cy + sy) / 2;

                    path.quadTo(sx, sy, midX, midY);

                    sx = cx;
                    sy = cy;
                }
                canvas.drawPath(path, paint); // 在画布上最后绘制路径
            }
        }
    }

    /**
     * Needs the canvas from onSizeChanged; it reuses that canvas on a new blank bitmap filled with
     * the current background colour.
     */
    public void clear() {
        modified = false;
        minX = -1;
        maxX = -1;
        minY = -1;
        maxY = -1;

        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        canvas.drawColor(backgroundColor);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));

        boundsList.clear();
        strokes.clear();
        // Emptying currentStroke stops onDraw from drawing the last stroke on top of the blank
        // bitmap.
        currentStroke.clear();
        invalidate();
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Takes effect only when a bitmap is next created, in onSizeChanged, clear, undo or
     * exportBitmap; the current bitmap is not repainted.
     */
    public void setImgBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setPaintStrokeWidth(float width) {
        // Zero or negative widths are ignored. Before the view has a width only strokeWidth
        // changes, and onSizeChanged applies the scaled width later.
        if (width > 0) {
            strokeWidth = width;
            if(paint != null && getWidth() != 0)
                paint.setStrokeWidth(strokeWidth / (1080f / getWidth()));
        }
    }

    public void setPaintColor(int color) {
        this.paintColor = color;

        if(paint != null){
            paint.setColor(paintColor);
        }
    }

    // 更新签字范围的边界框
    public final void updateBounds(float x, float y) {
        // The margin is half the unscaled strokeWidth, so with 10 a point within 5 px of any edge
        // is left out of the bounds but is still recorded in the stroke.
        float size = strokeWidth / 2;

        if(x - size<0 || x + size> getWidth() || y - size<0 || y + size> getHeight()){
            return;
        }

        // A -1 bound is set from the first point that passes the margin test; after that each
        // bound only widens.
        if(minX == -1 || (x < minX && x >= 0)) minX = x;
        if(maxX == -1 || (x > maxX && x <= getWidth())) maxX = x;
        if(minY == -1 || (y < minY && y >= 0)) minY = y;
        if(maxY == -1 || (y > maxY && y <= getHeight())) maxY = y;
    }

    public void undo() {
        // With two or more strokes the last one is dropped and the rest are redrawn; with one or
        // none, undo is the same as clear, which also resets modified.
        if(strokes.size() > 1){
            int index = strokes.size() - 1;
            boundsList.remove(index);
            strokes.remove(index);

            // Bounds go back to the previous snapshot, which already covers every remaining stroke
            // since snapshots are cumulative.
            StrokeBounds strokeBounds = boundsList.get(index - 1);
            minX = strokeBounds.left;
            maxX = strokeBounds.right;
            minY = strokeBounds.top;
            maxY = strokeBounds.bottom;

            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);
            canvas.drawColor(backgroundColor);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));

            /** 编辑图片 **/
            for (int i = 0; i < strokes.size(); i++) {
                ArrayList<Point> strokePoints = strokes.get(i);
                Path strokePath = new Path();
                float sx,sy;
                sx = 0;
                sy = 0;
                for(int j = 0; j < strokePoints.size(); j++) {
                    Point point = strokePoints.get(j);
                    float cx = point.x;
                    float cy = point.y;

                    if(j == 0){
                        strokePath.moveTo(cx, cy);
                        sx = cx;
                        sy = cy;
                    }else{
                        // 使用二次贝塞尔曲线平滑
                        float midX = (cx + sx) / 2;
                        float midY = (cy + sy) / 2;

                        strokePath.quadTo(sx, sy, midX, midY);

                        sx = point.x;
                        sy = point.y;
                    }
                }
                canvas.drawPath(strokePath, paint);
            }
            // currentStroke still refers to the removed stroke; emptying it stops onDraw from
            // drawing that stroke over the rebuilt bitmap.
            currentStroke.clear();
            invalidate();
        }else{
            clear();
        }
    }

    /**
     * Non-positive target sizes return the view's own bitmap object at view size, uncropped and
     * unscaled. Any other call needs at least one finished stroke in boundsList.
     */
    public Bitmap exportBitmap(int targetWidth, int targetHeight){
        if(targetWidth <= 0 || targetHeight <= 0){
            return bitmap;
        }

        // 以最后一笔记录的边界作为签字范围
        StrokeBounds bounds = boundsList.get(boundsList.size() - 1);
        // The signed area is the cumulative bounds padded on each side by half the unscaled
        // strokeWidth, truncated to int: bounds from 100 to 800 across with strokeWidth 10 give x
        // 95 and width 710.
        int x =   (int)(bounds.left - strokeWidth / 2);
        int y =   (int)(bounds.top - strokeWidth / 2);
        int width = (int)(bounds.right - bounds.left + strokeWidth);
        int height = (int)(bounds.bottom - bounds.top + strokeWidth);

        log("签字范围 ："+"width = "+width+" ；"+"height = "+height);

        int multipleWidth;
        int multipleHeight;

        // Each multiple is the ceiling of area over target, at least 1. Example: a 710 by 300 area
        // for a 300 by 200 target gives 710 / 300 = 2 remainder 110, so 3, and 300 / 200 = 1
        // remainder 100, so 2.
        if(width <= targetWidth){
            multipleWidth = 1;
        }else{
            multipleWidth = width / targetWidth;
            if(width % targetWidth > 0){
                multipleWidth += 1;
            }
        }

        if(height <= targetHeight){
            multipleHeight = 1;
        }else{
            multipleHeight = height / targetHeight;
            if(height % targetHeight > 0){
                multipleHeight += 1;
            }
        }

        // The larger multiple is used on both axes so the signature keeps its aspect ratio: 3 in
        // the example.
        int factor = Math.max(multipleWidth, multipleHeight);

        log("倍数 ："+"multipleWidth = "+multipleWidth+" ；"+"multipleHeight = "+multipleHeight);
        // Box the area is fitted into before dividing by factor: 900 by 600 in the example, never
        // smaller than the area on either axis.
        int scaledWidth = targetWidth * factor;
        int scaledHeight = targetHeight * factor;

        // Spare room on each axis, 190 and 300 in the example; half of it is added before scaling
        // so the area sits centred in the output.
        float w = scaledWidth - width;
        float h = scaledHeight - height;
        log("宽高差值 ："+"w = "+w+" ；"+"h = "+h);
        log("扩大画布 ："+"width = "+scaledWidth+" ；"+"height = "+scaledHeight);

        // The export stroke is the on-screen width divided by the factor and by 4: 10 on a 1080
        // view with factor 3 gives about 0.83. This sets the shared paint, and the on-screen width
        // is put back once the export is drawn.
        float screenStrokeWidth = paint.getStrokeWidth();
        paint.setStrokeWidth((strokeWidth / (1080f / getWidth())) / factor / 4);

        // The output is exactly targetWidth by targetHeight whatever the factor; these locals
        // shadow the view's bitmap and canvas fields, which stay untouched.
        Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));

        /** 编辑图片 **/
        for (int i = 0; i < strokes.size(); i++) {
            ArrayList<Point> strokePoints = strokes.get(i);
            Path strokePath = new Path();
            float sx,sy;
            sx = 0;
            sy = 0;
            for(int j = 0; j < strokePoints.size(); j++) {
                // In the example a point on the area's left edge, x 95, maps to (95 - 95 + 95) /
                // 3, about 31.7.
                Point point = strokePoints.get(j);
                // Stored points keep their view coordinates.
                float cx = (point.x - x + w / 2) / factor;
                float cy = (point.y - y + h / 2) / factor;

                if(j == 0){
                    strokePath.moveTo(cx, cy);
                    sx = cx;
                    sy = cy;
                }else{
                    // 使用二次贝塞尔曲线平滑
                    float midX = (cx + sx) / 2;
                    float midY = (cy + sy) / 2;

                    strokePath.quadTo(sx, sy, midX, midY);

                    sx = cx;
                    sy = cy;
                }
            }
            canvas.drawPath(strokePath, paint);
        }
        paint.setStrokeWidth(screenStrokeWidth);

        log("最终生成 ："+"width = "+bitmap.getWidth()+" ；"+"height = "+bitmap.getHeight());

        return bitmap;
    }
}
