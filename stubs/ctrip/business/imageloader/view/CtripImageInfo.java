// Stand-in for the maker's image loader, not in the first commit: called members only.
package ctrip.business.imageloader.view;

/** The size of a loaded image. */
public class CtripImageInfo {
    private int width;
    private int height;

    public CtripImageInfo() {
    }

    public CtripImageInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
