// Stand-in for the maker's image loader, not in the first commit: the size to decode an image at.
package ctrip.business.imageloader;

public class ImageResizeOptions {
    public final int width;
    public final int height;

    public ImageResizeOptions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
