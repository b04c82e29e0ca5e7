/*
 * Public entry points that detect live photos and split them into an image part and a video part.
 * The actual parsing is delegated to LivePhotoConversionUtil. Every entry first checks the
 * device-support flag in CTMediaToolsLivePhotoUtil and then refuses a null uri, an empty path or a
 * call on the main thread. Argument errors and conversion errors are all caught, reported through
 * livePhotoAnalysisErrorLog, and turned into false or null, so callers never see an exception. The
 * single-argument isLivePhoto delegates to the two-argument form with a null path, which skips the
 * file-size prefilter.
 */
package ctrip.base.ui.mediatools.live;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.base.ui.mediatools.externalapi.CTMediaToolsLogApiProvider;
import ctrip.base.ui.mediatools.util.CTMediaToolsLivePhotoUtil;
import ctrip.business.pic.album.model.CTLivePhotoInfo;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 动态照片抽取工具类
 */
public class CTLivePhotoUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds one dev-trace map per failure. A null uri is recorded as an empty string. The two
     * exception fields are added only when a Throwable is given, so a null e produces a trace with
     * just the call context.
     */
    private static void livePhotoAnalysisErrorLog(boolean isFromIsLivePhoto, Uri uri, String filePath, String outDirPath, Throwable e) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFromIsLivePhoto ? (byte) 1 : (byte) 0), uri, filePath, outDirPath, e}, null,
                changeQuickRedirect, true, 32122,
                new Class[]{boolean.class, Uri.class, String.class, String.class, Throwable.class}).isSupported) {
            return;
        }
        Map<String, Object> logTrace = new HashMap<>();
        // The flag only selects the label: true marks the detection path, and false marks either
        // extract overload.
        logTrace.put("isFromFunction", isFromIsLivePhoto ? "isLivePhoto" : "extractLivePhoto");
        logTrace.put("uri", uri != null ? uri.toString() : "");
        logTrace.put("filePath", filePath);
        logTrace.put("outDirPath", outDirPath);
        if (e != null) {
            logTrace.put("eToString", e.toString());
            logTrace.put("eStackTraceString", ThreadUtils.getStackTraceString(e.getStackTrace()));
        }
        CTMediaToolsLogApiProvider.logDevTrace("o_img_selected_live_photo_analysis_error", logTrace);
    }

    /**
     * 是否是LivePhoto
     * 当前所在线程不能是UI线程
     *
     * @return  true 是 ，false 不是
     */
    public static boolean isLivePhoto(Uri uri, @Nullable String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, filePath}, null, changeQuickRedirect, true, 32119,
                new Class[]{Uri.class, String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // This check comes before the try block, so an unsupported device returns false with no
        // error log and no timing log.
        boolean isSupport = CTMediaToolsLivePhotoUtil.mIsDeviceSupportLivePhoto;
        if (!isSupport) {
            return false;
        }

        // The finally block logs the elapsed time from here on every exit after the support check,
        // including the size-prefilter return and the catch path.
        long start = System.currentTimeMillis();
        try {
            // 判读空指针
            if (uri == null) {
                // Both argument checks throw inside the try block on purpose. They are caught
                // below, logged with the call context, and returned as false rather than reaching
                // the caller.
                throw new NullPointerException("uri cannot be null");
            }

            // 判断当前所在线程是否为UI线程
            if (ThreadUtils.isMainThread()) {
                throw new IllegalArgumentException("Must not be called on the main thread");
            }

            // filePath不为空时，校验文件大小是否达到LivePhoto的最小值
            if (!TextUtils.isEmpty(filePath)) {
                File tempImgFile = new File(filePath);
                if (tempImgFile.length() < LivePhotoConversionUtil.LIVE_MIN_BYTES) {
                    return false;
                }
            }

            return LivePhotoConversionUtil.isLivePhoto(uri);
        } catch (Throwable e) {
            // 分析过程中出错时，上传日志，以进行排查
            e.printStackTrace();
            // Detection has no output directory, so an empty string stands in for outDirPath in
            // the trace.
            livePhotoAnalysisErrorLog(true, uri, filePath, "", e);
            return false;
        } finally {
            LogUtil.d("CTLivePhotoUtil", "isLivePhoto time=" + (System.currentTimeMillis() - start));
        }
    }

    /**
     * 分解LivePhoto
     * @return LivePhotoInfo，失败时返回null
     */
    public static CTLivePhotoInfo extractLivePhoto(Uri uri, String outDirPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, outDirPath}, null, changeQuickRedirect, true, 32121,
                new Class[]{Uri.class, String.class});
        if (proxyResult.isSupported) {
            return (CTLivePhotoInfo) proxyResult.result;
        }
        // As in isLivePhoto, an unsupported device returns null without logging.
        boolean isSupport = CTMediaToolsLivePhotoUtil.mIsDeviceSupportLivePhoto;
        if (!isSupport) {
            return null;
        }

        try {
            // 判读空指针
            if (uri == null) {
                throw new NullPointerException("uri cannot be null");
            }

            // 判断当前所在线程是否为UI线程
            if (ThreadUtils.isMainThread()) {
                throw new IllegalArgumentException("Must not be called on the main thread");
            }

            // If the conversion returns null, the getter below throws a NullPointerException. That
            // exception is caught, logged, and the method returns null.
            CTLivePhotoInfo info = LivePhotoConversionUtil.extractLivePhoto(uri, outDirPath);
            // The result is accepted only when both extracted files exist and have a non-zero
            // size. Because File.length is 0 for a missing file, a missing output counts as a
            // failure, is logged and returns null.
            if (new File(info.getLivePhotoVideoPath()).length() == 0) {
                throw new IllegalArgumentException("livePhotoVideoPath file length is 0");
            }
            if (new File(info.getLivePhotoImagePath()).length() == 0) {
                throw new IllegalArgumentException("livePhotoImagePath file length is 0");
            }
            return info;
        } catch (Throwable e) {
            // 分析过程中出错时，上传日志，以进行排查
            e.printStackTrace();
            livePhotoAnalysisErrorLog(false, uri, "", outDirPath, e);
        }
        // Reached only through the catch block; every success returns from inside the try.
        return null;
    }

    /**
     * Delegates with a null path, so detection runs on the uri alone with no minimum-size check.
     */
    public static boolean isLivePhoto(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 32118,
                new Class[]{Uri.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return isLivePhoto(uri, null);
    }

    public static CTLivePhotoInfo extractLivePhoto(@Nullable String filePath, String outDirPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath, outDirPath}, null, changeQuickRedirect, true, 32120,
                new Class[]{String.class, String.class});
        if (proxyResult.isSupported) {
            return (CTLivePhotoInfo) proxyResult.result;
        }
        boolean isSupport = CTMediaToolsLivePhotoUtil.mIsDeviceSupportLivePhoto;
        if (!isSupport) {
            return null;
        }

        try {
            // 判读空指针
            if (TextUtils.isEmpty(filePath)) {
                throw new NullPointerException("filePath cannot be empty");
            }

            // 判断当前所在线程是否为UI线程
            if (ThreadUtils.isMainThread()) {
                throw new IllegalArgumentException("Must not be called on the main thread");
            }

            // The path is wrapped as a file Uri so both extract overloads share one conversion
            // routine and the same size checks.
            CTLivePhotoInfo info = LivePhotoConversionUtil.extractLivePhoto(Uri.fromFile(new File(filePath)), outDirPath);
            if (new File(info.getLivePhotoVideoPath()).length() == 0) {
                throw new IllegalArgumentException("livePhotoVideoPath file length is 0");
            }
            if (new File(info.getLivePhotoImagePath()).length() == 0) {
                throw new IllegalArgumentException("livePhotoImagePath file length is 0");
            }
            return info;
        } catch (Throwable e) {
            // 分析过程中出错时，上传日志，以进行排查
            e.printStackTrace();
            // No uri exists in this variant, so null is passed and the trace records it as an
            // empty string.
            livePhotoAnalysisErrorLog(false, null, filePath, outDirPath, e);
        }
        return null;
    }

}
