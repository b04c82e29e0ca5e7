/*
 * Keeps one process-wide first-in-first-out queue of video upload tasks, and only the head task is
 * handed to VideoUploadManager, while later tasks wait as PENDING. addUploadTask builds a task,
 * reads its video metadata, and rejects an empty or duplicate channel and path pair through the
 * caller's listener; otherwise it starts the task at once or queues it. cancelUploadTask removes a
 * waiting task itself, but a head or started task goes to VideoUploadManager. The queue only moves
 * forward through TaskUploadListener: on SUCCESS, FAILED or CANCEL it polls the head and starts
 * the next task.
 */
package ctrip.business.videoupload.manager

import android.media.MediaMetadataRetriever
import app.support.VideoUploadMessages
import app.support.VideoUploadTaskFactory
import ctrip.business.videoupload.bean.VideoFileUploadErrorMessage
import ctrip.business.videoupload.bean.VideoFileUploadStatus
import ctrip.business.videoupload.bean.VideoUploadCancelResult
import ctrip.business.videoupload.bean.VideoUploadTask
import ctrip.business.videoupload.bean.VideoUploadTaskInfo
import ctrip.business.videoupload.bean.VideoUploadTaskParam
import ctrip.business.videoupload.manager.VideoUploadManager.VideoUploadCancelListener
import ctrip.business.videoupload.manager.VideoUploadManager.VideoUploadListener
import ctrip.business.videoupload.util.VideoUploadTraceUtil
import ctrip.foundation.util.threadUtils.ThreadUtils
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The public entry points are synchronized on the instance, and the completion path in
 * TaskUploadListener locks the same object before it changes the queue.
 */
class VideoUploadQueue {

    // 可并发访问的队列
    private val tasks = ConcurrentLinkedQueue<VideoUploadTask>()

    companion object {
        @JvmStatic
        fun getInstance(): VideoUploadQueue {
            // The holder object is initialized the first time it is touched, and JVM class
            // initialization runs only once, so every caller shares this one instance.
            return SingletonHolder.instance
        }
    }

    private object SingletonHolder {
        val instance = VideoUploadQueue()
    }

    @Synchronized
    fun addUploadTask(
        bizType: String?,
        channel: String?,
        filePath: String?,
        taskParam: VideoUploadTaskParam?,
        listener: VideoUploadListener?
    ) {
        // 添加视频上传调用追踪
        VideoUploadTraceUtil.traceVideoFileUploadAddTask(bizType, channel, filePath)
        
        // 创建上传任务
        val task = VideoUploadTask(bizType, channel, filePath, taskParam)
        // The listener is stored on the task, so every later notification reaches it, including
        // the failures reported further down in this method.
        task.uploadListener = listener

        // 加载视频元数据
        loadVideoMetadata(task, filePath)

        // 添加视频上传方法调用追踪
        VideoUploadTraceUtil.traceVideoFileUploadMethodCall(
            bizType, 
            channel, 
            filePath, 
            task.originalFilename,
            if (filePath != null && File(filePath).exists()) File(filePath).length() else 0L,
            task.fileLength,
            task.originalWidth,
            task.originalHeight,
            task.originalBitrate
        )

        // 参数校验：channel和filePath不能为空
        if (task.channel.isNullOrEmpty() || task.filePath.isNullOrEmpty()) {
            // A task with a null or empty channel or path never enters the queue; the caller only
            // receives FAILED with the parameter error.
            val errorMessage = VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR
            
            // 添加条件校验失败追踪
            VideoUploadTraceUtil.traceVideoFileUploadConditionCheckFailed(
                task.bizType,
                errorMessage.errorDetail,
                task.channel,
                task.filePath,
                if (task.filePath != null && File(task.filePath).exists()) File(task.filePath).length() else 0L
            )
            
            VideoUploadTaskFactory.notifyUploadStatus(
                task.uploadListener,
                VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                VideoUploadTaskFactory.buildTaskInfoForPaths(
                    task.channel,
                    task.filePath,
                    errorMessage.errorDetail,
                    VideoUploadMessages.getUploadErrorText(errorMessage)
                )
            )
            return
        }

        // 检查队列中是否已存在相同任务（基于channel和filePath）
        for (existingTask in tasks) {
            // Matching ignores case, so channel "a" with "/x/V.mp4" blocks a new "A" with
            // "/x/v.mp4", whatever state the queued task is in, the running head included.
            if (task.channel.equals(existingTask.channel, ignoreCase = true) &&
                task.filePath.equals(existingTask.filePath, ignoreCase = true)) {
                val errorMessage = VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_UPLOADING_EXIST
                
                // 添加条件校验失败追踪（重复任务）
                VideoUploadTraceUtil.traceVideoFileUploadConditionCheckFailed(
                    task.bizType,
                    errorMessage.errorDetail,
                    task.channel,
                    task.filePath,
                    File(task.filePath).length()
                )
                
                VideoUploadTaskFactory.notifyUploadStatus(
                    task.uploadListener,
                    VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED,
                    VideoUploadTaskFactory.buildTaskInfoForPaths(
                        task.channel,
                        task.filePath,
                        errorMessage.errorDetail,
                        VideoUploadMessages.getUploadErrorText(errorMessage)
                    )
                )
                return
            }
        }

        // 将任务添加到队列
        if (tasks.isEmpty()) {
            // On an empty queue the new task becomes the head and is started at once; processQueue
            // runs it only if its current status is PENDING or IDLE.
            VideoUploadTraceUtil.traceVideoFileUploadTaskStatus(
                task.channel,
                task.filePath,
                "executeTask"
            )
            
            // 队列为空，直接添加并执行
            tasks.offer(task)
            processQueue()
        } else {
            VideoUploadTraceUtil.traceVideoFileUploadTaskStatus(
                task.channel,
                task.filePath,
                "addToTasks"
            )
            
            // 队列不为空，添加到队列等待执行，更新状态为等待上传
            task.uploadStatus = VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_PENDING
            tasks.offer(task)
            // The PENDING notice carries the status's own message in the errorMessage field, not
            // an error text.
            val data = VideoUploadTaskInfo()
            data.channel = task.channel
            data.filePath = task.filePath
            data.errorMessage = VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_PENDING.message
            VideoUploadTaskFactory.notifyUploadStatus(
                task.uploadListener,
                VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_PENDING,
                data
            )
        }
    }

