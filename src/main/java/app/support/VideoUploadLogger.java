/*
 * Writes video upload messages to the debug log under one fixed tag. log returns without logging
 * when the patch redirect reports the call as supported.
 */
package app.support;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.foundation.util.LogUtil;

/**
 * 统一输出视频上传日志。
 */
public class VideoUploadLogger {

    public static void log(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 41744, new Class[]{String.class}).isSupported) {
            return;
        }
        LogUtil.d("videoUpload", message);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
