/*
 * Decides whether a local video needs re-encoding before upload and drives that re-encoding
 * through one of two pipelines. A caller enters through compressVideo, which reads width, height
 * and bitrate from the file. compressByParams and compressByResolution then pick a resolution type
 * and a target bitrate, and startCompress hands them either to a Task2 queued on TaskScheduler or
 * to a CompressStartTask that runs an ICTVideoUploadEditor on a background thread. Which pipeline
 * is used is read once from mobile config when the singleton is built. Results reach the caller
 * only through CompressEditorListener, where SUCCESS carries either the output path or the
 * untouched source path.
 */
package ctrip.business.videoupload.manager;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.bus.Bus;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.business.videoupload.bean.VideoEditorCancelResult;
import ctrip.business.videoupload.bean.VideoEditorResult;
import ctrip.business.videoupload.bean.VideoFileUploadErrorMessage;
import ctrip.business.videoupload.bean.VideoFileUploadStatus;
import ctrip.business.videoupload.bean.VideoResolution;
import ctrip.business.videoupload.bean.VideoUploadTask;
import ctrip.business.videoupload.util.VideoUploadFileUtil;
import ctrip.business.videoupload.util.VideoUploadTraceUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import ctrip.foundation.videoupload.CTGenerateResult;
import ctrip.foundation.videoupload.CTVideoGenerateListener;
import ctrip.foundation.videoupload.ICTVideoUploadEditor;

import app.upload.TaskScheduler;
import app.upload.VideoUploadConfig;
import app.support.VideoUploadLogger;
import compresstask.Task2;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A process-wide singleton whose public entry points are synchronized on the instance. Only one
 * request at a time can therefore write the shared request fields below, but callbacks from
 * editors and tasks arrive later on other threads without that lock.
 */
public class VideoCompressManager {
    /**
     * Consulted by every PatchProxy.proxy call in this class; when the proxy reports isSupported,
     * the method returns at once (or returns the proxy's result) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private volatile String bizScene;
    private volatile String videoKey;
    private volatile String sourcePath;
    private volatile CompressEditorListener editorListener;
    /**
     * Read by compressTimeoutTask to check whether the upload is still compressing and to find the
     * editor stored under this task object; null when the request came through compressVideo1080p
     * or passed no task.
     */
    private volatile VideoUploadTask uploadTask;
    /**
     * Fixed for the life of the instance by readCompressV2Config in the constructor, so a config
     * change takes effect only in a new process; it selects between the Task2 path and the editor
     * path for both compression and cancellation.
     */
    private final boolean compressV2Enabled;

    private static VideoCompressManager instance;
    private static final Object LOCK = new Object();
    /**
     * Holds the running editor of the editor path, keyed either by the VideoUploadTask object or,
     * when no task is given, by the string videoKey + sourcePath; it is filled by
     * CompressStartTask and emptied by completion, cancelCompress and the timeout.
     */
    private final Map<Object, ICTVideoUploadEditor> editorMap = new ConcurrentHashMap<>();

    /**
     * Created by the no-argument Handler constructor, so it is bound to the Looper of whichever
     * thread first calls getInstance; the compression timeout is posted to and removed from this
     * handler.
     */
    private Handler handler = new Handler();

    /**
     * Shortcut for a 1080p request with no upload task, so any editor it starts is stored under
     * the string key and the timeout skips its status check.
     */
    public synchronized void compressVideo1080p(final String bizScene, final String videoKey, final String originPath, final CompressEditorListener editorListener) {
        if (PatchProxy.proxy(new Object[]{bizScene, videoKey, originPath, editorListener}, this, changeQuickRedirect, false, 41541, new Class[]{String.class, String.class, String.class, CompressEditorListener.class}).isSupported) {
            return;
        }
        compressVideo((VideoUploadTask) null, bizScene, videoKey, originPath, VideoResolution.RESOLUTION_1080P, editorListener);
    }

