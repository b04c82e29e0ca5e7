// Stand-in for the maker's image loader, not in the first commit: called members only.
package ctrip.business.imageloader;

/** Rounded corners (one radius or four), and a border, for a displayed image. */
public class RoundParams {
    public float radius;
    public float borderWidth;
    public int borderColor;
    public float[] cornersRadii;
    public boolean ignoreFade;

    public RoundParams(float radius, float borderWidth, int borderColor) {
        this.radius = radius;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    public void setCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        cornersRadii = new float[]{topLeft, topRight, bottomRight, bottomLeft};
    }

    /** Shows the rounded image at once, without the fade-in. */
    public RoundParams setIgnoreFade(boolean ignoreFade) {
        this.ignoreFade = ignoreFade;
        return this;
    }
}
