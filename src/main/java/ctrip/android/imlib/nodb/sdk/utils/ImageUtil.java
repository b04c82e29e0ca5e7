/*
 * Turns local image files into size-limited JPEG files for thumbnails and uploads. getImageOpts
 * reads only the size from the file header, and the create methods use it to pick a scale or crop.
 * They then decode the pixels, reshape them with resizeBitmapPixel or Bitmap.createBitmap, and
 * pass the result to saveBitmap2File, which encodes, writes and recycles it. The cropping and
 * resizing steps recycle their input once they make a new bitmap, so a caller must not touch a
 * bitmap after passing it in. Each method first returns PatchProxy.proxy's result whenever
 * isSupported is set.
 */
package ctrip.android.imlib.nodb.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.FoundationContextHolder;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {
    /**
     * Byte cap for every thumbnail written here, 81,920 bytes, applied whatever maxSize a
     * thumbnail method was given.
     */
    public static final int DEFAULT_MAX_THUMBNAIL_SIZE = 80 * 1024;
    /**
     * Byte cap that saveBitmap2File uses when its maxSize is zero or less: 204,800 bytes.
     */
    public static final int DEFAULT_MAX_UPLOAD_SIZE = 200 * 1024;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built when the class first loads, so FoundationContextHolder must already hold a context by
     * then; the trailing separator lets a file name be appended directly.
     */
    public static final String FOLDER_PATH = FoundationContextHolder.getContext().
            getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "examplecorp" + File.separator + "im" + File.separator;

    public static String createThumbnail(String fullPath, String thumbnailPath, int maxSize) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fullPath, thumbnailPath, new Integer(maxSize)}, null, changeQuickRedirect, true, 8141, new Class[]{String.class, String.class, Integer.TYPE}, String.class);

        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        BitmapFactory.Options options = ImageUtil.getImageOpts(fullPath);
        // Longer side divided by maxSize, then truncated: 4000x3000 with maxSize 1000 gives 4,
        // while 800x600 gives 0, which becomes 1 below so the image decodes at full size. Here
        // maxSize only sets the subsampling, and the byte cap stays fixed.
        int heightRatio = (int) ((float) Math.max(options.outWidth, options.outHeight) / (float) maxSize);

        if (heightRatio > 0) {
            options.inSampleSize = heightRatio;
        } else {
            options.inSampleSize = 1;
        }
        // getImageOpts leaves inJustDecodeBounds true; if it is not cleared, decodeFile reads only
        // the header and gives no bitmap.
        options.inJustDecodeBounds = false;


        Bitmap bitmap1 = BitmapFactory.decodeFile(fullPath, options);

        // A failed decode gives null, which saveBitmap2File rejects, so the source path is
        // returned.
        if (saveBitmap2File(bitmap1, thumbnailPath, DEFAULT_MAX_THUMBNAIL_SIZE)) {
            return thumbnailPath;
        }

        return fullPath;
    }

    /**
     * Images at least as wide as tall are scaled to 540 pixels wide when they are wider than that.
     * Taller images are scaled to 300 wide when wider, then cut to their middle 540 rows. Returns
     * thumbnailPath when the save works, otherwise fullPath.
     */
    public static String createThumbnail(String fullPath, String thumbnailPath) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fullPath, thumbnailPath}, null, changeQuickRedirect, true, 8142, new Class[]{String.class, String.class}, String.class);

        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        BitmapFactory.Options options = ImageUtil.getImageOpts(fullPath);

        Bitmap b;
        if (options.outWidth >= options.outHeight) {
            if (options.outWidth > 540) {
                int newWidth = 540;
                float sw = newWidth / (float) options.outWidth;
                b = resizeBitmapPixel(BitmapFactory.decodeFile(fullPath), 0, 0, sw, sw);
            } else {
                b = BitmapFactory.decodeFile(fullPath);
            }
        } else {
            if (options.outWidth > 300) {
                int newWidth = 300;

                // The scale comes from the width alone: 600x1600 gives sw = 0.5 and becomes
                // 300x800, which the crop below cuts to 300x540 starting at row (800 - 540) / 2 =
                // 130.
                float sw = newWidth / (float) options.outWidth;
                b = resizeBitmapPixel(BitmapFactory.decodeFile(fullPath), 0, 0, sw, sw);
            } else {
                b = BitmapFactory.decodeFile(fullPath);
            }
            // if too high, crop the middle
            if (b != null && b.getHeight() > 540) {
                int max = 540;
                Bitmap newB = Bitmap.createBitmap(b, 0, (b.getHeight() - max) / 2, b.getWidth(), max, null, false);
                if (b != null && !b.isRecycled()) {
                    b.recycle();
                }
                b = newB;
            }
        }


        if (saveBitmap2File(b, thumbnailPath, DEFAULT_MAX_THUMBNAIL_SIZE)) {
            return thumbnailPath;
        }
        return fullPath;
    }

    /**
     * Limits the aspect ratio to 3:1 by keeping the middle of the long side, and recycles the
     * input when it makes a crop. Because the test uses integer division, 1000x300 (ratio 3)
     * passes unchanged, while 1300x300 (ratio 4) becomes 900x300 starting at x = 200. A square
     * input takes the second branch and is returned as is.
     */
    private static Bitmap handleLongPicture(final Bitmap picture)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{picture}, null, changeQuickRedirect, true, 8143, new Class[]{Bitmap.class}, Bitmap.class);

        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }

        final int width = picture.getWidth();
        final int height = picture.getHeight();
        if (width > height)
        {
            if (width / height <= 3)
            {
                return picture;
            }
            int max = height * 3;
            Bitmap newB = Bitmap.createBitmap(picture, (width - max) / 2, 0, max, height, null, false);
            if (picture != null && !picture.isRecycled())
            {
                picture.recycle();
            }
            return newB;
        }
        else
        {
            if (height / width <= 3)
            {
                return picture;
            }
            int max = width * 3;
            Bitmap newB = Bitmap.createBitmap(picture, 0, (height - max) / 2, width, max, null, false);
            if (picture != null && !picture.isRecycled())
            {
                picture.recycle();
            }
            return newB;
        }
    }

    /**
     * Bounds-only decode, so no pixels are loaded; an empty or null path returns null without
     * touching the file.
     */
    public static String getMediaType(String imagePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imagePath}, null, changeQuickRedirect, true, 8144, new Class[]{String.class}, String.class);

        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        return options.outMimeType;
    }

    /**
     * Crops the centre square and shrinks it to exactly maxSize square when its side is at least
     * maxSize, then saves it. Returns fullPath only when no square bitmap was made; otherwise it
     * returns thumbnailPath whatever saveBitmap2File reports.
     */
    public static String createSquareThumbnail(String fullPath, String thumbnailPath, int maxSize) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fullPath, thumbnailPath, new Integer(maxSize)}, null, changeQuickRedirect, true, 8145, new Class[]{String.class, String.class, Integer.TYPE}, String.class);

        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        Bitmap sBitmap = createSquareBitmap(fullPath);
        if (sBitmap == null) {
            return fullPath;
        }
        if (sBitmap.getWidth() < maxSize) {
            saveBitmap2File(sBitmap, thumbnailPath, DEFAULT_MAX_THUMBNAIL_SIZE);
        } else {
            saveBitmap2File(resizeBitmapPixel(sBitmap, maxSize, maxSize, 0f, 0f), thumbnailPath, DEFAULT_MAX_THUMBNAIL_SIZE);
        }
        return thumbnailPath;
    }


    /**
     * The square's side is the shorter header dimension, centred on the longer one: 1200x800 crops
     * 800x800 from x = 200, and 800x1200 crops it from y = 200.
     */
    public static Bitmap createSquareBitmap(String fullPath) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fullPath}, null, changeQuickRedirect, true, 8146, new Class[]{String.class}, Bitmap.class);

        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }

        if (TextUtils.isEmpty(fullPath)) {
            return null;
        }
        BitmapFactory.Options options = getImageOpts(fullPath);
        int bitmapWidth = options.outWidth;
        int bitmapHeight = options.outHeight;
        int cropSize = bitmapWidth > bitmapHeight ? bitmapHeight : bitmapWidth;
        int horizontal = bitmapWidth > bitmapHeight ? (bitmapWidth - bitmapHeight) / 2 : 0;
        int vertical = bitmapWidth > bitmapHeight ? 0 : (bitmapHeight - bitmapWidth) / 2;
        Bitmap srcBitmap = BitmapFactory.decodeFile(fullPath);
        // An already square image, or a file that does not decode (null), is returned as decoded,
        // with no copy made.
        if (bitmapWidth == bitmapHeight || srcBitmap == null) {
            return srcBitmap;
        }
        Bitmap squareBitmap = Bitmap.createBitmap(srcBitmap, horizontal, vertical, cropSize, cropSize, null, false);
        if (srcBitmap != null && !srcBitmap.isRecycled()) {
            srcBitmap.recycle();
        }
        return squareBitmap;
    }

    /**
     * Widths over 1280 are scaled to 1280 keeping the ratio, so 2560x1920 becomes 1280x960;
     * narrower images keep their size. Returns uploadPath on success and null on any failure,
     * including a file that does not decode.
     */
    public static String createUploadImage(String fullPath, String uploadPath, int maxSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fullPath, uploadPath, new Integer(maxSize)}, null, changeQuickRedirect, true, 8147, new Class[]{String.class, String.class, Integer.TYPE}, String.class);

        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        BitmapFactory.Options options = ImageUtil.getImageOpts(fullPath);
        int bitmapWidth = options.outWidth;

        if (bitmapWidth > 1280) {
            float sW = 1280 / (float) bitmapWidth;
            Bitmap newBitmap = resizeBitmapPixel(BitmapFactory.decodeFile(fullPath), 0, 0, sW, sW);
            if (saveBitmap2File(newBitmap, uploadPath, maxSize)) {
                return uploadPath;
            }
            return null;
        } else {
            if (saveBitmap2File(BitmapFactory.decodeFile(fullPath), uploadPath, maxSize)) {
                return uploadPath;
            }
        }
        return null;
    }

    /**
     * If desWidth and desHeight are both non-zero, they set the exact target size. For example,
     * 1000x500 to 200x200 scales by 0.2 and 0.4. Otherwise sW and sH are used, and a zero scale
     * means 1. The source is recycled unless it is returned itself. A null source gives null.
     */
    public static Bitmap resizeBitmapPixel(Bitmap sourceBitmap, int desWidth, int desHeight, float sW, float sH) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sourceBitmap, new Integer(desWidth), new Integer(desHeight), new Float(sW), new Float(sH)}, null, changeQuickRedirect, true, 8148, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Float.TYPE}, Bitmap.class);

        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (sourceBitmap == null) {
            return null;
        }

        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        float scaleWidth = 0f;
        float scaleHeight = 0f;
        if ((desWidth != 0) && (desHeight != 0)) {
            scaleWidth = ((float) desWidth) / w;
            scaleHeight = ((float) desHeight) / h;
        } else {
            scaleWidth = sW;
            scaleHeight = sH;
        }
        if (scaleWidth == 0) {
            scaleWidth = 1;
        }
        if (scaleHeight == 0) {
            scaleHeight = 1;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, w, h, matrix, true);
        // Bitmap.createBitmap may return the source object itself, for instance when both scales
        // are 1; recycling it then would destroy the result.
        if (sourceBitmap != null && !sourceBitmap.isRecycled() && resizedBitmap != sourceBitmap) {
            sourceBitmap.recycle();
        }
        return resizedBitmap;
    }

    /**
     * Fills outWidth, outHeight and outMimeType without loading pixels. The options come back with
     * inJustDecodeBounds still true, so a caller decoding with them must clear it first.
     */
    public static BitmapFactory.Options getImageOpts(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 8149, new Class[]{String.class}, BitmapFactory.Options.class);

        if (proxyResult.isSupported) {
            return (BitmapFactory.Options) proxyResult.result;
        }

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        opt.inSampleSize = 1;
        opt.inJustDecodeBounds = true;
        return opt;
    }

    /**
     * Returns false for a null bitmap or an empty path, leaving the bitmap untouched, and also
     * when writing throws IOException. Once past that first check, the bitmap is recycled on
     * success and failure alike.
     */
    public static boolean saveBitmap2File(Bitmap bitmap, String path, int maxSize) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, path, new Integer(maxSize)}, null, changeQuickRedirect, true, 8150, new Class[]{Bitmap.class, String.class, Integer.TYPE}, Boolean.TYPE);

        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        if (bitmap == null || TextUtils.isEmpty(path))
            return false;

        boolean result = true;

        int MAX_SIZE = DEFAULT_MAX_UPLOAD_SIZE;

        if (maxSize > 0) {
            MAX_SIZE = maxSize;
        }

        // lower the JPEG quality step by step until the data fits
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality goes 100, 80, 60, 40, 20, 0 and stops at 0 even if the data is still over the
        // cap. With a 200 KB cap, 300 KB at quality 100 and 180 KB at 80, the loop ends at 80.
        while (baos.size() > MAX_SIZE && quality > 0) {
            quality -= 20;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        File file = new File(path);
        File dir = new File(file.getParent());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        BufferedOutputStream b = null;
        try {
            b = new BufferedOutputStream(new FileOutputStream(file));
            b.write(baos.toByteArray());
            b.flush();
        } catch (IOException e) {
            result = false;
        } finally {
            try {
                baos.close();
                if (b != null) {
                    b.close();
                }
            } catch (IOException e) {
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return result;
    }

    /**
     * Returns the whole file as single-line Base64. The buffer is sized by available() and filled
     * by one read call. An empty path or any exception gives an empty string rather than null.
     */
    public static String getImageStr(String path) {


        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 8151, new Class[]{String.class}, String.class);

        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (!TextUtils.isEmpty(path)) {
            try {
                InputStream is = new FileInputStream(path);
                int l = is.available();
                byte[] image = new byte[l];
                is.read(image);
                is.close();
                return android.util.Base64.encodeToString(image, android.util.Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Maps a thumbnail's pixel size to a suffix. 540x360 gives _W_540_0, 300x540 and 200x540 give
     * _R_300_540, 300x400 gives _W_300_0, and 250x400 gives _W_0_540. Anything else, such as
     * 400x300, keeps _W_540_0.
     */
    public static String getThumbnailSizeForServer(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 8152, new Class[]{String.class}, String.class);

        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        BitmapFactory.Options options = ImageUtil.getImageOpts(path);
        int w = options.outWidth;
        int h = options.outHeight;

        String extra = "_W_540_0";
        if (w == 540) {
            extra = "_W_540_0";
        } else if (w == 300 && h == 540) {
            extra = "_R_300_540";
        } else if (w < 300 && h == 540) {
            extra = "_R_300_540";
        } else if (w == 300) {
            extra = "_W_300_0";
        } else if (w < h) {
            extra = "_W_0_540";
        }
        return extra;
    }
}
