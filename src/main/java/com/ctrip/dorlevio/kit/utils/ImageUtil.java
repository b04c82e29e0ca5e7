/*
 * Image helpers for the chat layer: they read image sizes and MIME types without decoding pixels,
 * compute on-screen thumbnail sizes from the screen width, pick a local or remote URL for a
 * message image, and write scaled JPEG thumbnails to app storage. Every public and private method
 * first calls PatchProxy.proxy with the shared changeQuickRedirect field and returns the proxied
 * result when isSupported is true; only otherwise does its own body run. The upload path runs
 * createUploadImage, then createThumbnail, which uses getImageOpts, resizeBitmapPixel and
 * saveBitmap2File. Bitmaps passed into resizeBitmapPixel and saveBitmap2File are recycled there,
 * so callers must not reuse them.
 */
package com.ctrip.dorlevio.kit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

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

public class ImageUtil {
    /**
     * Fallback JPEG size limit in bytes (204800), used by saveBitmap2File when it is given a size
     * of zero or less.
     */
    public static final int DEFAULT_MAX_UPLOAD_SIZE = 200 * 1024;
    /**
     * JPEG size limit in bytes (81920) that both createThumbnail overloads pass to
     * saveBitmap2File.
     */
    public static final int DEFAULT_MAX_THUMBNAIL_SIZE = 80 * 1024;
    /**
     * Shared redirect checked by PatchProxy at the start of every method; while PatchProxy reports
     * no support, the local body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Opens the file and delegates to the InputStream overload, which closes the stream itself. A
     * missing file is caught and yields {0, 0}.
     */
    public static int[] decodeBound(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1894, new Class[]{File.class});
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            return decodeBound(inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return new int[]{0, 0};
    }

    /**
     * Reads only the header, so no pixel memory is allocated. If the file can't be decoded, the
     * result holds whatever the decoder leaves in outWidth and outHeight, not the {0, 0} fallback
     * that the other overloads return.
     */
    public static int[] decodeBound(String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 1893, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        int[] bound = new int[2];
        //为了提高效率，使用BitmapFactory.Options加载器
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 解码Bitmap时处理为空
        BitmapFactory.decodeFile(filePath, options);
        //返回的是原始的图像高宽
        bound[0] = options.outWidth;
        bound[1] = options.outHeight;
        return bound;
    }

