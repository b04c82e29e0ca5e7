/*
 * Downloads a remote file through IMHttpClientManager and writes it under a shared folder on
 * external storage with a random name. The outcome goes back through an IMResultCallBack that
 * carries a DownResultInfo. downloadFile checks the URL and starts the request, and its callback
 * hands a successful response to saveFile; every failure path and saveFile's own result end in
 * downloadCallBack. preLoadAudioFile builds on downloadFile for audio messages: it skips audio
 * already cached, sends UBT metrics around the download and can retry once. On success it records
 * the local path in memory and in the chat message store.
 */
package com.example.vbookingk.receiver;

import android.os.Environment;
import android.text.TextUtils;

import ctrip.android.imlib.nodb.sdk.callback.IMAudioPlayAndLoadCallback;
import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.nodb.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.utils.Constants;
import ctrip.android.imlib.nodb.sdk.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Response;

import app.common.UbtLogger;

public class CtripFileDownload {

    /**
     * Result handed to callers; downloadCallBack always fills all three fields, and every failure
     * path in this class leaves both paths null.
     */
    public static class DownResultInfo {
        public boolean downResult;// 下载结果，true：成功，false：失败
        public String localFilePath;// 本地文件路径
        public String remoteFilePath;// 远程文件路径
    }

    private final String TAG = "CtripFileUploader";
    /**
     * Target directory for every saved file, ending in a slash; the static block below sets it
     * once when the class loads, and saveFile creates it if needed.
     */
    private static String FOLDER = null;

    static {
        FOLDER = Environment.getExternalStorageDirectory().getPath() + "/Ctrip/im/";
    }

    public CtripFileDownload() {

    }

