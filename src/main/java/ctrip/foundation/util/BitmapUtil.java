// Stand-in for the maker's ctrip.foundation.util.BitmapUtil (not in the first commit), written by this project.
package ctrip.foundation.util;

import android.graphics.Bitmap;

/** Bitmap helpers. */
public class BitmapUtil {

    /**
     * The bitmap scaled to the given size; the input is recycled when a new bitmap was made. Null
     * for a null bitmap or a size of 0.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
