/*
 * Shows a live photo in a full-size player view and loads its video part lazily. bind records the
 * item and sets up the player with cover and video when the video path is already known, otherwise
 * with the cover alone, and for the current item starts scheduleExtractAndApplyUi. That method
 * extracts the live photo on a background thread, then posts a UI runnable that stores the
 * extracted paths on the ImageInfo and restarts the player with them. bind,
 * onCurrentItemChanged(false) and release each bump taskToken and cancel the pending runnable, and
 * isTaskValid is checked at every stage, so results for an item that is no longer shown are
 * dropped.
 */
package ctrip.business.pic.album.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.base.ui.mediatools.selector.widget.player.MediaSelectoVideoPlayerParams;
import ctrip.base.ui.mediatools.selector.widget.player.MediaSelectorLivePhotoPlayerControllerParams;
import ctrip.base.ui.mediatools.selector.widget.player.MediaSelectorLivePhotoPlayerControllerView;
import ctrip.base.ui.mediatools.util.CTMediaToolsLivePhotoUtil;
import ctrip.base.ui.mediatools.util.CTMediaToolsUtil;
import ctrip.business.pic.album.model.CTLivePhotoInfo;
import ctrip.business.pic.ImageInfo;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class PicPreLiveView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once in the constructor and returned by asView; every binding reuses it and
     * reinitialises it through initParams.
     */
    private final MediaSelectorLivePhotoPlayerControllerView playerView;

    /**
     * The ImageInfo last passed to bind; isTaskValid compares it by identity, and release clears
     * it.
     */
    private ImageInfo boundItem;

    /**
     * The UI-thread runnable posted by the background task that has not run yet; it is kept so
     * that cancelPendingUiRunnable can remove it from the UI queue.
     */
    private Runnable pendingUiRunnable;

    // Incremented on every rebind/release so stale background tasks can detect they are outdated.
    private long taskToken = 0;
    /**
     * True while this page is the one on screen; extraction results are only applied while it is
     * set.
     */
    private boolean isCurrentItem = false;

    public PicPreLiveView(Context context) {
        MediaSelectorLivePhotoPlayerControllerView mediaSelectorLivePhotoPlayerControllerView = new MediaSelectorLivePhotoPlayerControllerView(context);
        this.playerView = mediaSelectorLivePhotoPlayerControllerView;
        // -1 is MATCH_PARENT for both width and height, so the player fills its FrameLayout
        // parent.
        mediaSelectorLivePhotoPlayerControllerView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    }

    private MediaSelectorLivePhotoPlayerControllerParams buildBaseParams(String imagePath, String videoPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imagePath, videoPath}, this, changeQuickRedirect, false, 39032, new Class[]{String.class, String.class});
        if (proxyResult.isSupported) {
            return (MediaSelectorLivePhotoPlayerControllerParams) proxyResult.result;
        }
        // Playback is always muted, and the live tag sits 50 dip below the status bar. A null
        // videoPath gives params with only a cover image.
        MediaSelectorLivePhotoPlayerControllerParams mediaSelectorLivePhotoPlayerControllerParams = new MediaSelectorLivePhotoPlayerControllerParams();
        mediaSelectorLivePhotoPlayerControllerParams.setMute(true);
        mediaSelectorLivePhotoPlayerControllerParams.setLiveTagMarginTop(DeviceUtil.getStatusBarHeight(FoundationContextHolder.context) + DeviceUtil.getPixelFromDip(50.0f));
        MediaSelectoVideoPlayerParams mediaSelectoVideoPlayerParams = new MediaSelectoVideoPlayerParams();
        mediaSelectoVideoPlayerParams.setCoverImageUrl(CTMediaToolsUtil.getLocalImgUrl(imagePath));
        mediaSelectoVideoPlayerParams.setVideoUrl(videoPath);
        mediaSelectorLivePhotoPlayerControllerParams.setPlayerParams(mediaSelectoVideoPlayerParams);
        return mediaSelectorLivePhotoPlayerControllerParams;
    }

    private void cancelPendingUiRunnable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39035, new Class[0]).isSupported) {
            return;
        }
        Runnable runnable = this.pendingUiRunnable;
        if (runnable != null) {
            // Removes the runnable if it has not run yet; a runnable that already started is
            // stopped instead by the token check inside it.
            ThreadUtils.removeCallback(runnable);
            this.pendingUiRunnable = null;
        }
    }

    private void initPlayerCoverOnly(ImageInfo imageInfo) {
        if (PatchProxy.proxy(new Object[]{imageInfo}, this, changeQuickRedirect, false, 39030, new Class[]{ImageInfo.class}).isSupported) {
            return;
        }
        MediaSelectorLivePhotoPlayerControllerParams params = buildBaseParams(imageInfo.allPath, null);
        this.playerView.initParams(params);
    }

    private void initPlayerWithPaths(ImageInfo imageInfo) {
        if (PatchProxy.proxy(new Object[]{imageInfo}, this, changeQuickRedirect, false, 39031, new Class[]{ImageInfo.class}).isSupported) {
            return;
        }
        MediaSelectorLivePhotoPlayerControllerParams params = buildBaseParams(imageInfo.allPath, imageInfo.livePhotoVideoPath);
        this.playerView.initParams(params);
        // The live-photo tips are shown only on the page currently on screen.
        if (this.isCurrentItem) {
            this.playerView.showLivePhotoTips();
        }
    }

    private boolean isTaskValid(long token, ImageInfo imageInfo, String sourcePath) {
        Object[] args = {new Long(token), imageInfo, sourcePath};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class longType = Long.TYPE;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = longType;
        paramTypes[1] = ImageInfo.class;
        paramTypes[2] = String.class;
        PatchProxyResult proxyResult = PatchProxy.proxy(args, this, redirect, false, 39034, paramTypes);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Each check fails once the view has moved on: a later bind or release changed the token,
        // the page left the screen, another item was bound, or the item's allPath changed after
        // scheduling.
        if (token != this.taskToken) {
            return false;
        }
        if (!this.isCurrentItem) {
            return false;
        }
        if (this.boundItem != imageInfo) {
            return false;
        }
        return TextUtils.equals(sourcePath, imageInfo.allPath);
    }

    private void scheduleExtractAndApplyUi(final ImageInfo imageInfo) {
        if (PatchProxy.proxy(new Object[]{imageInfo}, this, changeQuickRedirect, false, 39033, new Class[]{ImageInfo.class}).isSupported) {
            return;
        }
        // Token and path are captured now, so later checks compare against the state at the time
        // of scheduling.
        final long token = this.taskToken;
        final String sourcePath = imageInfo.allPath;
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39036, new Class[0]).isSupported) {
                    return;
                }
                // Checked before extraction to skip the work for a stale request, and again after
                // it, because extraction can take long enough for the page to change.
                if (!PicPreLiveView.isTaskValidFor(PicPreLiveView.this, token, imageInfo, sourcePath)) {
                    return;
                }
                final CTLivePhotoInfo extractLivePhoto = CTMediaToolsLivePhotoUtil.extractLivePhoto(sourcePath);
                if (!PicPreLiveView.isTaskValidFor(PicPreLiveView.this, token, imageInfo, sourcePath)) {
                    return;
                }
                // Runs on the UI thread, which is where the player view and the ImageInfo fields
                // are updated.
                Runnable runnable = new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39037, new Class[0]).isSupported) {
                            return;
                        }
                        // Clears the stored reference first, so a later cancel does not try to
                        // remove a runnable that has already run.
                        PicPreLiveView.setPendingUiRunnable(PicPreLiveView.this, null);
                        if (!PicPreLiveView.isTaskValidFor(PicPreLiveView.this, token, imageInfo, sourcePath)) {
                            return;
                        }
                        CTLivePhotoInfo cTLivePhotoInfo = extractLivePhoto;
                        // A null extraction result leaves the ImageInfo paths as they were; the
                        // empty check below then decides whether to restart the player.
                        if (cTLivePhotoInfo != null) {
                            imageInfo.livePhotoImagePath = cTLivePhotoInfo.getLivePhotoImagePath();
                            imageInfo.livePhotoVideoPath = extractLivePhoto.getLivePhotoVideoPath();
                        }
                        if (TextUtils.isEmpty(imageInfo.livePhotoVideoPath)) {
                            return;
                        }
                        // The cover-only player is released before it is reinitialised with the
                        // video path.
                        PicPreLiveView.getPlayerView(PicPreLiveView.this).release();
                        PicPreLiveView.initPlayerWithPathsFor(PicPreLiveView.this, imageInfo);
                    }
                };
                // Stored before posting, so that a bind or release arriving before the runnable
                // runs can cancel it.
                PicPreLiveView.setPendingUiRunnable(PicPreLiveView.this, runnable);
                ThreadUtils.runOnUiThread(runnable);
            }
        });
    }

    /**
     * These static accessors let the anonymous runnables reach the private player view, methods
     * and field.
     */
    static MediaSelectorLivePhotoPlayerControllerView getPlayerView(PicPreLiveView picPreLiveView) {
        return picPreLiveView.playerView;
    }

    static void initPlayerWithPathsFor(PicPreLiveView picPreLiveView, ImageInfo imageInfo) {
        picPreLiveView.initPlayerWithPaths(imageInfo);
    }

    static boolean isTaskValidFor(PicPreLiveView picPreLiveView, long token, ImageInfo imageInfo, String sourcePath) {
        return picPreLiveView.isTaskValid(token, imageInfo, sourcePath);
    }

    static void setPendingUiRunnable(PicPreLiveView picPreLiveView, Runnable runnable) {
        picPreLiveView.pendingUiRunnable = runnable;
    }

    public View asView() {
        return this.playerView;
    }

    public void bind(ImageInfo imageInfo, boolean isCurrentItem) {
        // A null item, or one that is not a live photo, leaves the previous binding, token and
        // pending work unchanged.
        if (PatchProxy.proxy(new Object[]{imageInfo, new Byte(isCurrentItem ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 39027, new Class[]{ImageInfo.class, Boolean.TYPE}).isSupported || imageInfo == null || !imageInfo.isLivePhoto) {
            return;
        }
        this.boundItem = imageInfo;
        this.isCurrentItem = isCurrentItem;
        // Bumping the token before anything else invalidates any extraction started for the
        // previous binding.
        this.taskToken++;
        cancelPendingUiRunnable();
        if (!TextUtils.isEmpty(imageInfo.livePhotoVideoPath)) {
            initPlayerWithPaths(imageInfo);
            return;
        }
        initPlayerCoverOnly(imageInfo);
        // Pages that are off screen show only the cover; extraction waits until
        // onCurrentItemChanged(true).
        if (this.isCurrentItem) {
            scheduleExtractAndApplyUi(imageInfo);
        }
    }

    public void onCurrentItemChanged(boolean isCurrentItem) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCurrentItem ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 39028, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        this.isCurrentItem = isCurrentItem;
        // Becoming current does not bump the token, so an extraction already running for this
        // binding stays valid.
        if (isCurrentItem) {
            this.playerView.onPageShow();
            ImageInfo imageInfo = this.boundItem;
            if (imageInfo == null) {
                return;
            }
            // With the video path known, only the tips are needed; otherwise extraction starts
            // now.
            if (!TextUtils.isEmpty(imageInfo.livePhotoVideoPath)) {
                this.playerView.showLivePhotoTips();
                return;
            } else {
                scheduleExtractAndApplyUi(imageInfo);
                return;
            }
        }
        // Leaving the screen drops any extraction in flight and releases the player, but keeps
        // boundItem so that returning to this page can resume it.
        this.taskToken++;
        cancelPendingUiRunnable();
        this.playerView.release();
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39029, new Class[0]).isSupported) {
            return;
        }
        this.isCurrentItem = false;
        this.taskToken++;
        cancelPendingUiRunnable();
        // With boundItem cleared, onCurrentItemChanged(true) does nothing after onPageShow until
        // the next bind.
        this.boundItem = null;
        this.playerView.release();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 39026, new Class[]{View.OnClickListener.class}).isSupported) {
            return;
        }
        this.playerView.setOnClickListener(onClickListener);
    }
}
