// Stand-in for the maker's image loader, not in the first commit: called members only.
package ctrip.business.imageloader.view;

/** The size of a loaded image. */
public class CtripImageInfo {
    private final int width;
    private final int height;

    public CtripImageInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
