/*
 * Plays the audio of a chat message, either from a local file or after downloading it, and relays
 * download and playback events to an AudioPlayAndLoadCallback. playAudioAnyway chooses between the
 * two paths, and a DownloadManager listener carries the download result. playAudioFromPath hands
 * the file to DorleVioPlayerManager and maps its player events to the callback. The shared player
 * is stopped through stopAnyway.
 */
package com.ctrip.implus.kit.manager;

import android.common.lib.downloader.DownloadInfo;
import android.common.lib.downloader.DownloadListener;
import android.common.lib.downloader.DownloadManager;
import android.content.Context;
import android.text.TextUtils;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.listener.AudioPlayAndLoadCallback;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.implus.lib.callback.AudioPalyCallBack;
import com.ctrip.dorlevio.lib.manager.DorleVioPlayerManager;
import com.ctrip.dorlevio.lib.model.message.AudioMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import java.io.File;
import java.util.UUID;

public class AudioPlayManager {

    private static AudioPlayManager instance;

    /**
     * The single instance is created on the first call and reused afterwards.
     */
    public static AudioPlayManager instance() {
        if (instance == null) {
            instance = new AudioPlayManager();
        }
        return instance;
    }

    /**
     * Plays audioPath if that file exists. Otherwise it downloads the message's audio URL into the
     * external cache under dorlevio/download and plays the result. With justDownloadAgain set, the
     * first download error retries once with the flag cleared, so there are at most two attempts.
     * Only the last failure shows a toast and reports failure.
     */
    public void playAudioAnyway(final Context context, final Message message, final String audioPath, final boolean justDownloadAgain, final AudioPlayAndLoadCallback callback) {
        File file = null;
        if (!TextUtils.isEmpty(audioPath)) {
            file = new File(audioPath);
        }
        // A null or empty audioPath, or one whose file is missing, falls through to the download
        // branch.
        if (file != null && file.exists()) {
            playAudioFromPath(context,audioPath,callback);
        } else {
            // Download-related callbacks are posted to the UI thread, while playback in onSuccess
            // is started on whatever thread the download listener runs on.
            if (callback != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDownloadStarted();
                    }
                });
            }
            // The message content must be an AudioMessage; its URL is both the download source and
            // the source of the file extension.
            AudioMessage audioMessage = (AudioMessage) message.getContent();
            StringBuilder sb = new StringBuilder();
            sb.append(ContextHolder.getContext().getExternalCacheDir().getAbsoluteFile());
            sb.append("/dorlevio/download");
            // Each attempt gets a fresh random file name, so a retry targets a different path than
            // the failed attempt.
            sb.append(File.separator).append(generalFileName(audioMessage.getUrl()));
            String path = sb.toString();
            DownloadInfo info = DownloadManager.getInstance().generatorDownloadInfo(audioMessage.getUrl(), path);
            DownloadManager.getInstance().startDownload(info, new DownloadListener() {
                @Override
                public void onStart(DownloadInfo downLoadInfo) {

                }
                @Override
                public void onProgress(DownloadInfo downLoadInfo, int speed) {

                }
                @Override
                public void onSuccess(DownloadInfo downLoadInfo) {
                    if (callback != null) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDownloadComplete(true,downLoadInfo.getFilePath());
                            }
                        });

                    }
                    playAudioFromPath(context,downLoadInfo.getFilePath(),callback);
                }
                @Override
                public void onStop(DownloadInfo downLoadInfo) {

                }
                @Override
                public void onError(DownloadInfo downLoadInfo) {
                    if (justDownloadAgain) {
                        // The retry re-enters with the original audioPath, so if that file has
                        // appeared meanwhile it is played instead; onDownloadStarted fires again
                        // for the second attempt.
                        playAudioAnyway(context,message,audioPath,false,callback);
                        return;
                    }
                    // Without a callback a final failure is silent: no toast is shown either.
                    if (callback != null) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShortToast(context,SharkI18NManager.getInstance().getI18NString(context,R.string.key_dorlevio_download_failed));
                                callback.onDownloadComplete(false,downLoadInfo.getFilePath());
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Player events map to three callback methods: onPrepared and onResume report onAudioStarted,
     * onPause and onStop report onAudioStop, and onComplete and onError both report
     * onAudioFinished, so a caller cannot tell a playback error from a normal end.
     */
    private void playAudioFromPath(Context context, String audioPath,final AudioPlayAndLoadCallback callback) {
        DorleVioPlayerManager.getInstance(context).play(audioPath, new AudioPalyCallBack() {
            @Override
            public void onPrepared() {
                if (callback != null) {
                    callback.onAudioStarted();
                }
            }
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onAudioFinished();
                }
            }
            @Override
            public void onPause() {
                if (callback != null) {
                    callback.onAudioStop();
                }

            }
            @Override
            public void onResume() {
                if (callback != null) {
                    callback.onAudioStarted();
                }
            }
            @Override
            public void onStop() {
                if (callback != null) {
                    callback.onAudioStop();
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onAudioFinished();
                }
            }
        });
    }

    public void stopAnyway(Context context) {
        // A null context falls back to the application-wide context from ContextHolder.
        Context ct = context;
        if (ct == null) {
            ct = ContextHolder.getContext();
        }
        DorleVioPlayerManager.getInstance(ct).stop();
    }

    /**
     * Keeps the URL's extension only when the last dot comes after the last slash:
     * "a.b/c/voice.amr" gives a random UUID plus ".amr", while "a.b/c/voice" gives a bare UUID
     * because its only dot lies before the last slash.
     */
    private String generalFileName(String url) {
        int dotIndex = url.lastIndexOf(".");
        String formatString = dotIndex > url.lastIndexOf("/") ? url.substring(dotIndex) : "";
        return UUID.randomUUID().toString() + formatString;
    }
}
