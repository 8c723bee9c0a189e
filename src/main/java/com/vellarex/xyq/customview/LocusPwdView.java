/*
 * Draws a 3x3 pattern grid and turns a drag across it into a digit string. Touch handling selects
 * each cell the finger comes within radius of, in order, and reports the growing string through
 * onPatternChanged. Lifting the finger runs finish, which rejects patterns below MIN_POINTS,
 * compares the string with firstPassword when one is set, and then hands it to onPatternComplete.
 * Touch handling and onDraw share the selected list, the cell states and the drawing flag, and
 * reset clears all three.
 */
package com.vellarex.xyq.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.model.GridCell;

/**
 * 九宫格手势密码。依次连接的点按 1-9 编号拼成密码（如 "1235"），至少 4 个点。
 */
public class LocusPwdView extends View {

    /**
     * Only onPatternComplete must be implemented, and the other two default to doing nothing.
     */
    public interface OnPatternCompleteListener {
        void onPatternComplete(String password);

        default void onPatternChanged(String password) {}

        default void showTip(String tip) {}
    }

    public static final int MIN_POINTS = 4;
    // 普通 / 选中 / 错误
    private static final int[] COLORS = {Color.GRAY, Color.rgb(0x21, 0x96, 0xF3), Color.RED};

    private final GridCell[] cells = new GridCell[9];
    /**
     * Cells in the order they were joined, and that order sets both the password and the lines
     * drawn.
     */
    private final List<GridCell> selected = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    /**
     * The latest touch point, used for the trailing line from the last cell to the finger.
     */
    private float touchX, touchY;
    private boolean drawing;
    private String firstPassword = "";
    private OnPatternCompleteListener listener;
    /**
     * Kept in a field so removeCallbacks can cancel a pending delayed clear by identity.
     */
    private final Runnable clearTask = this::reset;

    public LocusPwdView(Context context) {
        this(context, null);
    }

    public LocusPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 9; i++) {
            // Index i+1 gives the digits 1 to 9, and onSizeChanged fills in the positions.
            cells[i] = new GridCell(0, 0, i + 1);
        }
    }

    public void setOnCompleteListener(OnPatternCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * 设置后，绘制结果与其不一致时显示为错误状态。
     */
    public void setFirstPassword(String password) {
        // null is stored as "", which finish treats as no first password.
        firstPassword = password == null ? "" : password;
    }

    public void clearPattern() {
        clearPattern(0);
    }

    public void clearPattern(long delay) {
        // Cancels any pending delayed clear first, so an older timer cannot wipe a pattern drawn
        // after it.
        removeCallbacks(clearTask);
        if (delay <= 0) {
            reset();
        } else {
            postDelayed(clearTask, delay);
        }
    }

    /**
     * 显示为错误状态，delay 毫秒后清除。
     */
    public void clearAfterError(long delay) {
        // Only the cells in selected turn to the error state, and the others keep theirs.
        setState(GridCell.MODE_ERROR);
        clearPattern(delay);
    }

    /**
     * 清除已绘制的图案和记住的初次密码。
     */
    public void clearPassword(long delay) {
        firstPassword = "";
        clearPattern(delay);
    }

    /**
     * Clears the selection and every cell state but leaves firstPassword, so a confirmation
     * drawing can follow.
     */
    private void reset() {
        selected.clear();
        drawing = false;
        for (GridCell cell : cells) {
            cell.state = GridCell.MODE_NONE;
        }
        invalidate();
    }

    private void setState(int state) {
        for (GridCell cell : selected) {
            cell.state = state;
        }
        invalidate();
    }

    private String password() {
        StringBuilder sb = new StringBuilder();
        for (GridCell cell : selected) {
            sb.append(cell.index);
        }
        return sb.toString();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fits a centred square of three equal sides into the smaller dimension, e.g. 900x1200
        // gives side 300, left 0, top 150 and radius 90.
        float side = Math.min(w, h) / 3f;
        float left = (w - side * 3) / 2, top = (h - side * 3) / 2;
        radius = side * 0.3f;
        for (GridCell cell : cells) {
            // Each centre sits half a side into its square, e.g. column 1, row 0 in the 900x1200
            // case lands at (450, 300).
            cell.positionX = left + side * (cell.getColumn() + 0.5f);
            cell.positionY = top + side * (cell.getRow() + 0.5f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch first wipes any old pattern and pending clear, then falls through so
                // the down point itself can select a cell.
                clearPattern(0);
                drawing = true;
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    select();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The drawing flag ignores an UP or CANCEL without a preceding DOWN. CANCEL counts
                // as lifting the finger, so it also submits the pattern.
                if (drawing) {
                    drawing = false;
                    finish();
                }
                break;
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private void select() {
        for (GridCell cell : cells) {
            // Only idle cells qualify, so each cell joins at most once. A cell the finger skips
            // between two move events, such as the middle of a fast diagonal, is not added.
            if (cell.state == GridCell.MODE_NONE
                    && Math.hypot(touchX - cell.positionX, touchY - cell.positionY) < radius) {
                cell.state = GridCell.MODE_SELECTED;
                selected.add(cell);
                if (listener != null) listener.onPatternChanged(password());
            }
        }
    }

    private void finish() {
        // A tap that touched no cell submits nothing and leaves the view unchanged.
        if (selected.isEmpty()) {
            return;
        }
        // E.g. "123" has 3 points: the tip is shown, the cells turn red, and the view clears after
        // 500 ms without calling onPatternComplete.
        if (selected.size() < MIN_POINTS) {
            if (listener != null) listener.showTip("至少连接" + MIN_POINTS + "个点，请重新绘制");
            clearAfterError(500);
            return;
        }
        String pwd = password();
        // A mismatch marks the cells red but still reports the string, and the pattern stays on
        // screen until a clear call or the next touch.
        if (!firstPassword.isEmpty() && !firstPassword.equals(pwd)) {
            setState(GridCell.MODE_ERROR);
            if (listener != null) listener.showTip("与上次绘制不一致");
        }
        if (listener != null) listener.onPatternComplete(pwd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(radius * 0.15f);
        // Each segment takes its end cell's colour, so after setState every segment shares the new
        // state colour.
        for (int i = 1; i < selected.size(); i++) {
            GridCell a = selected.get(i - 1), b = selected.get(i);
            paint.setColor(COLORS[b.state]);
            canvas.drawLine(a.positionX, a.positionY, b.positionX, b.positionY, paint);
        }
        // While drawing, a line follows the finger from the last cell and always uses the selected
        // colour.
        if (drawing && !selected.isEmpty()) {
            GridCell last = selected.get(selected.size() - 1);
            paint.setColor(COLORS[GridCell.MODE_SELECTED]);
            canvas.drawLine(last.positionX, last.positionY, touchX, touchY, paint);
        }
        for (GridCell cell : cells) {
            paint.setColor(COLORS[cell.state]);
            // Every cell gets an outline, and cells that are not idle also get a filled dot at
            // 0.35 of the radius.
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(cell.positionX, cell.positionY, radius, paint);
            if (cell.state != GridCell.MODE_NONE) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cell.positionX, cell.positionY, radius * 0.35f, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }
}
