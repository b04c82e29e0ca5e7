// Stand-in for the maker's image loader disk cache (ctrip.business.imageloader.ImageCacheController), not in the first commit.
package ctrip.business.imageloader;

import java.io.File;

/** Only the listener of a download into the disk cache is used. */
public class ImageCacheController {
    public interface ImageDownloadListener {
        void onSuccess(File file);

        void onFail(Throwable e);
    }
}
