/*
 * Bitmap helpers for screenshot sharing: stacking two bitmaps with the top cut to screen height,
 * rendering a QR share layout into a bitmap, putting a logo on a QR's centre, and saving bitmaps
 * to files. getQRLayoutBitmap picks a URL, passes it to createQRBitmap and draws the inflated
 * layout through its drawing cache. The screen size getters supply mosaicBitmap's crop height and
 * the layout width. Every method except deleteImage first offers its arguments to PatchProxy and
 * returns the proxy result when the proxy reports support.
 */
package com.example.vbookingk.screenshot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.vbookingk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CtripScreenShotUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int QR_HEIGHT = 160;
    /**
     * Fallback URL used by getQRLayoutBitmap when the caller passes none.
     */
    private static final String QR_URL = "https://m.travel.example/html5/?sourceid=55554839&allianceid=108972&sid=552774&openapp=3&sepopup=39";
    private static final int QR_WIDTH = 160;

    public static void deleteImage(Context context, String iamgeUriString) {
    }

    /**
     * Stacks bottomBitmap under topBitmap on a canvas as wide as the wider input, with the top cut
     * to one pixel less than the screen height. E.g. a screen height of 2000, a 1080x2400 top and
     * a 1080x300 bottom give a 1999-row top and a 1080x2299 result. Either input null gives null.
     */
    public static Bitmap mosaicBitmap(Context context, Bitmap topBitmap, Bitmap bottomBitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, topBitmap, bottomBitmap}, null, changeQuickRedirect, true, 7168, new Class[]{Context.class, Bitmap.class, Bitmap.class});
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else if (topBitmap == null || bottomBitmap == null) {
            return null;
        } else {
            int width = Math.max(topBitmap.getWidth(), bottomBitmap.getWidth());
            int screenHeight = getScreenHeight(context) - 1;
            int topHeight = topBitmap.getHeight();
            if (screenHeight < topHeight) {
                topHeight = screenHeight;
            }
            // The crop keeps the top's own width, so a narrower input leaves transparent pixels on
            // the right of the new ARGB_8888 bitmap.
            Bitmap topBitmap2 = Bitmap.createBitmap(topBitmap, 0, 0, topBitmap.getWidth(), topHeight);
            Bitmap bitmap = Bitmap.createBitmap(width, topBitmap2.getHeight() + bottomBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(topBitmap2, (float) 0, (float) 0, null);
            canvas.drawBitmap(bottomBitmap, (float) 0, (float) topBitmap2.getHeight(), null);
            return bitmap;
        }
    }

    /**
     * Both getters read the default display of the "window" system service.
     */
    public static int getScreenWidth(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7169, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7170, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getHeight();
    }

    /**
     * Inflates common_share_qr, puts the QR image for the chosen URL into it, and returns the
     * rendered layout as a bitmap.
     */
    public static Bitmap getQRLayoutBitmap(Context context, String url, String channelIdentifier) {
        String urlToUse;
        String arScreenUrl;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url, channelIdentifier}, null, changeQuickRedirect, true, 7171, new Class[]{Context.class, String.class, String.class});
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // The url argument is used, or QR_URL when it is empty. The stored "ar_screen_url"
        // preference replaces it only when that value is non-empty and channelIdentifier is one of
        // the two named channels. Any other channel, or no stored value, keeps urlToUse.
        if (!StringUtil.isNotEmpty(url)) {
            urlToUse = QR_URL;
        } else {
            urlToUse = url;
        }
        String aRURL = SharedPreferenceUtil.getString("ar_screen_url", "");
        if (StringUtil.emptyOrNull(channelIdentifier) || StringUtil.emptyOrNull(aRURL)) {
            arScreenUrl = urlToUse;
        } else if (channelIdentifier.equals("AR_ctripmon_map") || channelIdentifier.equals("AR_ctripmon_catch")) {
            arScreenUrl = aRURL;
        } else {
            arScreenUrl = urlToUse;
        }
        View layout = LayoutInflater.from(context).inflate(R.layout.common_share_qr, null);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(getScreenWidth(context), layout.getMeasuredHeight()));
        ((ImageView) layout.findViewById(R.id.iv_share_qr)).setImageBitmap(createQRBitmap(arScreenUrl, null));
        // UNSPECIFIED lets the view take its natural size. It is then laid out at
        // exactly that size before the drawing cache is built.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layout.measure(spec, spec);
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        layout.buildDrawingCache();
        return layout.getDrawingCache();
    }

    /**
     * Neither argument affects the result, so getQRLayoutBitmap sets a null image.
     */
    public static Bitmap createQRBitmap(String code, Bitmap logoBitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code, logoBitmap}, null, changeQuickRedirect, true, 7172, new Class[]{String.class, Bitmap.class});
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // No QR image is generated; the result is always empty
        if (code != null) {
            "".equals(code);
        }
        return null;
    }

    /**
     * Draws logoBitmap over the centre of rqBitmap, scaled so its width is one fifth of the
     * background width. E.g. a 160x160 QR and a 64 px wide logo give a scale of 32/64 = 0.5 about
     * (80,80). The logo, drawn at x 48..112, ends up at 64..96.
     */
    private static Bitmap addLogo(Bitmap rqBitmap, Bitmap logoBitmap) {
        Bitmap bitmap = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rqBitmap, logoBitmap}, null, changeQuickRedirect, true, 7173, new Class[]{Bitmap.class, Bitmap.class});
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else if (rqBitmap == null) {
            return null;
        } else {
            if (logoBitmap == null) {
                return rqBitmap;
            }
            int bgWidth = rqBitmap.getWidth();
            int bgHeight = rqBitmap.getHeight();
            int logoWidth = logoBitmap.getWidth();
            int logoHeight = logoBitmap.getHeight();
            if (bgWidth == 0 || bgHeight == 0) {
                return null;
            }
            if (logoWidth == 0 || logoHeight == 0) {
                return rqBitmap;
            }
            float scaleFactor = (((float) bgWidth) * 1.0f) / 5.0f;
            float scaleFactor2 = scaleFactor / ((float) logoWidth);
            // Drawing goes onto a new bitmap, so rqBitmap is not modified. If drawing throws, null
            // is returned.
            Bitmap newBitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
            try {
                Canvas canvas = new Canvas(newBitmap);
                canvas.drawBitmap(rqBitmap, (float) 0, (float) 0, null);
                // Scaling about the centre, then drawing the logo at its centred offset, keeps the
                // scaled logo centred.
                canvas.scale(scaleFactor2, scaleFactor2, (float) (bgWidth / 2), (float) (bgHeight / 2));
                canvas.drawBitmap(logoBitmap, (float) ((bgWidth - logoWidth) / 2), (float) ((bgHeight - logoHeight) / 2), null);
                canvas.save();
                canvas.restore();
                bitmap = newBitmap;
            } catch (Exception e) {
                e.getStackTrace();
            }
            return bitmap;
        }
    }

    /**
     * Writes bitmap as PNG to fileSaveName, creating parent directories, then adds the file to
     * MediaStore images and broadcasts a media scan for it. A failed createNewFile is ignored, and
     * failing to open the stream returns without writing. Flush, close and MediaStore errors are
     * caught and dropped.
     */
    public static void saveBitmapToSDCard(Context context, String fileSaveName, Bitmap bitmap) {
        if (!PatchProxy.proxy(new Object[]{context, fileSaveName, bitmap}, null, changeQuickRedirect, true, 7174, new Class[]{Context.class, String.class, Bitmap.class}).isSupported) {
            FileOutputStream fos = null;
            File file = new File(fileSaveName);
            try {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            } catch (IOException e) {
            }
            try {
                fos = new FileOutputStream(file);
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
                return;
            }
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            try {
                fos.flush();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            try {
                fos.close();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + file.getAbsolutePath())));
            } catch (Exception e5) {
            }
        }
    }

    /**
     * Writes bitmap as JPEG at quality 70 to the fixed name shot_o.jpg in a folder under
     * FileUtil.getExternalDirPath(), creating the folder if missing, and returns that path. Each
     * call overwrites the previous file. Any Exception, including a failed open, returns null.
     */
    public static String saveBitmapToSDCard(Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 7175, new Class[]{Bitmap.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String filePath;
        try {
            String folderPath = FileUtil.getExternalDirPath() + "/home/CTRIP/";
            File fileFolder = new File(folderPath);
            if (!fileFolder.exists()) {
                fileFolder.mkdirs();
            }
            filePath = folderPath + "shot_o.jpg";
            File file = new File(filePath);
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            try {
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fos.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            filePath = null;
        }
        return filePath;
    }
}
