/*
 * Helpers for the share feature: temp and image paths under the app's external files directory,
 * bitmap encoding and saving, MD5 hashing to hex, network and package checks, URL host matching
 * and a custom centered toast. Paths come from getShareRootPath and getWBShareRootPath and feed
 * getLocationIcon, mkShareDir and getWBShareImagePath; files named with PREFIX_FILE_NAME are later
 * removed by trimShareFile. md5 relies on toHexString and hexDigits, and showToast relies on
 * getToastDuration. Shared state is the cached ConnectivityManager and changeQuickRedirect, which
 * every static method except getSDKVersionInt and getScreenSize hands to PatchProxy first,
 * returning the patched result when supported.
 */
package ctrip.business.share.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.share.R;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;

public class CTUtil {
    /**
     * getWBShareImagePath puts this prefix on every temp image name, and trimShareFile deletes
     * only names that start with it, so both must keep using the same value.
     */
    public static final String PREFIX_FILE_NAME = "shareFileTemp_";
    /**
     * Filled on the first call to checkNetworkState that has an application context and reused
     * afterwards; while it stays null the lookup is retried on each call.
     */
    private static ConnectivityManager connectivityManager = null;
    public static ChangeQuickRedirect changeQuickRedirect = null;
    /**
     * Lowercase nibble-to-character table read by toHexString.
     */
    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Picks LENGTH_LONG when the text is wider than the screen width minus 50dp minus 24px. On a
     * 1080px screen at density 2.75 the limit is 1080 - 138 - 24 = 918, so text measuring 950px
     * gets the long duration and 900px the short one. A view without a paint returns 0, the value
     * of LENGTH_SHORT.
     */
    private static int getToastDuration(Context context, TextView textView, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, textView, text}, null, changeQuickRedirect, true, 41251, new Class[]{Context.class, TextView.class, String.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        Paint paint = textView.getPaint();
        if (paint == null) {
            return 0;
        }
        return paint.measureText(text) > ((float) (getScreenSize(context.getResources().getDisplayMetrics())[0] - getPixelFromDip(context.getResources().getDisplayMetrics(), 50.0f))) - 24.0f ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }

    /**
     * Reads the label of the running application through the package manager of the global
     * context; getOpenWXToastText inserts the result into its message.
     */
    private static String getAppName() {
        String appName = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41270, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Any Throwable leaves appName null, so the
            // fallback below applies.
            CharSequence loadLabel = FoundationContextHolder.context.getPackageManager().getApplicationInfo(FoundationContextHolder.context.getPackageName(), PackageManager.GET_META_DATA).loadLabel(FoundationContextHolder.context.getPackageManager());
            appName = loadLabel != null ? loadLabel.toString() : null;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Fall back to a default label when the application label can't be read
        return TextUtils.isEmpty(appName) ? "\u793a\u4f8b\u5e94\u7528" : appName;
    }

    /**
     * Encodes as JPEG at quality 90; a null bitmap returns null without compressing.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Byte(needRecycle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 41249, new Class[]{Bitmap.class, Boolean.TYPE});
        if (result.isSupported) {
            return (byte[]) result.result;
        } else if (bitmap == null) {
            return null;
        } else {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The bitmap must be compressed before it is recycled. When needRecycle is true the caller must
            // not touch the bitmap afterwards.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
            if (needRecycle) {
                bitmap.recycle();
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            try {
                byteArrayOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return byteArray;
        }
    }

    /**
     * True when the active network is connected or connecting. With nothing cached and no context
     * or application context, it returns true, so an unknown state counts as connected. If the
     * system service lookup yields null, the answer is false and the lookup repeats on the next
     * call.
     */
    public static boolean checkNetworkState(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 41253, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (connectivityManager == null) {
            // The application context is cast to Application, so the cached manager comes from the
            // application context and not from the passed context itself.
            Application application = context != null ? (Application) context.getApplicationContext() : null;
            if (application == null) {
                return true;
            }
            connectivityManager = (ConnectivityManager) application.getSystemService("connectivity");
        }
        ConnectivityManager connectivityManager2 = connectivityManager;
        if (connectivityManager2 == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager2.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static boolean copyFile(InputStream inputStream, FileOutputStream fileOutputStream) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream, fileOutputStream}, null, changeQuickRedirect, true, 41255, new Class[]{InputStream.class, FileOutputStream.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Copies in 10 KB chunks. Both streams are closed when the end of input is reached and
        // also after an IOException.
        byte[] buffer = new byte[10240];
        while (true) {
            try {
                int read = inputStream.read(buffer);
                // read returns -1 only at end of stream; a zero-byte read writes nothing and loops
                // again.
                if (read == -1) {
                    inputStream.close();
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    return true;
                }
                fileOutputStream.write(buffer, 0, read);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
                return false;
            }
        }
    }

    public static boolean emptyOrNull(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 41248, new Class[]{String.class});
        return result.isSupported ? ((Boolean) result.result).booleanValue() : text == null || text.length() == 0;
    }

