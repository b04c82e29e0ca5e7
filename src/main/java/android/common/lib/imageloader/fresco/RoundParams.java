/*
 * Holds rounding settings for an image: four per-corner radii plus a uniform radius, a border
 * width and a border colour.
 */
package android.common.lib.imageloader.fresco;

public class RoundParams {

    public float topLeft;
    public float topRight;
    public float bottomRight;
    public float bottomLeft;

    public float radius;
    public float borderWidth;
    public int borderColor;

    public RoundParams() {
    }

    /**
     * The parameters come in the order top-left, top-right, bottom-left, bottom-right. This
     * differs from the field order, and the uniform radius field is left unchanged.
     */
    public void setCornersRadii(float topLeft, float topRight,
                                float bottomLeft, float bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    /**
     * Copies the radius into all four corners, so the uniform case needs no setCornersRadii call.
     */
    public RoundParams(float radius, float borderWidth, int borderColor) {
        this.radius = radius;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;

        this.topLeft = radius;
        this.topRight = radius;
        this.bottomRight = radius;
        this.bottomLeft = radius;
    }
}