    /**
     * Validates the source, reads its metadata and either reports the original file as the result
     * or passes on to compressByParams, which may start an asynchronous compression whose outcome
     * arrives later on the listener.
     */
    public synchronized void compressVideo(VideoUploadTask videoUploadTask, final String bizScene, final String videoKey, final String originPath, VideoResolution resolution, final CompressEditorListener editorListener) {
        if (PatchProxy.proxy(new Object[]{videoUploadTask, bizScene, videoKey, originPath, resolution, editorListener}, this, changeQuickRedirect, false, 41542, new Class[]{VideoUploadTask.class, String.class, String.class, String.class, VideoResolution.class, CompressEditorListener.class}).isSupported) {
            return;
        }

        // The call is traced before validation, with a length of 0 when the path is null;
        // File.length also yields 0 for a path that does not exist.
        VideoUploadTraceUtil.traceVideoFileUploadCompressCall(videoKey, originPath, originPath != null ? new File(originPath).length() : 0);

        // A missing file or empty path is reported as FAILED with "PARAM_ERROR", but with a null
        // listener there is nobody to notify and the call just returns.
        if (TextUtils.isEmpty(originPath) || !new File(originPath).exists() || editorListener == null) {
            if (editorListener != null) {
                editorListener.onEditorResult(VideoEditorResult.VIDEO_EDITOR_RESULT_FAILED, "PARAM_ERROR");
            }
            return;
        }

        // These fields hold only the latest request. Each compression takes its own copy when it
        // starts; only the editor-path timeout reads them when it fires.
        this.bizScene = bizScene;
        this.videoKey = videoKey;
        this.sourcePath = originPath;
        this.editorListener = editorListener;
        this.uploadTask = videoUploadTask;

        // Zero means "unknown" here; any of the three staying at 0 makes the check below skip
        // compression.
        int videoWidth = 0;
        int videoHeight = 0;
        int videoBitrate = 0; // bit/s
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(originPath);
            // extractMetadata returns null when a key is absent, and Integer.parseInt(null) throws
            // NumberFormatException, which lands in the catch below and leaves that value and the
            // later ones at 0.
            videoWidth = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            videoBitrate = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            VideoUploadLogger.log("tryCompressVideo()...Origin Video width == " + videoWidth + "  height == " + videoHeight + "  videoBitrate == " + videoBitrate);
        } catch (Exception e) {
            // unreadable metadata leaves the remaining values at 0, which skips compression
        } finally {
            try {
                // release is wrapped in its own try so a failure while freeing the retriever
                // cannot escape the finally block and hide the metadata already read.
                media.release();
            } catch (Exception ignored) {
            }
        }
        // When compression is switched off globally or for this scene, or any metadata value is 0,
        // the source path itself is reported as SUCCESS, so the caller uploads the original file.
        if (VideoUploadConfig.isWithoutCompress() || videoWidth == 0 || videoHeight == 0 || videoBitrate == 0 || VideoUploadConfig.isWithoutCompressUser(bizScene)) {
            editorListener.onEditorResult(VideoEditorResult.VIDEO_EDITOR_RESULT_SUCCESS, originPath);
            return;
        }

