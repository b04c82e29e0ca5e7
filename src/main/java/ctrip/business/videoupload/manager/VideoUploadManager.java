/*
 * Runs one video upload from the entry call to the complete request.
 * uploadVideoFileWithPermissionCheck records trace data, builds the auth header and passes the
 * storage permission gate. uploadVideoFile then uploads the original file, reuses an earlier
 * compressed file, or compresses first. uploadVideoFileInner either creates a new upload id or
 * resumes a stored one; both routes query block status, queue each unfinished block on the
 * executor, and call the complete endpoint once all blocks succeed. Per-upload progress lives in
 * the static VideoUploadStatusManager, while the HTTP client and three retry managers are instance
 * fields that each new upload replaces.
 */
package ctrip.business.videoupload.manager;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import com.alibaba.fastjson.JSON;

import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPException;
import ctrip.business.videoupload.bean.VideoBlockUploadStatus;
import ctrip.business.videoupload.bean.VideoEditorCancelResult;
import ctrip.business.videoupload.bean.VideoEditorResult;
import ctrip.business.videoupload.bean.VideoFileUploadData;
import ctrip.business.videoupload.bean.VideoFileUploadErrorMessage;
import ctrip.business.videoupload.bean.VideoFileUploadStatus;
import ctrip.business.videoupload.bean.VideoResolution;
import ctrip.business.videoupload.bean.VideoUploadCancelResult;
import ctrip.business.videoupload.bean.VideoUploadRequestResult;
import ctrip.business.videoupload.bean.VideoUploadTask;
import ctrip.business.videoupload.http.response.VideoUploadBlockStatusResponse;
import ctrip.business.videoupload.http.response.VideoUploadCompleteResponse;
import ctrip.business.videoupload.http.response.VideoUploadMetaResponse;
import ctrip.business.videoupload.util.VideoUploadFileUtil;
import ctrip.business.videoupload.util.VideoUploadTraceUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.filestorage.CTFileStorageManager;

import app.support.NepheleAuthUtil;
import app.support.VideoUploadLogger;
import app.support.VideoUploadMessages;
import app.support.VideoUploadTaskFactory;
import app.upload.VideoUploadConfig;
import app.videoupload.VideoUploadApi;
import app.videoupload.VideoUploadClient;
import uploadtask.VideoBlockUploadTask;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 视频上传管理类
 * 对外提供视频上传能力
 *
 */

@ProguardKeep
public class VideoUploadManager {

    /** 单例创建时使用的锁 */
    private static final Object lock = new Object();

    /** 创建uploadId的重试管理类 */
    private RetryManager createUploadIdRetryManager;

    /** 上传状态查询的重试管理类 */
    private RetryManager getBlockUploadStatusRetryManager;

    /** 上传完成操作的重试管理类 */
    private RetryManager uploadCompleteRetryManager;

    /** 视频上传相关API接口操作类 */
    private VideoUploadApi videoUploadHttpModel;

    /** VideoUploadManager的私有构造函数 */
    private VideoUploadManager() {
    }

    /** VideoUploadManager的唯一实例 */
    private static volatile VideoUploadManager instance;

    /**
     * Double-checked locking. The first null test skips the lock once the instance exists. The
     * second test inside the lock stops two threads that both saw null from each building an
     * instance. The volatile field makes the finished instance visible to other threads.
     */
    public static VideoUploadManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new VideoUploadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 视频上传信息回调类
     * 提供三个状态变化回调信息：压缩进度，文件/块上传进度，上传结果状态及对应信息等
     *
     */
    public interface UploadListener {
        /**
         * 压缩进度变化监听方法
         *
         * @param progress 当前进度
         * @param finish 压缩是否完成
         */
        public void onCompressProgress(float progress, boolean finish);

        /**
         * 文件上传进度
         *
         * @param uploadedSize 当前上传块偏移量
         * @param totalSize 文件总大小
         * @param isSuccess 进度状态
         */
        public void onFileProgress(long uploadedSize, long totalSize, boolean isSuccess);

        /**
         * 分块上传进度
         *
         * @param blockIndex 当前块角标
         * @param uploadedBlockSize 当前分块上传偏移量
         * @param blockTotalSize 当前分块总大小
         * @param isSuccess 进度状态
         */
        public void onBlockProgress(int blockIndex, long uploadedBlockSize, long blockTotalSize, boolean isSuccess);

        /**
         * 上传状态
         *
         * @param status 状态
         * @param t 附加信息
         */
        public <T> void onStatusChanged(VideoFileUploadStatus status, T t);
    }

    /**
     * 视频上传取消回调类
     */
    public interface CancelListener {
        /**
         * 视频上传任务取消回调方法
         *
         * @param cancelResult 取消结果
         * @param errorMessage 异常信息描述
         */
        public void onCancelResult2(VideoUploadCancelResult cancelResult, String errorMessage);
    }

    /**
     * 单个分块上传结果回调类
     */
    public interface BlockUploadCallback {
        /**
         * Called when one block finishes uploading. The callback set up in this class completes
         * the file once all blocks have succeeded.
         */
        public void onBlockUploadSuccess(String channel, String filePath, String trulyUploadPath, String uploadId);

        /**
         * In the callback built by addSingleBlockUploadTaskToExecutor, this ends the whole file
         * upload as failed with the network error message and marks the failure as retryable in
         * the trace.
         */
        public void onNetworkError(String channel, String filePath, String trulyUploadPath, String uploadId);

        /**
         * In that same callback, this also ends the whole file upload, with the fail-limit message
         * and the trace flag set to not retryable.
         */
        public void onExceedsFailLimit(String channel, String filePath, String trulyUploadPath, String uploadId);

        /**
         * The callback built in this class leaves this method empty, so a block start causes no
         * status change or trace.
         */
        public void onBlockStarted(String channel, String filePath, String trulyUploadPath, String uploadId);
    }

