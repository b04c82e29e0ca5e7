/*
 * Shows a local video in the preview pager through the player view that is the holder's own root
 * view. bindData builds player params from the item's file path, duration and mute flag, and
 * remembers the item so a repeated bind can be skipped. Resume, stop, mute and release pass
 * straight to the player, and resume reads the mute flag from the shared global state.
 */
package ctrip.base.ui.mediatools.selector.preview.adapter

import android.view.View
import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorMediaInfo
import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorVideoInfo
import ctrip.base.ui.mediatools.selector.widget.player.MediaSelectoVideoPlayerControllerParams
import ctrip.base.ui.mediatools.selector.widget.player.MediaSelectoVideoPlayerControllerView
import ctrip.base.ui.mediatools.util.CTMediaToolsUtil

/**
 * 视频预览 ViewHolder 公共基类。
 *
 *   - 绑定并持有 MediaSelectoVideoPlayerControllerView
 *   - [bindData]：防止重复绑定相同数据（同 path 跳过），初始化参数
 *   - [onResumePlayback] / [onStopPlayback] / [setMute] / [release]：委托给 player
 */
internal abstract class AbstractVideoPreviewViewHolder(
    val view: View,
    private val globalState: PreviewAdapter.GlobalState
) : BaseViewHolder(view), VideoPreviewPlaybackHolder {

    /**
     * The root view must be a MediaSelectoVideoPlayerControllerView, or the cast throws while the
     * holder is being built.
     */
    private val player: MediaSelectoVideoPlayerControllerView = view as MediaSelectoVideoPlayerControllerView
    private var itemData: CTMediaSelectorVideoInfo? = null

    override fun bindData(item: CTMediaSelectorMediaInfo?, isMute: Boolean) {
        if (item !is CTMediaSelectorVideoInfo) return
        // This compares string references with ===, so only the identical path object skips
        // re-initialising; an equal but distinct string initialises again.
        if (itemData?.originalFilePath === item.originalFilePath) return

        itemData = item
        val videoUrl = item.originalFilePath
        val videoPlayerParams = MediaSelectoVideoPlayerControllerParams()
        videoPlayerParams.playerParams.videoUrl = videoUrl
        videoPlayerParams.playerParams.coverImageUrl = CTMediaToolsUtil.getLocalImgUrl(videoUrl)
        videoPlayerParams.videoDurationMs = item.duration
        videoPlayerParams.mute = isMute

        player.initParams(videoPlayerParams)
    }

    override fun onResumePlayback() {
        // Mute comes from the shared global state, not the value given at bind time, so a toggle
        // made since then still applies.
        player.onResume(globalState.isMute)
    }

    override fun onStopPlayback() {
        player.onStop()
    }

    override fun onViewPagerSettled(isCurrent: Boolean) {
        super.onViewPagerSettled(isCurrent)
    }

    override fun release() {
        // Clearing the item means the next bind initialises the player again, even for the same
        // path.
        itemData = null
        player.release()
    }

    override fun setMute(isMute: Boolean) {
        player.setVolumeMute(isMute)
    }
}
