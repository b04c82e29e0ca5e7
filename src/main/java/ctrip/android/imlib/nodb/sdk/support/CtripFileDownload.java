/*
 * Downloads a URL into a folder on external storage and reports the outcome as a DownResultInfo
 * through IMResultCallBack; audio preloading is built on top of this. downloadFile hands the
 * request to IMHttpClientManager. A successful response goes to saveFile, which streams the body
 * into a randomly named file, and every outcome ends in downloadCallBack. preLoadAudioFile skips
 * audio already on disk, logs monitoring events around the download and retries one failed
 * download. On success it records the local path in Constants.preLoadAudios, on the audio message
 * and in the message store. Each method first consults PatchProxy and returns early when a
 * replacement implementation handles the call.
 */
package ctrip.android.imlib.nodb.sdk.support;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.callback.IMAudioPlayAndLoadCallback;
import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.nodb.sdk.model.IMAudioMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.nodb.sdk.utils.Constants;
import ctrip.android.imlib.nodb.sdk.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Response;

public class CtripFileDownload {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once, when the class loads, from the external storage directory; every downloaded file
     * is written directly into this folder.
     */
    private static String FOLDER = Environment.getExternalStorageDirectory().getPath() + "/Ctrip/im/";
    private final String TAG = "CtripFileUploader";

