// Stand-in for the maker's media tools SDK (ctrip.base.ui.mediatools.plugin.model), not in the first commit.
package ctrip.base.ui.mediatools.plugin.model;

/** A picture handed back to a web page: its paths and size. */
public class ImageInfoModel {
    public String imagePath;
    public String originalImagePath;
    public ImageMetadata imageMetadata;

    public static class ImageMetadata {
        public int width;
        public int height;
        public long fileSize;
    }
}