    /**
     * 视频上传方法（带权限校验）
     *
     * @param uploadTask 上传bean类
     * @param uploadListener 视频上传信息向外推送监听
     */
    public synchronized void uploadVideoFileWithPermissionCheck(final VideoUploadTask uploadTask, final UploadListener uploadListener) {
        // A null task returns at once with no callback, so the listener hears nothing in this
        // case.
        if (uploadTask == null) {
            return;
        }
        // The original video metrics go into the trace utility before any check, so every later
        // trace of this attempt, including a failure, can carry them.
        VideoUploadTraceUtil.setFileVideoDuration(uploadTask.getFileLength());
        VideoUploadTraceUtil.setOriginVideoWidth(uploadTask.getOriginalWidth());
        VideoUploadTraceUtil.setOriginVideoHeight(uploadTask.getOriginalHeight());
        VideoUploadTraceUtil.setOriginVideoBitrate(uploadTask.getOriginalBitrate());
        VideoUploadTraceUtil.setOriginVideoFrameRate(uploadTask.getOriginVideoFrameRate());

        // Defaults to 1080P when the caller gave no resolution; uploadVideoFile passes this value
        // on to the compressor.
        if (uploadTask.getVideoResolution() == null) {
            uploadTask.setVideoResolution(VideoResolution.RESOLUTION_1080P);
        }

        // Header building runs only for tasks that need auth; tasks with withOutAuthCheck set skip
        // it and are rejected just below.
        if (!uploadTask.withOutAuthCheck) {

            // 上传凭证为空，走自定义鉴权
            if (TextUtils.isEmpty(uploadTask.getAuth())) {
                // With no caller token, the header is built from the channel alone and the trace
                // records the credential mode.
                VideoUploadTraceUtil.setVerificationType("credential");
                uploadTask.setAuth(NepheleAuthUtil.buildUserHeader(uploadTask.getChannel()));
            } else {
                // A caller token is wrapped together with the channel into a header. From here on,
                // auth holds the built header rather than the raw token, and that header is what
                // the HTTP client receives.
                uploadTask.setAuth(NepheleAuthUtil.buildHeader(uploadTask.channel, uploadTask.auth));

                VideoUploadTraceUtil.setVerificationType("token");
            }
        }

        // 不支持withOutAuthCheck上传模式
        if (uploadTask.withOutAuthCheck) {
            // Tasks with withOutAuthCheck set always end here with the UN_SUPPORT failure. This
            // happens before any HTTP client is created or any permission is requested.
            VideoUploadTaskFactory.notifyUploadStatus(
                    uploadListener,
                    VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                    VideoUploadTaskFactory.buildTaskInfoForPaths(
                            uploadTask.channel,
                            uploadTask.filePath,
                            VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_UN_SUPPORT.errorDetail,
                            VideoUploadMessages.getUploadErrorText(VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_UN_SUPPORT)
                    ));
            return;
        }

        // An empty value from either header builder means no auth could be obtained. The traced
        // file size falls back to 0 when the path is empty or the file is missing.
        if (TextUtils.isEmpty(uploadTask.getAuth())) {
            VideoUploadTraceUtil.traceVideoFileUploadConditionCheckFailed(
                    uploadTask.bizType,
                    VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_GET_AUTH_FAIL.errorDetail,
                    uploadTask.channel,
                    uploadTask.filePath,
                    TextUtils.isEmpty(uploadTask.filePath) ? 0 : (!new File(uploadTask.filePath).exists() ? 0 : new File(uploadTask.filePath).length()));

            VideoUploadTaskFactory.notifyUploadStatus(
                    uploadListener,
                    VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                    VideoUploadTaskFactory.buildTaskInfoForPaths(
                            uploadTask.channel,
                            uploadTask.filePath,
                            VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_GET_AUTH_FAIL.errorDetail,
                            VideoUploadMessages.getUploadErrorText(VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_GET_AUTH_FAIL)
                    ));

            return;
        }

        // The client is built from the header and stored in a field. createUploadId,
        // getBlockUploadStatusList, uploadComplete and each new block task read that field when
        // they run, so it must be set before any branch below starts the upload.
        VideoUploadTraceUtil.setIsNewApi(true);
        videoUploadHttpModel = new VideoUploadClient(uploadTask.getAuth());
        //若视频在app沙盒内则无需申请任何权限
        if(CTFileStorageManager.getInstance().appPrivatePath(uploadTask.filePath)){
            uploadVideoFile(uploadTask, uploadListener);
            return;
        }
        //若 targetSdkVersion >= 33 则无需申请存储读写权限
        if(Build.VERSION.SDK_INT>=33 && FoundationContextHolder.context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU){
            uploadVideoFile(uploadTask, uploadListener);
            return;
        }
        // 同时申请多个权限
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // The request runs against the current Activity. Its outcome arrives later in one of the
        // two callbacks below, and only a grant of both permissions continues the upload.
        CTPermissionHelper.requestPermissions(FoundationContextHolder.getCurrentActivity(), permissions, true, new CTPermissionHelper.CTPermissionCallback() {

            @Override
            public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] permissionResults) {

                // The result arrays only need to be non-empty. The decision itself re-queries the
                // current grant state of both permissions through checkHasPermissions instead of
                // reading permissionResults.
                if (permissions != null && permissions.length > 0 && permissionResults != null && permissionResults.length > 0) {
                    boolean isGranted = checkHasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE) && checkHasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    // Both permissions are required. For example, read granted with write denied
                    // falls through to the PERMISSION_CHECK_FAIL report below.
                    if (isGranted) {
                        uploadVideoFile(uploadTask,  uploadListener);
                        return;
                    }
                }

                // Reached when either result array is null or empty, or when either permission is
                // missing.
                VideoUploadTraceUtil.traceVideoFileUploadConditionCheckFailed(
                        uploadTask.bizType,
                        VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PERMISSION_CHECK_FAIL.errorDetail,
                        uploadTask.channel,
                        uploadTask.filePath,
                        TextUtils.isEmpty(uploadTask.filePath) ? 0 : (!new File(uploadTask.filePath).exists() ? 0 : new File(uploadTask.filePath).length()));

                VideoUploadTaskFactory.notifyUploadStatus(
                        uploadListener,
                        VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                        VideoUploadTaskFactory.buildTaskInfoForPaths(
                                uploadTask.channel,
                                uploadTask.filePath,
                                VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PERMISSION_CHECK_FAIL.errorDetail,
                                VideoUploadMessages.getUploadErrorText(VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PERMISSION_CHECK_FAIL)
                        ));
            }

