// Stand-in for the maker's android.common.lib.imageloader.fresco.CtripImageInfo (not in the first commit), written by this project.
package android.common.lib.imageloader.fresco;

/** Size of a loaded image. */
public class CtripImageInfo {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
