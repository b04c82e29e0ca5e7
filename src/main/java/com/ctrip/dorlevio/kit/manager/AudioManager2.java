/*
 * Plays voice-message audio, downloading it first when no local copy exists, and relays player
 * events to an AudioPlaybackControlListener. playAudioMessage checks the local path and, if the
 * file exists, goes straight to startAudioPlayback. Otherwise it reads the download url from the
 * message's JSON "ext" object, downloads the file into the external cache and plays it on success.
 * startAudioPlayback and listenAudioPlayback wrap the listener in a PlaybackCallback that maps
 * prepared, complete, pause, resume, stop and error events onto it. All playback goes through the
 * DorleVioPlayerManager instance for the given context, which stopAudioPlayback also uses to stop
 * it.
 */
package com.ctrip.dorlevio.kit.manager;

import android.common.lib.downloader.DownloadInfo;
import android.common.lib.downloader.DownloadListener;
import android.common.lib.downloader.DownloadManager;
import android.content.Context;
import android.text.TextUtils;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.FileUtil;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.lib.manager.DorleVioPlayerManager;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import app.chat.voice.AudioPlaybackControlListener;
import app.messaging.PlaybackCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 音频播放管理器
 * */

public class AudioManager2 {

    /**
     * Lazily created shared instance; the class holds no other fields, so all callers share only
     * this reference.
     */
    private static AudioManager2 instance;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static AudioManager2 getInstance() {
        if (instance == null) {
            instance = new AudioManager2();
        }
        return instance;
    }

    /**
     * 启动播放音频
     * */
    private void startAudioPlayback(Context context, String audioPath, final AudioPlaybackControlListener audioPlaybackControlListener) {
        // play starts the audio at audioPath and reports back through this callback; the listener
        // may be null, so each event checks it before forwarding.
        DorleVioPlayerManager.getInstance(context).play(audioPath, new PlaybackCallback() {
            @Override
            public void onPrepared() {
                if (audioPlaybackControlListener != null) {
                    audioPlaybackControlListener.onAudioStarted();
                }
            }

            @Override
            public void onComplete() {
                String status = "play complete";
                Map<String, String> logMap = new HashMap<>();
                logMap.put("audioPath", audioPath);
                logMap.put("status", status);
                String sizeString = "" + FileUtil.getFileSize(audioPath);
                logMap.put("size", sizeString);
                if (audioPlaybackControlListener != null) {
                    audioPlaybackControlListener.onAudioFinished();
                }
            }

            @Override
            public void onPause() {
                if (audioPlaybackControlListener != null) {
                    audioPlaybackControlListener.onAudioPause();
                }
            }

            @Override
            public void onResume() {
                if (audioPlaybackControlListener != null) {
                    audioPlaybackControlListener.onAudioResume();
                }
            }

            // A stop is forwarded as onAudioStop, kept apart from the finished event that
            // completion and errors use.
            @Override
            public void onStop() {
                String status = "play stop";
                Map<String, String> logMap = new HashMap<>();
                logMap.put("audioPath", audioPath);
                logMap.put("status", status);
                String sizeString = "" + FileUtil.getFileSize(audioPath);
                logMap.put("size", sizeString);
                if (audioPlaybackControlListener != null) {
                    audioPlaybackControlListener.onAudioStop();
                }
            }

            // A playback error reaches the listener as onAudioFinished, the same call as a normal
            // completion, so through this callback the two look alike.
            @Override
            public void onError() {
                String status = "play error";
                Map<String, String> logMap = new HashMap<>();
                logMap.put("audioPath", audioPath);
                logMap.put("status", status);
                String sizeString = "" + FileUtil.getFileSize(audioPath);
                logMap.put("size", sizeString);
                if (audioPlaybackControlListener != null) {
                    audioPlaybackControlListener.onAudioFinished();
                }
            }
        });
    }