    /**
     * Takes ownership of the stream and always closes it in the finally block. Index 0 is the
     * width and index 1 the height, and {0, 0} is returned if decoding throws.
     */
    public static int[] decodeBound(InputStream inputStream) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 1895, new Class[]{InputStream.class});
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        try {
            int[] bound = new int[2];
            //为了提高效率，使用BitmapFactory.Options加载器
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true; // 解码Bitmap时处理为空
            BitmapFactory.decodeStream(inputStream, null, options);
            //返回的是原始的图像高宽
            bound[0] = options.outWidth;
            bound[1] = options.outHeight;
            return bound;
        } catch (Exception e) {
            Log.e("ImageUtil", "Failed to decode image bounds", e);
        } finally {
            // 确保输入流被关闭
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e("ImageUtil", "Failed to close InputStream", e);
                }
            }
        }
        return new int[]{0, 0};
    }

    /**
     * Prefers the app-specific external files directory. getExternalFilesDir returns null when
     * shared storage is unavailable, and the internal files directory is used then.
     */
    public static File getExternalDir() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1892, new Class[0]);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        File dirFile = FoundationContextHolder.context.getExternalFilesDir(null);// sdcard
        if (null == dirFile) {
            dirFile = FoundationContextHolder.context.getFilesDir(); // data
        }
        return dirFile;
    }

    /**
     * All temporary images made by createUploadImage live under this "dorlevio" subfolder of
     * getExternalDir.
     */
    public static String getExternalDirPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1891, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getExternalDir().getAbsolutePath() + "/dorlevio";
    }

    /**
     * 输入宽高返回显示尺寸
     */
    public static ImageSize getThumbnailDisplaySize(float width, float height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(width), new Float(height)}, null, changeQuickRedirect, true, 1896, new Class[]{Float.TYPE, Float.TYPE});
        if (proxyResult.isSupported) {
            return (ImageSize) proxyResult.result;
        }
        // Despite the variable names, these are pixel edge lengths taken from the screen width,
        // not ratios. The first is the shortest allowed edge and the second the longest.
        float maxAspectRatio = getImageMinEdge();
        float maxMaxAspectRatio = getImageMaxEdge();
        // Unknown or invalid sizes fall back to a square with the minimum edge.
        if (width <= 0 || height <= 0) {
            int realMinEdge = (int) maxAspectRatio;
            return new ImageSize(realMinEdge, realMinEdge);
        }
        boolean whFlag = false;
        // The image is normalised so that width is the short edge, and whFlag restores the
        // orientation at the end. Example with a 1080 px screen (edges 337 and 556): 100x400 is
        // scaled up to 337x1348, then down to about 139x556. An 800x200 input follows the same
        // path and comes out as about 556x139.
        if (height < width) {
            float temp = width;
            width = height;
            height = temp;
            whFlag = true;
        }
        // The short edge is raised to the minimum first and the long edge is capped second, so for
        // very long images the cap wins and the short edge can end up below the minimum.
        if (width < maxAspectRatio) {
            float k = maxAspectRatio / width;
            width = maxAspectRatio;
            height = height * k;
        }
        if (height > maxMaxAspectRatio) {
            float k = maxMaxAspectRatio / height;
            width = width * k;
            height = maxMaxAspectRatio;
        }
        if (whFlag) {
            float temp = width;
            width = height;
            height = temp;
        }
        return new ImageSize((int) width, (int) height);
    }

    /**
     * The screen width times 0.3125, truncated: 1080 px gives 337.
     */
    private static int getImageMinEdge() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1899, new Class[0]);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return (int) (DensityUtils.getScreenWidth() * 0.3125);
    }

    /**
     * The screen width times 0.515625, truncated: 1080 px gives 556.
     */
    private static int getImageMaxEdge() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1898, new Class[0]);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return (int) (DensityUtils.getScreenWidth() * 0.515625);
    }

    /**
     * The decoded MIME type is checked first, where a value such as "image/gif" matches. When the
     * header can't be read, the text after the last dot is compared case-insensitively. A path
     * with no dot compares the whole path.
     */
    public static boolean isGif(String imgPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgPath}, null, changeQuickRedirect, true, 1897, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        String outMimeType = options.outMimeType;
        if (outMimeType != null && outMimeType.contains("gif")) {
            return true;
        }
        // 如果无法解析，则通过扩展名判断
        // 从文件路径中提取扩展名
        String fileExtension = imgPath.substring(imgPath.lastIndexOf(".") + 1);
        return !TextUtils.isEmpty(fileExtension) && fileExtension.toLowerCase().equals("gif");
    }

    /**
     * The local file is shown only when userId equals the logged-in account id (ignoring case) and
     * the file exists on disk. In every other case, including an empty userId or localFilePath,
     * remoteUrl is returned unchanged.
     */
    public static String getImageMessageUrl(String localFilePath, String remoteUrl, String userId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{localFilePath, remoteUrl, userId}, null, changeQuickRedirect, true, 1900, new Class[]{String.class, String.class, String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String imageUrl = remoteUrl;
        String uid = AccountInfoHolder.getInstance().getAccountId();
        // 不能找到id，则展示远程图片,或者userId相同但本地文件路径为空或者文件不存在，也显示远程图片
        if (!TextUtils.isEmpty(userId) && userId.equalsIgnoreCase(uid)) {
            if (TextUtils.isEmpty(localFilePath)) {
                imageUrl = remoteUrl;
            } else {
                File localFile = new File(localFilePath);
                if (localFile.exists()) {
                    // 本地文件存在,显示本地文件
                    imageUrl = localFilePath;
                } else {
                    // 本地文件不为空，但是没下载成功，依然展示远程图片
                    imageUrl = remoteUrl;
                }
            }
        }
        return imageUrl;
    }

    /**
     * Returns filePath if the JPEG was written, otherwise srcPath, so callers always get a usable
     * image path.
     */
    public static String createThumbnail(String srcPath, String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{srcPath, filePath}, null, changeQuickRedirect, true, 1903, new Class[]{String.class, String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // 先获取保存后的尺寸
        BitmapFactory.Options opts = getImageOpts(srcPath);
        // An undecodable source reports negative dimensions, which take the first branch.
        // decodeFile then yields null, saveBitmap2File rejects it, and srcPath is returned.
        int w = opts.outWidth;
        int h = opts.outHeight;
        Bitmap result;
        // Example, landscape: 1080x720 gives scale 0.5, so 540x360. Portrait: 600x1600 is scaled
        // by 0.5 to 300x800, then cropped from y=130 to 300x540. Square images take the landscape
        // branch.
        if (w >= h) {
            // 横屏 压缩至 宽540， 高等比例
            if (w > 540) {
                float scale = 540 / (float) w;
                // The freshly decoded full-size bitmap is handed over to resizeBitmapPixel, which
                // recycles it after scaling.
                result = ImageUtil.resizeBitmapPixel(BitmapFactory.decodeFile(srcPath), 0, 0, scale, scale);
            } else {
                result = BitmapFactory.decodeFile(srcPath);
            }
        } else {
            // 竖屏 宽压缩到300， 高裁剪到540
            if (w > 300) {
                float scale = 300 / (float) w;
                result = ImageUtil.resizeBitmapPixel(BitmapFactory.decodeFile(srcPath), 0, 0, scale, scale);
            } else {
                result = BitmapFactory.decodeFile(srcPath);
            }
            if (result != null && result.getHeight() > 540) {
                // The new bitmap is cut from the source, so the source is recycled only after the
                // crop has been made.
                Bitmap resultTmp = Bitmap.createBitmap(result, 0, (result.getHeight() - 540) / 2, result.getWidth(), 540, null, false); // 裁剪区域的中心
                if (!result.isRecycled()) {
                    result.recycle();
                }
                result = resultTmp;
            }
        }
        // The final bitmap is recycled inside saveBitmap2File whether or not the write succeeds.
        if (saveBitmap2File(result, filePath, DEFAULT_MAX_THUMBNAIL_SIZE)) {
            return filePath;
        }
        return srcPath;
    }

    /**
     * Subsamples while decoding instead of scaling afterwards, so the full-size bitmap is never
     * held in memory. Example: a 4000x3000 source with scale 1000 gives inSampleSize 4. A scale
     * larger than the longest edge gives 0, which is clamped to 1.
     */
    public static String createThumbnail(String srcPath, String filePath, int scale) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{srcPath, filePath, new Integer(scale)}, null, changeQuickRedirect, true, 1904, new Class[]{String.class, String.class, Integer.TYPE});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        BitmapFactory.Options opts = getImageOpts(srcPath);
        int w = opts.outWidth;
        int h = opts.outHeight;
        int sampleSize = (int) (Math.max(w, h) / (float) scale);
        opts.inSampleSize = (sampleSize <= 0) ? 1 : sampleSize;
        // getImageOpts leaves inJustDecodeBounds set to true, so it must be cleared here or
        // decodeFile would return no bitmap.
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
        if (saveBitmap2File(bitmap, filePath, DEFAULT_MAX_THUMBNAIL_SIZE)) {
            return filePath;
        } else {
            return srcPath;
        }
    }

    /**
     * The returned options carry outWidth, outHeight and outMimeType but still have
     * inJustDecodeBounds set to true. A caller that wants pixels has to clear it before decoding
     * with these options.
     */
    public static BitmapFactory.Options getImageOpts(String imgPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgPath}, null, changeQuickRedirect, true, 1905, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (BitmapFactory.Options) proxyResult.result;
        }
        // 先获取保存后的尺寸
        BitmapFactory.Options opts = new BitmapFactory.Options(); // 不返回实际的bitmap对象，通过options参数获取宽，高尺寸等参数值
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, opts);
        opts.inSampleSize = 1;
        opts.inJustDecodeBounds = true;
        return opts;
    }

    /**
     * 上传前进行压缩，返回压缩后的jpg文件路径
     */
    public static String createUploadImage(String srcPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{srcPath}, null, changeQuickRedirect, true, 1901, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The same timestamp names both a fresh directory and the file, so each call writes to its
        // own folder. saveBitmap2File creates that folder.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String filePath = getExternalDirPath() + File.separator + "imgTmp" + timestamp + File.separator + "thumbnail_img_" + timestamp + ".jpg";
        return ImageUtil.createThumbnail(srcPath, filePath);
    }

    /**
     * Returns null for an empty path, and also when the header can't be parsed, since outMimeType
     * then stays unset.
     */
    public static String getMediaType(String imgPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgPath}, null, changeQuickRedirect, true, 1902, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(imgPath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        return options.outMimeType;
    }

    /**
     * Non-zero newWidth and newHeight together override the scale factors. Example: a 1080x720
     * bitmap with 540 and 360 gives 0.5 on both axes. A zero scale on either axis means 1, so
     * passing all zeros keeps the size.
     */
    public static Bitmap resizeBitmapPixel(Bitmap bitmap, int newWidth, int newHeight, float scaleWidth, float scaleHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(newWidth), new Integer(newHeight), new Float(scaleWidth), new Float(scaleHeight)}, null, changeQuickRedirect, true, 1906, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Float.TYPE});
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (newWidth != 0 && newHeight != 0) {
            scaleWidth = ((float) newWidth / width);
            scaleHeight = ((float) newHeight / height);
        }
        if (scaleWidth == 0) {
            scaleWidth = 1;
        }
        if (scaleHeight == 0) {
            scaleHeight = 1;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // The source is recycled only when createBitmap returned a different object; with an
        // identity matrix it can hand back the source, which must stay usable.
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        if (!bitmap.isRecycled() && bitmap != resizedBitmap) {
            bitmap.recycle();
        }
        return resizedBitmap;
    }

    public static boolean saveBitmap2File(Bitmap bitmap, String filePath, int size) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, filePath, new Integer(size)}, null, changeQuickRedirect, true, 1907, new Class[]{Bitmap.class, String.class, Integer.TYPE});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (bitmap == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        // Starting at quality 100, each step lowers it by 20 (80, 60, 40, 20, 0) until the bytes
        // fit max_file_size. At quality 0 the loop ends, and that output is written even if it is
        // still over the limit.
        int max_file_size = (size <= 0) ? DEFAULT_MAX_UPLOAD_SIZE : size;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream);
        // 超过指定大小时逐步降低质量压缩
        while ((byteArrayOutputStream.size() > max_file_size) && (options > 0)) {
            options -= 20;
            byteArrayOutputStream.reset(); //重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream);
        }
        // Missing parent directories are created before opening the file, because FileOutputStream
        // needs them to exist.
        File imageFile = new File(filePath);
        File filedir = new File(imageFile.getParent());
        if (!filedir.exists()) {
            filedir.mkdirs();
        }
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(imageFile));
            bufferedOutputStream.write(byteArrayOutputStream.toByteArray());
            bufferedOutputStream.flush();
            // Any IOException falls through to return false. In both cases the finally block
            // closes the streams and recycles the bitmap, so the caller's bitmap is no longer
            // usable after this call.
            return true;
        } catch (IOException e) {
        } finally {
            try {
                byteArrayOutputStream.close();
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e) {
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return false;
    }

    /**
     * Plain mutable width/height pair, in pixels, returned by getThumbnailDisplaySize.
     */
    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
