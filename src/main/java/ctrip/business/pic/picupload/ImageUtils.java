// Stand-in for the maker's ctrip.business.pic.picupload.ImageUtils (not in the first commit), written by this project.
package ctrip.business.pic.picupload;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/** Image file helpers. */
public class ImageUtils {
    /** {longitude, latitude} from the photo's EXIF GPS tags; {0, 0} when it has none. */
    public static double[] getImageLocation(String path) {
        try {
            double[] latLong = path == null ? null : new ExifInterface(path).getLatLong();
            return latLong == null ? new double[]{0, 0} : new double[]{latLong[1], latLong[0]};
        } catch (IOException e) {
            return new double[]{0, 0};
        }
    }

    public static String createThumbnail(String srcPath, String dstPath) {
        return ImagePickerUtil.createThumbnail(srcPath, dstPath, 200);
    }
}
