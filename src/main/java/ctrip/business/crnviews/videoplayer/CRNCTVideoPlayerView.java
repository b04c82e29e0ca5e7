/*
 * Extends the shared video player for use inside React Native. registerHostListener attaches one
 * host lifecycle listener that pauses the video when the host pauses and, if a config flag allows,
 * refreshes the texture view on resume. enqueueVideoDownload starts cache downloads and records
 * each URL and callback. releasePlayer releases the player, removes the listener and detaches
 * every recorded callback. requestLayout also posts a runnable that measures and lays the view out
 * at its current size. Every method first offers the call to the patch hook and skips its body
 * when the hook handles it.
 */
package ctrip.business.crnviews.videoplayer;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.base.ui.videoplayer.player.CTVideoPlayer;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerMCDConfig;
import ctrip.base.ui.videoplayer.preload.download.CTVideoCacheDownloadConfig;
import ctrip.base.ui.videoplayer.preload.download.CTVideoCacheDownloadManager;

import java.util.ArrayList;
import java.util.List;

public class CRNCTVideoPlayerView extends CTVideoPlayer {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used to add and remove the lifecycle listener; set only in the constructor.
     */
    private final ThemedReactContext reactContext;

    /**
     * Every enqueued URL and callback pair, in call order with duplicates kept, so that
     * clearDownloadCallbacks can detach each one from the download manager.
     */
    private final List<OnVideoCacheDownloadCallbackModel> downloadCallbacks = new ArrayList<>();

    /**
     * Non-null only while a listener is registered; registerHostListener checks it to avoid adding
     * a second one, and unregisterHostListener resets it so a later register can add a new one.
     */
    @Nullable
    private LifecycleEventListener lifecycleListener;

    public CRNCTVideoPlayerView(ThemedReactContext themedReactContext) {
        super(themedReactContext);
        reactContext = themedReactContext;
    }

    /**
     * 取消注册HostLifecycle监听
     */
    private void unregisterHostListener() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36915, new Class[0]);
        if (proxyResult.isSupported) {
            return;
        }

        // Nothing is registered, or there is no context, so there is nothing to remove.
        if (lifecycleListener == null || reactContext == null) {
            return;
        }

        reactContext.removeLifecycleEventListener(lifecycleListener);
        lifecycleListener = null;
    }

    void registerHostListener() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36914, new Class[0]);
        if (proxyResult.isSupported) return;

        if (reactContext == null) {
            return;
        }

        // Makes repeated calls a no-op; otherwise a second listener would be added, and only the
        // one held in this field could be removed later.
        if (lifecycleListener != null) {
            return;
        }

        lifecycleListener = new LifecycleEventListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onHostResume() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36921, new Class[0]);
                if (proxyResult.isSupported) {
                    return;
                }

                // 当页面从后台切换到前台，update textureView
                if (CTVideoPlayerMCDConfig.updateTextureViewOnResume()) {
                    onPageForegroundUpdateTextureView();
                }
            }

            @Override
            public void onHostPause() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36922, new Class[0]);
                if (proxyResult.isSupported) {
                    return;
                }

                // 当页面从前台切换到后台，pause视频
                switchToBackgroundPause(null);
            }

            @Override
            public void onHostDestroy() {

            }

        };

        reactContext.addLifecycleEventListener(lifecycleListener);
    }

    /**
     * 释放播放器
     */
    void releasePlayer() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36918, new Class[0]);
        if (proxyResult.isSupported) {
            return;
        }

        // The player is released first, then the listener is removed so no later host pause or
        // resume reaches it, then the download callbacks are detached.
        release();
        unregisterHostListener();
        clearDownloadCallbacks();
    }

    void enqueueVideoDownload(String videoUrl, final CTVideoCacheDownloadManager.OnVideoCacheDownloadCallback onVideoCacheDownloadCallback) {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{videoUrl, onVideoCacheDownloadCallback}, this, changeQuickRedirect, false, 36916,
                        new Class[]{String.class, CTVideoCacheDownloadManager.OnVideoCacheDownloadCallback.class});
        if (proxyResult.isSupported) {
            return;
        }

        // A null callback or a null or empty URL is ignored: nothing is recorded and nothing is
        // enqueued.
        if (onVideoCacheDownloadCallback == null || TextUtils.isEmpty(videoUrl)) {
            return;
        }

        OnVideoCacheDownloadCallbackModel onVideoCacheDownloadCallbackModel = new OnVideoCacheDownloadCallbackModel();
        onVideoCacheDownloadCallbackModel.videoUrl = videoUrl;
        onVideoCacheDownloadCallbackModel.callback = onVideoCacheDownloadCallback;

        downloadCallbacks.add(onVideoCacheDownloadCallbackModel);
        // The manager receives the trimmed URL, while the record keeps the URL as it was passed
        // in.
        CTVideoCacheDownloadManager.getInstance().enqueue(new CTVideoCacheDownloadConfig(videoUrl.trim()), onVideoCacheDownloadCallback);
    }

    /**
     * 清理视频下载事件
     */
    private void clearDownloadCallbacks() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36917, new Class[0]);
        if (proxyResult.isSupported) {
            return;
        }

        if (downloadCallbacks.size() <= 0) {
            return;
        }

        for (OnVideoCacheDownloadCallbackModel onVideoCacheDownloadCallbackModel : downloadCallbacks) {
            CTVideoCacheDownloadManager.getInstance()
                    .removeTaskCallback(onVideoCacheDownloadCallbackModel.videoUrl, onVideoCacheDownloadCallbackModel.callback);
        }

        // Emptied after detaching, so a second release finds nothing left to remove.
        downloadCallbacks.clear();
    }

    private final Runnable measureRunnable = new Runnable() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36923, new Class[0]);
            if (proxyResult.isSupported) {
                return;
            }

            // Both specs use EXACTLY with the view's current width and height, so the measure pass
            // keeps the size the view already has.
            int deferredWidth = View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY);
            int deferredHeight = View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY);

            if (deferredWidth > 0 && deferredHeight > 0) {
                measure(deferredWidth, deferredHeight);
                // Example: left 10, top 20, padding 4 on each side and a size of 100 by 50 give
                // layout(14, 24, 114, 74), the same size offset by the padding.
                layout(getPaddingLeft() + getLeft(), getPaddingTop() + getTop(),
                        getWidth() + getPaddingLeft() + getLeft(),
                        getHeight() + getPaddingTop() + getTop());
            }
        }
    };

    @Override
    public void requestLayout() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36919, new Class[0]);
        if (proxyResult.isSupported) {
            return;
        }

        // re-measure and lay out on the next frame after a layout request
        super.requestLayout();
        // post queues the runnable to run later on the UI thread, after this call returns; each
        // layout request posts it again.
        post(measureRunnable);
    }

}
