/*
 * Turns a local image file into a uniquely named copy in the share temporary folder and returns
 * the copy's absolute path, or null. getShareImage hands off to processImage, which asks
 * getMimeType, a header-only decode, whether the file is GIF, JPEG or PNG. Such files are copied
 * byte for byte with a matching extension; anything else is decoded and written out as PNG.
 * buildTempPath picks the Weibo root folder for the two Weibo share types and the general share
 * root otherwise.
 */
package share.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.share.CTShare;
import ctrip.business.share.util.CTUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

public class ShareImageFiles {
    public static ChangeQuickRedirect changeQuickRedirect;

    static String getShareImage(CTShare.CTShareType cTShareType, String imagePath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cTShareType, imagePath}, null, changeQuickRedirect, true, 41157, new Class[]{CTShare.CTShareType.class, String.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return processImage(cTShareType, imagePath);
    }

    private static String processImage(CTShare.CTShareType cTShareType, String imagePath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cTShareType, imagePath}, null, changeQuickRedirect, true, 41158, new Class[]{CTShare.CTShareType.class, String.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String sharePath;
        // Example: a file whose header reports image/webp fails this check and is re-encoded to a
        // .png copy, while image/jpeg is copied as .jpg.
        if (isSupportedImage(imagePath)) {
            sharePath = buildTempPath(cTShareType, getImageExtension(imagePath));
            // A failed copy yields null rather than a path to a file that may not exist.
            if (!FileUtil.copyFile(imagePath, sharePath)) {
                sharePath = null;
            }
        } else {
            sharePath = convertToPng(imagePath, buildTempPath(cTShareType, "png"));
        }
        return sharePath;
    }

    private static String buildTempPath(CTShare.CTShareType cTShareType, String extension) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cTShareType, extension}, null, changeQuickRedirect, true, 41161, new Class[]{CTShare.CTShareType.class, String.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each call draws a fresh random UUID, so repeated shares of the same image get distinct
        // file names; the extension is appended after a dot exactly as given.
        if (cTShareType == CTShare.CTShareType.CTShareTypeWeiboSuperGroup || cTShareType == CTShare.CTShareType.CTShareTypeSinaWeibo) {
            return CTUtil.getWBShareRootPath(FoundationContextHolder.context) + "shareFileTemp_xlwb_share_image_" + UUID.randomUUID().toString() + "." + extension;
        }
        return CTUtil.getShareRootPath(FoundationContextHolder.context) + "shareFileTemp_share_image_" + UUID.randomUUID().toString() + "." + extension;
    }

    /**
     * decodeFile returns null for an undecodable file, in which case null is returned before the
     * output file is created. PNG is lossless, so the quality value
     * 100 is ignored.
     */
    private static String convertToPng(String srcPath, String destPath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{srcPath, destPath}, null, changeQuickRedirect, true, 41160, new Class[]{String.class, String.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // Decoding loads the full bitmap into memory. An OutOfMemoryError or a stream failure
            // is a Throwable, so the outer catch turns either into null.
            Bitmap decodeFile = BitmapFactory.decodeFile(srcPath);
            if (decodeFile == null) {
                return null;
            }
            File file = new File(destPath);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            decodeFile.compress(Bitmap.CompressFormat.PNG, 100, bufferedOutputStream);
            // Errors from flush or close are ignored, and the path is still returned.
            try {
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
            } catch (Exception unused) {
            }
            return file.getAbsolutePath();
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    private static String getMimeType(String imagePath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imagePath}, null, changeQuickRedirect, true, 41163, new Class[]{String.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String mimeType;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the header, so no pixel memory is allocated.
            // outMimeType stays null when the format cannot be determined.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(new File(imagePath).getAbsolutePath(), options);
            mimeType = options.outMimeType;
        } catch (Exception e) {
            e.printStackTrace();
            mimeType = null;
        }
        return mimeType;
    }

    public static String getImageExtension(String imagePath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imagePath}, null, changeQuickRedirect, true, 41162, new Class[]{String.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String mimeType = getMimeType(imagePath);
        // Only GIF and PNG keep their own extension; every other type, including image/jpeg and a
        // null type, maps to jpg.
        if ("image/gif".equalsIgnoreCase(mimeType)) {
            return "gif";
        }
        return "image/png".equalsIgnoreCase(mimeType) ? "png" : "jpg";
    }

    private static boolean isSupportedImage(String imagePath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imagePath}, null, changeQuickRedirect, true, 41159, new Class[]{String.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String mimeType = getMimeType(imagePath);
        // The comparisons are case-insensitive and null-safe because the constant is the receiver.
        // A null type gives false and sends the file to PNG conversion.
        return "image/gif".equalsIgnoreCase(mimeType) || "image/jpg".equalsIgnoreCase(mimeType) || "image/jpeg".equalsIgnoreCase(mimeType) || "image/png".equalsIgnoreCase(mimeType);
    }
}
