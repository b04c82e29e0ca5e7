/*
 * Turns a local file path into a Uri for sharing. getShareUri first asks FileProvider for a
 * content Uri under the app's ".sysharefileprovider" authority. If that throws, it falls back to
 * the Uri that FileUtil.getFileUri returns for the file.
 */
package ctrip.business.systemshare;

import android.net.Uri;

import androidx.core.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;

import java.io.File;

public class ShareUriProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static Uri toFileUri(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 41435, new Class[]{String.class});
        if (result.isSupported) {
            return (Uri) result.result;
        }
        File f = new File(filePath);
        return FileUtil.getFileUri(f);
    }

    private static Uri toProviderUri(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 41434, new Class[]{String.class});
        if (result.isSupported) {
            return (Uri) result.result;
        }
        File f = new File(filePath);
        // FileProvider throws when the file is outside the roots configured for this authority,
        // which is what triggers the fallback in getShareUri.
        return FileProvider.getUriForFile(FoundationContextHolder.context,
                FoundationContextHolder.context.getPackageName() + ".sysharefileprovider", f);
    }

    /**
     * 获取FileProvider的Uri，失败时退回文件Uri
     */
    static Uri getShareUri(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 41433, new Class[]{String.class});
        if (result.isSupported) {
            return (Uri) result.result;
        }
        Uri shareUri = null;
        try {
            // Any exception here is printed and replaced by the file Uri, so callers get a Uri
            // unless the fallback itself throws.
            shareUri = toProviderUri(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            shareUri = toFileUri(filePath);
        }
        return shareUri;
    }
}
