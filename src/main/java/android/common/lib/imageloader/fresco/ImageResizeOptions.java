// Stand-in for the maker's android.common.lib.imageloader.fresco.ImageResizeOptions (not in the first commit), written by this project.
package android.common.lib.imageloader.fresco;

/** Size (px) an image is decoded down to. */
public class ImageResizeOptions {
    public final int width;
    public final int height;

    public ImageResizeOptions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
