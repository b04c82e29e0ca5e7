/*
 * Wraps a video player with a live-photo overlay (a tag and a tips bubble) and drives playback
 * from taps and long presses. initParams hands the player its parameters and resets per-item
 * state, and it shows the overlay only when a video URL is present. A press held on the player
 * past the system long-press timeout replays the clip, and lifting the finger releases it. Tapping
 * the tag also replays. The shared flags limit long-press playback to once per item, until
 * initParams or onPageShow clears them.
 */
package ctrip.base.ui.mediatools.selector.widget.player

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import ctrip.android.ctmediatools.R
import ctrip.base.ui.mediatools.language.MediaToolsLanguageData
import ctrip.base.ui.mediatools.language.MediaToolsLanguageManager
import ctrip.base.ui.mediatools.selector.util.ShowLivePhotoTipsRateLimitingUtil

class MediaSelectorLivePhotoPlayerControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Added as the first child, so the inflated overlay is drawn on top of it.
     */
    private val mPlayer: MediaSelectoVideoPlayer = MediaSelectoVideoPlayer(context)
    private var livePhotoOverlayRoot: View? = null
    private var livePhotoTipsView: View? = null
    private var livePhotoTipsTv: TextView? = null
    private var livePhotoTagView: View? = null

    private var mControllerParams: MediaSelectorLivePhotoPlayerControllerParams? = null
    /**
     * Reapplied to the player before every play() and replay(), so each start uses the last value
     * set here.
     */
    private var effectiveMute = false
    /**
     * Once true, further long presses do nothing until initParams or onPageShow resets it.
     */
    private var hasLongClickPlay = false

    private val mLiveTipsDismissRunnable = Runnable { dismissLivePhotoTips() }

    private val livePhotoLongPressTimeoutMs: Long = ViewConfiguration.getLongPressTimeout().toLong()

    /**
     * Tells ACTION_UP/CANCEL whether this press turned into playback, so that only those presses
     * release the player and consume the event.
     */
    private var livePhotoLongPressDidFire = false

    private val livePhotoLongPressRunnable =
        Runnable {
            if (hasLongClickPlay) {
                return@Runnable
            }
            // Checked again at fire time because initParams may have replaced the params during
            // the delay.
            if (TextUtils.isEmpty(mControllerParams?.playerParams?.videoUrl)) {
                return@Runnable
            }
            // Set before replay so that the coming UP or CANCEL releases the player.
            livePhotoLongPressDidFire = true
            dismissLivePhotoTips()
            replay()
            hasLongClickPlay = true
        }

    // Holding the player starts the live photo after the long-press timeout; lifting the finger stops it.
    @SuppressLint("ClickableViewAccessibility")
    private val livePhotoLongPressTouchListener =
        View.OnTouchListener { _, event ->
            when (event.actionMasked) {
                // Returning false leaves the down event to the player's own touch handling.
                MotionEvent.ACTION_DOWN -> {
                    if (!hasLongClickPlay) {
                        if (!TextUtils.isEmpty(mControllerParams?.playerParams?.videoUrl)) {
                            postDelayed(livePhotoLongPressRunnable, livePhotoLongPressTimeoutMs)
                        }
                    }
                    false
                }
                // Removing the pending runnable cancels short presses. For example, with a 400 ms
                // timeout, lifting at 200 ms never starts playback.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    removeCallbacks(livePhotoLongPressRunnable)
                    if (livePhotoLongPressDidFire) {
                        livePhotoLongPressDidFire = false
                        // Returning true consumes the up that ends a long-press playback.
                        release()
                        true
                    } else {
                        false
                    }
                }
                else -> false
            }
        }

    init {
        addView(mPlayer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        LayoutInflater.from(context).inflate(R.layout.common_media_tools_live_photo_player_controller_chrome, this, true)
        livePhotoOverlayRoot = findViewById(R.id.common_media_tools_live_photo_overlay_root)
        livePhotoTagView = findViewById(R.id.common_media_tools_live_photo_tag)
        livePhotoTipsView = findViewById(R.id.common_media_tools_live_photo_tips)
        livePhotoTipsTv = findViewById(R.id.common_media_tools_live_photo_tips_tv)
        // Text comes from the language manager, so the tip follows the app's language data.
        livePhotoTipsTv?.text = MediaToolsLanguageManager.getLanguageText(MediaToolsLanguageData.getLivePhotoReminderTextData())

        livePhotoTagView?.setOnClickListener {
            dismissLivePhotoTips()
            if (!TextUtils.isEmpty(mControllerParams?.playerParams?.videoUrl)) {
                replay()
            }
        }
        // Taps on the player do nothing. Playback starts only from a long press or the tag.
        mPlayer.setOnClickListener(null)
        mPlayer.setOnTouchListener(livePhotoLongPressTouchListener)
    }

    fun initParams(params: MediaSelectorLivePhotoPlayerControllerParams) {
        // Stops the previous clip before the params are swapped. The flags are then reset so the
        // new item can be long-pressed again.
        release()
        mControllerParams = params
        hasLongClickPlay = false
        livePhotoLongPressDidFire = false

        // Forced on so the player falls back to its cover once a clip finishes.
        params.playerParams?.isShowCoverWhenCompletion = true
        params.playerParams?.let { mPlayer.initParams(it) }
        effectiveMute = params.isMute
        setVolumeMute(params.isMute)
        applyLiveTagLayoutMargins()
        // The overlay stays hidden for items without a video URL. Any tip left from the previous
        // item is dismissed.
        applyLivePhotoUi(!TextUtils.isEmpty(params.playerParams?.videoUrl))

        mPlayer.setOnProgressChangedListener(InitParamsProgressListener())
        mPlayer.setOnPlayerStatusChangedListener(object : OnPlayerStatusChangedListener {
            override fun onCompletion() {
                // Release on completion returns the view to its idle state, with the overlay
                // visible.
                release()
                livePhotoOverlayRoot?.isVisible = true
            }

            override fun onRenderStart() {
                livePhotoOverlayRoot?.isVisible = true
            }

            override fun onIdle() {
                livePhotoOverlayRoot?.isVisible = true
            }
        })
    }

    /**
     * Lets long-press playback happen again when the page is shown again.
     */
    fun onPageShow() {
        hasLongClickPlay = false
    }

    fun setVolumeMute(isMute: Boolean) {
        effectiveMute = isMute
        mPlayer.setVolumeMute(isMute)
    }

    fun play() {
        mPlayer.setVolumeMute(effectiveMute)
        mPlayer.play()
    }

    private fun replay() {
        mPlayer.setVolumeMute(effectiveMute)
        mPlayer.replay()
    }

    fun release() {
        // The overlay is restored before the player stops, so it is never left hidden after
        // playback.
        livePhotoOverlayRoot?.isVisible = true
        mPlayer.release()
    }

    private fun applyLivePhotoUi(show: Boolean) {
        dismissLivePhotoTips()
        livePhotoOverlayRoot?.isVisible = show
    }

    /**
     * Removes pending dismiss callbacks and the fired flag so a detached view holds no stale
     * state.
     */
    override fun onDetachedFromWindow() {
        dismissLivePhotoTips()
        livePhotoOverlayRoot?.removeCallbacks(mLiveTipsDismissRunnable)
        livePhotoLongPressDidFire = false
        super.onDetachedFromWindow()
    }

    fun showLivePhotoTips() {
        dismissLivePhotoTips()
        // The rate limiter decides whether the tip may show, and saveLocalWhenShow records each
        // showing.
        if (ShowLivePhotoTipsRateLimitingUtil.shouldShowToast()) {
            ShowLivePhotoTipsRateLimitingUtil.saveLocalWhenShow()
            livePhotoTipsView?.isVisible = true
            // Posted on the overlay root, the same view dismissLivePhotoTips removes it from.
            livePhotoOverlayRoot?.postDelayed(mLiveTipsDismissRunnable, LIVE_TIPS_AUTO_DISMISS_MS)
        }
    }

    private fun dismissLivePhotoTips() {
        livePhotoTipsView?.isVisible = false
        livePhotoOverlayRoot?.removeCallbacks(mLiveTipsDismissRunnable)
    }

    private fun applyLiveTagLayoutMargins() {
        // Adds 10 dp to liveTagMarginTop. For example, a margin of 20 at density 3 gives 20 + 30 =
        // 50 px. Nothing happens if the overlay lacks FrameLayout params.
        val lp = livePhotoOverlayRoot?.layoutParams as? FrameLayout.LayoutParams ?: return
        val top =
                (mControllerParams?.liveTagMarginTop ?: 0) +
                        dp(context, 10)
        lp.topMargin = top
        livePhotoOverlayRoot?.layoutParams = lp
    }

    private fun dp(context: Context, dip: Int): Int {
        // Rounds to the nearest pixel. For example, density 2.75 × 10 = 27.5, plus 0.5 is 28.0,
        // which becomes 28.
        return (context.resources.displayMetrics.density * dip + 0.5f).toInt()
    }

    /**
     * Ignores every progress, buffer and finish event.
     */
    private class InitParamsProgressListener : OnProgressChangedListener {
        override fun onProgressChanged(progress: Long, max: Long) {}
        override fun onBufferChanged(isBuffering: Boolean) {}
        override fun onPlayFinish() {}
    }

    companion object {
        private const val LIVE_TIPS_AUTO_DISMISS_MS: Long = 3000L
    }

}
