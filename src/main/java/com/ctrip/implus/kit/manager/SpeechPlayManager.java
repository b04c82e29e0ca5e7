/*
 * Plays IM voice messages, downloading the audio first when no local file is at hand.
 * playSpeechAnyway either plays an existing file directly, or reads a remote URL from the
 * message's JSON, downloads it to the external cache and plays the result through
 * playSpeechFromPath. Both routes drive the shared DorleVioPlayerManager and relay its events to
 * one SpeechPlayAndLoadCallback, with download events posted to the UI thread.
 * updateIMSpeechCallback rebinds the player's listener without starting playback, and stopAnyway
 * stops the player.
 */
package com.ctrip.implus.kit.manager;

import android.common.lib.downloader.DownloadInfo;
import android.common.lib.downloader.DownloadListener;
import android.common.lib.downloader.DownloadManager;
import android.content.Context;
import android.text.TextUtils;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.listener.SpeechPlayAndLoadCallback;
import com.ctrip.dorlevio.kit.utils.FileUtil;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.implus.lib.callback.AudioPalyCallBack;
import com.ctrip.dorlevio.lib.manager.DorleVioPlayerManager;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * @desc : IM语音消息的播放管理
 */
public class SpeechPlayManager {

    /**
     * Single shared manager, created on the first instance() call and returned on every later
     * call.
     */
    private static SpeechPlayManager instance;

    public static SpeechPlayManager instance() {
        if (instance == null) {
            instance = new SpeechPlayManager();
        }
        return instance;
    }


