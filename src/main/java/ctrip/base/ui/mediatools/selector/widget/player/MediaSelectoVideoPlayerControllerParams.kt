/*
 * Holds the duration, mute flag and player settings that the controller view reads in initParams.
 */
package ctrip.base.ui.mediatools.selector.widget.player

class MediaSelectoVideoPlayerControllerParams {

    /**
     * 视频播放参数
     */
    val playerParams: MediaSelectoVideoPlayerParams = MediaSelectoVideoPlayerParams()

    /**
     * 视频时长 ms
     */
    var videoDurationMs: Long = 0

    /**
     * 是否静音
     */
    var isMute: Boolean = false

}
