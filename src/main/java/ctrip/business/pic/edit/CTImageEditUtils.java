// Stand-in for the maker's ctrip.business.pic.edit.CTImageEditUtils (not in the first commit), written by this project.
package ctrip.business.pic.edit;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;

/** Loading pictures for the editor and storing its results. */
public class CTImageEditUtils {
    /** Longest side a picture is decoded at for editing. */
    private static final int MAX_EDIT_SIDE = 2048;

    private static File editDir() {
        File dir = new File(FileUtil.MEDIA_FOLDER, "image_edit");
        dir.mkdirs();
        return dir;
    }

    /** A new file in the editor's folder, named after the original. */
    public static String getEditImageFileName(String orgPath) {
        String name = TextUtils.isEmpty(orgPath) ? "image" : new File(orgPath).getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) name = name.substring(0, dot);
        return new File(editDir(), name + "_edit_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /** Decodes the file at a size fit for editing; null when it cannot be read. */
    public static Bitmap decodeScaleBitmapForEditFromPath(String path) {
        if (TextUtils.isEmpty(path)) return null;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_EDIT_SIDE) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /** A picture with transparency is kept as PNG so the transparency survives. */
    public static boolean isNeedKeepAlphaForEdit(Bitmap bitmap, String mimeType) {
        if ("image/png".equals(mimeType) || "image/webp".equals(mimeType)) return true;
        return bitmap != null && bitmap.hasAlpha();
    }

    /** Writes the picture to path (PNG when alpha is kept, else JPEG); optionally adds it to the gallery. */
    public static boolean saveBitmapToSDCardV2(Bitmap bitmap, String path, boolean keepAlpha, boolean saveToSystemGallery) {
        if (bitmap == null || TextUtils.isEmpty(path)) return false;
        Bitmap.CompressFormat format = keepAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 90, out)) return false;
        } catch (Exception e) {
            return false;
        }
        if (saveToSystemGallery) {
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                values.put(MediaStore.Images.Media.MIME_TYPE, keepAlpha ? "image/png" : "image/jpeg");
                android.net.Uri uri = FoundationContextHolder.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    try (OutputStream out = FoundationContextHolder.getContext().getContentResolver().openOutputStream(uri)) {
                        if (out != null) bitmap.compress(format, 90, out);
                    }
                }
            } catch (Exception ignored) {
                // The edited file is kept even when the gallery refuses it.
            }
        }
        return true;
    }

    /** Stores the picture in the editor's folder as JPEG; its path, or null on failure. */
    public static String saveBitmapToInternalSDCard(Bitmap bitmap) {
        String path = getEditImageFileName(null);
        return saveBitmapToSDCardV2(bitmap, path, false, false) ? path : null;
    }
}
