// Stand-in for the maker's image size reader (ctrip.business.pic.album.utils.ImageGetMetadataUtil), not in the first commit.
package ctrip.business.pic.album.utils;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

/** Reads a picture's shown size (EXIF rotation applied) and MIME type without decoding it. */
public class ImageGetMetadataUtil {

    public static class ImageData {
        public int width;
        public int height;
        public String mimeType;
    }

    /** Null when the file is missing or not a picture. */
    public static ImageData getImageMetadata(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        ImageData data = new ImageData();
        data.width = options.outWidth;
        data.height = options.outHeight;
        data.mimeType = options.outMimeType;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270
                    || orientation == ExifInterface.ORIENTATION_TRANSPOSE || orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
                data.width = options.outHeight;
                data.height = options.outWidth;
            }
        } catch (Exception ignored) {
        }
        return data;
    }
}