    /**
     * 播放音频消息
     *
     * @param context           Context
     * @param message           音频消息
     * @param localPath         音频地址
     * @param canRetry          下载失败是否可以重试
     * @param listener 播放监听
     */
    public void playAudioMessage(final Context context, final Message message, final String localPath, final boolean canRetry, final AudioPlaybackControlListener listener) {
        // A local copy is used only when localPath is non-empty and the file exists; a null or
        // empty path, or a path to a missing file, goes to the download branch.
        File audioFile = null;
        boolean isLocalExist = false;
        if (!TextUtils.isEmpty(localPath)) {
            audioFile = new File(localPath);
        }
        if (audioFile != null && audioFile.exists()) {
            isLocalExist = true;
        }
        if (isLocalExist) {
            startAudioPlayback(context, localPath, listener);
        } else {
            if (listener != null) {
                // Every download-related listener call is posted to the UI thread through
                // ThreadUtils.runOnUiThread, whatever thread this method or the download listener
                // runs on.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadStarted();
                    }
                });
            }
            // The cast requires the message content to be a CustomMessage; any other content type
            // throws ClassCastException before any download starts.
            CustomMessage customMessage = (CustomMessage) message.getContent();
            Map<String, String> logMap = new HashMap<>();
            logMap.put("msgId", message.getMessageId());
            logMap.put("localId", message.getLocalId());
            logMap.put("bizType", message.getBizType());
            logMap.put("preLoad", "0");
            String audioUrl = "";
            // The content is parsed as JSON and url, duration and size are read from its nested
            // "ext" object; if parsing fails or "ext" is missing, audioUrl stays empty and
            // placeholder values are used, which sends the call to the non-http branch below.
            try {
                JSONObject jsonObject = new JSONObject(customMessage.getContent());
                jsonObject = jsonObject.getJSONObject("ext");
                audioUrl = jsonObject.optString("url");
                String duration = "" + jsonObject.optInt("duration", 0);
                String realSize = "" + jsonObject.optLong("size");
                logMap.put("audioUrl", audioUrl);
                logMap.put("duration", duration);
                logMap.put("realSize", realSize);
            } catch (Exception e) {
                logMap.put("audioUrl", "");
                logMap.put("duration", "0");
                logMap.put("realSize", "0");
            }
            // Only urls beginning with "http" are downloaded; an empty url or any other scheme
            // ends in onDownloadComplete(false, url) with no playback.
            if (audioUrl.startsWith("http") || audioUrl.startsWith("https")) {
                long beginTime = System.currentTimeMillis();
                // The target is the external cache dir plus "/dorlevio/download/" plus a random
                // UUID name with the url's extension, so each attempt, a retry included, writes a
                // new file rather than reusing an earlier download.
                String downloadFileName = ContextHolder.getContext().getExternalCacheDir().getAbsoluteFile() + "/dorlevio/download" + File.separator + generateFileName(audioUrl);
                DownloadManager.getInstance().startDownload(DownloadManager.getInstance().generatorDownloadInfo(audioUrl, downloadFileName), new DownloadListener() {
                    @Override
                    public void onStart(DownloadInfo downloadInfo) {

                    }

                    @Override
                    public void onError(final DownloadInfo downloadInfo) {
                        // With canRetry true the whole method runs again with canRetry false, so a
                        // failed download is retried at most once; the retry re-checks localPath
                        // and sends onDownloadStarted a second time.
                        if (canRetry) {
                            playAudioMessage(context, message, localPath, false, listener);
                        } else {
                            // On the final failure a toast is shown and onDownloadComplete(false,
                            // path) is sent, but only when a listener exists; with a null listener
                            // the failure produces no toast or callback.
                            if (listener != null) {
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShortToast(context, I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_audio_download_failed));
                                        listener.onDownloadComplete(false, downloadInfo.getFilePath());
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onProgress(DownloadInfo downloadInfo, int progress) {

                    }

                    @Override
                    public void onStop(DownloadInfo downloadInfo) {

                    }

                    @Override
                    public void onSuccess(final DownloadInfo downloadInfo) {
                        // onDownloadComplete(true, path) is posted to the UI thread, while
                        // playback of the downloaded file is started right after the post rather
                        // than from inside the posted runnable.
                        if (listener != null) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onDownloadComplete(true, downloadInfo.getFilePath());
                                }
                            });
                        }
                        startAudioPlayback(context, downloadInfo.getFilePath(), listener);
                    }
                });
            } else {
                if (listener != null) {
                    // Copied into a final local because the anonymous Runnable can only capture
                    // effectively final variables, and audioUrl is reassigned inside the try
                    // block.
                    final String audioUrl2 = audioUrl;
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadComplete(false, audioUrl2);
                        }
                    });
                }
            }
        }
    }

    /**
     * 生成音频文件名称
     *
     * @param url 音频下载地址
     * @return 本地音频文件名称
     */
    private String generateFileName(String url) {
        int dotIndex = url.lastIndexOf(".");
        String suffix = dotIndex > url.lastIndexOf("/") ? url.substring(dotIndex) : "";
        return UUID.randomUUID().toString() + suffix;
    }

    /**
     * 停止音频播放
     * */
    public void stopAudioPlayback(Context context) {
        // A null context falls back to the one held by ContextHolder, so callers without a context
        // can still stop playback.
        DorleVioPlayerManager.getInstance(context == null ? ContextHolder.getContext() : context).stop();
    }

    /**
     * 监听音频播放
     * */
    public void listenAudioPlayback(Context context, final String audioPath, final AudioPlaybackControlListener audioPlaybackControlListener) {
        // Unlike startAudioPlayback, this does not call play; it only registers a callback with
        // the same event mapping through setListener, so events from audio started by another call
        // reach this listener.
        DorleVioPlayerManager.getInstance(context).setListener(new PlaybackCallback() {
            @Override
            public void onPrepared() {
                if (audioPlaybackControlListener != null) {
                    audioPlaybackControlListener.onAudioStarted();
                }
            }

            @Override
            public void onComplete() {
                String status = "play complete";
                Map<String, String> logMap = new HashMap<>();
                logMap.put("audioPath", audioPath);
                logMap.put("status", status);
                String sizeString = "" + FileUtil.getFileSize(audioPath);
                logMap.put("size", sizeString);
                if (audioPlaybackControlListener != null) {
                    audioPlaybackControlListener.onAudioFinished();
                }
            }

            @Override
            public void onPause() {
                if (audioPlaybackControlListener != null) {
                    audioPlaybackControlListener.onAudioPause();
                }
            }

            @Override
            public void onResume() {
                if (audioPlaybackControlListener != null) {
                    audioPlaybackControlListener.onAudioResume();
                }
            }

            @Override
            public void onStop() {
                String status = "play stop";
                Map<String, String> logMap = new HashMap<>();
                logMap.put("audioPath", audioPath);
                logMap.put("status", status);
                String sizeString = "" + FileUtil.getFileSize(audioPath);
                logMap.put("size", sizeString);
                if (audioPlaybackControlListener != null) {
                    audioPlaybackControlListener.onAudioStop();
                }
            }

            @Override
            public void onError() {
                String status = "play error";
                Map<String, String> logMap = new HashMap<>();
                logMap.put("audioPath", audioPath);
                logMap.put("status", status);
                String sizeString = "" + FileUtil.getFileSize(audioPath);
                logMap.put("size", sizeString);
                if (audioPlaybackControlListener != null) {
                    audioPlaybackControlListener.onAudioFinished();
                }
            }
        });
    }
}
