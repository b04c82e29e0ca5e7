// Stand-in for the maker's ctrip.business.pic.picupload.ImagePickerUtil (not in the first commit), written by this project.
package ctrip.business.pic.picupload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Picked-photo helpers: EXIF rotation, scaled and compressed copies, thumbnails (JPEG files). */
public class ImagePickerUtil {
    /**
     * Maps the EXIF orientation to clockwise degrees. Flipped or transposed orientations, and a
     * missing tag, give 0.
     */
    public static int getOrientationInDegree(String path) {
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as not rotated.
            return 0;
        }
    }

    /** Writes a copy of the image at most maxSize pixels on its longer side; returns the copy's path, or null. */
    public static String createScaleImage(String srcPath, String dstPath, int maxSize) {
        Bitmap bitmap = decodeScaled(srcPath, maxSize);
        // JPEG at quality 90. The result is null when decoding or writing fails.
        return bitmap == null ? null : save(bitmap, dstPath, 90);
    }

    public static String createThumbnail(String srcPath, String dstPath, int maxSize) {
        // A thumbnail is the same scaled JPEG copy.
        return createScaleImage(srcPath, dstPath, maxSize);
    }

    /** Writes a JPEG copy no larger than maxFileSize bytes (quality lowered step by step). */
    public static String compressImageByScaleSize(String srcPath, String dstPath, int maxFileSize, boolean keepOriginal) {
        // The image is first brought down to at most 1920 pixels on its longer side, with EXIF
        // rotation applied.
        Bitmap bitmap = decodeScaled(srcPath, 1920);
        if (bitmap == null) return null;
        int quality = 90;
        byte[] data;
        // Tries quality 90, 80 and so on down to 20, which is at most 8 encodes. The last attempt
        // is written even if it is still over the limit. A limit of 0 or below encodes once at 90.
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            data = out.toByteArray();
            quality -= 10;
        } while (maxFileSize > 0 && data.length > maxFileSize && quality > 10);
        try (FileOutputStream fos = new FileOutputStream(dstPath)) {
            fos.write(data);
            return dstPath;
        } catch (IOException e) {
            return null;
        }
    }

    private static Bitmap decodeScaled(String path, int maxSize) {
        // A null path or a missing file gives null.
        if (path == null || !new File(path).exists()) return null;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // Halves by powers of two until the longer side is at most twice maxSize. For example, a
        // 4000-pixel side with maxSize 1000 gives a sample of 2 (2000), and the scale below then
        // brings it to 1000.
        int sample = 1;
        while (maxSize > 0 && Math.max(bounds.outWidth, bounds.outHeight) / sample > maxSize * 2) sample *= 2;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) return null;
        int degree = getOrientationInDegree(path);
        // Never enlarges. A maxSize of 0 or below keeps the decoded size.
        float scale = maxSize > 0 ? Math.min(1f, maxSize / (float) Math.max(bitmap.getWidth(), bitmap.getHeight())) : 1f;
        // Without rotation or scaling, the decoded bitmap is returned as it is.
        if (degree == 0 && scale == 1f) return bitmap;
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        // The scale is applied before the rotation. With 90 or 270 degrees the width and height
        // swap.
        m.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    private static String save(Bitmap bitmap, String dstPath, int quality) {
        // Any IOException while opening or writing gives null.
        try (FileOutputStream fos = new FileOutputStream(dstPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            return dstPath;
        } catch (IOException e) {
            return null;
        }
    }
}