    @Synchronized
    fun cancelUploadTask(bizType: String?, channel: String?, filePath: String?, listener: VideoUploadCancelListener?) {
        // 添加取消调用追踪
        VideoUploadTraceUtil.traceVideoFileUploadCancelCall(channel, filePath, if (filePath != null) File(filePath).length() else 0L)
        
        // channel和filePath参数校验
        if (channel.isNullOrEmpty() || filePath.isNullOrEmpty()) {
            // A null or empty channel or path fails without searching, so no task is touched.
            listener?.onCancelResult(VideoUploadCancelResult.VIDEO_UPLOAD_CANCEL_RESULT_FAILED, VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail)
            return
        }

        // 在队列中查找要取消的任务（基于channel和filePath）
        val iterator = tasks.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            // Only the first matching task is handled, because both branches below return.
            if (channel.equals(task.channel, ignoreCase = true) &&
                filePath.equals(task.filePath, ignoreCase = true)) {
                // 任务不是已启动的队首任务，且不在上传中或压缩中时，直接从队列中取消
                if (task !== tasks.peek() &&
                    task.uploadStatus != VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_UPLOADING &&
                    task.uploadStatus != VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_COMPRESSING) {
                    val errorMessage = VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_USER_CANCEL
                    
                    // 添加条件校验失败追踪（用户取消）
                    VideoUploadTraceUtil.traceVideoFileUploadConditionCheckFailed(
                        bizType,
                        errorMessage.errorDetail,
                        channel,
                        filePath,
                        File(filePath).length()
                    )
                    
                    VideoUploadTaskFactory.notifyUploadStatus(
                        task.uploadListener,
                        VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_CANCEL,
                        VideoUploadTaskFactory.buildTaskInfoForPaths(
                            channel,
                            filePath,
                            errorMessage.errorDetail,
                            VideoUploadMessages.getUploadErrorText(errorMessage)
                        )
                    )
                    // 通知取消成功
                    listener?.onCancelResult(VideoUploadCancelResult.VIDEO_UPLOAD_CANCEL_RESULT_SUCCESS, VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_SUCCESS.errorDetail)
                    // 从队列中删除任务
                    iterator.remove()
                    return
                }
                // 调用VideoUploadManager取消上传，传递task、channel、filePath、originalFilename
                VideoUploadManager.getInstance().cancelVideoUpload(task, channel, filePath, task.originalFilename, listener)
                return
            }
        }
        