    /**
     * Decodes the file with inSampleSize, so a value of 4 decodes a 4000x3000 image at about
     * 1000x750. An empty path returns null, and BitmapFactory also returns null when the file
     * cannot be decoded.
     */
    public static Bitmap getBitmap(String path, int sampleSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, new Integer(sampleSize)}, null, changeQuickRedirect, true, 41265, new Class[]{String.class, Integer.TYPE});
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else if (emptyOrNull(path)) {
            return null;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeFile(path, options);
        }
    }

    /**
     * The authority is the package name plus ".fileprovider", e.g. "com.example.app.fileprovider";
     * a null context uses the global FoundationContextHolder.context.
     */
    public static String getFileProviderAuthorities(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 41261, new Class[]{Context.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        return (context == null ? FoundationContextHolder.context : context).getPackageName() + ".fileprovider";
    }

    /**
     * On every call, writes the launcher drawable as a PNG at quality 100 to icon.png under the
     * share root and returns that path. The path is returned even when creating or writing the
     * file failed, so it may point to an empty or old file. A drawable that is not a
     * BitmapDrawable throws ClassCastException.
     */
    public static String getLocationIcon(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 41257, new Class[]{Context.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.common_share_launcher)).getBitmap();
        File file = new File(getShareRootPath(context));
        if (!file.exists()) {
            file.mkdirs();
        }
        String iconPath = file.getAbsolutePath() + File.separator + "icon.png";
        File iconFile = new File(iconPath);
        if (!iconFile.exists()) {
            try {
                iconFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fileOutputStream = null;
        try {
            // Opening the stream truncates any existing icon before the new PNG is written.
            fileOutputStream = new FileOutputStream(iconFile);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return iconPath;
    }

    /**
     * Builds the notice from fixed text pieces around the quoted name from getAppName, with a line
     * break before the last piece.
     */
    public static String getOpenWXToastText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41269, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("\u5373\u5c06\u79bb\u5f00\"");
        sb.append(getAppName());
        sb.append("\"\u6253\u5f00\"\u5fae\u4fe1\"\n3s\u540e\u81ea\u52a8\u8df3\u8f6c");
        return sb.toString();
    }

    public static int getPixelFromDip(DisplayMetrics displayMetrics, float dip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{displayMetrics, new Float(dip)}, null, changeQuickRedirect, true, 41252, new Class[]{DisplayMetrics.class, Float.TYPE});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Adding 0.5 before truncation rounds to the
        // nearest pixel: 50dp at density 2.75 gives 137.5 + 0.5, which becomes 138.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, displayMetrics) + 0.5f);
    }

    public static int getSDKVersionInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Index 0 is the width and index 1 the height, both in pixels; getToastDuration reads index 0.
     */
    public static int[] getScreenSize(DisplayMetrics displayMetrics) {
        return new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
    }

    /**
     * Appends "/share/images/" to the external files directory and creates the directories if
     * needed. A null context falls back to FoundationContextHolder.context. The trailing slash
     * lets callers append a file name directly.
     */
    public static String getShareRootPath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 41258, new Class[]{Context.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        String path = (context == null ? FoundationContextHolder.context : context).getExternalFilesDir(null) + "/share/images/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * With the keep-one flag on, every call reuses "shareFileTemp_wb_share_image.jpg". Otherwise a
     * millisecond timestamp makes each name unique, as in
     * "shareFileTemp_<millis>_wb_share_image.jpg", and old files stay on disk until trimShareFile
     * matches their prefix.
     */
    public static String getWBShareImagePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41260, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        String fileName = !CTShareMCDConfig.isKeepOneTempFile() ? System.currentTimeMillis() + "_wb_share_image.jpg" : "wb_share_image.jpg";
        String path = getWBShareRootPath(FoundationContextHolder.context) + PREFIX_FILE_NAME + fileName;
        File file = new File(path);
        // Removing any existing file leaves the returned path free for the caller to write a fresh
        // image.
        if (file.exists()) {
            file.delete();
        }
        return path;
    }

    /**
     * Root of the external files directory with a trailing slash, using the same null-context
     * fallback as getShareRootPath.
     */
    public static String getWBShareRootPath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 41259, new Class[]{Context.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        String path = (context == null ? FoundationContextHolder.context : context).getExternalFilesDir(null) + "/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static boolean isCtripURL(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 41267, new Class[]{String.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (emptyOrNull(url)) {
            return false;
        }
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        String host = Uri.parse(url.replaceAll("[^.:\\-\\/(a-zA-Z0-9)]", "/").toLowerCase()).getHost();
        return (TextUtils.isEmpty(host) || !(host.endsWith(".site01.example") || host.endsWith(".site02.example") || host.endsWith(".site03.example") || host.endsWith(".site04.example") || host.endsWith(".site05.example") || host.endsWith(".site06.example") || host.endsWith(".site07.example") || host.endsWith(".site08.example") || host.endsWith(".site09.example") || host.endsWith(".site10.example") || host.endsWith(".site11.example") || host.endsWith(".site12.example") || host.endsWith(".site13.example") || host.endsWith(".site14.example") || host.endsWith(".site15.example") || host.endsWith(".site13.example") || host.endsWith(".site16.example") || host.endsWith(".site17.example") || host.endsWith(".site18.example") || host.endsWith(".site19.example") || host.endsWith(".site20.example") || host.endsWith(".site21.example") || host.endsWith(".site22.example") || host.endsWith(".site23.example"))) ? false : true;
    }

    public static boolean isEmptyCollection(Collection collection) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{collection}, null, changeQuickRedirect, true, 41268, new Class[]{Collection.class});
        return result.isSupported ? ((Boolean) result.result).booleanValue() : collection == null || collection.size() == 0;
    }

    /**
     * A NameNotFoundException leaves packageInfo null, so the package counts as not installed;
     * flag 0 requests only basic package info.
     */
    public static boolean isPkgInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 41256, new Class[]{Context.class, String.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * False when no base-info provider is registered; otherwise the provider's privacy-restricted
     * flag decides.
     */
    public static boolean isPrivacyRestrictedModeForShareSDK() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41271, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return FoundationLibConfig.getBaseInfoProvider() != null && FoundationLibConfig.getBaseInfoProvider().getPrivacyRestrictedMode();
    }

    /**
     * "mounted" is the value of Environment.MEDIA_MOUNTED; a read-only mount reports a different
     * state and counts as absent.
     */
    public static boolean isSdCardExist() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41254, new Class[0]);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Hashes the UTF-8 bytes and hex-encodes the 16-byte digest into 32 lowercase characters, so
     * md5("abc") is "900150983cd24fb0d6963f7d28e17f72". Returns "" when MD5 is unavailable.
     */
    public static String md5(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 41247, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try {
                digest.update(text.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return toHexString(digest.digest());
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
            return "";
        }
    }

    /**
     * getShareRootPath already creates the directory as a side effect, so the checks here only
     * repeat that for the given context.
     */
    public static void mkShareDir(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 41262, new Class[]{Context.class}).isSupported) {
            return;
        }
        File file = new File(getShareRootPath(context));
        if (file.exists()) {
            return;
        }
        file.mkdirs();
    }

    public static boolean saveImageToSysAlbum(Activity activity, String title, String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, title, path}, null, changeQuickRedirect, true, 41266, new Class[]{Activity.class, String.class, String.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns false for a null activity, an empty path or a file that does not exist. title is
        // the title given to the album entry.
        if (activity != null && !emptyOrNull(path)) {
            File file = new File(path);
            if (file.exists()) {
                try {
                    // insertImage adds a copy of the file to the media store under the given
                    // title; the scan broadcast then asks the system to index the original file.
                    // Any throwable in these steps leads to false.
                    MediaStore.Images.Media.insertImage(activity.getContentResolver(), path, title, "");
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(Uri.fromFile(file));
                    activity.sendBroadcast(intent);
                    return true;
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Writes the bitmap as JPEG at quality 90 to path, creating the file first if needed. Failures
     * only print stack traces. If the stream cannot be opened, nothing is written. The bitmap is
     * not recycled here.
     */
    public static void saveMyBitmap(String path, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{path, bitmap}, null, changeQuickRedirect, true, 41264, new Class[]{String.class, Bitmap.class}).isSupported) {
            return;
        }
        File file = new File(path);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        }
        if (fileOutputStream == null) {
            return;
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
        try {
            fileOutputStream.flush();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        try {
            fileOutputStream.close();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Shows the text in the common_share_sdk_toast layout, centered on screen; empty text or a
     * null context shows nothing. The duration is measured with this TextView's paint, so the
     * layout's text size decides between long and short.
     */
    public static void showToast(Context context, String text) {
        if (PatchProxy.proxy(new Object[]{context, text}, null, changeQuickRedirect, true, 41250, new Class[]{Context.class, String.class}).isSupported || emptyOrNull(text) || context == null) {
            return;
        }
        Toast toast = new Toast(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.common_share_sdk_toast, null);
        TextView textView = (TextView) inflate.findViewById(R.id.toast_message);
        textView.setText(text);
        toast.setView(inflate);
        toast.setDuration(getToastDuration(context, textView, text));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Each byte becomes two characters, high nibble first. Masking with 0xf0 before the unsigned
     * shift keeps indices within 0..15 for negative bytes. For 0xA7 (-89): 0xA0 >>> 4 = 10 gives
     * 'a' and 0x7 gives '7', so "a7". Without the mask, the sign-extended int shifted right would
     * index far outside the table.
     */
    public static String toHexString(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 41246, new Class[]{byte[].class});
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            char[] cArr = hexDigits;
            sb.append(cArr[(bytes[i] & 0xf0) >>> 4]);
            sb.append(cArr[bytes[i] & 0xf]);
        }
        return sb.toString();
    }

    /**
     * Deletes the entries directly inside the directory whose names start with PREFIX_FILE_NAME.
     * Subdirectories are not searched, and failed deletions are ignored. A null file or one that
     * is not a directory does nothing.
     */
    public static void trimShareFile(File file) {
        if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 41263, new Class[]{File.class}).isSupported || file == null || !file.isDirectory()) {
            return;
        }
        File[] listFiles = file.listFiles(new FilenameFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.io.FilenameFilter
            public boolean accept(File file, String name) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{file, name}, this, changeQuickRedirect, false, 41272, new Class[]{File.class, String.class});
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Only the name is checked, so a matching subdirectory is listed too; File.delete
                // removes it only if it is empty.
                return name.startsWith(CTUtil.PREFIX_FILE_NAME);
            }
        });
        if (listFiles != null) {
            for (File shareFile : listFiles) {
                shareFile.delete();
            }
        }
    }
}
