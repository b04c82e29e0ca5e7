/*
 * Assembles VideoUploadTaskInfo objects from a channel, file path, messages, a duration and an
 * optional upload-complete response, and forwards status changes to an upload listener with a log
 * line. buildCurrentTaskInfo reads the current channel and path from VideoUploadStatusManager and
 * passes them through buildTaskInfoForPaths into buildTaskInfoWithResponse, with zero duration and
 * no response. buildCompletedTaskInfo repeats the same filling, adds the compressed flag, and can
 * fill a missing video block in the response from the local file's metadata. Every method first
 * consults the patch redirect and returns early, with the redirect's result where there is one,
 * when the redirect reports the call as supported.
 */
package app.support;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.videoupload.bean.VideoFileUploadStatus;
import ctrip.business.videoupload.bean.VideoUploadTaskInfo;
import ctrip.business.videoupload.http.response.VideoUploadCompleteResponse;
import ctrip.business.videoupload.manager.VideoUploadManager;
import ctrip.business.videoupload.manager.VideoUploadStatusManager;

/**
 * 构建上传任务信息，并统一分发上传状态回调。
 */
public class VideoUploadTaskFactory {

    /**
     * Null or empty text arguments are skipped, so the info keeps its defaults for them. Height
     * and width are read from response.video before the local fallback runs. A response that
     * arrives without video therefore still yields 0 by 0 here, even though the fallback later
     * gives the response itself a video object.
     */
    public static VideoUploadTaskInfo buildCompletedTaskInfo(String channel, String filePath, String localVideoPath, String errorMessage, String toastMessage, long taskDuration, boolean compressed, VideoUploadCompleteResponse response) {
        Object[] objArr = {channel, filePath, localVideoPath, errorMessage, toastMessage, new Long(taskDuration), new Byte(compressed ? (byte) 1 : (byte) 0), response};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 41751, new Class[]{String.class, String.class, String.class, String.class, String.class, Long.TYPE, Boolean.TYPE, VideoUploadCompleteResponse.class});
        if (proxy.isSupported) {
            return (VideoUploadTaskInfo) proxy.result;
        }
        VideoUploadTaskInfo videoUploadTaskInfo = new VideoUploadTaskInfo();
        if (!TextUtils.isEmpty(channel)) {
            videoUploadTaskInfo.setChannel(channel);
        }
        if (!TextUtils.isEmpty(filePath)) {
            videoUploadTaskInfo.setFilePath(filePath);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            videoUploadTaskInfo.setErrorMessage(errorMessage);
        }
        if (!TextUtils.isEmpty(toastMessage)) {
            videoUploadTaskInfo.setToastMessage(toastMessage);
        }
        videoUploadTaskInfo.setTaskDuration(taskDuration);
        videoUploadTaskInfo.setCompressed(compressed);
        if (response != null) {
            videoUploadTaskInfo.setVideoUploadCompleteInfo(response);
            videoUploadTaskInfo.setUrl(response.url);
            VideoUploadCompleteResponse.Video video = response.video;
            videoUploadTaskInfo.setVideoHeight(video == null ? 0 : video.height);
            VideoUploadCompleteResponse.Video video2 = response.video;
            videoUploadTaskInfo.setVideoWidth(video2 != null ? video2.width : 0);
            // 服务端未返回视频信息时，从本地视频文件读取元数据补全
            if (response.video == null && !TextUtils.isEmpty(localVideoPath)) {
                VideoUploadCompleteResponse.Video localVideo = new VideoUploadCompleteResponse.Video();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(localVideoPath);
                    localVideo.duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000.0F;
                    localVideo.width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    localVideo.height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    localVideo.bitrate = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                    response.video = localVideo;
                } catch (Exception e) {
                    response.video = new VideoUploadCompleteResponse.Video();
                } finally {
                    // release has its own guard so that a failure there cannot escape the finally
                    // block and replace the returned task info.
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return videoUploadTaskInfo;
    }

    /**
     * Uses whatever channel and file path VideoUploadStatusManager holds at the moment of the
     * call. Null or empty values are simply not set.
     */
    public static VideoUploadTaskInfo buildCurrentTaskInfo(String errorMessage, String toastMessage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{errorMessage, toastMessage}, null, changeQuickRedirect, true, 41748, new Class[]{String.class, String.class});
        return proxy.isSupported ? (VideoUploadTaskInfo) proxy.result : buildTaskInfoForPaths(VideoUploadStatusManager.getCurrentChannel(), VideoUploadStatusManager.getCurrentFilePath(), errorMessage, toastMessage);
    }