    /**
     * 下载完成之后封装回调对象
     *
     * @param localFilePath  本地路径
     * @param remoteFilePath 远程路径
     * @param downResult     下载结果
     * @param callBack       下载结果回调函数
     */
    private static void downloadCallBack(String localFilePath, String remoteFilePath, boolean downResult,
                                         final IMResultCallBack<DownResultInfo> callBack, Exception e) {
        // A fresh DownResultInfo is built even on failure, so callers never get a null object;
        // callBack must be non-null because it is invoked unconditionally.
        DownResultInfo downResultInfo = new DownResultInfo();
        downResultInfo.downResult = downResult;
        downResultInfo.localFilePath = localFilePath;
        downResultInfo.remoteFilePath = remoteFilePath;
        // downResult alone picks the code: true maps to SUCCESS and false to FAILED, and e is
        // passed through unchanged.
        if (downResult) {
            callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, downResultInfo, e);
        } else {
            callBack.onResult(IMResultCallBack.ErrorCode.FAILED, downResultInfo, e);
        }

    }

    /**
     * @param url         资源地址
     * @param callBack    下载成功回调接口
     */
    public static void downloadFile(final String url, final IMResultCallBack<DownResultInfo> callBack) {
        /*--- 参数校验 ---*/
        if (TextUtils.isEmpty(url)) {
            // A null or empty URL fails at once on the caller's thread, without any network
            // request.
            downloadCallBack(null, null, false, callBack, null);
            return;
        }

        IMHttpClientManager.instance().excuteDownload(url, new IMResultCallBack<Response>() {
            @Override
            public void onResult(ErrorCode errorCode, Response response, Exception exception) {

                // Only a SUCCESS code with a non-null response is written to disk; a null response
                // under SUCCESS counts as failure, and the transport's exception, possibly null,
                // is forwarded.
                if (errorCode == ErrorCode.SUCCESS && response != null) {

                    saveFile(url, response, callBack);

                } else {
                    downloadCallBack(null, null, false, callBack, exception);
                }
            }
        });
    }

    /**
     * 通过生成随机字符串的方式来生成文件名
     */
    private static String generalFileName(String url) {
        // The suffix is taken only when the last "." comes after the last "/", so a dot in the
        // host or an earlier path segment does not count. Otherwise the name has no suffix.
        int dot = url.lastIndexOf(".");
        String suffix = dot > url.lastIndexOf("/") ? url.substring(dot) : "";
        String uuid = UUID.randomUUID().toString();
        return uuid + suffix;
    }

    public static boolean isExistFile(String path) {
        try {
            // Any exception, such as the NullPointerException File throws for a null path, is
            // logged and reported as false instead of being propagated.
            return new File(path).exists();
        } catch (Exception e) {
            LogUtils.d("File exits" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 预下载音频文件接口
     * 成功会更新数据库
     *
     * @param message       消息体
     * @param needRetry     是否需要重试失败的操作
     * @param audioMessage  音频消息
     */
    public static void preLoadAudioFile(final IMMessage message, final boolean needRetry, final IMAudioMessage audioMessage) {
        // Both values are read once here; the listener below writes a new path into audioMessage
        // only after a successful download.
        final String url = audioMessage.getUrl();
        final String audioPath = audioMessage.getPath();
        final IMAudioPlayAndLoadCallback callback = new IMAudioPlayAndLoadCallback() {
            @Override
            public void onDownloadStarted() {

            }

            @Override
            public void onDownloadComplete(boolean hasVoice, String path) {
                // On success the URL-to-path pair goes into the shared Constants.preLoadAudios map
                // when that map exists, and the message's new path is persisted by partner JId and
                // message id.
                if (hasVoice && !TextUtils.isEmpty(path)) {
                    Map<String, String> preAudios = Constants.preLoadAudios;
                    if (preAudios != null) {
                        preAudios.put(url, path);
                    }
                    audioMessage.setPath(path);
                    CTChatMessageDbStore.instance().updateAudioLocalPathForConversationAndMsgId(
                            message.getPartnerJId(), message.getMessageId(), audioMessage);
                }
            }

            @Override
            public void onAudioStarted() {

            }

            @Override
            public void onAudioStop() {

            }

            @Override
            public void onAudioFinished() {

            }
        };

        // The listener is built first, but a missing URL returns without reporting anything.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        File cacheFile = null;
        if (!TextUtils.isEmpty(audioPath)) {
            cacheFile = new File(audioPath);
        }
        // A non-empty path that already exists on disk means the audio is cached, so no download
        // or metric happens.
        if (cacheFile != null && cacheFile.exists()) {// 本地缓存文件存在，不提前下载直接返回。
            return;
        }

        callback.onDownloadStarted();
        // This map goes out with the start metric and is then changed by the download callback
        // (dLoadSize, audioPath, failReason), so later metrics carry both the request and its
        // outcome.
        final Map<String, String> properties = new HashMap<>();
        properties.put("audioUrl", url);
        properties.put("preLoad", "1");
        properties.put("msgId", message.getMessageId());
        properties.put("localId", message.getLocalId());
        properties.put("bizType", message.getBizType());
        properties.put("duration", "" + audioMessage.getDuration());
        properties.put("realSize", "" + audioMessage.getSize());
        UbtLogger.sendMetric2("o_im_audio_download", 0d, properties);
        // Start time for downloadCost, which each result metric reports in milliseconds, while the
        // start metric sends 0.
        final long startDownload = System.currentTimeMillis();
        CtripFileDownload.downloadFile(url, new IMResultCallBack<DownResultInfo>() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode errorCode, DownResultInfo downResultInfo, Exception e) {

                // downResultInfo is never null here because downloadCallBack always creates one;
                // on failure localFilePath is null.
                String audioPath = downResultInfo.localFilePath;
                long downloadCost = System.currentTimeMillis() - startDownload;
                // Success needs both the SUCCESS code and a non-empty path; dLoadSize is added
                // only if the file still exists.
                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS && !TextUtils.isEmpty(audioPath)) {
                    File audioFile = new File(audioPath);
                    if (audioFile.exists()) {
                        try {
                            properties.put("dLoadSize", "" + audioFile.length());
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    UbtLogger.sendMetric2("o_im_audio_download_success", downloadCost, properties);
                    if (callback != null) {
                        callback.onDownloadComplete(true, audioPath);
                    }
                } else {
                    properties.put("audioPath", audioPath);
                    properties.put("failReason", e != null ? e.getMessage() + " & " + e.getCause() : "");
                    // A retry calls preLoadAudioFile again with needRetry false, so there are at
                    // most two attempts; the retry checks the cache again, builds a new properties
                    // map and sends its own start metric.
                    if (needRetry) {
                        UbtLogger.sendMetric2("o_im_audio_download_retry", downloadCost, properties);
                        preLoadAudioFile(message, false, audioMessage);
                    } else {
                        UbtLogger.sendMetric2("o_im_audio_download_fail", downloadCost, properties);
                        if (callback != null) {
                            // hasVoice is false here, and the listener ignores that case, so
                            // nothing is stored or persisted.
                            callback.onDownloadComplete(false, downResultInfo.localFilePath);
                        }
                    }
                }
            }
        });
    }

    /**
     * 保存文件
     *
     * @param url 下载地址
     * @param response 响应对象
     * @param callBack 下载成功回调接口
     */
    private static void saveFile(String url, Response response, final IMResultCallBack<DownResultInfo> callBack) {
        InputStream is = null;
        byte[] buf = new byte[1024];
        FileOutputStream fos = null;
        // Every failure inside, whether reading the body, creating the folder, checking the name
        // or writing, ends in a single failure callback through the catch below.
        try {
            is = response.body().byteStream();
            long total = response.body().contentLength();
            File fileFolder = new File(FOLDER);
            if (!fileFolder.exists()) {
                // The result of mkdirs is not checked; if the folder still does not exist, opening
                // the output stream throws and the catch reports failure.
                fileFolder.mkdirs();
            }
            String name = generalFileName(url);
            File file = new File(fileFolder, name);
            // Canonical paths resolve any . or .. parts, so a name that would land outside FOLDER
            // is rejected with an IOException, which the catch turns into a failure callback.
            if (!file.getCanonicalPath().startsWith(fileFolder.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + name);
            }
            fos = new FileOutputStream(file);
            int len = 0;
            // Copies in 1024-byte chunks until read returns -1 at the end of the body.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            // Success is reported only after the whole body is written and flushed, with the
            // absolute local path and the original URL.
            downloadCallBack(file.getAbsolutePath(), url, true, callBack, null);

        } catch (Exception e) {
            downloadCallBack(null, null, false, callBack, e);
        } finally {
            // Each stream is closed in its own try, so a failed close on the input still lets the
            // output close; close errors are ignored because the result has already been reported.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
