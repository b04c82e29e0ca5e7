/*
 * Wraps a full-size MediaSelectoVideoPlayer in an inflated chrome layer: a large play button and a
 * bottom bar with a small play toggle, a seek bar and current and total time labels. initParams
 * has to run first. It resets the chrome, copies duration, player params and mute into state, and
 * registers the progress and status listeners that drive the seek bar and lastPlayPosition. Taps
 * on the player or on either button all go through controlPlay, which toggles between play and
 * pause. play, pause, replay and release each set isPlayingState and redraw the chrome from it.
 * lastPlayPosition uses -1 to mean no position to restore and lets onResume seek back when the
 * page returns.
 */
package ctrip.base.ui.mediatools.selector.widget.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import ctrip.android.ctmediatools.R
import ctrip.base.ui.mediatools.util.setHidden
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerUtil
import ctrip.base.ui.videoplayer.player.view.CTVideoPlayerSeekbarView

/**
 * 视频播放器view（player + chrome controller）
 *
 */
class MediaSelectoVideoPlayerControllerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The seek bar runs on a 0..100 scale, so its progress is a percentage of the duration when
     * converting in either direction.
     */
    companion object {
        // 进度条最大值
        private const val MAX_PROGRESS = 100
    }

    // region variable

    // 内部容器 view、参数

    /**
     * 视频播放器
     * 宽高撑满父容器
     */
    private val mPlayer: MediaSelectoVideoPlayer

    /**
     * 视频时长 ms
     */
    private var videoDurationMs: Long = 0

    /**
     * 上次播放的位置 ms , 回到页面时用于 seekto 恢复视频位置
     * 取值范围：-1 或播放进度回调更新的播放位置
     */
    private var lastPlayPosition: Long = 0

    /**
     * 是否静音
     */
    private var effectiveMute = false


    // 播放控件

    /**
     * 播放器大播放按钮
     * 停止时显示
     */
    private val playerBtn: View

    /**
     * 底部小控制栏
     */
    private val controlBottomBar: View

    /**
     * 小播放器播放按钮
     */
    private val controlPlayer: View

    /**
     * 小播放器播放图标按钮
     */
    private val controlPlayerIcon: ImageView

    /**
     * 进度条控件
     */
    private val controlSeekbarView: CTVideoPlayerSeekbarView

    /**
     * 当前时长标签
     */
    private val controlCurrTime: TextView

    /**
     * 总时长标签
     */
    private val controlTotalTime: TextView


    // 状态变量

    /**
     * 是否正在播放
     */
    private var isPlayingState: Boolean = false


    /**
     * 是否开始拖拽进度条
     */
    private var isStartTrackingTouchState: Boolean = false


    // endregion variable


    init {
        mPlayer = MediaSelectoVideoPlayer(context)
        // -1 marks that there is no position to restore, so onResume skips its seek until progress
        // callbacks supply one.
        lastPlayPosition = -1
        // The player is added before the chrome is inflated, so the chrome views are drawn above
        // it in this FrameLayout.
        addView(mPlayer, LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // attachToRoot true adds the chrome views straight into this FrameLayout, which is why the
        // findViewById calls below find them on this view.
        LayoutInflater.from(context).inflate(R.layout.common_media_tools_video_player_controller_chrome, this, true)

        playerBtn = findViewById(R.id.common_media_tools_preview_video_btn)
        controlBottomBar = findViewById(R.id.common_media_tools_preview_bottom)
        controlPlayer = findViewById(R.id.common_media_tools_play_container)
        controlPlayerIcon = findViewById(R.id.common_media_tools_play_iv)
        controlSeekbarView = findViewById(R.id.common_media_tools_video_seekBar)
        controlCurrTime = findViewById(R.id.common_media_tools_video_curr_time_tv)
        controlTotalTime = findViewById(R.id.common_media_tools_video_total_time_tv)

        controlSeekbarView.max = MAX_PROGRESS;
        // 拖拽进度条时停止更新进度，松手后跳转到对应位置并播放
        controlSeekbarView.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // do nothing
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // While this flag is set, the progress listener drops updates, so the thumb is not
                // pulled back under the user's finger.
                isStartTrackingTouchState = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isStartTrackingTouchState = false
                seekBar?.let {
                    // With no known duration, a percentage cannot be mapped to a time, so the drop
                    // is ignored and playback is left as it was.
                    if (videoDurationMs <= 0) return
                    // Multiplies before dividing to keep precision: a 60000 ms duration at
                    // progress 25 gives 60000 * 25 / 100 = 15000 ms.
                    val seekToPosition = (videoDurationMs * seekBar.progress / MAX_PROGRESS)
                    seekToPosition(seekToPosition)
                    // Releasing the thumb starts playback even if the video was paused before the
                    // drag.
                    play()
                }
            }
        })

        // 底部小播放器控制栏
        controlPlayer.setOnClickListener {
            controlPlay()
        }

        // 点击播放器，控制播放器播放状态（暂停or播放）
        mPlayer.setOnClickListener {
            controlPlay()
        }

        // 点击大播放按钮开始播放
        playerBtn.setOnClickListener {
            controlPlay()
        }

    }


    /**
     * 控制播放、暂停
     * 1. 点击播放器
     * 2. 点击大按钮
     * 3. 点击小按钮
     */
    private fun controlPlay() {
       // The toggle decides from this view's own isPlayingState flag, not from a query to the
       // player.
       if (isPlayingState) {
           pause()
       }
        else {
           play()
       }
    }


    // region ui

    private fun onPlayStateChanged() {
        controlBottomBar.visibility = View.VISIBLE
        playerBtn.visibility = View.VISIBLE

        // 播放器停止时需要显示播放按钮，播放中key需要隐藏播放按钮
        setHidden(playerBtn, isPlayingState)
        // The bottom bar icon switches between the playing and pausing drawables to follow
        // isPlayingState.
        controlPlayerIcon.setImageResource(if (isPlayingState) R.drawable.common_i_videoplayer_playing else R.drawable.common_i_videoplayer_pausing)
    }

    /**
     * 重置显示状态
     */
    private fun resetControls() {
        controlPlayerIcon.setImageResource(R.drawable.common_i_videoplayer_pausing)
        controlSeekbarView.progress = 0
        controlSeekbarView.secondaryProgress = 0
        controlCurrTime.text = CTVideoPlayerUtil.formatTime(0)
        controlTotalTime.text = CTVideoPlayerUtil.formatTime(0)
        // Clearing the saved position stops a later onResume from seeking into the previous video.
        lastPlayPosition = -1
    }

    // endregion ui


    // region api

    fun backendToFrontend(): Boolean {
        return mPlayer.backendToFrontend()
    }

    fun initParams(params: MediaSelectoVideoPlayerControllerParams) {
        videoDurationMs = params.videoDurationMs
        // ui
        resetControls()

        // Every new video starts in the paused state, so the big play button shows until the user
        // taps.
        isPlayingState = false
        onPlayStateChanged()

        mPlayer.initParams(params.playerParams)
        effectiveMute = params.isMute
        // setVolumeMute stores the flag again and applies it to the player; play and replay
        // reapply effectiveMute before each start.
        setVolumeMute(params.isMute)

        // This total comes from the params and is overwritten later by the totalTime the player
        // reports.
        controlTotalTime.setText(CTVideoPlayerUtil.formatTime(params.videoDurationMs))
        mPlayer.setOnProgressChangedListener(object : OnProgressChangedListener {
            override fun onProgressChanged(currentTime: Long, totalTime: Long) {
                if (isStartTrackingTouchState) {
                    // 拖拽进度条时，固定 time 值不变化
                    return;
                }
                // A zero totalTime would make the Long division below throw, so updates that
                // arrive before the length is known are dropped.
                if (totalTime > 0) {
                    lastPlayPosition = currentTime
                    controlTotalTime.text = CTVideoPlayerUtil.formatTime(totalTime)
                    controlCurrTime.text = CTVideoPlayerUtil.formatTime(currentTime)
                    // For example, currentTime 15000 and totalTime 60000 give 100 * 15000 / 60000
                    // = 25.
                    controlSeekbarView.progress = (MAX_PROGRESS * currentTime / totalTime).toInt()
                }
            }
        })

        // player 播放状态监听
        mPlayer.setOnPlayerStatusChangedListener(object : OnPlayerStatusChangedListener {
            override fun onIdle() {
                // Using 0 rather than -1 keeps onResume seeking, here to 500 ms, instead of
                // skipping the seek.
                lastPlayPosition = 0
            }

            override fun onCompletion() {
                // Going through pause() instead of the player alone also clears isPlayingState and
                // brings back the big play button.
                pause()
                lastPlayPosition = 0
            }

            override fun onRenderStart() {

            }

        })

    }

    fun onResume(isMute: Boolean) {
        setVolumeMute(isMute) //是否静音
        // isPlayingState follows the Boolean the player returns, and the chrome is redrawn from it
        // below.
        isPlayingState = mPlayer.backendToFrontend()
        if (lastPlayPosition >= 0) {
            // Adds 500 ms to the saved position, so a saved 12000 ms resumes at 12500 ms; the seek
            // is skipped while -1 is stored.
            mPlayer.seekToPosition(lastPlayPosition + 500) //恢复播放无缝衔接
        }

        onPlayStateChanged()
    }

    fun onStop() {
        // Stopping only pauses; the player is freed only by release.
        pause()
    }


    /**
     * 中控暂停
     */

    fun pause() {
        mPlayer.pause()
        // ui
        isPlayingState = false
        onPlayStateChanged()
    }

    fun play() {

        // 播放器状态初始化
        mPlayer.setVolumeMute(effectiveMute)
        // Mute is reapplied from effectiveMute before each start, so the volume matches the last
        // value from setVolumeMute or initParams.
        mPlayer.play()

        // ui
        isPlayingState = true
        onPlayStateChanged()
    }

    /**
     * 释放资源
     */
    fun release() {
        // ui
        resetControls()
        isPlayingState = false
        onPlayStateChanged()

        mPlayer.release()

        // Set to -1 again after the player is released, so a following onResume does not seek.
        lastPlayPosition = -1
    }

    /**
     * 中控重新播放
     */
    fun replay() {
        // 播放器状态初始化
        mPlayer.setVolumeMute(effectiveMute)
        // Same order as play: mute first, then the player call, then the UI flag and chrome
        // redraw.
        mPlayer.replay()

        // ui
        isPlayingState = true
        onPlayStateChanged()
    }


    /**
     * 快进到具体时间
     */
    fun seekToPosition(position: Long) {
        // Only moves the player; unlike the seek bar drop, it neither starts playback nor changes
        // isPlayingState.
        mPlayer.seekToPosition(position)
    }


    fun setVolumeMute(isMute: Boolean) {
        // Stored so that play and replay can reapply it to the player.
        effectiveMute = isMute
        mPlayer.setVolumeMute(isMute)
    }

    // endregion api

}
