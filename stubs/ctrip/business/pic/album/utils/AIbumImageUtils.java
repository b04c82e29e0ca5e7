// Stand-in for the maker's picture compressor (ctrip.business.pic.album.utils.AIbumImageUtils), not in the first commit.
package ctrip.business.pic.album.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** Re-encodes a picture as JPEG into a new file, within a size limit when one is given. */
public class AIbumImageUtils {

    /**
     * Writes src to dst as JPEG, lowering the quality until it fits maxBytes (0 or less: no limit).
     * Returns dst, or src when anything fails.
     */
    public static String compressImageIfFailReturnOriginImage(String src, String dst, long maxBytes) {
        if (src == null || dst == null) {
            return src;
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(src);
            if (bitmap == null) {
                return src;
            }
            int quality = 90;
            byte[] bytes;
            do {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                bytes = out.toByteArray();
                quality -= 10;
            } while (maxBytes > 0 && bytes.length > maxBytes && quality >= 10);
            bitmap.recycle();
            File file = new File(dst);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(bytes);
            }
            return dst;
        } catch (Throwable e) {
            return src;
        }
    }
}