    /**
     * Plays the local file when filePath names an existing file; otherwise downloads the message's
     * audio and plays it on success. needRetry allows one repeated download after an error. The
     * callback may be null, in which case download and playback still run without reporting.
     */
    public void playSpeechAnyway(final Context context, final Message message,
                                 final String filePath,
                                 final boolean needRetry,
                                 final SpeechPlayAndLoadCallback callback) {
        File audioFile = null;
        if (!TextUtils.isEmpty(filePath)) {
            audioFile = new File(filePath);
        }
        // An empty or null filePath, or a path whose file no longer exists, falls through to the
        // download branch.
        if (audioFile != null && audioFile.exists()) {
            //播放本地音频
            playSpeechFromPath(context, filePath, callback);
        } else {
            //需要下载音频文件到本地
            if (callback != null) {
                // Download events are posted to the UI thread so the callback can update views
                // directly.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDownloadStarted();
                    }
                });
            }

            // The message content must be a CustomMessage; any other type throws
            // ClassCastException here, before any download starts.
            CustomMessage customMessage = (CustomMessage) message.getContent();
            final Map<String, String> extMap = new HashMap<>();
            extMap.put("msgId", message.getMessageId());
            extMap.put("localId", message.getLocalId());
            extMap.put("bizType", message.getBizType());
            extMap.put("preLoad", "0");
            String audioUrl = "";
            // The content is read as JSON with an "ext" object carrying url, duration and size.
            // Invalid JSON or a missing "ext" lands in the catch, which stores empty or zero
            // metadata and leaves audioUrl as the empty string.
            try {
                JSONObject audioDECObj = new JSONObject(customMessage.getContent());
                JSONObject ext = audioDECObj.getJSONObject("ext");
                audioUrl = ext.optString("url");

                extMap.put("audioUrl", audioUrl);
                extMap.put("duration", "" + ext.optInt("duration", 0));
                extMap.put("realSize", "" + ext.optLong("size"));
            } catch (Exception ex) {
                extMap.put("audioUrl", "");
                extMap.put("duration", "0");
                extMap.put("realSize", "0");
            }
            // Any value not beginning with "http" is reported as a failed download with that
            // value, and no download is attempted. This includes the empty string left by a failed
            // parse. For example, a content of {"ext":{}} gives url "" and ends here.
            if (audioUrl == null || !(audioUrl.startsWith("http") || audioUrl.startsWith("https"))) {
                if (callback != null) {
                    final String tempUrl = audioUrl;
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDownloadComplete(false, tempUrl);
                        }
                    });
                }
                return;
            }


            final long monitorTime = System.currentTimeMillis();
            final String downloadAudioName = audioUrl;
            // Each call gets a fresh UUID file name, so downloading the same URL twice writes two
            // separate files instead of reusing the first.
            String audioPath = ContextHolder.getContext().getExternalCacheDir().getAbsoluteFile()
                    + "/dorlevio/download"
                    + File.separator + generalFileName(audioUrl);
            final DownloadInfo downloadInfo = DownloadManager.getInstance().generatorDownloadInfo(downloadAudioName, audioPath);
            DownloadManager.getInstance().startDownload(downloadInfo, new DownloadListener() {
                @Override
                public void onStart(DownloadInfo info) {

                }

                @Override
                public void onProgress(DownloadInfo info, int progress) {

                }

                @Override
                public void onSuccess(DownloadInfo downLoadInfo) {
                    if (callback != null) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDownloadComplete(true, downLoadInfo.getFilePath());
                            }
                        });
                    }
                    playSpeechFromPath(context, downLoadInfo.getFilePath(), callback);
                }

                @Override
                public void onError(DownloadInfo downLoadInfo) {
                    // A failed download is retried once: the recursive call passes
                    // needRetry=false, so a second failure shows the toast and reports failure.
                    // The retry re-checks filePath and fires onDownloadStarted again. With a null
                    // callback the final failure is silent, since the toast sits inside the
                    // callback branch.
                    if (needRetry) {
                        playSpeechAnyway(context, message, filePath, false, callback);
                    } else if (callback != null) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShortToast(context, SharkI18NManager.getInstance().getI18NString(context, R.string.key_dorlevio_audio_download_failed));
                                callback.onDownloadComplete(false, downLoadInfo.getFilePath());
                            }
                        });
                    }
                }

                @Override
                public void onStop(DownloadInfo downLoadInfo) {

                }
            });
        }
    }

    /**
     * Starts playback of a local file on the shared player and maps each player event onto the
     * callback. A player error is reported as onAudioFinished, so the caller sees an error the
     * same way as a normal end.
     */
    private void playSpeechFromPath(final Context context, String filePath, final SpeechPlayAndLoadCallback callback) {
        final String audioPath = filePath;
        DorleVioPlayerManager.getInstance(context)
                .play(filePath, new AudioPalyCallBack() {
                    @Override
                    public void onPrepared() {
                        if (callback != null) {
                            callback.onAudioStarted();
                        }
                    }

                    @Override
                    public void onComplete() {

                        // Holds the path, status and current file size of the played audio; onStop
                        // and onError build the same three-field map with their own status.
                        Map<String, String> playExt = new HashMap<>();
                        playExt.put("audioPath", audioPath);
                        playExt.put("status", "play complete");
                        playExt.put("size", "" + FileUtil.getFileSize(audioPath));

                        if (callback != null) {
                            callback.onAudioFinished();
                        }
                    }

                    @Override
                    public void onPause() {
                        if (callback != null) {
                            callback.onAudioPause();
                        }
                    }

                    @Override
                    public void onResume() {
                        if (callback != null) {
                            callback.onAudioResume();
                        }
                    }

                    @Override
                    public void onStop() {
                        Map<String, String> playExt = new HashMap<>();
                        playExt.put("audioPath", audioPath);
                        playExt.put("status", "play stop");
                        playExt.put("size", "" + FileUtil.getFileSize(audioPath));
                        if (callback != null) {
                            callback.onAudioStop();
                        }
                    }

                    @Override
                    public void onError() {
                        Map<String, String> playExt = new HashMap<>();
                        playExt.put("audioPath", audioPath);
                        playExt.put("status", "play error");
                        playExt.put("size", "" + FileUtil.getFileSize(audioPath));
                        if (callback != null) {
                            callback.onAudioFinished();
                        }
                    }
                });
    }

    /**
     * A null context falls back to the application context held by ContextHolder, so callers can
     * stop playback without having a context.
     */
    public void stopAnyway(Context context) {
        if (context == null) {
            context = ContextHolder.getContext();
        }
        DorleVioPlayerManager.getInstance(context).stop();
    }

    /**
     * Replaces the listener on the shared player without calling play, so events from whatever is
     * playing now go to the new callback. The event mapping matches playSpeechFromPath, including
     * an error reported as finished. audioPath is used only for the size lookups.
     */
    public void updateIMSpeechCallback(Context context, String audioPath, final SpeechPlayAndLoadCallback callback) {
        final String filePath = audioPath;

        DorleVioPlayerManager.getInstance(context)
                .setCallback(new AudioPalyCallBack() {
                    @Override
                    public void onPrepared() {
                        if (callback != null) {
                            callback.onAudioStarted();
                        }
                    }

                    @Override
                    public void onComplete() {

                        Map<String, String> playExt = new HashMap<>();
                        playExt.put("audioPath", filePath);
                        playExt.put("status", "play complete");
                        playExt.put("size", "" + FileUtil.getFileSize(filePath));
                        if (callback != null) {
                            callback.onAudioFinished();
                        }
                    }

                    @Override
                    public void onPause() {
                        if (callback != null) {
                            callback.onAudioPause();
                        }
                    }

                    @Override
                    public void onResume() {
                        if (callback != null) {
                            callback.onAudioResume();
                        }
                    }

                    @Override
                    public void onStop() {
                        Map<String, String> playExt = new HashMap<>();
                        playExt.put("audioPath", filePath);
                        playExt.put("status", "play stop");
                        playExt.put("size", "" + FileUtil.getFileSize(filePath));
                        if (callback != null) {
                            callback.onAudioStop();
                        }
                    }

                    @Override
                    public void onError() {
                        Map<String, String> playExt = new HashMap<>();
                        playExt.put("audioPath", filePath);
                        playExt.put("status", "play error");
                        playExt.put("size", "" + FileUtil.getFileSize(filePath));
                        if (callback != null) {
                            callback.onAudioFinished();
                        }
                    }

                });
    }


    /**
     * Keeps everything from the last '.' of the URL's last path segment (query and fragment
     * dropped) as the extension, e.g. ".../voice.amr" gives "<random UUID>.amr". A segment
     * without a '.' gives a name without an extension.
     */
    private String generalFileName(String path) {
        String name = path.split("[?#]", 2)[0];
        int dotIndex = name.lastIndexOf(".");
        String appendExtensionName = dotIndex > name.lastIndexOf("/") ? name.substring(dotIndex) : "";
        String allName = UUID.randomUUID().toString() + appendExtensionName;
        return allName;
    }
}