    public static void downloadFile(final String url, final IMResultCallBack<DownResultInfo> callback) {
        if (PatchProxy.proxy(new Object[]{url, callback}, null, changeQuickRedirect, true, 7945, new Class[]{String.class, IMResultCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty URL is reported as a failure at once, without any network request.
        if (TextUtils.isEmpty(url)) {
            downloadCallBack(null, null, false, callback, null);
            return;
        }
        IMHttpClientManager.instance().excuteDownload(url, new IMResultCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(ErrorCode errorCode, Object response, Exception exc) {
                if (PatchProxy.proxy(new Object[]{errorCode, response, exc}, this, changeQuickRedirect, false, 7954, new Class[]{ErrorCode.class, Object.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The HTTP layer calls the untyped onResult; this casts the response to an okhttp
                // Response and passes it to the typed overload.
                onResult(errorCode, (Response) response, exc);
            }

            public void onResult(ErrorCode code, Response data, Exception e) {
                if (PatchProxy.proxy(new Object[]{code, data, e}, this, changeQuickRedirect, false, 7953, new Class[]{ErrorCode.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A non-success code or a missing response reports failure with the HTTP layer's
                // exception; only a success that has a response goes on to write the file.
                if (code != ErrorCode.SUCCESS || data == null) {
                    downloadCallBack(null, null, false, callback, e);
                } else {
                    saveFile(url, data, callback);
                }
            }
        });
    }

    private static void downloadCallBack(String localPath, String url, boolean downResult, IMResultCallBack<DownResultInfo> callback, Exception e) {
        if (PatchProxy.proxy(new Object[]{localPath, url, new Byte(downResult ? (byte) 1 : (byte) 0), callback, e}, null, changeQuickRedirect, true, 7946, new Class[]{String.class, String.class, Boolean.TYPE, IMResultCallBack.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        // A DownResultInfo is created on every path, so callers always receive a non-null result
        // object; on failure both paths in it are null. The error code is SUCCESS or FAILED to
        // match downResult.
        DownResultInfo info = new DownResultInfo();
        info.downResult = downResult;
        info.localFilePath = localPath;
        info.remoteFilePath = url;
        if (downResult) {
            callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, info, e);
        } else {
            callback.onResult(IMResultCallBack.ErrorCode.FAILED, info, e);
        }
    }

    private static void saveFile(final String url, Response response, IMResultCallBack<DownResultInfo> callback) {
        if (PatchProxy.proxy(new Object[]{url, response, callback}, null, changeQuickRedirect, true, 7947, new Class[]{String.class, Response.class, IMResultCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        byte[] buf = new byte[1024];
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            Log.d("downFile", "total:" + response.body().contentLength());
            File dir = new File(FOLDER);
            if (!dir.exists()) {
                // If the folder still does not exist after this call, the FileOutputStream
                // constructor below throws, and that is reported as a failure.
                dir.mkdirs();
            }
            File file = new File(dir, generalFileName(url));
            fos = new FileOutputStream(file);
            // Copies the body in chunks of up to 1024 bytes until read returns -1, writing only
            // the len bytes that each read filled.
            while (true) {
                int len = is.read(buf);
                if (len == -1) {
                    break;
                }
                fos.write(buf, 0, len);
            }
            fos.flush();
            // Success reports the absolute path of the new file together with the source URL.
            downloadCallBack(file.getAbsolutePath(), url, true, callback, null);
        } catch (Exception e3) {
            // Any exception from reading the body, creating the folder or writing the file ends up
            // here and is reported as a failure, with both paths null and the exception attached.
            downloadCallBack(null, null, false, callback, e3);
        } finally {
            // Both streams are closed whatever happened, and errors from close are swallowed, so
            // they cannot change the result that was already reported.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e2) {
                }
            }
        }
    }

    private static String generalFileName(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 7948, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int dot = url.lastIndexOf(".");
        String usefulPart = dot > url.lastIndexOf("/") ? url.substring(dot) : "";
        return UUID.randomUUID().toString() + usefulPart;
    }

    public static boolean isExistFile(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 7949, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Any exception from building or testing the path is logged and treated as the file being
        // absent.
        try {
            File file = new File(fileName);
            return file.exists();
        } catch (Exception exp) {
            LogUtils.d("File exits" + exp.getMessage());
            exp.printStackTrace();
            return false;
        }
    }

    public static void preLoadAudioFile(final IMMessage chatMessage, final boolean needRetry, final IMAudioMessage audioMessage) {
        if (PatchProxy.proxy(new Object[]{chatMessage, new Byte(needRetry ? (byte) 1 : (byte) 0), audioMessage}, null, changeQuickRedirect, true, 7950, new Class[]{IMMessage.class, Boolean.TYPE, IMAudioMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        final String url = audioMessage.getUrl();
        final String path = audioMessage.getPath();
        // When a download succeeds with a non-empty path, this listener maps the URL to the local
        // path in Constants.preLoadAudios (when that map exists), sets the path on the audio
        // message and saves it to the message store for this conversation and message id. Failures
        // change nothing, and the other callbacks do nothing.
        final IMAudioPlayAndLoadCallback callback = new IMAudioPlayAndLoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDownloadStarted() {
            }

            @Override
            public void onDownloadComplete(boolean downResult, String localPath) {
                if (PatchProxy.proxy(new Object[]{new Byte(downResult ? (byte) 1 : (byte) 0), localPath}, this, changeQuickRedirect, false, 7955, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (downResult && !TextUtils.isEmpty(localPath)) {
                    if (Constants.preLoadAudios != null) {
                        Constants.preLoadAudios.put(url, localPath);
                    }
                    audioMessage.setPath(localPath);
                    CTChatMessageDbStore.instance().updateAudioLocalPathForConversationAndMsgId(chatMessage.getPartnerJId(), chatMessage.getMessageId(), audioMessage);
                }
            }

            @Override
            public void onAudioStarted() {
            }

            @Override
            public void onAudioFinished() {
            }

            @Override
            public void onAudioStop() {
            }
        };
        // There is nothing to fetch without a URL, and nothing to do when the stored local path
        // already points at an existing file.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File audioLocalFile = null;
        if (!TextUtils.isEmpty(path)) {
            audioLocalFile = new File(path);
        }
        if (audioLocalFile != null && audioLocalFile.exists()) {
            return;
        }
        callback.onDownloadStarted();
        // The start event is logged with this map. The later fail, retry or success event reuses
        // the same map, adding failure details or the downloaded size to it.
        final Map sizeMap = new HashMap();
        sizeMap.put("audioUrl", url);
        sizeMap.put("preLoad", "1");
        sizeMap.put("msgId", chatMessage.getMessageId());
        sizeMap.put("localId", chatMessage.getLocalId());
        sizeMap.put("bizType", chatMessage.getBizType());
        sizeMap.put("duration", audioMessage.getDuration() + "");
        sizeMap.put("realSize", audioMessage.getSize() + "");
        CtripActionLogUtil.logMonitor("o_im_audio_download", 0.0, sizeMap);
        // Start time for the elapsed milliseconds that are logged with the fail, retry and success
        // events.
        final long startDownloadTime = System.currentTimeMillis();
        downloadFile(url, new IMResultCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(ErrorCode errorCode, Object downResultInfo, Exception exc) {
                if (PatchProxy.proxy(new Object[]{errorCode, downResultInfo, exc}, this, changeQuickRedirect, false, 7957, new Class[]{ErrorCode.class, Object.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResult(errorCode, (DownResultInfo) downResultInfo, exc);
            }

            public void onResult(ErrorCode code, DownResultInfo data, Exception e) {
                if (PatchProxy.proxy(new Object[]{code, data, e}, this, changeQuickRedirect, false, 7956, new Class[]{ErrorCode.class, DownResultInfo.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // downloadCallBack always supplies a DownResultInfo, so data is not null here; on
                // failure its localFilePath is null.
                String localPath = data.localFilePath;
                long duration = System.currentTimeMillis() - startDownloadTime;
                if (code != ErrorCode.SUCCESS || TextUtils.isEmpty(localPath)) {
                    sizeMap.put("audioPath", localPath);
                    sizeMap.put("failReason", e != null ? e.getMessage() + " & " + e.getCause() : "");
                    // With needRetry set, a failure logs a retry event and starts the whole
                    // preload again with needRetry false, so one call tries a URL at most twice. A
                    // failure without a retry logs the fail event and notifies the listener with
                    // false.
                    if (!needRetry) {
                        CtripActionLogUtil.logMonitor("o_im_audio_download_fail", (double) duration, sizeMap);
                        if (callback != null) {
                            callback.onDownloadComplete(false, data.localFilePath);
                            return;
                        }
                        return;
                    }
                    CtripActionLogUtil.logMonitor("o_im_audio_download_retry", (double) duration, sizeMap);
                    CtripFileDownload.preLoadAudioFile(chatMessage, false, audioMessage);
                    return;
                }
                File file = new File(localPath);
                // The size of the file on disk is added when the file exists, so the success event
                // can be compared with the realSize taken from the message.
                if (file.exists()) {
                    try {
                        sizeMap.put("dLoadSize", file.length() + "");
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }
                CtripActionLogUtil.logMonitor("o_im_audio_download_success", (double) duration, sizeMap);
                if (callback != null) {
                    callback.onDownloadComplete(true, localPath);
                }
            }
        });
    }

    public static class DownResultInfo {
        public boolean downResult;
        public String localFilePath;
        public String remoteFilePath;
    }
}
