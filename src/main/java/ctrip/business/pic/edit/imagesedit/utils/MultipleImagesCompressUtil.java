/*
 * Loads an image file into a Bitmap bounded by a pixel budget, optionally center-cropped to an
 * aspect-ratio range. getBitmap decodes with an inSampleSize derived from the budget, rotates by
 * the degrees ImagePickerUtil reports for the path, and scales again to fit the budget exactly. It
 * then crops when getDisplayRatio picks a ratio. The budget comes from the remote config value
 * clipPixelAndroid, defaulting to 4,000,000. Original and final sizes plus elapsed time are
 * gathered in a PicCompConfig and sent as a dev trace.
 */
package ctrip.business.pic.edit.imagesedit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.commoncomponent.util.CCLogUtil;
import ctrip.business.pic.picupload.ImagePickerUtil;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class MultipleImagesCompressUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * showWidth and showHeight act as the minimum and maximum width-to-height ratio, not as pixel
     * sizes. Any exception is printed and logged, and the bitmap from the last step that finished
     * is returned. A failed decode gives a null bitmap, which makes result.getWidth() throw, so
     * the method returns null.
     */
    public static Bitmap getBitmap(String path, float showWidth, float showHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path, new Float(showWidth), new Float(showHeight)}, null, changeQuickRedirect, true, 23896, new Class[]{String.class, Float.TYPE, Float.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        long start = System.currentTimeMillis();
        Bitmap result = null;
        try {
            PicCompConfig picCompConfig = decodeFile(path);
            picCompConfig.startTime = start;
            result = picCompConfig.bitmap;

            // The order matters: rotation comes before scaling and cropping so that the width,
            // height and ratio below describe the image as displayed.
            result = redressRotate(result, path);
            result = scaleImageBitmap(result);

            // The ratio is measured after rotation and scaling; scaling keeps it nearly unchanged.
            float imageRatio = (float) result.getWidth() / result.getHeight();
            Float limitRatio = getDisplayRatio(imageRatio, showWidth, showHeight);
            // null means the ratio is already inside the bounds, or no bounds were given, so no
            // crop happens.
            if (limitRatio != null) {
                result = resizeAndCropCenter(result, limitRatio);
            }
            // The final size is read after cropping, so the trace reflects the bitmap actually
            // returned.
            picCompConfig.resultWidth = result.getWidth();
            picCompConfig.resultHeight = result.getHeight();
            compressLog(picCompConfig);
            LogUtil.d("getBitmaptime result " + (System.currentTimeMillis() - start) + " bitmapsize " + result.getWidth() + "X" + result.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("getBitmaptime erro " + e.toString());
        }
        return result;
    }

    /**
     * Passing 0 for both bounds makes getDisplayRatio return null, so this overload never crops.
     */
    public static Bitmap getBitmap(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 23897, new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        return getBitmap(path, 0, 0);
    }

    /**
     * Acts only when both bounds are positive and the upper bound is at least the lower one. It
     * clamps an out-of-range ratio to the nearer bound. Example: bounds 0.75 and 1.33 with an
     * image ratio of 2.0 return 1.33, a ratio of 0.5 returns 0.75, and a ratio of 1.0 returns
     * null.
     */
    public static Float getDisplayRatio(float imageWRatioH, float showWidth, float showHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(imageWRatioH), new Float(showWidth), new Float(showHeight)}, null, changeQuickRedirect, true, 23898, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE}, Float.class);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }
        if (showWidth > 0 && showHeight > 0 && (showHeight >= showWidth)) {
            if (imageWRatioH < showWidth) {
                return showWidth;
            }
            if (imageWRatioH > showHeight) {
                return showHeight;
            }
        }
        return null;
    }

    /**
     * Decodes in two passes: the first reads only the bounds to get the original size, and the
     * second decodes pixels with the sample size that size implies. On an exception the config is
     * still returned, with a null bitmap.
     */
    private static PicCompConfig decodeFile(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 23899, new Class[]{String.class}, PicCompConfig.class);
        if (proxyResult.isSupported) {
            return (PicCompConfig) proxyResult.result;
        }
        // Stays 1 (full resolution) unless the image exceeds the pixel budget by enough to give a
        // ratio above 1.
        int SCALE = 1;
        PicCompConfig picCompConfig = new PicCompConfig();
        try {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bitmapOptions);
            int ow = bitmapOptions.outWidth;
            int oh = bitmapOptions.outHeight;
            picCompConfig.originalWidth = ow;
            picCompConfig.originalHeight = oh;
            LogUtil.d("getBitmaptime original " + " bitmapsize " + ow + "X" + oh);
            Double aDouble = getImageScaleRatio(ow, oh);
            if (aDouble != null && aDouble > 1) {
                // intValue truncates, for example 3.46 becomes 3, so the decoded bitmap can still
                // exceed the budget; scaleImageBitmap trims the rest. The decoder may also round
                // the sample size down to a power of two.
                SCALE = aDouble.intValue();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inPreferredColorSpace exists only from API 26, so older devices decode in the
            // default color space.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = SCALE;
            picCompConfig.bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return picCompConfig;
    }

    /**
     * Returns the linear shrink factor sqrt(width × height / budget), or null when the image is
     * within the budget. Example with a budget of 4,000,000: for 8000×6000, whRatio = 1.333, temp
     * = sqrt(3,000,000) ≈ 1732, and the scale is 6000 / 1732 ≈ 3.46. For 4000×3000 it gives ≈
     * 1.73, which truncates to a sample size of 1.
     */
    private static Double getImageScaleRatio(int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 23900, new Class[]{Integer.TYPE, Integer.TYPE}, Double.class);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }
        int maxPicResolution = getMaxPicResolution();
        if (width * height > maxPicResolution) {
            double whRatio = width / (double) height;
            double temp = Math.sqrt(maxPicResolution / whRatio);
            double scale = (double) height / temp;
            return scale;
        }
        return null;
    }


    /**
     * Gives a factor relative to a 2000 px target. When either side is over 2000 and the aspect is
     * within 2:1, the factor is the longer side / 2000; for example, 3000×1500 gives 1.5. When
     * both sides are over 2000 and the aspect is beyond 2:1, it uses the shorter side. Otherwise
     * it stays 1.0; for example, 6000×2000 stays 1.0 because its height is not over 2000.
     */
    private static double getImageScaleRatio2(int outWidth, int outHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(outWidth), new Integer(outHeight)}, null, changeQuickRedirect, true, 23901, new Class[]{Integer.TYPE, Integer.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        double scale = 1.0;
        int min = getBestLength();
        if (outHeight > min || outWidth > min) {
            float y = (float) outHeight / (float) outWidth;
            float x = (float) outWidth / (float) outHeight;
            if (y <= 2.0f && x <= 2.0f) {
                int len = outHeight > outWidth ? outHeight : outWidth;
                scale = ((double) len) * 1.0d / ((double) min);
            } else if (outHeight > min && outWidth > min && (y > 2.0f || x > 2.0f)) {
                int len2 = outHeight > outWidth ? outWidth : outHeight;
                scale = ((double) len2) * 1.0d / ((double) min);
            }
        }
        return scale;
    }

    private static Bitmap redressRotate(Bitmap bitmap, String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, path}, null, changeQuickRedirect, true, 23902, new Class[]{Bitmap.class, String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (bitmap == null) {
            return null;
        }
        Bitmap result = bitmap;
        // A result of 0 skips the matrix work and returns the input unchanged.
        int rotateInDegree = ImagePickerUtil.getOrientationInDegree(path);
        if (rotateInDegree != 0) {
            Matrix matrix = new Matrix();
            matrix.preRotate(rotateInDegree);
            Bitmap newRotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the source itself, so the input is recycled only when a
            // distinct bitmap came back. Recycling the same instance would hand the caller a
            // recycled bitmap.
            if (!(newRotateBitmap == null || bitmap == newRotateBitmap)) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                result = newRotateBitmap;
            }
        }
        return result;
    }

    /**
     * Shrinks to fit the pixel budget while keeping the aspect ratio, recycling the input when a
     * new bitmap is made. Example with a budget of 4,000,000: for 4000×3000, whRatio = 1.333,
     * resultH = (int) sqrt(3,000,000) = 1732 and resultW = (int) (1732 × 1.333) = 2309, which is
     * about 3,999,000 pixels.
     */
    private static Bitmap scaleImageBitmap(Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 23903, new Class[]{Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (bitmap == null) {
            return null;
        }
        Bitmap result = bitmap;
        int maxPicResolution = getMaxPicResolution();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width * height > maxPicResolution) {
            float whRatio = (float) width / (float) height;
            int resultH = (int) Math.sqrt((float) maxPicResolution / whRatio);
            int resultW = (int) (resultH * whRatio);
            Bitmap newScalebitmap = Bitmap.createScaledBitmap(bitmap, resultW, resultH, true);
            if (!(newScalebitmap == null || bitmap == newScalebitmap)) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                result = newScalebitmap;
            }
        }
        return result;
    }

    /**
     * ratio is the target width-to-height ratio. Example: for 2000×1000 with a ratio of 1.33, the
     * target is narrower, so the height is kept, resultW = 1330 and half_lezhong = 335. The crop
     * then starts at x = 335 with a width of 1330. If createBitmap throws, the uncropped input is
     * returned.
     */
    private static Bitmap resizeAndCropCenter(Bitmap bitmap, float ratio) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Float(ratio)}, null, changeQuickRedirect, true, 23904, new Class[]{Bitmap.class, Float.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (bitmap == null) {
            return null;
        }
        float currentW = (float) bitmap.getWidth();
        float currentH = (float) bitmap.getHeight();
        float half_lezhong = 0.0f;
        float half_chuizhi = 0.0f;
        // A target at least as wide as the current image means the image is too tall, so the width
        // is kept and equal strips are cut from the top and bottom; otherwise strips are cut from
        // the left and right.
        if (ratio >= (currentW / currentH)) {
            float resultH = currentW / ratio;
            half_chuizhi = (currentH - resultH) / 2.0f;
        } else {
            float resultW = ratio * currentH;
            half_lezhong = (currentW - resultW) / 2.0f;
        }
        try {
            return (currentW - half_lezhong <= 0.0f || currentH - half_chuizhi <= 0.0f || bitmap == null) ? null : Bitmap.createBitmap(bitmap, (int) Math.abs(half_lezhong), (int) Math.abs(half_chuizhi), (int) Math.abs(currentW - (2.0f * half_lezhong)), (int) Math.abs(currentH - (2.0f * half_chuizhi)), null, true);
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    private static int getMaxPicResolution() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23905, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return getImagesEditMobileConfigClipPixel();
    }

    /**
     * Reads the "imagesdit" config content as JSON and takes clipPixelAndroid. A missing config,
     * invalid JSON, a missing key (whose null makes intValue throw) or a value of 0 or less all
     * fall back to 4,000,000. getBitmap reaches this twice per image, once while decoding and once
     * while scaling.
     */
    public static int getImagesEditMobileConfigClipPixel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23906, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        try {
            String tag = CtripMobileConfigManager.getMobileConfigModelByCategory("imagesdit").configContent;
            JSONObject jsonObject = JSONObject.parseObject(tag);
            int clipPixelAndroid = jsonObject.getInteger("clipPixelAndroid").intValue();
            if (clipPixelAndroid > 0) {
                return clipPixelAndroid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 4000000;
    }

    /**
     * This fixed target is read only by getImageScaleRatio2.
     */
    private static int getBestLength() {
        return 2000;
    }

    /**
     * taketime is in seconds as a float; for example, 1500 ms becomes 1.5. pixel is the final
     * width times height.
     */
    private static void compressLog(PicCompConfig compConfig) {
        if (PatchProxy.proxy(new Object[]{compConfig}, null, changeQuickRedirect, true, 23907, new Class[]{PicCompConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("originalWidth", compConfig.originalWidth);
        map.put("originalHeight", compConfig.originalHeight);
        map.put("width", compConfig.resultWidth);
        map.put("height", compConfig.resultHeight);
        map.put("pixel", compConfig.resultWidth * compConfig.resultHeight);
        map.put("taketime", (System.currentTimeMillis() - compConfig.startTime) / 1000.0f);
        CCLogUtil.logDevTrace("o_bbz_clip_image_pixel", map);
    }

    /**
     * A per-call record filled by decodeFile and getBitmap. Its bitmap field keeps the first
     * decoded bitmap, which later steps may have recycled, so only the size and time fields are
     * read afterwards.
     */
    public static class PicCompConfig {
        int originalWidth;
        int originalHeight;
        int resultWidth;
        int resultHeight;
        long startTime;
        Bitmap bitmap;

        PicCompConfig() {
        }
    }
}