    public static VideoUploadTaskInfo buildTaskInfoForPaths(String channel, String filePath, String errorMessage, String toastMessage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channel, filePath, errorMessage, toastMessage}, null, changeQuickRedirect, true, 41749, new Class[]{String.class, String.class, String.class, String.class});
        return proxy.isSupported ? (VideoUploadTaskInfo) proxy.result : buildTaskInfoWithResponse(channel, filePath, errorMessage, toastMessage, 0L, null);
    }

    /**
     * Fills the info the same way as buildCompletedTaskInfo, but without the compressed flag or
     * the local metadata fallback. A null response leaves the URL, size and completion info unset.
     */
    public static VideoUploadTaskInfo buildTaskInfoWithResponse(String channel, String filePath, String errorMessage, String toastMessage, long taskDuration, VideoUploadCompleteResponse response) {
        Object[] objArr = {channel, filePath, errorMessage, toastMessage, new Long(taskDuration), response};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 41750, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE, VideoUploadCompleteResponse.class});
        if (proxy.isSupported) {
            return (VideoUploadTaskInfo) proxy.result;
        }
        VideoUploadTaskInfo videoUploadTaskInfo = new VideoUploadTaskInfo();
        if (!TextUtils.isEmpty(channel)) {
            videoUploadTaskInfo.setChannel(channel);
        }
        if (!TextUtils.isEmpty(filePath)) {
            videoUploadTaskInfo.setFilePath(filePath);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            videoUploadTaskInfo.setErrorMessage(errorMessage);
        }
        if (!TextUtils.isEmpty(toastMessage)) {
            videoUploadTaskInfo.setToastMessage(toastMessage);
        }
        videoUploadTaskInfo.setTaskDuration(taskDuration);
        if (response != null) {
            videoUploadTaskInfo.setVideoUploadCompleteInfo(response);
            videoUploadTaskInfo.setUrl(response.url);
            VideoUploadCompleteResponse.Video video = response.video;
            videoUploadTaskInfo.setVideoHeight(video == null ? 0 : video.height);
            VideoUploadCompleteResponse.Video video2 = response.video;
            videoUploadTaskInfo.setVideoWidth(video2 != null ? video2.width : 0);
        }
        return videoUploadTaskInfo;
    }

    /**
     * Synchronized on the class, so deliveries through this method never run at the same time. A
     * null listener or status is dropped silently. Otherwise the status message is logged before
     * the listener receives the status and its payload.
     */
    public static synchronized <T> void notifyUploadStatus(VideoUploadManager.VideoUploadListener videoUploadListener, VideoFileUploadStatus videoFileUploadStatus, T t) {
        if (PatchProxy.proxy(new Object[]{videoUploadListener, videoFileUploadStatus, t}, null, changeQuickRedirect, true, 41747, new Class[]{VideoUploadManager.VideoUploadListener.class, VideoFileUploadStatus.class, Object.class}).isSupported || videoUploadListener == null || videoFileUploadStatus == null) {
            return;
        }
        VideoUploadLogger.log("onUploadStatusChange uploadStatus == " + videoFileUploadStatus.message);
        videoUploadListener.onStatusChanged(videoFileUploadStatus, t);
    }

    /**
     * Shared redirect passed to every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