        // 任务在队列中未找到
        listener?.onCancelResult(VideoUploadCancelResult.VIDEO_UPLOAD_CANCEL_RESULT_FAILED, VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_TASK_NOT_FOUND.errorDetail)
    }

    /**
     * 处理队列中的任务，执行下一个等待的任务
     */
    private fun processQueue() {
        if (tasks.isEmpty()) {
            return
        }

        // peek leaves the head in the queue while it uploads, so the duplicate and cancel checks
        // still find it.
        val nextTask = tasks.peek() ?: return

        // 只有等待上传或IDLE状态的任务才能执行
        if (nextTask.uploadStatus == VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_PENDING ||
            nextTask.uploadStatus == VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_IDLE) {
            // 通过VideoUploadManager统一管理上传，包含权限检查
            VideoUploadManager.getInstance().uploadVideoFileWithPermissionCheck(
                nextTask,
                TaskUploadListener(nextTask, this)
            )
        } else {
            // 任务状态不正确，尝试下一个任务
            tasks.poll()
            processQueue()
        }
    }

    /**
     * 加载视频元数据
     * @param task 上传任务
     * @param videoPath 视频文件路径
     */
    private fun loadVideoMetadata(task: VideoUploadTask, videoPath: String?) {
        // For a missing file the task keeps whatever metadata values it already had, because none
        // of the assignments at the end run.
        if (videoPath == null || !File(videoPath).exists()) {
            return
        }

        // Everything starts at zero, so a field the retriever cannot supply is stored as 0.
        var duration = 0L
        var videoWidth = 0L
        var videoHeight = 0L
        var bitrate = 0L
        var videoFrameRate = 0L
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoPath)
            
            // 获取视频时长（毫秒）
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
            
            // 获取视频宽高
            videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toLong() ?: 0L
            videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toLong() ?: 0L
            
            // 获取视频比特率 (bps)
            val bitrateStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
            bitrate = bitrateStr?.toLong() ?: 0L
            
            // 获取视频帧数并计算帧率
            val frameCount = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)?.toLong() ?: 0L
            if (duration > 0 && frameCount > 0) {
                // Frames per second come from frames over milliseconds times 1000 in float
                // arithmetic, truncated toward zero: 900 frames over 30000 ms gives 0.03 × 1000 =
                // 30.
                videoFrameRate = (frameCount * 1.0f / duration * 1000).toLong() // 转换为每秒帧数
            }
        } catch (e: Exception) {
            // 读取失败时保留已读取到的值，其余为0
        } finally {
            try {
                // release runs even after a read error, and an exception from it is ignored so
                // that the assignments below still happen.
                retriever.release()
            } catch (e: Exception) {
            }
        }

        // The task's fileLength is filled with the duration value read above, in milliseconds.
        task.setFileLength(duration)
        task.originalWidth = videoWidth
        task.originalHeight = videoHeight
        task.originalBitrate = bitrate
        task.originVideoFrameRate = videoFrameRate
    }

    /**
     * 任务上传监听器包装类
     */
    private class TaskUploadListener(
        private val task: VideoUploadTask,
        private val queue: VideoUploadQueue
    ) : VideoUploadListener {
        
        /**
         * Progress callbacks are forwarded on the calling thread, and nothing happens when the
         * caller gave no listener.
         */
        override fun onCompressProgress(progress: Float, completed: Boolean) {
            // 转发进度回调
            task.uploadListener?.onCompressProgress(progress, completed)
        }
        
        override fun onFileProgress(bytesWritten: Long, fileLength: Long, completed: Boolean) {
            task.uploadListener?.onFileProgress(bytesWritten, fileLength, completed)
        }
        
        override fun onBlockProgress(index: Int, bytesWritten: Long, fileLength: Long, completed: Boolean) {
            task.uploadListener?.onBlockProgress(index, bytesWritten, fileLength, completed)
        }
        
        /**
         * The caller's listener is called later on the UI thread, while the task's status below is
         * updated at once on the reporting thread, so queue checks see the new status first.
         */
        override fun <T> onStatusChanged(status: VideoFileUploadStatus, data: T) {
            // 在主线程中通知状态变化
            ThreadUtils.runOnUiThread(StatusNotifyRunnable(task, status, data))

            task.uploadStatus = status

            // Info for another channel or path is treated as a mismatch: the status is still
            // forwarded and stored, but the head is dropped and the next task started. Example:
            // head channel "video" receiving info for "image" polls the head.
            if (data is VideoUploadTaskInfo) {
                val channel = data.channel
                if (task.channel != null && !task.channel.equals(channel, ignoreCase = true)) {
                    // 异常情况，移除队列头部任务，尝试执行下一个
                    queue.tasks.poll()
                    queue.processQueue()
                    return
                }

                val filePath = data.filePath
                if (task.filePath != null && !task.filePath.equals(filePath, ignoreCase = true)) {
                    // 异常情况，移除队列头部任务，尝试执行下一个
                    queue.tasks.poll()
                    queue.processQueue()
                    return
                }
            }

            // 上传成功、失败或取消，从队列中删除任务
            if (status == VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_SUCCESS ||
                status == VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_FAILED ||
                status == VideoFileUploadStatus.VIDEO_FILE_UPLOAD_STATUS_CANCEL) {
                // Only the head is ever started by processQueue, so the task reporting SUCCESS,
                // FAILED or CANCEL is the head, and poll removes it before the next task starts.
                // The queue's lock is taken on another thread: this report may hold the lock of
                // notifyUploadStatus, which addUploadTask takes while it holds the queue's lock.
                ThreadUtils.runOnBackgroundThread {
                    // Polling, clearing the recorded trace info and starting the next task all run
                    // under one lock, so addUploadTask and cancelUploadTask never see the queue
                    // between the removal and the next start.
                    synchronized(queue) {
                        queue.tasks.poll()
                        // 任务完成后清除VideoUploadTraceUtil中记录的上传信息
                        VideoUploadTraceUtil.clearTrulyUploadVideoInfo()
                        // 处理下一个任务
                        queue.processQueue()
                    }
                }
            }
        }
        
        /**
         * The data is held untyped so that the generic onStatusChanged can be called later. The
         * listener is read when run executes, so it is the one set on the task at that moment.
         */
        private class StatusNotifyRunnable internal constructor(
            private val task: VideoUploadTask,
            private val status: VideoFileUploadStatus,
            private val data: Any?
        ) : Runnable {
            override fun run() {
                task.uploadListener?.onStatusChanged(status, data)
            }
        }
    }

}