        compressByParams(videoUploadTask, resolution, videoWidth, videoHeight, videoBitrate, editorListener);
    }

    /**
     * Chooses between scaling down, re-encoding at the same resolution with a lower bitrate, or
     * leaving the file alone, based on the source's shorter side and how its bitrate compares with
     * the scene's configured values.
     */
    private synchronized void compressByParams(VideoUploadTask videoUploadTask, final VideoResolution resolution, final int videoWidth, final int videoHeight, final int videoBitrate, final CompressEditorListener editorListener) {
        if (PatchProxy.proxy(new Object[]{videoUploadTask, resolution, new Integer(videoWidth), new Integer(videoHeight), new Integer(videoBitrate), editorListener}, this, changeQuickRedirect, false, 41543, new Class[]{VideoUploadTask.class, VideoResolution.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, CompressEditorListener.class}).isSupported) {
            return;
        }
        // The shorter side is used so portrait and landscape videos are treated alike; a 1080x1920
        // portrait clip and a 1920x1080 landscape clip both give 1080.
        int shortSide = Math.min(videoWidth, videoHeight);
        int bitrate720p = VideoUploadConfig.getBitrate720p(bizScene);
        int bitrate1080p = VideoUploadConfig.getBitrate1080p(bizScene);
        int ref;
        // Maps the requested resolution to a pixel reference; any value other than 480P or 720P
        // falls to the 1080 default.
        switch (resolution) {
            case RESOLUTION_480P:
                ref = 480;
                break;
            case RESOLUTION_720P:
                ref = 720;
                break;
            case RESOLUTION_1080P:
            default:
                ref = 1080;
                break;
        }
        // Example: a 1440x2560 source with a 1080P request has a short side of 1440 > 1080, so it
        // goes to compressByResolution; a 720P request on a 1080x1920 source does the same because
        // 1080 > 720.
        if (shortSide > ref) { // short side above the requested resolution
            compressByResolution(videoUploadTask, resolution, videoBitrate, editorListener);
        } else if (shortSide >= 720 && shortSide < 1080 && videoBitrate > bitrate720p * 1024) {//720
            startCompress(videoUploadTask, 3, bitrate720p, editorListener);
        } else if (shortSide >= 1080 && videoBitrate > bitrate1080p * 1024) {//1080
            startCompress(videoUploadTask, 4, bitrate1080p, editorListener);
        } else {
            // A source that is already small enough in both resolution and bitrate is reported as
            // SUCCESS with the stored source path and no compression runs.
            editorListener.onEditorResult(VideoEditorResult.VIDEO_EDITOR_RESULT_SUCCESS, sourcePath);
        }
    }

    /**
     * Scales the video down to the requested resolution. The target bitrate is the smaller of the
     * source's metadata bitrate and the configured value, so the output bitrate never exceeds the
     * source's; a resolution with no case here starts nothing.
     */
    private synchronized void compressByResolution(VideoUploadTask videoUploadTask, VideoResolution resolution, int videoBitrate, final CompressEditorListener editorListener) {
        if (PatchProxy.proxy(new Object[]{videoUploadTask, resolution, new Integer(videoBitrate), editorListener}, this, changeQuickRedirect, false, 41544, new Class[]{VideoUploadTask.class, VideoResolution.class, Integer.TYPE, CompressEditorListener.class}).isSupported) {
            return;
        }
        int bitrate480p = VideoUploadConfig.getBitrate480p();
        VideoUploadConfig.getBitrate540p();
        int bitrate720p = VideoUploadConfig.getBitrate720p(bizScene);
        int bitrate1080p = VideoUploadConfig.getBitrate1080p(bizScene);

        switch (resolution) {
            case RESOLUTION_480P:
                startCompress(videoUploadTask, 1, Math.min(videoBitrate, bitrate480p), editorListener);
                break;
            case RESOLUTION_720P:
                startCompress(videoUploadTask, 3, Math.min(videoBitrate, bitrate720p), editorListener);
                break;
            case RESOLUTION_1080P:
                startCompress(videoUploadTask, 4, Math.min(videoBitrate, bitrate1080p), editorListener);
                break;
            default:
                break;
        }

    }

    /**
     * Dispatches to the Task2 pipeline when compressV2Enabled is set, otherwise to a
     * CompressStartTask on a background thread; it returns as soon as the work is queued, and the
     * result arrives later through the listener.
     */
    private synchronized void startCompress(final VideoUploadTask videoUploadTask, final int resolutionType, final int videoBitrate, final CompressEditorListener editorListener) {
        if (PatchProxy.proxy(new Object[]{videoUploadTask, new Integer(resolutionType), new Integer(videoBitrate), editorListener}, this, changeQuickRedirect, false, 41547, new Class[]{VideoUploadTask.class, Integer.TYPE, Integer.TYPE, CompressEditorListener.class}).isSupported) {
            return;
        }

        if (compressV2Enabled) {
            compressInternal(videoUploadTask, resolutionType, videoBitrate, editorListener);
            return;
        }

        // On the editor path a negative type or a non-positive bitrate returns here without
        // calling the listener; the Task2 path makes the same check inside compressInternal and
        // reports the source as SUCCESS instead.
        if (resolutionType < 0 || videoBitrate <= 0) {
            return;
        }

        ThreadUtils.runOnBackgroundThread(new CompressStartTask(this, videoBitrate, editorListener, videoUploadTask, resolutionType));

    }

   /**
    * Builds a Task2 for the current request and adds it to TaskScheduler; the anonymous listener
    * below turns Task2 callbacks into CompressEditorListener results and trace events.
    */
   private void compressInternal(VideoUploadTask videoUploadTask, int resolutionType, final int videoBitrate, final CompressEditorListener listener) {
       if (PatchProxy.proxy(new Object[]{videoUploadTask, new Integer(resolutionType), new Integer(videoBitrate), listener}, this, changeQuickRedirect, false, 41548, new Class[]{VideoUploadTask.class, Integer.TYPE, Integer.TYPE, CompressEditorListener.class}).isSupported) {
           return;
       }
       // The request fields are copied into locals so the callbacks, which run after this method
       // returns, keep reporting this request even if a later compressVideo call overwrites the
       // fields.
       final String bizScene = this.bizScene, videoKey = this.videoKey, sourcePath = this.sourcePath;
       if (resolutionType < 0 || videoBitrate <= 0) {
           VideoUploadTraceUtil.traceVideoFileUploadCompressFailed(bizScene, videoKey, sourcePath, sourcePath != null ? new File(sourcePath).length() : 0, "resolutionType < 0 || videoBitrate <= 0");
           // Invalid parameters are not treated as an error for the caller: the original file is
           // returned as SUCCESS, so the upload goes on uncompressed, and only the trace records a
           // failure.
           listener.onEditorResult(VideoEditorResult.VIDEO_EDITOR_RESULT_SUCCESS, sourcePath);
           return;
       }
       Task2.Listener compressV2Listener = new Task2.Listener() {
           @Override
           public void onStart() {
               if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41560, new Class[0]).isSupported) {
                   return;
               }
               // Traces the start with the source file's current size in bytes.
               VideoUploadTraceUtil.traceVideoFileUploadCompressStart(bizScene, videoKey, sourcePath, new File(sourcePath).length());
           }

           @Override
           public void onGenerateComplete(CTGenerateResult txGenerateResult, String outPath) {
               if (PatchProxy.proxy(new Object[]{txGenerateResult, outPath}, this, changeQuickRedirect, false, 41562, new Class[]{CTGenerateResult.class, String.class}).isSupported) {
                   return;
               }
               VideoUploadLogger.log("tryCompressVideo()...onGenerateComplete.. txGenerateResult.retCode == "
                       + txGenerateResult.retCode + "" +
                       "  txGenerateResult.descMsg ==  "

                       + txGenerateResult.descMsg);

               // A retCode of 0 is success only if the output file exists and its metadata can be
               // read; otherwise the listener gets JUMP_OVER with a reason string, which differs
               // from FAILED.
               if (txGenerateResult.retCode == 0) {
                   if (TextUtils.isEmpty(outPath) || !new File(outPath).exists()) {
                       listener.onEditorResult(VideoEditorResult.VIDEO_EDITOR_RESULT_JUMP_OVER, "Compressed File Not Exist");
                       VideoUploadTraceUtil.traceVideoFileUploadCompressFailed(bizScene, videoKey, sourcePath, sourcePath != null ? new File(sourcePath).length() : 0, "Compressed File Not Exist");
                       return;
                   }

                   // isVideoFileValid opens the output with MediaMetadataRetriever and requires a
                   // parseable width, which catches a file that exists but is truncated or not a
                   // video.
                   if (!isVideoFileValid(outPath)) {
                       listener.onEditorResult(VideoEditorResult.VIDEO_EDITOR_RESULT_JUMP_OVER, "Get Compressed File MetaData Failed!");
                       VideoUploadTraceUtil.traceVideoFileUploadCompressFailed(
                               bizScene,
                               videoKey,
                               sourcePath,
                               sourcePath != null ? new File(sourcePath).length() : 0,
                               "Get Compressed File MetaData Failed!");
                       return;
                   }

                   VideoUploadTraceUtil.traceVideoFileUploadCompressSuccess(bizScene, videoKey, sourcePath, new File(sourcePath).length(),
                           outPath, !TextUtils.isEmpty(outPath) && new File(outPath).exists() ? new File(outPath).length() : 0);
                   // Progress is reported as complete (1 with completed=true) before the final
                   // SUCCESS carrying the compressed file's path.
                   listener.onEditorProgress(1f, true);
                   listener.onEditorResult(VideoEditorResult.VIDEO_EDITOR_RESULT_SUCCESS, outPath);

               } else if (txGenerateResult.retCode == -5) {
                   // retCode -5 is mapped to LICENCE_VERIFICATION_FAILED; this and other non-zero
                   // codes send the whole result serialized as JSON as the data.
                   listener.onEditorResult(VideoEditorResult.VIDEO_EDITOR_RESULT_LICENCE_VERIFICATION_FAILED, JSON.toJSONString(txGenerateResult));
                   VideoUploadTraceUtil.traceVideoFileUploadCompressFailed(bizScene,
                           videoKey, sourcePath, sourcePath != null ? new File(sourcePath).length() : 0, JSON.toJSONString(txGenerateResult));
               } else {
                   listener.onEditorResult(VideoEditorResult.VIDEO_EDITOR_RESULT_FAILED, JSON.toJSONString(txGenerateResult));
                   VideoUploadTraceUtil.traceVideoFileUploadCompressFailed(bizScene, videoKey, sourcePath, sourcePath != null ? new File(sourcePath).length() : 0, JSON.toJSONString(txGenerateResult));
               }
           }

           @Override
           public void onGenerateProgress(float progress) {
               if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 41561, new Class[]{Float.TYPE}).isSupported) {
                   return;
               }
               VideoUploadLogger.log("onEditorProgress().. progress == " + progress);
               listener.onEditorProgress(progress, false);
           }

           @Override
           public void onError(Throwable throwable) {
               if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 41563, new Class[]{Throwable.class}).isSupported) {
                   return;
               }
               // A thrown error is reported as SUCCESS with the original path, so the upload
               // proceeds with the uncompressed file and the failure shows only in the trace.
               listener.onEditorResult(VideoEditorResult.VIDEO_EDITOR_RESULT_SUCCESS, sourcePath);
               VideoUploadTraceUtil.traceVideoFileUploadCompressFailed(
                       bizScene,
                       videoKey,
                       sourcePath,
                       sourcePath != null ? new File(sourcePath).length() : 0,
                       throwable.getLocalizedMessage());
           }

           @Override
           public void onTimeout() {
               if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41564, new Class[0]).isSupported) {
                   return;
               }
               // A timeout raised by the Task2 pipeline is reported the same way as the editor
               // path's own timeout: JUMP_OVER with "Compressed Timeout".
               listener.onEditorResult(VideoEditorResult.VIDEO_EDITOR_RESULT_JUMP_OVER, "Compressed Timeout");
               VideoUploadTraceUtil.traceVideoFileUploadCompressFailed(
                       bizScene, videoKey, sourcePath, sourcePath != null ? new File(sourcePath).length() : 0, "Compressed Timeout");
           }
       };
       // The task is named with buildVideoKey, and cancelCompressV2 removes it from TaskScheduler
       // by that same name, so both must be built from the same videoKey and path.
       Task2 mTask2 = new Task2(buildVideoKey(videoKey, sourcePath), sourcePath, resolutionType, videoBitrate, compressV2Listener);
       TaskScheduler.getInstance().add(mTask2);
   }

    @SuppressWarnings("ConstantConditions")
    public synchronized void cancelCompress(final VideoUploadTask videoUploadTask, final String videoKey, final String originPath, final CompressCancelListener compressCancelListener) {
        if (PatchProxy.proxy(new Object[]{videoUploadTask, videoKey, originPath, compressCancelListener}, this, changeQuickRedirect, false, 41550, new Class[]{VideoUploadTask.class, String.class, String.class, CompressCancelListener.class}).isSupported) {
            return;
        }

        if (compressV2Enabled) {
            cancelCompressV2(videoUploadTask, videoKey, originPath, compressCancelListener);
            return;
        }

        try {
            // Removes the single shared timeout runnable before cancelling, so a timeout posted
            // earlier does not later report JUMP_OVER for a request that was cancelled.
            removeCompressTimeout();
            // When a task is given and stored, only the task key is tried; the string key is
            // consulted only when the task is null or not in the map.
            if (videoUploadTask != null && editorMap != null && editorMap.containsKey(videoUploadTask)) {
                ICTVideoUploadEditor editor = editorMap.get(videoUploadTask);
                if (editor != null) {
                    editor.cancel();
                    if (compressCancelListener != null) {
                        compressCancelListener.onCancelResult(VideoEditorCancelResult.VIDEO_EDITOR_CANCEL_RESULT_SUCCESS, VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_SUCCESS.errorDetail);
                    }
                }
                // The entry is removed even when the stored editor was null, so a later cancel for
                // the same task reports TASK_NOT_FOUND.
                editorMap.remove(videoUploadTask);

            } else {
                // Here the key is videoKey + originPath, the same string CompressStartTask uses
                // when it has no task; a null videoKey becomes the text "null" in that
                // concatenation, and so does a null path.
                if (editorMap != null && editorMap.containsKey(videoKey + originPath)) {
                    ICTVideoUploadEditor editor = editorMap.get(videoKey + originPath);
                    if (editor != null) {
                        editor.cancel();
                        if (compressCancelListener != null) {
                            compressCancelListener.onCancelResult(VideoEditorCancelResult.VIDEO_EDITOR_CANCEL_RESULT_SUCCESS, VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_SUCCESS.errorDetail);
                        }
                    }
                    editorMap.remove(videoKey + originPath);
                } else if (compressCancelListener != null) {
                    compressCancelListener.onCancelResult(VideoEditorCancelResult.VIDEO_EDITOR_CANCEL_RESULT_FAILED, VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_TASK_NOT_FOUND.errorDetail);
                }
            }
        } catch (Exception e) {
            // Any exception during lookup or cancellation is turned into a FAILED cancel result
            // carrying its message instead of being thrown to the caller.
            if (compressCancelListener != null) {
                compressCancelListener.onCancelResult(VideoEditorCancelResult.VIDEO_EDITOR_CANCEL_RESULT_FAILED, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Cancels by scene, key and path only: it traces the request, then calls cancelCompress with a
     * null task, so the editor path looks up only the string key.
     */
    public synchronized void cancelVideoEditor2(final String bizScene, final String videoKey, final String filePath, final CompressCancelListener compressCancelListener) {
        if (PatchProxy.proxy(new Object[]{bizScene, videoKey, filePath, compressCancelListener}, this, changeQuickRedirect, false, 41549, new Class[]{String.class, String.class, String.class, CompressCancelListener.class}).isSupported) {
            return;
        }

        VideoUploadTraceUtil.traceVideoFileUploadCompressCancel(bizScene, videoKey, filePath, new File(filePath).length());

        cancelCompress(null, videoKey, filePath, compressCancelListener);
        VideoUploadLogger.log("cancelVideoEditor()...filePath ==  " + filePath);
    }

    /**
     * Cancels a queued or running Task2 by removing it from TaskScheduler under the name from
     * buildVideoKey; the outcome is SUCCESS or TASK_NOT_FOUND depending on removeByName's return
     * value.
     */
    public synchronized void cancelCompressV2(final VideoUploadTask videoUploadTask, final String videoKey, final String originPath, final CompressCancelListener compressCancelListener) {
        if (PatchProxy.proxy(new Object[]{videoUploadTask, videoKey, originPath, compressCancelListener}, this, changeQuickRedirect, false, 41551, new Class[]{VideoUploadTask.class, String.class, String.class, CompressCancelListener.class}).isSupported) {
            return;
        }
        boolean cancelSuccess = TaskScheduler.getInstance().removeByName(buildVideoKey(videoKey, originPath));
        if (cancelSuccess) {
            if (compressCancelListener != null) {
                compressCancelListener.onCancelResult(VideoEditorCancelResult.VIDEO_EDITOR_CANCEL_RESULT_SUCCESS, VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_SUCCESS.errorDetail);
            }
        } else {
            if (compressCancelListener != null) {
                compressCancelListener.onCancelResult(VideoEditorCancelResult.VIDEO_EDITOR_CANCEL_RESULT_FAILED, VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_TASK_NOT_FOUND.errorDetail);
            }
        }
    }

    /**
     * Called from cancellation and from editor completion; since there is only one timeout
     * runnable, it clears whatever timeout is pending, whichever request posted it.
     */
    private void removeCompressTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41545, new Class[0]).isSupported) {
            return;
        }
        handler.removeCallbacks(compressTimeoutTask);
    }

    /**
     * Fires on the handler's thread after the delay set in postCompressTimeout and acts on the
     * current request fields, not on a copy, so it reports to the most recent listener and cancels
     * the editor stored for the most recent task or key.
     */
    private Runnable compressTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41556, new Class[0]).isSupported) {
                return;
            }
            // With an upload task, the timeout does nothing unless the task is still in
            // COMPRESSING; without a task no status check is made.
            if (uploadTask != null) {
                if (uploadTask.getUploadStatus() != VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_COMPRESSING) {
                    return;
                }
            }

            // The listener gets JUMP_OVER, the same result as a missing or unreadable output file,
            // before the editor is cancelled below.
            editorListener.onEditorResult(VideoEditorResult.VIDEO_EDITOR_RESULT_JUMP_OVER, "Compressed Timeout");
            VideoUploadTraceUtil.traceVideoFileUploadCompressFailed(
                    bizScene,
                    videoKey,
                    sourcePath,
                    new File(sourcePath).length(),
                    "Compressed Timeout");
            // The editor stored under the task object, or else the one stored under the string
            // key, is cancelled here.
            if (uploadTask != null && editorMap != null && editorMap.containsKey(uploadTask)) {
                ICTVideoUploadEditor editor = editorMap.get(uploadTask);
                if (editor != null) {
                    editor.cancel();
                }
                editorMap.remove(uploadTask);
            } else if (editorMap != null && editorMap.containsKey(videoKey + sourcePath)) {
                ICTVideoUploadEditor editor = editorMap.get(videoKey + sourcePath);
                if (editor != null) {
                    editor.cancel();
                }
                editorMap.remove(videoKey + sourcePath);
            }
        }
    };

    /**
     * Reads the useCompressV2 flag from the "ctVideoUploadBaseConfig" mobile config. A missing
     * flag or any parse failure, including absent config content, yields true, so the Task2
     * pipeline is used unless the flag is explicitly false.
     */
    private boolean readCompressV2Config() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41555, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            // 开启总开关
            Boolean useCompressV2 = JSON.parseObject(CtripMobileConfigManager.getMobileConfigModelByCategory("ctVideoUploadBaseConfig").configContent)
                    .getBoolean("useCompressV2");
            return useCompressV2 == null || useCompressV2;
        } catch (Exception ignore) {
            return true;
        }
    }

    /**
     * Builds the name shared by Task2 creation and cancelCompressV2; for example videoKey "k1" and
     * path "/tmp/v.mp4" give "k1/tmp/v.mp4", and null parts become the text "null".
     */
    private String buildVideoKey(String videoKey, String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{videoKey, filePath}, this, changeQuickRedirect, false, 41554, new Class[]{String.class, String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return videoKey + filePath;
    }

    /**
     * Lazy creation with double-checked locking on LOCK, so the constructor runs at most once once
     * initialization has completed; the first caller's thread also determines the Looper the
     * handler uses.
     */
    public static VideoCompressManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41540, new Class[0]);
        if (proxyResult.isSupported) {
            return (VideoCompressManager) proxyResult.result;
        }

        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new VideoCompressManager();
                }
            }
        }
        return instance;
    }

    private VideoCompressManager() {
        // The pipeline choice is read here once; clearCacheDir then runs each time an instance is
        // created, which for this singleton is at first use.
        this.compressV2Enabled = readCompressV2Config();
        VideoUploadFileUtil.clearCacheDir();
    }

    /**
     * Returns true only when the path is non-empty, the file exists and its width metadata parses
     * as an integer; any failure in setDataSource, extraction or parsing makes it false.
     */
    private boolean isVideoFileValid(String pathname) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pathname}, this, changeQuickRedirect, false, 41553, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        if (!TextUtils.isEmpty(pathname) && new File(pathname).exists()) {
            result = true;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(pathname);
                String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                // The parsed value is not used; the parse is there so a null or non-numeric width
                // throws and marks the file invalid.
                int videoWidth = Integer.parseInt(width);
            } catch (Exception e) {
                result = false;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }

    /**
     * Schedules compressTimeoutTask on the handler with a delay that grows with the source file's
     * size.
     */
    private void postCompressTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41546, new Class[0]).isSupported) {
            return;
        }
        long fileSize = new File(sourcePath).length();
        // The delay is the size in bytes divided by 1000, in milliseconds, with a floor of 120000
        // ms: a 300,000,000-byte file waits 300,000 ms (5 minutes), while a 50,000,000-byte file
        // gets the 2-minute floor.
        long timeOut = Math.max(fileSize / 1000, 120000);//下限2min
        handler.postDelayed(compressTimeoutTask, timeOut);
    }

    /**
     * Receives progress and the final result of a compression. The data passed with a result is a
     * path on SUCCESS, a reason or JSON string otherwise, and the callback may arrive on a
     * background or handler thread.
     */
    public interface CompressEditorListener {
        void onEditorProgress(float progress, boolean completed);

        <T> void onEditorResult(VideoEditorResult result, T data);
    }

    /**
     * Receives the outcome of a cancel request with a detail string; used by cancelCompress,
     * cancelCompressV2 and cancelVideoEditor2.
     */
    public interface CompressCancelListener {
        void onCancelResult(VideoEditorCancelResult result, String errorDetail);
    }

    /**
     * This class runs on a background thread and takes the source path, scene and key from the
     * manager when it is created, so a later request does not change them.
     */
    static class CompressStartTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final VideoUploadTask task;
        final CompressEditorListener listener;
        final int videoBitrate;
        final int resolutionType;
        final VideoCompressManager manager;
        final String sourcePath, bizScene, videoKey;

        CompressStartTask(VideoCompressManager manager, int videoBitrate, CompressEditorListener editorListener, VideoUploadTask videoUploadTask, int resolutionType) {
            this.manager = manager;
            this.videoBitrate = videoBitrate;
            this.listener = editorListener;
            this.task = videoUploadTask;
            this.resolutionType = resolutionType;
            this.sourcePath = manager.sourcePath;
            this.bizScene = manager.bizScene;
            this.videoKey = manager.videoKey;
        }

        /**
         * Creates and configures an editor, stores it for cancellation, starts the timeout and
         * starts generation; any exception along the way is reported as SUCCESS with the source
         * path so the upload continues with the original.
         */
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41557, new Class[0]).isSupported) {
                return;
            }
            try {
                // The output path is derived from the source path by VideoUploadFileUtil, in the
                // cache area that the constructor clears.
                final String outPath = VideoUploadFileUtil.getFileEditCachePath(sourcePath);
                VideoUploadLogger.log("tryCompressVideo()...Start Edit Video, outPath == " + outPath);
                // The editor is obtained through Bus by name; if that yields null, the next call
                // throws NullPointerException, which the catch below reports as SUCCESS with the
                // source path.
                final ICTVideoUploadEditor editor = (ICTVideoUploadEditor) Bus.callData(null, "ctmedia/getTXVideoEditor");
                editor.setVideoPath(sourcePath);
                editor.setVideoBitrate(videoBitrate); // bit/s
                editor.setVideoGenerateListener(new CompressGenerateListener(this, outPath, editor));

                // A task already cancelled while this runnable waited for its thread releases the
                // editor and stops here without any listener call, trace or timeout.
                if (task != null && task.getUploadStatus() == VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_CANCEL) {
                    editor.release();
                    return;
                }
                //压缩视频埋点
                VideoUploadTraceUtil.traceVideoFileUploadCompressStart(bizScene, videoKey, sourcePath, new File(sourcePath).length());

                // The timeout is posted before generation starts and removed in
                // onGenerateComplete; if completion never arrives, compressTimeoutTask reports
                // JUMP_OVER and cancels the editor.
                manager.postCompressTimeout();

                // The editor is stored before generateVideo is called, so a completion that
                // arrives at once still finds and removes its entry.
                if (task != null && manager.editorMap != null) {
                    manager.editorMap.put(task, editor);
                } else {
                    manager.editorMap.put(videoKey + sourcePath, editor);
                }
                // generateVideo returns without waiting; the outcome arrives through
                // CompressGenerateListener.
                editor.generateVideo(resolutionType, outPath);  // 异步生成视频文件
            } catch (final Exception e) {
                VideoUploadTraceUtil.traceVideoFileUploadCompressFailed(
                        bizScene,
                        videoKey,
                        sourcePath,
                        new File(sourcePath).length(),
                        e.getLocalizedMessage());
                // Falling back to SUCCESS with the source path means the caller uploads the
                // original file; only the trace above records the error.
                listener.onEditorResult(VideoEditorResult.VIDEO_EDITOR_RESULT_SUCCESS, sourcePath);
            }
        }

        /**
         * Bridges editor callbacks to the request's listener, using the request snapshot held in
         * the CompressStartTask and the output path chosen before generation.
         */
        static class CompressGenerateListener implements CTVideoGenerateListener {
            public static ChangeQuickRedirect changeQuickRedirect;
            final CompressStartTask startTask;
            final String outPath;
            final ICTVideoUploadEditor editor;

            CompressGenerateListener(CompressStartTask startTask, String outPath, ICTVideoUploadEditor editor) {
                this.startTask = startTask;
                this.outPath = outPath;
                this.editor = editor;
            }

            @Override
            public void onGenerateComplete(CTGenerateResult txGenerateResult) {
                if (PatchProxy.proxy(new Object[]{txGenerateResult}, this, changeQuickRedirect, false, 41559, new Class[]{CTGenerateResult.class}).isSupported) {
                    return;
                }
                // The shared timeout is cleared first so it cannot fire after a result has already
                // been reported.
                startTask.manager.removeCompressTimeout();
                VideoUploadLogger.log("tryCompressVideo()...onGenerateComplete.. txGenerateResult.retCode == "
                        + txGenerateResult.retCode + "" +
                        "  txGenerateResult.descMsg ==  "

                        + txGenerateResult.descMsg);

                // Same outcome rules as the Task2 listener: 0 needs an existing, readable output
                // file for SUCCESS, -5 maps to LICENCE_VERIFICATION_FAILED, and any other code
                // gives FAILED with the result as JSON.
                if (txGenerateResult.retCode == 0) {
                    if (TextUtils.isEmpty(outPath) || !new File(outPath).exists()) {
                        startTask.listener.onEditorResult(VideoEditorResult.VIDEO_EDITOR_RESULT_JUMP_OVER, "Compressed File Not Exist");
                        VideoUploadTraceUtil.traceVideoFileUploadCompressFailed(startTask.bizScene, startTask.videoKey, startTask.sourcePath, new File(startTask.sourcePath).length(), "Compressed File Not Exist");
                    } else if (!startTask.manager.isVideoFileValid(outPath)) {
                        startTask.listener.onEditorResult(VideoEditorResult.VIDEO_EDITOR_RESULT_JUMP_OVER, "Get Compressed File MetaData Failed!");
                        VideoUploadTraceUtil.traceVideoFileUploadCompressFailed(
                                startTask.bizScene,
                                startTask.videoKey,
                                startTask.sourcePath,
                                new File(startTask.sourcePath).length(),
                                "Get Compressed File MetaData Failed!");
                    } else {
                        VideoUploadTraceUtil.traceVideoFileUploadCompressSuccess(startTask.bizScene, startTask.videoKey, startTask.sourcePath, new File(startTask.sourcePath).length(),
                                outPath, !TextUtils.isEmpty(outPath) && new File(outPath).exists() ? new File(outPath).length() : 0);
                        startTask.listener.onEditorProgress(1, true);
                        startTask.listener.onEditorResult(VideoEditorResult.VIDEO_EDITOR_RESULT_SUCCESS, outPath);
                    }

                } else if (txGenerateResult.retCode == -5) {
                    startTask.listener.onEditorResult(VideoEditorResult.VIDEO_EDITOR_RESULT_LICENCE_VERIFICATION_FAILED, JSON.toJSONString(txGenerateResult));
                    VideoUploadTraceUtil.traceVideoFileUploadCompressFailed(startTask.bizScene,
                            startTask.videoKey, startTask.sourcePath, new File(startTask.sourcePath).length(), JSON.toJSONString(txGenerateResult));
                } else {
                    startTask.listener.onEditorResult(VideoEditorResult.VIDEO_EDITOR_RESULT_FAILED, JSON.toJSONString(txGenerateResult));
                    VideoUploadTraceUtil.traceVideoFileUploadCompressFailed(startTask.bizScene, startTask.videoKey, startTask.sourcePath, new File(startTask.sourcePath).length(), JSON.toJSONString(txGenerateResult));
                }

                //释放editor
                if (editor != null) {
                    // The editor is released after every outcome, including failures, once the
                    // listener has been told the result.
                    editor.release();
                }

                // Removes the map entry under the same key CompressStartTask stored it with: the
                // task object when there is one, otherwise videoKey + sourcePath from the
                // snapshot.
                if (startTask.task != null && startTask.manager.editorMap != null && startTask.manager.editorMap.containsKey(startTask.task)) {
                    startTask.manager.editorMap.remove(startTask.task);
                } else if (startTask.manager.editorMap != null && startTask.manager.editorMap.containsKey(startTask.videoKey + startTask.sourcePath)) {
                    startTask.manager.editorMap.remove(startTask.videoKey + startTask.sourcePath);
                }
            }

            @Override
            public void onGenerateProgress(float v) {
                if (PatchProxy.proxy(new Object[]{new Float(v)}, this, changeQuickRedirect, false, 41558, new Class[]{Float.TYPE}).isSupported) {
                    return;
                }
                VideoUploadLogger.log("onEditorProgress().. progress == " + v);
                // Progress is forwarded with completed=false; completion is signalled only by the
                // onEditorProgress(1, true) call on success.
                startTask.listener.onEditorProgress(v, false);
            }
        }
    }
}
