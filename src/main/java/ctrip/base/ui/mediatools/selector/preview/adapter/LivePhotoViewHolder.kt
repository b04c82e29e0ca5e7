/*
 * Shows a live photo as a muted cover image that becomes a short clip once a video path is known.
 * bindData uses the item's video path if it already has one; otherwise it shows only the cover and
 * extracts the video on a background thread, then rebuilds the player on the UI thread. taskToken,
 * the bound item and the pending UI runnable together make sure results from an old bind or a
 * released holder are dropped. onViewPagerSettled records whether this page is current and shows
 * the live tag tips.
 */
package ctrip.base.ui.mediatools.selector.preview.adapter

import android.view.View
import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorImageInfo
import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorMediaInfo
import ctrip.base.ui.mediatools.selector.widget.player.MediaSelectoVideoPlayerParams
import ctrip.base.ui.mediatools.selector.widget.player.MediaSelectorLivePhotoPlayerControllerParams
import ctrip.base.ui.mediatools.selector.widget.player.MediaSelectorLivePhotoPlayerControllerView
import ctrip.base.ui.mediatools.util.CTMediaToolsUtil
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.DeviceUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

/**
 * Live Photo ViewHolder，[bindData] 在后台提取视频路径，[onViewPagerSettled] 通知页面展示并显示提示，[release] 释放播放器。
 */
internal class LivePhotoViewHolder(view: View) : BaseViewHolder(view),
    VideoPreviewPlaybackHolder {

    private val player: MediaSelectorLivePhotoPlayerControllerView =
        view as MediaSelectorLivePhotoPlayerControllerView

    private var boundLivePhotoItem: CTMediaSelectorImageInfo? = null

    /**
     * Written when the pager settles and read when the player is rebuilt, so the tips appear only
     * on the visible page.
     */
    @Volatile
    private var viewPagerItemCurrent: Boolean = false
    /**
     * Raised on every bind and release; a background task keeps the value it started with and
     * gives up once the two differ.
     */
    private var taskToken: Long = 0L

    /**
     * Holds the last UI update posted by extraction, so a rebind or release can remove it before
     * it runs.
     */
    private var pendingUiRunnable: Runnable? = null

    /**
     * The live tag sits below the status bar plus a 50dp title bar, e.g. 72px + 150px at density 3
     * gives 222px, and the player always starts muted.
     */
    private fun buildBaseParams(img: CTMediaSelectorImageInfo): MediaSelectorLivePhotoPlayerControllerParams {
        val params = MediaSelectorLivePhotoPlayerControllerParams()
        val statusHeight = DeviceUtil.getStatusBarHeight(FoundationContextHolder.context)
        val titleHeight = DeviceUtil.getPixelFromDip(50F).toInt()
        params.liveTagMarginTop = statusHeight + titleHeight
        params.mute = true
        params.playerParams = MediaSelectoVideoPlayerParams()
        return params
    }

    private fun cancelPendingUiRunnable() {
        pendingUiRunnable?.let { ThreadUtils.removeCallback(it) }
        pendingUiRunnable = null
    }

    private fun initPlayerCoverOnly(img: CTMediaSelectorImageInfo) {
        val params = buildBaseParams(img)
        params.playerParams?.coverImageUrl = CTMediaToolsUtil.getLocalImgUrl(img.originalFilePath)
        player.initParams(params)
    }

    private fun initPlayerWithPaths(img: CTMediaSelectorImageInfo) {
        val params = buildBaseParams(img)
        params.playerParams?.coverImageUrl =CTMediaToolsUtil.getLocalImgUrl(img.originalFilePath)
        params.playerParams?.videoUrl =img.livePhotoVideoPath
        player.initParams(params)
        // Tips appear here only when this page is already current; otherwise onViewPagerSettled
        // shows them later.
        if (isCurrent() && img.livePhotoVideoPath.isNullOrEmpty().not()) {
            player.showLivePhotoTips()
        }
    }

    private fun isCurrent(): Boolean = viewPagerItemCurrent

    private fun isTaskValid(token: Long, target: CTMediaSelectorImageInfo): Boolean =
        token == taskToken && target === boundLivePhotoItem

    private fun scheduleExtractAndApplyUi(target: CTMediaSelectorImageInfo) {
        // The token and source path are captured on the calling thread so later checks can see
        // whether a rebind happened.
        val token = taskToken
        val sourcePath = target.originalFilePath
        ThreadUtils.runOnBackgroundThread {
            // The task is checked before and after the extraction, because the holder can be
            // rebound or released while it runs.
            if (!isTaskValid(token, target) || target !== boundLivePhotoItem) return@runOnBackgroundThread
            CTMediaSelectorImageInfo.tryExtractLivePhoto(target)
            if (!isTaskValid(token, target) || target !== boundLivePhotoItem) return@runOnBackgroundThread

            val r = Runnable {
                pendingUiRunnable = null
                // Checked again on the UI thread, because a rebind can happen after the runnable
                // is posted; a changed file path also drops the result.
                if (!isTaskValid(token, target) || target !== boundLivePhotoItem ||
                    target.originalFilePath != sourcePath
                ) {
                    return@Runnable
                }
                // If no video was found, the cover-only player stays as it is.
                if (target.livePhotoVideoPath.isNullOrEmpty()) return@Runnable
                // The cover-only player is released before it is set up again with the video path.
                player.release()
                initPlayerWithPaths(target)
            }
            pendingUiRunnable = r
            ThreadUtils.runOnUiThread(r)
        }
    }

    override fun bindData(item: CTMediaSelectorMediaInfo?, isMute: Boolean) {
        val img = item as? CTMediaSelectorImageInfo ?: return
        boundLivePhotoItem = img
        // Raising the token makes every extraction still running for the previous item discard its
        // result.
        taskToken++
        cancelPendingUiRunnable()

        // A video path that is already known needs no background extraction.
        if (img.livePhotoVideoPath.isNullOrEmpty().not()) {
            initPlayerWithPaths(img)
            return
        }
        initPlayerCoverOnly(img)
        scheduleExtractAndApplyUi(img)
    }

    override fun onResumePlayback() {
    }

    /**
     * Stopping releases the whole player, and resume does nothing, so playback is not restarted
     * from here.
     */
    override fun onStopPlayback() {
        player.release()
    }

    override fun onViewPagerSettled(isCurrent: Boolean) {
        super.onViewPagerSettled(isCurrent)
        viewPagerItemCurrent = isCurrent
        if (isCurrent) {
            player.onPageShow()
            val img = boundLivePhotoItem ?: return
            if (img.livePhotoVideoPath.isNullOrEmpty().not()) {
                player.showLivePhotoTips()
            }
        }
    }

    override fun release() {
        // Raising the token and removing the pending runnable keep a late extraction from setting
        // up the released player again.
        taskToken++
        cancelPendingUiRunnable()
        player.release()
    }

    override fun setMute(isMute: Boolean) {
        // The argument is ignored and the player stays muted, in line with the mute setting made
        // when the params are built.
        player.setVolumeMute(true)
    }
}
