/*
 * Holds the settings for drawing and exporting a handwritten signature: orientation, stroke width,
 * stroke colour, background colour of the final image, and target width and height. Every field
 * starts with a default (orientation 1, width 10, transparent background, black paint, sizes 0).
 * Each constructor replaces only the defaults for the values it takes. Because the class is
 * Serializable, an instance can be put into an Intent or Bundle as an extra.
 */
package app.inject.company;

import android.graphics.Color;

import java.io.Serializable;

/**
 * 电子签名配置类
 */
public class SignConfig implements Serializable {

    /**
     * 用户手写屏幕方向参数
     */
    private int userOrientation = 1;

    /**
     * 手写画笔宽度 必须大于0
     */
    private float paintStrokeWidth = 10;

    /**
     * 最后合成图的背景颜色，默认透明色
     */
    private int imgBackgroundColor = Color.TRANSPARENT;

    /**
     * 画笔颜色 默认黑色
     */
    private int paintColor = Color.BLACK;

    /**
     * 最终生成图像的标准宽度
     */
    private int standardWidth = 0;

    /**
     * 最终生成图像的标准高度
     */
    private int standardHeight = 0;

    /**
     * 默认配置
     */
    public SignConfig() {

    }

    /**
     * Keeps every default except the orientation.
     */
    public SignConfig(int userOrientation) {
        this.userOrientation = userOrientation;
    }

    /**
     * A stroke width of 0 or less is ignored and the default of 10 stays, so passing -2 leaves 10.
     */
    public SignConfig(int userOrientation,
                      float paintStrokeWidth,
                      int imgBackgroundColor,
                      int paintColor) {
        this.userOrientation = userOrientation;
        if (paintStrokeWidth > 0) {
            this.paintStrokeWidth = paintStrokeWidth;
        }
        // Any int is a colour: opaque ones such as black 0xFF000000 (-16777216) are negative.
        this.imgBackgroundColor = imgBackgroundColor;
        this.paintColor = paintColor;
    }

    /**
     * Unlike the four-argument constructor, this one copies paintStrokeWidth without the
     * greater-than-zero test, so 0 or negative values are stored as given.
     */
    public SignConfig(int userOrientation,
                      float paintStrokeWidth,
                      int imgBackgroundColor,
                      int paintColor,
                      int standardWidth,
                      int standardHeight) {
        this.userOrientation = userOrientation;
        this.paintStrokeWidth = paintStrokeWidth;
        this.imgBackgroundColor = imgBackgroundColor;
        this.paintColor = paintColor;
        this.standardWidth = standardWidth;
        this.standardHeight = standardHeight;
    }

    public int getImgBackgroundColor() {
        return imgBackgroundColor;
    }

    public int getPaintColor() {
        return paintColor;
    }

    public float getPaintStrokeWidth() {
        return paintStrokeWidth;
    }

    public int getStandardHeight() {
        return standardHeight;
    }

    public int getStandardWidth() {
        return standardWidth;
    }

    public int getUserOrientation() {
        return userOrientation;
    }

    /**
     * Any int is a colour, opaque ones (negative) included.
     */
    public void setImgBackgroundColor(int imgBackgroundColor) {
        this.imgBackgroundColor = imgBackgroundColor;
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
    }

    /**
     * Same guard as the four-argument constructor: a value of 0 or less leaves the current width
     * unchanged. For example, setPaintStrokeWidth(6) followed by setPaintStrokeWidth(0) keeps 6.
     */
    public void setPaintStrokeWidth(float paintStrokeWidth) {
        if (paintStrokeWidth > 0) {
            this.paintStrokeWidth = paintStrokeWidth;
        }
    }

    public void setStandardHeight(int standardHeight) {
        this.standardHeight = standardHeight;
    }

    public void setStandardWidth(int standardWidth) {
        this.standardWidth = standardWidth;
    }

    public void setUserOrientation(int userOrientation) {
        this.userOrientation = userOrientation;
    }
}