            @Override
            public void onPermissionsError(String errorDes, String[] permissions, CTPermissionHelper.PermissionResult[] permissionResults) {
                // An error from the permission helper is traced and reported exactly like a
                // denial, with PERMISSION_CHECK_FAIL.
                VideoUploadTraceUtil.traceVideoFileUploadConditionCheckFailed(
                        uploadTask.bizType,
                        VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PERMISSION_CHECK_FAIL.errorDetail,
                        uploadTask.channel,
                        uploadTask.filePath,
                        TextUtils.isEmpty(uploadTask.filePath) ? 0 : (!new File(uploadTask.filePath).exists() ? 0 : new File(uploadTask.filePath).length()));

                VideoUploadTaskFactory.notifyUploadStatus(
                        uploadListener,
                        VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                        VideoUploadTaskFactory.buildTaskInfoForPaths(
                                uploadTask.channel,
                                uploadTask.filePath,
                                VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PERMISSION_CHECK_FAIL.errorDetail,
                                VideoUploadMessages.getUploadErrorText(VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PERMISSION_CHECK_FAIL)
                        ));
            }
        });
    }

    /**
     * 判断用户是否给予某个权限
     *
     * @param permission 权限名称
     *
     * @return 是否获取权限
     */
    private boolean checkHasPermissions(String permission) {
        // The check is made against the current Activity. Any result other than
        // PERMISSION_GRANTED, including PermissionChecker's denied and denied-app-op values,
        // counts as not granted.
        if (PermissionChecker.checkSelfPermission(FoundationContextHolder.getCurrentActivity(), permission) == PermissionChecker.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }


    /**
     * 压缩及开启上传入口方法
     *
     * @param videoTask 上传bean类
     * @param uploadListener 上传状态监听
     */
    private synchronized void uploadVideoFile(final VideoUploadTask videoTask, final UploadListener uploadListener) {
        // A null task gets a bare FAILED status whose payload is the param error detail string,
        // not the task info object the other failures send.
        if (videoTask == null) {
            if (uploadListener != null) {
                uploadListener.onStatusChanged(
                        VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                        VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail);
            }
            return;
        }
        // A non-empty channel and an existing source file are required; failure is traced and
        // reported as PARAM_ERROR. Later steps repeat similar checks, since they are also entered
        // from callbacks and retries.
        if (TextUtils.isEmpty(videoTask.channel) || TextUtils.isEmpty(videoTask.filePath) || !new File(videoTask.filePath).exists()) {
            VideoUploadTraceUtil.traceVideoFileUploadConditionCheckFailed(
                    videoTask.bizType,
                    VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail,
                    videoTask.channel,
                    videoTask.filePath,
                    TextUtils.isEmpty(videoTask.filePath) ? 0 : (!new File(videoTask.filePath).exists() ? 0 : new File(videoTask.filePath).length()));

            VideoUploadTaskFactory.notifyUploadStatus(
                    uploadListener,
                    VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                    VideoUploadTaskFactory.buildTaskInfoForPaths(
                            videoTask.channel,
                            videoTask.filePath,
                            VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail,
                            VideoUploadMessages.getUploadErrorText(VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR)
                    ));
            return;
        }

        // Past this point the entry checks have passed. The trace marks the task as initialised
        // and the biz type is stored for later traces.
        VideoUploadTraceUtil.traceVideoFileUploadTaskStatus(videoTask.channel, videoTask.filePath, "initStatus");

        VideoUploadTraceUtil.setBizType(videoTask.bizType);

        // Seeds the status manager with the channel, path and listener. Several later steps read
        // the listener back through getUploadListener instead of receiving it as a parameter.
        VideoUploadStatusManager.initVideoUploadStatus(videoTask.channel, videoTask.filePath, uploadListener);

        // Looks up an earlier upload file for this channel and path. Used below only when the file
        // still exists on disk, in which case compression is skipped.
        String compressedFilePath = VideoUploadStatusManager.getTrulyUploadPath(videoTask.channel, videoTask.filePath);

        // 视频文件不用压缩的判断条件：1、上传视频大小小于配置阈值，2、剪辑库没装，3、调用方指定不压缩，4、配置中心关闭压缩功能
        if (videoTask.withoutCompress ||
                VideoUploadConfig.isWithoutCompress() ||
                !NepheleAuthUtil.isLiveStreamSdkLoaded() ||
                withoutCompressSizeCheck(videoTask.filePath, videoTask.bizType)) {

            // Any single skip condition sends the original file to upload unchanged.
            uploadVideoFileInner(videoTask, videoTask.filePath, uploadListener);
        } else {
            // A stored compressed path is reused only if that file is still on disk; otherwise the
            // video is compressed again.
            if (!TextUtils.isEmpty(compressedFilePath) && new File(compressedFilePath).exists()) {
                uploadVideoFileInner(videoTask, compressedFilePath, uploadListener);
            } else {
                // Listeners get COMPRESSING before the compressor starts. The status's own message
                // serves as both the detail and the display text.
                VideoUploadTaskFactory.notifyUploadStatus(
                        uploadListener,
                        VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_COMPRESSING,
                        VideoUploadTaskFactory.buildTaskInfoForPaths(
                                videoTask.channel,
                                videoTask.filePath,
                                VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_COMPRESSING.message,
                                VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_COMPRESSING.message
                        ));

                //满足视频压缩的条件后，进入压缩流程，压缩结束后进入上传流程
                VideoCompressManager.getInstance().compressVideo(videoTask, videoTask.bizType, videoTask.channel, videoTask.filePath, videoTask.videoResolution, new VideoCompressManager.CompressEditorListener() {

                    // Compression progress is forwarded unchanged; with a null listener it is
                    // dropped.
                    @Override
                    public void onEditorProgress(float progress, boolean finish) {
                        if (uploadListener != null) {
                            uploadListener.onCompressProgress(progress, finish);
                        }
                    }

                    @Override
                    public <T> void onEditorResult(VideoEditorResult editorFlag, T t) {
                        // Any result other than success with a String payload falls back to
                        // uploading the original file. A compression problem therefore never fails
                        // the upload by itself.
                        String videoCompressFilePath = "";
                        if (editorFlag == VideoEditorResult.VIDEO_EDITOR_RESULT_SUCCESS && t instanceof String) {
                            videoCompressFilePath = (String) t;
                            uploadVideoFileInner(videoTask, videoCompressFilePath, uploadListener);
                        } else {
                            uploadVideoFileInner(videoTask, videoTask.filePath, uploadListener);
                        }
                    }
                });
            }
        }
    }

    /**
     * 无需压缩的文件大小判断
     * 小于阈值的文件无需压缩下沉直接上传
     *
     * @param filePath 文件路径
     * @param bizType 文件业务类型
     */
    private boolean withoutCompressSizeCheck(String filePath, String bizType) {
        // Returning true means skip compression. An empty path or missing file takes this route,
        // since compression needs an existing file.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return true;
        }
        // The configured threshold is in megabytes, and the final 1024L factor makes the last
        // multiplication long. Example: a threshold of 50 gives 52,428,800 bytes, so a
        // 31,457,280-byte file goes up uncompressed while a 62,914,560-byte file is compressed.
        if (new File(filePath).length() < VideoUploadConfig.getMaxCompressSize(bizType) * 1024 * 1024L) {
            return true;
        }
        return false;
    }

    /**
     * 开始视频文件上传
     *
     * @param videoTask 上传bean类
     * @param uploadListener 视频上传信息向外推送监听
     */
    private synchronized void uploadVideoFileInner(VideoUploadTask videoTask, String trulyUploadPath, UploadListener uploadListener) {
        // Same null guard as uploadVideoFile. This method is also reached from the compressor's
        // result callback.
        if (videoTask == null) {
            if (uploadListener != null) {
                uploadListener.onStatusChanged(
                        VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                        VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail);
            }
            return;
        }

        // A non-positive maxUploadSize means no caller limit, and 1,073,741,824 bytes (1 GiB) is
        // used; that value fits in an int. Example: maxUploadSize 0 with a 1.2 GB upload file
        // fails with EXCEEDS_SIZE_LIMIT.
        long maxVideoSizeLimit = videoTask.maxUploadSize <= 0 ? (1024 * 1024 * 1024) : videoTask.maxUploadSize;
        // The limit applies to the file actually uploaded, which may be the compressed copy. The
        // trace below records the original file's size, not this one.
        if (new File(trulyUploadPath).length() > maxVideoSizeLimit) {
            VideoUploadTraceUtil.traceVideoFileUploadConditionCheckFailed(
                    videoTask.bizType,
                    VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_EXCEEDS_SIZE_LIMIT.errorDetail,
                    videoTask.channel,
                    videoTask.filePath,
                    TextUtils.isEmpty(videoTask.filePath) ? 0 : (!new File(videoTask.filePath).exists() ? 0 : new File(videoTask.filePath).length()));

            VideoUploadTaskFactory.notifyUploadStatus(
                    uploadListener,
                    VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                    VideoUploadTaskFactory.buildTaskInfoForPaths(
                            videoTask.channel,
                            videoTask.filePath,
                            VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_EXCEEDS_SIZE_LIMIT.errorDetail,
                            VideoUploadMessages.getUploadErrorText(VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_EXCEEDS_SIZE_LIMIT)
                    ));
            return;
        }

        // Base info is refreshed for both the source file and the upload file before the start
        // trace.
        VideoUploadFileUtil.updateFileBaseInfo(videoTask.filePath);
        VideoUploadFileUtil.updateTrulyUploadFileBaseInfo(trulyUploadPath);

        VideoUploadTraceUtil.traceVideoFileUploadStart(
                videoTask.channel,
                videoTask.filePath,
                videoTask.originalFilename,
                TextUtils.isEmpty(videoTask.filePath) ? 0 : (!new File(videoTask.filePath).exists() ? 0 : new File(videoTask.filePath).length()),
                trulyUploadPath,
                TextUtils.isEmpty(trulyUploadPath) ? 0 : (!new File(trulyUploadPath).exists() ? 0 : new File(trulyUploadPath).length()));

        // Registers the upload file with the status manager before the upload id lookup below.
        VideoUploadStatusManager.initTrulyUploadFileInfo(trulyUploadPath);

        // A non-empty id means an earlier run for the same channel, source path and upload path
        // left an upload id behind. The upload then resumes from the server's block status instead
        // of creating a new id.
        String uploadId = VideoUploadStatusManager.getCurrentUploadId(videoTask.channel, videoTask.filePath, trulyUploadPath);

        // Marks the task as compressed when the upload path differs from the source path, compared
        // while ignoring case.
        videoTask.setCompressed(!trulyUploadPath.equalsIgnoreCase(videoTask.filePath));

        // New retry managers for each upload run, so each of the three request steps gets its own
        // retry budget, and no count carries over from an earlier upload. All retries of one step
        // within this run share the same manager.
        createUploadIdRetryManager = new RetryManager();
        getBlockUploadStatusRetryManager = new RetryManager();
        uploadCompleteRetryManager = new RetryManager();

        if (TextUtils.isEmpty(uploadId)) {
            uploadVideoFileWhenUploadIdEmpty(videoTask, trulyUploadPath);
        } else {
            getBlockUploadStatusList(videoTask, trulyUploadPath, uploadId);
        }
    }

    /**
     * 当uploadId不存在，创建uploadId请求拼装
     *
     * @param videoTask 上传bean类
     * @param trulyUploadPath 压缩过后的文件路径，或原文件路径
     */
    private synchronized void uploadVideoFileWhenUploadIdEmpty(VideoUploadTask videoTask, String trulyUploadPath) {
        // Silent return on null. The only caller, uploadVideoFileInner, has already rejected a
        // null task.
        if (videoTask == null) {
            return;
        }

        // The channel, the source file and the upload file must all still exist. On failure the
        // listener is read from the status manager that uploadVideoFile seeded.
        if (TextUtils.isEmpty(videoTask.channel) || TextUtils.isEmpty(videoTask.filePath) || !new File(videoTask.filePath).exists() || TextUtils.isEmpty(trulyUploadPath) || !new File(trulyUploadPath).exists()) {
            VideoUploadTraceUtil.traceVideoFileUploadFailed(
                    VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail,
                    videoTask.channel,
                    videoTask.filePath,
                    videoTask.originalFilename,
                    trulyUploadPath);

            // Clears the biz type stored in uploadVideoFile before the failure is reported.
            VideoUploadTraceUtil.clearBizType();

            VideoUploadTaskFactory.notifyUploadStatus(
                    VideoUploadStatusManager.getUploadListener(),
                    VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                    VideoUploadTaskFactory.buildTaskInfoForPaths(
                            videoTask.channel,
                            videoTask.filePath,
                            VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail,
                            VideoUploadMessages.getUploadErrorText(VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR)
                    ));
            return;
        }

        // Tells the status manager a file upload is starting, before the create-id request is
        // sent.
        VideoUploadStatusManager.startFileUpload();

        // 分块大小 5MB
        createUploadId(videoTask, trulyUploadPath, new File(trulyUploadPath).length(), 5242880L, VideoUploadStatusManager.getUploadListener());
    }

    /**
     * 创建文件 uploadId
     *
     * @param videoTask 上传bean类
     * @param trulyUploadPath 实际操作视频文件路径
     * @param fileLength 文件大小
     * @param blockSize 分块大小
     */
    private void createUploadId(final VideoUploadTask videoTask, final String trulyUploadPath, final long fileLength, final long blockSize, final UploadListener uploadListener) {

        // Null guard for both the first call and the retries made from the request callback below.
        if (videoTask == null) {
            if (uploadListener != null) {
                uploadListener.onStatusChanged(
                        VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                        VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail);
            }
            return;
        }

        // Besides the file checks, fileLength and blockSize must both be positive. An empty upload
        // file (length 0) therefore fails here as a param error.
        if (TextUtils.isEmpty(videoTask.channel) || TextUtils.isEmpty(videoTask.filePath) || !new File(videoTask.filePath).exists() || TextUtils.isEmpty(trulyUploadPath) || !new File(trulyUploadPath).exists() || fileLength <= 0 || blockSize <= 0) {
            VideoUploadTraceUtil.traceVideoFileUploadFailed(
                    VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail,
                    videoTask.channel,
                    videoTask.filePath,
                    videoTask.originalFilename,
                    trulyUploadPath,
                    null,
                    VideoUploadStatusManager.getCurrentFileBlockCount(),
                    TextUtils.isEmpty(videoTask.filePath) ? 0 : (!new File(videoTask.filePath).exists() ? 0 : new File(videoTask.filePath).length()),
                    fileLength);

            // The failure is recorded in the status manager before the listener is told.
            VideoUploadStatusManager.fileUploadFailed();

            VideoUploadTaskFactory.notifyUploadStatus(
                    uploadListener,
                    VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                    VideoUploadTaskFactory.buildTaskInfoForPaths(
                            videoTask.channel,
                            videoTask.filePath,
                            VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail,
                            VideoUploadMessages.getUploadErrorText(VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR)
                    ));
            return;
        }
        // Asks the server for an upload id for this file length and block size. Each retry sends a
        // fresh request through this same method, with the same arguments.
        videoUploadHttpModel.createUploadId(videoTask.channel, fileLength, blockSize, new VideoUploadCallback<VideoUploadRequestResult, VideoUploadMetaResponse>() {
            @Override
            public void onSuccess(VideoUploadMetaResponse response) {
                // Reads the id from response.result. An empty id is traced and handled as a
                // failure right away, without using a retry.
                String currentUploadId = response.result.uploadId;
                if (TextUtils.isEmpty(currentUploadId)) {
                    VideoUploadTraceUtil.traceVideoFileCreateUploadIdResult(
                            VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED.resultValue,
                            VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED.resultValue,
                            videoTask.channel,
                            videoTask.filePath,
                            videoTask.originalFilename,
                            fileLength,
                            blockSize,
                            JSON.toJSONString(response.result),
                            null);
                    onCreateUploadIdFailed(VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED, null, videoTask.channel, videoTask.filePath, videoTask.originalFilename, fileLength, blockSize, uploadListener);
                    return;
                }
                VideoUploadTraceUtil.traceVideoFileCreateUploadIdResult(
                        VideoUploadRequestResult.DATA_REQUEST_RESULT_SUCCESS.resultValue,
                        VideoUploadRequestResult.DATA_REQUEST_RESULT_SUCCESS.resultValue,
                        videoTask.channel,
                        videoTask.filePath,
                        videoTask.originalFilename,
                        fileLength,
                        blockSize,
                        JSON.toJSONString(response.result),
                        null);
                // Seeds the status manager with the new id, the upload path, a starting value of 0
                // and the block size. It then goes on to the same block status query the resume
                // path uses.
                VideoUploadStatusManager.initVideoUploadInfo(videoTask.channel, videoTask.filePath, currentUploadId, trulyUploadPath, 0, blockSize);
                VideoUploadStatusManager.activeCreateUploadIdStatus(currentUploadId);
                getBlockUploadStatusList(videoTask, trulyUploadPath, currentUploadId);
            }

            @Override
            public void onError(CTHTTPError error) {
                // CTHTTPError, CTHTTPException and IOException all take the same retry-or-fail
                // path.
                onRequestFailed(error);
            }

            @Override
            public void onNetworkError(CTHTTPException exception) {
                onRequestFailed(exception);
            }

            @Override
            public void onIOError(IOException e) {
                onRequestFailed(e);
            }

            // 可重试时重新创建 uploadId，否则按失败处理
            private <E> void onRequestFailed(E error) {
                // Each transport failure uses one retry from the manager created in
                // uploadVideoFileInner. Once canRetry returns false, the last error object goes to
                // onCreateUploadIdFailed.
                if (createUploadIdRetryManager.canRetry()) {
                    createUploadIdRetryManager.incrementRetryCount();
                    createUploadId(videoTask, trulyUploadPath, fileLength, blockSize, uploadListener);
                } else {
                    onCreateUploadIdFailed(VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED, error, videoTask.channel, videoTask.filePath, videoTask.originalFilename, fileLength, blockSize, uploadListener);
                }
            }

        });
    }

    /**
     * Failure handler for the create step. t is whatever the callback passed (null, CTHTTPError,
     * CTHTTPException or IOException); fastjson serialises it into the trace, and only a
     * CTHTTPError also yields a raw body.
     */
    private <T> void onCreateUploadIdFailed(VideoUploadRequestResult resultFlag, T t,
                                            final String channel,
                                            final String filePath,
                                            final String originalFileName,
                                            final long fileLength,
                                            final long blockSize,
                                            final UploadListener uploadListener) {
        String errorString = null;

        if (t instanceof CTHTTPError) {
            CTHTTPError error = (CTHTTPError) t;
            errorString = getRawErrorString(error);
        }

        // The first result argument is always FAILED. The second is the caller's flag, or FAILED
        // when that flag is null.
        VideoUploadTraceUtil.traceVideoFileCreateUploadIdResult(
                VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED.resultValue,
                resultFlag == null ? VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED.resultValue : resultFlag.resultValue,
                channel,
                filePath,
                originalFileName,
                fileLength,
                blockSize,
                JSON.toJSONString(t),
                errorString);

        VideoUploadStatusManager.fileUploadFailed();
        VideoUploadTaskFactory.notifyUploadStatus(
                uploadListener,
                VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                VideoUploadTaskFactory.buildTaskInfoForPaths(
                        channel,
                        filePath,
                        VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_CREATE_UPLOADID_FAIL.errorDetail,
                        VideoUploadMessages.getUploadErrorText(VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_CREATE_UPLOADID_FAIL)));
    }

    /**
     * 获取分块上传状态
     *
     * @param videoTask 上传bean类
     * @param uploadId 视频本地标识id
     * @param trulyUploadPath 压缩过后的文件路径，或原文件路径
     */
    private void getBlockUploadStatusList(final VideoUploadTask videoTask, final String trulyUploadPath, final String uploadId) {

        // Silent return on null; both callers pass a task that was already checked.
        if (videoTask == null) {
            return;
        }

        // The upload id is required here too. This step is reached from a new id, from a stored id
        // in uploadVideoFileInner, and from its own retries.
        if (TextUtils.isEmpty(videoTask.channel) || TextUtils.isEmpty(uploadId) || TextUtils.isEmpty(videoTask.filePath) || !new File(videoTask.filePath).exists() || TextUtils.isEmpty(trulyUploadPath) || !new File(trulyUploadPath).exists()) {
            VideoUploadTraceUtil.traceVideoFileUploadFailed(
                    VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail,
                    videoTask.channel,
                    videoTask.filePath,
                    videoTask.originalFilename,
                    trulyUploadPath,
                    uploadId,
                    VideoUploadStatusManager.getCurrentFileBlockCount(),
                    TextUtils.isEmpty(videoTask.filePath) ? 0 : (!new File(videoTask.filePath).exists() ? 0 : new File(videoTask.filePath).length()),
                    TextUtils.isEmpty(trulyUploadPath) ? 0 : (!new File(trulyUploadPath).exists() ? 0 : new File(trulyUploadPath).length()));

            VideoUploadTraceUtil.clearBizType();

            VideoUploadTaskFactory.notifyUploadStatus(
                    VideoUploadStatusManager.getUploadListener(),
                    VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                    VideoUploadTaskFactory.buildTaskInfoForPaths(
                            videoTask.channel,
                            videoTask.filePath,
                            VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail,
                            VideoUploadMessages.getUploadErrorText(VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR)
                    ));
            return;
        }

        // startFileUpload runs again on every entry to this method, including each retry.
        VideoUploadStatusManager.startFileUpload();

        // Fetches the server's status for every block of this upload id. That list decides which
        // blocks are sent below.
        videoUploadHttpModel.getBlockUploadStatus(uploadId, new VideoUploadCallback<VideoUploadRequestResult, VideoUploadBlockStatusResponse>() {
            @Override
            public void onSuccess(VideoUploadBlockStatusResponse response) {
                // A null response, or a missing responseResult, blocks wrapper or list, goes
                // straight to the failure handler. Unlike transport errors, these cases use no
                // retry.
                if (response == null) {
                    VideoUploadTraceUtil.traceVideoFileGetBlockStatusResult(
                            VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED.resultValue,
                            VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED.resultValue,
                            videoTask.channel,
                            videoTask.filePath,
                            videoTask.originalFilename,
                            uploadId,
                            null,
                            null);
                    onGetBlockUploadStatusError(VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED, null, videoTask.channel, videoTask.filePath, videoTask.originalFilename, uploadId);
                    return;
                }

                List<VideoFileUploadData> uploadDataList = response.responseResult == null || response.responseResult.blocks == null ? null : response.responseResult.blocks.blocks;
                if (uploadDataList == null) {
                    VideoUploadTraceUtil.traceVideoFileGetBlockStatusResult(
                            VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED.resultValue,
                            VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED.resultValue,
                            videoTask.channel,
                            videoTask.filePath,
                            videoTask.originalFilename,
                            uploadId,
                            null,
                            null);
                    onGetBlockUploadStatusError(VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED, null, videoTask.channel, videoTask.filePath, videoTask.originalFilename, uploadId);
                    return;
                }

                VideoUploadTraceUtil.traceVideoFileGetBlockStatusResult(
                        VideoUploadRequestResult.DATA_REQUEST_RESULT_SUCCESS.resultValue,
                        VideoUploadRequestResult.DATA_REQUEST_RESULT_SUCCESS.resultValue,
                        videoTask.channel,
                        videoTask.filePath,
                        videoTask.originalFilename,
                        uploadId,
                        JSON.toJSONString(response.result),
                        null);

                // Hands the server's block list to the status manager. addFileUploadTaskToExecutor
                // reads it back through getUploadDataList.
                VideoUploadStatusManager.initVideoUploadInfo(videoTask.channel, videoTask.filePath, uploadId, trulyUploadPath, uploadDataList);

                // The executor is started before any block task is queued, and the listener passed
                // on is the one held by the status manager.
                VideoUploadExecutorManager.startExecutor();
                addFileUploadTaskToExecutor(videoTask, trulyUploadPath, uploadId, VideoUploadStatusManager.getUploadListener());
            }

            @Override
            public void onError(CTHTTPError error) {
                onRequestFailed(error);
            }

            @Override
            public void onNetworkError(CTHTTPException exception) {
                onRequestFailed(exception);
            }

            @Override
            public void onIOError(IOException e) {
                onRequestFailed(e);
            }

            // 可重试时重新查询分块状态，否则按失败处理
            private <E> void onRequestFailed(E error) {
                // Each failure uses one retry from getBlockUploadStatusRetryManager. The retry
                // re-enters this method, which runs its checks and startFileUpload again.
                if (getBlockUploadStatusRetryManager.canRetry()) {
                    getBlockUploadStatusRetryManager.incrementRetryCount();
                    getBlockUploadStatusList(videoTask, trulyUploadPath, uploadId);
                } else {
                    onGetBlockUploadStatusError(VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED, error, videoTask.channel, videoTask.filePath, videoTask.originalFilename, uploadId);
                }
            }
        });
    }

    /**
     * Same steps as onCreateUploadIdFailed, but the listener comes from the status manager and the
     * reported message is GET_BLOCK_UPLOAD_STATUS_FAILED.
     */
    private <T> void onGetBlockUploadStatusError(VideoUploadRequestResult resultFlag, T t, String channel, String filePath, String originalFileName, String uploadId) {
        String errorString = null;

        if (t instanceof CTHTTPError) {
            CTHTTPError error = (CTHTTPError) t;
            errorString = getRawErrorString(error);
        }

        VideoUploadTraceUtil.traceVideoFileGetBlockStatusResult(
                VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED.resultValue,
                resultFlag == null ? VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED.resultValue : resultFlag.resultValue,
                channel,
                filePath,
                originalFileName,
                uploadId,
                JSON.toJSONString(t),
                errorString);

        VideoUploadStatusManager.fileUploadFailed();
        VideoUploadTaskFactory.notifyUploadStatus(
                VideoUploadStatusManager.getUploadListener(),
                VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                VideoUploadTaskFactory.buildTaskInfoForPaths(
                        channel,
                        filePath,
                        VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_GET_BLOCK_UPLOAD_STATUS_FAILED.errorDetail,
                        VideoUploadMessages.getUploadErrorText(VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_GET_BLOCK_UPLOAD_STATUS_FAILED)));
    }

    /**
     * Returns the raw response body of a CTHTTPError, decoded with the platform default charset. A
     * missing exception or body, or any exception while reading, gives null, so the trace simply
     * has no raw body.
     */
    private String getRawErrorString(CTHTTPError error) {
        try {
            if (error.exception != null && error.exception.getResponseRawBodyData() != null) {
                return new String(error.exception.getResponseRawBodyData());
            }
        } catch (Exception e) {
            // 读取原始响应失败时返回 null
        }
        return null;
    }


    /**
     * 按分块状态添加上传task，所有分块均已成功时直接调用完成接口
     *
     * @param videoTask 上传bean类
     * @param trulyUploadPath 压缩过后的文件路径，或原文件路径
     * @param uploadId 视频本地标识id
     */
    private void addFileUploadTaskToExecutor(final VideoUploadTask videoTask, final String trulyUploadPath, final String uploadId, final UploadListener uploadListener) {
        // Null guard for the call from the block status callback.
        if (videoTask == null) {
            if (uploadListener != null) {
                uploadListener.onStatusChanged(
                        VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                        VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail);
            }
            return;
        }
        // Re-checks the upload id and that both files still exist, since this step runs in a
        // network callback some time after the earlier checks.
        if (TextUtils.isEmpty(uploadId) || TextUtils.isEmpty(videoTask.filePath) || !new File(videoTask.filePath).exists() || TextUtils.isEmpty(trulyUploadPath) || !new File(trulyUploadPath).exists()) {
            VideoUploadTraceUtil.traceVideoFileUploadFailed(
                    VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail,
                    videoTask.channel,
                    videoTask.filePath,
                    videoTask.originalFilename,
                    trulyUploadPath,
                    uploadId,
                    VideoUploadStatusManager.getCurrentFileBlockCount(),
                    TextUtils.isEmpty(videoTask.filePath) ? 0 : (!new File(videoTask.filePath).exists() ? 0 : new File(videoTask.filePath).length()),
                    TextUtils.isEmpty(trulyUploadPath) ? 0 : (!new File(trulyUploadPath).exists() ? 0 : new File(trulyUploadPath).length()));

            VideoUploadStatusManager.fileUploadFailed();
            VideoUploadTaskFactory.notifyUploadStatus(
                    uploadListener,
                    VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                    VideoUploadTaskFactory.buildTaskInfoForPaths(
                            videoTask.channel,
                            videoTask.filePath,
                            VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail,
                            VideoUploadMessages.getUploadErrorText(VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR)
                    ));
            return;
        }

        // The block list must be the one stored by getBlockUploadStatusList. A null or empty list
        // is reported as a param error rather than treated as already complete.
        List<VideoFileUploadData> uploadDataList = VideoUploadStatusManager.getUploadDataList();
        if (uploadDataList == null || uploadDataList.isEmpty()) {
            VideoUploadTraceUtil.traceVideoFileUploadFailed(
                    VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail,
                    videoTask.channel,
                    videoTask.filePath,
                    videoTask.originalFilename,
                    trulyUploadPath,
                    uploadId,
                    VideoUploadStatusManager.getCurrentFileBlockCount(),
                    new File(videoTask.filePath).length(),
                    new File(trulyUploadPath).length());

            VideoUploadStatusManager.fileUploadFailed();
            VideoUploadTaskFactory.notifyUploadStatus(
                    uploadListener,
                    VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                    VideoUploadTaskFactory.buildTaskInfoForPaths(
                            videoTask.channel,
                            videoTask.filePath,
                            VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail,
                            VideoUploadMessages.getUploadErrorText(VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR)
                    ));
            return;
        }

        // Resume case: when every block is already marked successful, the complete endpoint is
        // called at once and no block task is queued.
        if (VideoUploadStatusManager.isAllTaskSuccess(uploadId)) {
            uploadComplete(videoTask, trulyUploadPath, uploadId, uploadListener);
            return;
        }

        // Queues one task for each block not yet in SUCCESS, using its list position as the block
        // index. Example: in a three-block list where only the first block is SUCCESS, tasks are
        // queued for indexes 1 and 2.
        for (int i = 0; i < uploadDataList.size(); i++) {
            if (uploadDataList.get(i).getUploadStatus() != VideoBlockUploadStatus.VIDEO_BLOCK_UPLOAD_STATUS_SUCCESS) {
                addSingleBlockUploadTaskToExecutor(videoTask, trulyUploadPath, uploadId, i, uploadListener);
            }
        }
    }

    /**
     * 添加每个分块的上传task
     *
     * @param videoTask 上传bean类
     * @param trulyUploadPath 压缩过后的文件路径，或原文件路径
     * @param uploadId 视频本地标识id
     * @param blockIndex 块角标
     */
    private void addSingleBlockUploadTaskToExecutor(final VideoUploadTask videoTask, final String trulyUploadPath, final String uploadId, final int blockIndex, final UploadListener uploadListener) {
        // Null guard matching the other steps; the loop above always passes a checked task.
        if (videoTask == null) {
            if (uploadListener != null) {
                uploadListener.onStatusChanged(
                        VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                        VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail);
            }
            return;
        }
        // The loop above is the only caller, so blockIndex always lies within the list. The file
        // and id checks repeat here for each block.
        if (TextUtils.isEmpty(uploadId) || TextUtils.isEmpty(videoTask.filePath) || !new File(videoTask.filePath).exists() || TextUtils.isEmpty(trulyUploadPath) || !new File(trulyUploadPath).exists() || blockIndex < 0) {
            VideoUploadTraceUtil.traceVideoFileUploadFailed(
                    VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail,
                    videoTask.channel,
                    videoTask.filePath,
                    videoTask.originalFilename,
                    trulyUploadPath,
                    uploadId,
                    VideoUploadStatusManager.getCurrentFileBlockCount(),
                    TextUtils.isEmpty(videoTask.filePath) ? 0 : (!new File(videoTask.filePath).exists() ? 0 : new File(videoTask.filePath).length()),
                    TextUtils.isEmpty(trulyUploadPath) ? 0 : (!new File(trulyUploadPath).exists() ? 0 : new File(trulyUploadPath).length()));

            VideoUploadStatusManager.fileUploadFailed();
            VideoUploadTaskFactory.notifyUploadStatus(
                    uploadListener,
                    VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                    VideoUploadTaskFactory.buildTaskInfoForPaths(
                            videoTask.channel,
                            videoTask.filePath,
                            VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail,
                            VideoUploadMessages.getUploadErrorText(VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR)
                    ));
            return;
        }

        // Every block task gets the same callback. A block success calls uploadComplete once all
        // blocks have succeeded, and network and fail-limit errors both go through
        // singleBlockUploadFailed.
        VideoBlockUploadTask blockTask = new VideoBlockUploadTask(blockIndex, videoTask.channel, uploadId, videoTask.filePath, videoTask.originalFilename, trulyUploadPath, videoUploadHttpModel, new BlockUploadCallback() {

            @Override
            public void onBlockUploadSuccess(String channel, String filePath, String trulyUploadPath, String uploadId) {
                // Once all blocks are done, the block executor is shut down before the file upload
                // is completed.
                if (VideoUploadStatusManager.isAllTaskSuccess(uploadId)) {
                    // Only a callback that finds every block successful gets here. It calls
                    // taskComplete on the executor and then sends the complete request.
                    VideoUploadExecutorManager.taskComplete();
                    uploadComplete(videoTask, trulyUploadPath, uploadId, uploadListener);
                }
            }

            @Override
            public void onBlockStarted(String channel, String filePath, String trulyUploadPath, String uploadId) {

            }

            @Override
            public void onNetworkError(String channel, String filePath, String trulyUploadPath, String uploadId) {
                // Network errors are passed as retryable and fail-limit errors as not. In this
                // class the flag only reaches the failure trace, and both cases end the whole
                // upload.
                singleBlockUploadFailed(channel, filePath, videoTask.originalFilename, trulyUploadPath, uploadId, VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_NETWORK_ERROR, true, uploadListener);
            }

            @Override
            public void onExceedsFailLimit(String channel, String filePath, String trulyUploadPath, String uploadId) {
                singleBlockUploadFailed(channel, filePath, videoTask.originalFilename, trulyUploadPath, uploadId, VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_EXCEEDS_FAIL_LIMIT_COUNT, false, uploadListener);
            }
        });

        // Queued on the executor started in getBlockUploadStatusList. The task received the client
        // object that the field held when it was built.
        VideoUploadExecutorManager.getVideoUploadExecutor().execute(blockTask);
    }

    /**
     * 单个分块上传失败，走统一处理
     *
     * @param channel 渠道信息
     * @param filePath 文件路径
     * @param originalFilename 原始文件名
     * @param trulyUploadPath 压缩过后的文件路径，或原文件路径
     * @param uploadId 视频本地标识id
     * @param errorMessage 异常code
     * @param canRetry 分块失败能否重试
     */
    private synchronized void singleBlockUploadFailed(String channel, String filePath, String originalFilename, String trulyUploadPath, String uploadId, VideoFileUploadErrorMessage errorMessage, boolean canRetry, UploadListener uploadListener) {
        // Handling continues only when fileUploadStatusRepeatCheck returns true for both FAILED
        // and IDLE. Otherwise the call returns with nothing traced, cancelled or reported.
        boolean uploadFailed = VideoUploadStatusManager.fileUploadStatusRepeatCheck(VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED);
        if (!uploadFailed || !VideoUploadStatusManager.fileUploadStatusRepeatCheck(VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_IDLE)) {
            return;
        }

        VideoUploadTraceUtil.traceVideoFileUploadFailed(
                errorMessage.errorDetail,
                channel,
                filePath,
                originalFilename,
                trulyUploadPath,
                uploadId,
                VideoUploadStatusManager.getCurrentFileBlockCount(),
                new File(filePath).length(),
                new File(trulyUploadPath).length(),
                canRetry);

        // Order: cancel the remaining block tasks, record the failure, clear the stored upload
        // info, then notify the listener with the block's error message.
        VideoUploadExecutorManager.cancelAllTask();

        VideoUploadStatusManager.fileUploadFailed();

        VideoUploadStatusManager.clearVideoUploadInfo();

        VideoUploadTaskFactory.notifyUploadStatus(
                uploadListener,
                VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                VideoUploadTaskFactory.buildTaskInfoForPaths(
                channel,
                filePath,
                errorMessage.errorDetail,
                VideoUploadMessages.getUploadErrorText(errorMessage)
        ));
    }

    /**
     * 在所有分块上传任务都成功后，调用完成回调接口
     *
     * @param videoTask 上传bean类
     * @param trulyUploadPath 压缩过后的文件路径，或原文件路径
     * @param uploadId 视频本地标识id
     */
    private void uploadComplete(final VideoUploadTask videoTask, final String trulyUploadPath, final String uploadId, final UploadListener uploadListener) {
        // Null guard for the direct call and for retries from the complete callback.
        if (videoTask == null) {
            if (uploadListener != null) {
                uploadListener.onStatusChanged(
                        VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                        VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail);
            }
            return;
        }
        // The failure payload here comes from buildCurrentTaskInfo, built from the status
        // manager's current task, rather than from the paths as in the earlier steps.
        if (TextUtils.isEmpty(uploadId) || TextUtils.isEmpty(videoTask.filePath) || !new File(videoTask.filePath).exists() || TextUtils.isEmpty(trulyUploadPath) || !new File(trulyUploadPath).exists()) {
            VideoUploadTraceUtil.traceVideoFileUploadFailed(
                    VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail,
                    videoTask.channel,
                    videoTask.filePath,
                    videoTask.originalFilename,
                    trulyUploadPath,
                    uploadId,
                    VideoUploadStatusManager.getCurrentFileBlockCount(),
                    TextUtils.isEmpty(videoTask.filePath) ? 0 : (!new File(videoTask.filePath).exists() ? 0 : new File(videoTask.filePath).length()),
                    TextUtils.isEmpty(trulyUploadPath) ? 0 : (!new File(trulyUploadPath).exists() ? 0 : new File(trulyUploadPath).length()));

            VideoUploadStatusManager.fileUploadFailed();

            VideoUploadTaskFactory.notifyUploadStatus(
                    uploadListener,
                    VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                    VideoUploadTaskFactory.buildCurrentTaskInfo(
                            VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail,
                            VideoUploadMessages.getUploadErrorText(VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR)
                    ));
            return;
        }
        // Calls the complete endpoint for this upload id, passing the task's syncStandardize flag
        // and original file name.
        videoUploadHttpModel.completeUpload(uploadId, videoTask.syncStandardize, videoTask.originalFilename, new VideoUploadCallback<VideoUploadCompleteResponse, VideoUploadCompleteResponse>() {
            @Override
            public void onSuccess(VideoUploadCompleteResponse response) {
                // The response is patched before it is stored and before the success status is
                // sent, so both carry the checked width and height.
                videoWidthHeightCheck(videoTask.channel, videoTask.filePath, response);
                VideoUploadStatusManager.setVideoData(videoTask.channel, videoTask.filePath, response);
                VideoUploadTraceUtil.traceVideoFileUploadComplete(videoTask.channel, videoTask.filePath, trulyUploadPath, uploadId);
                VideoUploadTraceUtil.traceVideoFileUploadCompleteResult(
                        VideoUploadRequestResult.DATA_REQUEST_RESULT_SUCCESS.resultValue,
                        VideoUploadRequestResult.DATA_REQUEST_RESULT_SUCCESS.resultValue,
                        videoTask.channel,
                        videoTask.filePath,
                        videoTask.originalFilename,
                        uploadId,
                        JSON.toJSONString(response),
                        null);
                // The upload is marked successful and its stored info cleared before the listener
                // is told. The success payload is built from the response object itself.
                VideoUploadStatusManager.fileUploadSuccess();
                VideoUploadStatusManager.clearVideoUploadInfo();
                VideoUploadTaskFactory.notifyUploadStatus(
                        uploadListener,
                        VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_SUCCESS,
                        VideoUploadTaskFactory.buildCurrentTaskInfo(response));
            }

            @Override
            public void onError(CTHTTPError error) {
                onRequestFailed(error);
            }

            @Override
            public void onNetworkError(CTHTTPException exception) {
                onRequestFailed(exception);
            }

            @Override
            public void onIOError(IOException e) {
                onRequestFailed(e);
            }

            // 可重试时重新调用完成接口，否则按失败处理
            private <E> void onRequestFailed(E error) {
                // Each retry resends the whole complete request with the same upload id and uses
                // one retry from uploadCompleteRetryManager.
                if (uploadCompleteRetryManager.canRetry()) {
                    uploadCompleteRetryManager.incrementRetryCount();
                    uploadComplete(videoTask, trulyUploadPath, uploadId, uploadListener);
                } else {
                    onUploadCompleteError(VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED, error, videoTask.channel, videoTask.filePath, videoTask.originalFilename, uploadId, uploadListener);
                }
            }
        });
    }

    /**
     * 校验接口返回的宽高字段，宽高不正常时使用本地提取的数据
     *
     * @param channel 渠道信息
     * @param uploadPath 文件路径
     * @param response 上传完成接口返回
     */
    private void videoWidthHeightCheck(String channel, String uploadPath, VideoUploadCompleteResponse response) {
        // A null response or video is left as is. Each dimension is replaced only when not
        // positive. Example: width 0 and height 1080 from the server keep 1080 and take the width
        // stored for this channel and the source file path.
        if (response != null && response.video != null) {
            if (response.video.width <= 0) {
                response.video.width = VideoUploadStatusManager.getCurrentVideoWidth(channel, uploadPath);
            }
            if (response.video.height <= 0) {
                response.video.height = VideoUploadStatusManager.getCurrentVideoHeight(channel, uploadPath);
            }
        }
    }

    /**
     * Same steps as the other failure handlers. The payload comes from buildCurrentTaskInfo with
     * COMPLETE_UPLOAD_FAILED.
     */
    private <T> void onUploadCompleteError(VideoUploadRequestResult resultFlag, T t, final String channel, final String filePath, final String originalFileName, final String uploadId, UploadListener uploadListener) {
        String errorString = null;

        if (t instanceof CTHTTPError) {
            CTHTTPError error = (CTHTTPError) t;
            errorString = getRawErrorString(error);
        }

        VideoUploadTraceUtil.traceVideoFileUploadCompleteResult(
                VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED.resultValue,
                resultFlag == null ? VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED.resultValue : resultFlag.resultValue,
                channel,
                filePath,
                originalFileName,
                uploadId,
                JSON.toJSONString(t),
                errorString);

        VideoUploadStatusManager.fileUploadFailed();
        VideoUploadTaskFactory.notifyUploadStatus(
                uploadListener,
                VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                VideoUploadTaskFactory.buildCurrentTaskInfo(
                        VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_COMPLETE_UPLOAD_FAILED.errorDetail,
                        VideoUploadMessages.getUploadErrorText(VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_COMPLETE_UPLOAD_FAILED)));
    }

    /**
     * 取消视频文件上传（对外提供，带cancelResult返回）
     *
     * @param videoTask 上传参数类
     * @param channel 渠道ID
     * @param filePath 文件本地路径
     * @param cancelListener 取消回调
     */
    public synchronized void cancelVideoUpload(VideoUploadTask videoTask, final String channel, final String filePath, final String uploadId, final CancelListener cancelListener) {
        // A missing channel or path fails right away and, unlike the later exits, sends no CANCEL
        // status to the upload listener.
        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(filePath)) {
            if (cancelListener != null) {
                cancelListener.onCancelResult2(
                        VideoUploadCancelResult.VIDEO_UPLOAD_CANCEL_RESULT_FAILED,
                        VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail);
            }
            return;
        }

        // 当前任务在压缩中，先尝试取消压缩任务
        if (videoTask.getUploadStatus() == VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_COMPRESSING) {
            // File.length() returns 0 for a missing file, so this trace needs no existence check.
            VideoUploadTraceUtil.traceVideoFileUploadCompressCancel(channel, filePath, new File(filePath).length());

            // While the task is compressing, only the compressor is cancelled. Its result maps to
            // SUCCESS, or to FAILED carrying the compressor's own message.
            VideoCompressManager.getInstance().cancelCompress(videoTask, channel, filePath, new VideoCompressManager.CompressCancelListener() {
                @Override
                public void onCancelResult(VideoEditorCancelResult cancelResult, String errorMessage) {
                    if (cancelListener != null) {
                        if (cancelResult == VideoEditorCancelResult.VIDEO_EDITOR_CANCEL_RESULT_SUCCESS) {
                            cancelListener.onCancelResult2(
                                    VideoUploadCancelResult.VIDEO_UPLOAD_CANCEL_RESULT_SUCCESS,
                                    VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_SUCCESS.errorDetail);
                        } else {
                            cancelListener.onCancelResult2(
                                    VideoUploadCancelResult.VIDEO_UPLOAD_CANCEL_RESULT_FAILED,
                                    errorMessage);
                        }
                    }
                }
            });
        } else {
            // Outside compression, only the upload currently held by the status manager can be
            // cancelled, matched on channel and path while ignoring case. Any other pair gets
            // TASK_NOT_FOUND and no CANCEL status.
            if (!channel.equalsIgnoreCase(VideoUploadStatusManager.getCurrentChannel()) || !filePath.equalsIgnoreCase(VideoUploadStatusManager.getCurrentFilePath())) {
                if (cancelListener != null) {
                    cancelListener.onCancelResult2(
                            VideoUploadCancelResult.VIDEO_UPLOAD_CANCEL_RESULT_FAILED,
                            VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_TASK_NOT_FOUND.errorDetail);
                }
                return;
            }
            // The trace records both the upload id the caller passed and the one held by the
            // status manager.
            VideoUploadTraceUtil.traceVideoFileUploadUserCancel(
                    channel,
                    filePath,
                    uploadId,
                    VideoUploadStatusManager.getCurrentTrulyUploadFilePath(),
                    VideoUploadStatusManager.getCurrentUploadId(),
                    VideoUploadStatusManager.getCurrentFileBlockCount(),
                    TextUtils.isEmpty(filePath) ? 0 : (!new File(filePath).exists() ? 0 : new File(filePath).length()),
                    VideoUploadStatusManager.getVideoTotalLength());

            // Stops the block tasks, resets the status and clears the stored upload info, in that
            // order, before the cancel listener is told it succeeded.
            VideoUploadExecutorManager.cancelAllTask();

            VideoUploadStatusManager.resetVideoUploadStatus();

            VideoUploadStatusManager.clearVideoUploadInfo();

            if (cancelListener != null) {
                cancelListener.onCancelResult2(
                        VideoUploadCancelResult.VIDEO_UPLOAD_CANCEL_RESULT_SUCCESS,
                        VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_SUCCESS.errorDetail);
            }
        }

        // Reached after either branch, so the CANCEL status goes to the listener held by the
        // status manager whatever result the compress cancel reports. Only the early returns above
        // skip it.
        VideoUploadLogger.log("cancelVideoUpload()...filePath ==  " + filePath);
        VideoUploadTaskFactory.notifyUploadStatus(
                VideoUploadStatusManager.getUploadListener(),
                VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_CANCEL,
                VideoUploadTaskFactory.buildTaskInfoForPaths(
                        channel,
                        filePath,
                        VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_USER_CANCEL.errorDetail,
                        VideoUploadMessages.getUploadErrorText(VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_USER_CANCEL)));
    }


}
