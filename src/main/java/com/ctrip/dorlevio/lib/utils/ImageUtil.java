/*
 * Helpers for chat images: they read dimensions and mime type with bounds-only decodes, pick
 * display and server thumbnail sizes from those dimensions or from the screen width, and write
 * scaled thumbnail or upload copies as JPEG files. The file-producing methods share one pipeline:
 * getImageOpts reads the size, then resizeBitmapPixel or a sampled decode shrinks the bitmap, and
 * saveBitmap2File compresses it under a byte limit and writes it. Bitmaps handed to
 * resizeBitmapPixel or saveBitmap2File are recycled there, so callers must not reuse them. Every
 * method first offers its call to PatchProxy.proxy and returns the proxied result instead when
 * isSupported is set.
 */
package com.ctrip.dorlevio.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.FoundationContextHolder;

import app.chat2.AccountInfoHolder;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import com.ctrip.implus.lib.utils.ContextHolder;

public class ImageUtil {
    /**
     * Equals the 204800 bytes that saveBitmap2File falls back to when maxSize is zero or negative.
     */
    public static final int DEFAULT_MAX_UPLOAD_SIZE = 200 * 1024;
    /**
     * Byte limit, 81920 bytes, that both createThumbnail overloads pass to saveBitmap2File.
     */
    public static final int DEFAULT_MAX_THUMBNAIL_SIZE = 80 * 1024;
    /**
     * Passed to every method's PatchProxy.proxy call; when the proxy reports isSupported, its
     * result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads the default display's width through ContextHolder's context rather than the
     * FoundationContextHolder used by getFolderPath; both thumbnail edge limits are derived from
     * this value.
     */
    public static int getScreenWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5824, new Class[0]);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return ((WindowManager) ContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /**
     * Shortest edge a display thumbnail may have, as a fraction of the screen width; with a 1080
     * px screen this is (int) 337.5 = 337.
     */
    private static int getImageMinEdge() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5823, new Class[0]);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return (int) (((float) getScreenWidth()) * 0.3125f);
    }

    /**
     * Longest edge a display thumbnail may have; with a 1080 px screen this is (int) 556.875 =
     * 556.
     */
    private static int getImageMaxEdge() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5822, new Class[0]);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return (int) (((float) getScreenWidth()) * 0.515625f);
    }

    /**
     * Prefers the app's external files directory and uses internal storage when
     * getExternalFilesDir returns null; the returned path ends in a separator so a file name can
     * be appended, and the folder is not created here.
     */
    public static String getFolderPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5816, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        File f = FoundationContextHolder.context.getExternalFilesDir(null);
        if (f == null) {
            f = FoundationContextHolder.context.getFilesDir();
        }
        return f.getAbsolutePath() + File.separator + "ctrip" + File.separator + "im" + File.separator;
    }

    public static boolean isGif(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 5821,
                new Class[]{String.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A bounds-only decode fills outMimeType without allocating pixels; it stays null when the
        // file can't be decoded, which sends the check on to the extension.
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, option);
        String type = option.outMimeType;
        if (type == null || !type.contains("gif")) {
            // Fall back to the file extension when the decoder reports no gif mime type
            String extension = filePath.substring(filePath.lastIndexOf(".") + 1);
            if (TextUtils.isEmpty(extension) || !extension.toLowerCase().equals("gif")) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Maps source dimensions to a fixed suffix, checking cases in order: width exactly 540 keeps
     * the default; height exactly 540 with width at most 300 gives _R_300_540; width exactly 300
     * otherwise gives _W_300_0; any other portrait gives _W_0_540; landscape, square and
     * undecodable files (sizes -1) keep _W_540_0. For example 200x540 gives _R_300_540 and 400x800
     * gives _W_0_540.
     */
    public static String getThumbnailSizeForServer(String imageFilePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageFilePath}, null, changeQuickRedirect, true, 5820,
                new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        BitmapFactory.Options option = getImageOpts(imageFilePath);
        int imageWidth = option.outWidth;
        int imageHeight = option.outHeight;
        String resultUrlParam = "_W_540_0";
        if (imageWidth != 540) {
            if (imageWidth == 300 && imageHeight == 540) {
                resultUrlParam = "_R_300_540";
            } else if (imageWidth < 300 && imageHeight == 540) {
                resultUrlParam = "_R_300_540";
            } else if (imageWidth == 300) {
                resultUrlParam = "_W_300_0";
            } else if (imageWidth < imageHeight) {
                resultUrlParam = "_W_0_540";
            }
        }
        return resultUrlParam;
    }

    /**
     * Fits an image's aspect ratio between the screen-based min and max edges by working on a
     * short/long pair and swapping back at the end for landscape input.
     */
    public static ImageSize getThumbnailDisplaySize(float width, float height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(width), new Float(height)}, null,
                changeQuickRedirect, true, 5819, new Class[]{float.class, float.class});
        if (result.isSupported) {
            return (ImageSize) result.result;
        }
        float minEdge = (float) getImageMinEdge();
        float maxEdge = (float) getImageMaxEdge();
        // Unknown or invalid sizes give a square of the minimum edge.
        if (width <= 0.0f || height <= 0.0f) {
            return new ImageSize((int) minEdge, (int) minEdge);
        }
        boolean isVertical = false;
        // Afterwards width holds the shorter edge and height the longer; a square counts as
        // vertical and is not swapped.
        if (height < width) {
            float tmp = height;
            height = width;
            width = tmp;
        } else {
            isVertical = true;
        }
        // A too-short short edge is raised to minEdge, with the long edge scaled alike and then
        // capped, so very thin images lose their ratio: 100x1000 on a 1080 px screen becomes
        // 337x3370 and then 337x556.
        if (width < minEdge) {
            height *= minEdge / width;
            width = minEdge;
            if (height > maxEdge) {
                height = maxEdge;
            }
        } else if (height > maxEdge) {
            width *= maxEdge / height;
            height = maxEdge;
            if (width < minEdge) {
                width = minEdge;
            }
        }
        if (!isVertical) {
            float tmp2 = width;
            width = height;
            height = tmp2;
        }
        // The int cast truncates, so a scaled edge can lose a fraction of a pixel.
        return new ImageSize((int) width, (int) height);
    }

    /**
     * Landscape and square images are scaled down to at most 540 px wide and portrait ones to at
     * most 300 px wide, keeping the aspect ratio; smaller images are decoded unchanged.
     */
    public static String createThumbnail(String srcFile, String dstFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{srcFile, dstFile}, null, changeQuickRedirect, true, 5828,
                new Class[]{String.class, String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        Bitmap b = null;
        BitmapFactory.Options option = getImageOpts(srcFile);
        // Sizes come from a bounds-only read, so each branch decodes the full image only once.
        if (option.outWidth >= option.outHeight) {
            if (option.outWidth > 540) {
                float scale = ((float) 540) / ((float) option.outWidth);
                b = resizeBitmapPixel(BitmapFactory.decodeFile(srcFile), 0, 0, scale, scale);
            } else {
                b = BitmapFactory.decodeFile(srcFile);
            }
        } else {
            if (option.outWidth > 300) {
                float scale2 = ((float) 300) / ((float) option.outWidth);
                b = resizeBitmapPixel(BitmapFactory.decodeFile(srcFile), 0, 0, scale2, scale2);
            } else {
                b = BitmapFactory.decodeFile(srcFile);
            }
            // Crop tall images to the middle 540 pixels
            if (b != null && b.getHeight() > 540) {
                // Centers the crop: for 600x1200 the scale 0.5 gives 300x600, beginY is 30 and the
                // result is 300x540.
                int beginY = (b.getHeight() - 540) / 2;
                Bitmap cropen = Bitmap.createBitmap(b, 0, beginY, b.getWidth(), 540, null, false);
                // The crop is a new, shorter bitmap, so the uncropped one can be released.
                if (!b.isRecycled()) {
                    b.recycle();
                }
                b = cropen;
            }
        }
        // saveBitmap2File writes nothing when b is null, for instance when decoding failed.
        saveBitmap2File(b, dstFile, DEFAULT_MAX_THUMBNAIL_SIZE);
        return dstFile;
    }

    /**
     * Subsamples during decode instead of scaling afterwards, so the full-size bitmap is never
     * held in memory; returns srcFile when nothing could be saved.
     */
    public static String createThumbnail(String srcFile, String dstFile, int divide) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{srcFile, dstFile, new Integer(divide)}, null,
                changeQuickRedirect, true, 5829, new Class[]{String.class, String.class, int.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        BitmapFactory.Options option = getImageOpts(srcFile);
        int size = Math.max(option.outWidth, option.outHeight);
        // The sample factor is the longest edge divided by divide, truncated and at least 1: a
        // 4000x3000 image with divide 500 gives 8 and decodes to about 500x375; an undecodable
        // file (size -1) gives 1. BitmapFactory may round the factor down to a power of two,
        // leaving the result larger than divide.
        int size2 = (int) (((float) size) / ((float) divide));
        if (size2 <= 0) {
            size2 = 1;
        }
        option.inSampleSize = size2;
        // getImageOpts leaves inJustDecodeBounds set; without clearing it the decode would return
        // no bitmap.
        option.inJustDecodeBounds = false;
        if (saveBitmap2File(BitmapFactory.decodeFile(srcFile, option), dstFile, DEFAULT_MAX_THUMBNAIL_SIZE)) {
            return dstFile;
        }
        return srcFile;
    }

    /**
     * Shrinks images wider than 1280 px to 1280 px wide, keeping the ratio, and returns null if
     * the JPEG could not be written.
     */
    public static String createUploadImage(String srcFile, String dstFile, int quality) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{srcFile, dstFile, new Integer(quality)}, null,
                changeQuickRedirect, true, 5826, new Class[]{String.class, String.class, int.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        Bitmap b = null;
        int size = getImageOpts(srcFile).outWidth;
        if (size > 1280) {
            float scale = ((float) 1280) / ((float) size);
            b = resizeBitmapPixel(BitmapFactory.decodeFile(srcFile), 0, 0, scale, scale);
        } else {
            b = BitmapFactory.decodeFile(srcFile);
        }
        // The value named quality is passed as saveBitmap2File's byte limit, not as a JPEG
        // quality; zero or less falls back to 204800 bytes.
        if (!saveBitmap2File(b, dstFile, quality)) {
            return null;
        }
        return dstFile;
    }

    /**
     * Compresses to JPEG in memory, then writes the bytes to filePath, creating missing parent
     * folders; after the early return the bitmap is recycled on every path, so the caller gives it
     * up. Returns false for a null bitmap, an empty path or a write error.
     */
    public static boolean saveBitmap2File(Bitmap bitmap, String filePath, int maxSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, filePath, new Integer(maxSize)}, null,
                changeQuickRedirect, true, 5832, new Class[]{Bitmap.class, String.class, int.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (bitmap == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        if (maxSize <= 0) {
            maxSize = 204800;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality steps 100, 80, 60, 40, 20, 0; at 0 the loop stops even if the data is still
        // above maxSize, so the file can exceed the limit.
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Lower the JPEG quality step by step until the data fits into maxSize
        while (baos.size() > maxSize && quality > 0) {
            quality -= 20;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        File imageFile = new File(filePath);
        // getParent gives the directory part of filePath, and mkdirs creates every missing level.
        File folder = new File(imageFile.getParent());
        if (!folder.exists()) {
            folder.mkdirs();
        }
        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(imageFile));
            os.write(baos.toByteArray());
            os.flush();
            // Errors while closing after a complete write are ignored and still count as success.
            try {
                baos.close();
                os.close();
            } catch (IOException e) {
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return true;
        } catch (IOException e2) {
            try {
                baos.close();
                if (os != null) {
                    os.close();
                }
            } catch (IOException e3) {
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return false;
        } catch (Throwable th) {
            try {
                baos.close();
                if (os != null) {
                    os.close();
                }
            } catch (IOException e4) {
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            throw th;
        }
    }

    /**
     * Scales origin with a matrix and recycles origin when a distinct bitmap comes back;
     * createBitmap can return origin itself at scale 1, and then origin is kept.
     */
    public static Bitmap resizeBitmapPixel(Bitmap origin, int newWidth, int newHeight, float xScale, float yScale) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{origin, new Integer(newWidth), new Integer(newHeight), new Float(xScale), new Float(yScale)},
                null, changeQuickRedirect, true, 5831,
                new Class[]{Bitmap.class, int.class, int.class, float.class, float.class});
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else if (origin == null) {
            return null;
        } else {
            int height = origin.getHeight();
            int width = origin.getWidth();
            // An explicit target size overrides the given scale factors
            if (!(newWidth == 0 || newHeight == 0)) {
                xScale = ((float) newWidth) / ((float) width);
                yScale = ((float) newHeight) / ((float) height);
            }
            // A zero factor is treated as 1, leaving that axis unscaled.
            if (xScale == 0.0f) {
                xScale = 1.0f;
            }
            if (yScale == 0.0f) {
                yScale = 1.0f;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(xScale, yScale);
            // Filtering is on, so scaled pixels are smoothed instead of picked from the nearest
            // source pixel.
            Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
            if (!origin.isRecycled() && newBM != origin) {
                origin.recycle();
            }
            return newBM;
        }
    }

    /**
     * Returns the decoder's mime type such as image/jpeg, or null for an empty path or a file the
     * decoder can't read.
     */
    public static String getMediaType(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 5827,
                new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        return opts.outMimeType;
    }

    /**
     * Bounds-only read whose outWidth, outHeight and outMimeType describe the file (sizes -1 when
     * it can't be decoded); inJustDecodeBounds is left true, so a caller reusing the options for a
     * real decode must clear it, as createThumbnail with divide does.
     */
    public static BitmapFactory.Options getImageOpts(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 5830,
                new Class[]{String.class});
        if (result.isSupported) {
            return (BitmapFactory.Options) result.result;
        }
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, option);
        option.inSampleSize = 1;
        option.inJustDecodeBounds = true;
        return option;
    }

    /**
     * Chooses the path to show for an image message: the local thumbnail for the current account's
     * own messages when that file exists, otherwise the remote imageUrl; the sender comparison
     * ignores case.
     */
    public static String getImageMessageUrl(String thumbPath, String imageUrl, String senderId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{thumbPath, imageUrl, senderId}, null,
                changeQuickRedirect, true, 5825, new Class[]{String.class, String.class, String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        String myId = AccountInfoHolder.getInstance().getAccountId();
        // Own messages may use the local file if it still exists
        if (!TextUtils.isEmpty(senderId) && senderId.equalsIgnoreCase(myId)) {
            // Own message that has no local path.
            if (TextUtils.isEmpty(thumbPath)) {
                return imageUrl;
            }
            File file = new File(thumbPath);
            if (file.exists()) {
                return thumbPath;
            }
        }
        return imageUrl;
    }

    /**
     * Returns {width, height} from a bounds-only decode, each -1 when the file can't be decoded.
     */
    public static int[] decodeBound(String fileUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileUrl}, null, changeQuickRedirect, true, 5815,
                new Class[]{String.class});
        if (result.isSupported) {
            return (int[]) result.result;
        }
        int[] bounds = new int[2];
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileUrl, option);
        bounds[0] = option.outWidth;
        bounds[1] = option.outHeight;
        return bounds;
    }

    /**
     * Reads only the image header and leaves the stream open for the caller.
     */
    public static int[] decodeBound(InputStream is) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{is}, null, changeQuickRedirect, true, 5818,
                new Class[]{InputStream.class});
        if (result.isSupported) {
            return (int[]) result.result;
        }
        int[] bounds = new int[2];
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, option);
        bounds[0] = option.outWidth;
        bounds[1] = option.outHeight;
        return bounds;
    }

    /**
     * Opens and closes the file around the stream overload; a missing file gives {0, 0}, unlike
     * the -1 sizes for an unreadable image.
     */
    public static int[] decodeBound(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 5817,
                new Class[]{File.class});
        if (result.isSupported) {
            return (int[]) result.result;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            int[] decodeBound = decodeBound(is);
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return decodeBound;
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            return new int[]{0, 0};
        } catch (Throwable th) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Plain width and height holder; the constructor takes width first.
     */
    public static class ImageSize {
        public int height;
        public int width;

        public ImageSize(int w, int h) {
            this.width = w;
            this.height = h;
        }
    }
}
