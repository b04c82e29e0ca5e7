/*
 * Runs a system media pick through a retained helper fragment and turns the picked URIs into image
 * or video results for a caller. startPhotoPicker adds a PhotoPickerHoldFragment with the config,
 * action type and an inner callback. When the fragment reports URIs, nulls are dropped, each
 * remaining URI becomes a Uri2FileTask, and PhotoPickerTaskExecutor runs them. On completion, work
 * moves to the UI thread, the host activity is rechecked, and results go through
 * PhotoPickerSelectFilter. The filter then cancels, delivers the results, or restarts the pick
 * with the same arguments.
 */
package ctrip.business.pic.album.systemphotopicker;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhotoPickerHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the outcome; onCancel also covers an empty pick, a host activity that is gone, a
     * video batch with no video result, and a cancel from either filter.
     */
    public interface OnPhotoPickerInfoCallback {
        void onCancel();

        void onImageSelectCallback(ArrayList<ImagePickerImageInfo> arrayList);

        void onVideoSelectCallback(VideoInfo videoInfo);
    }

    /**
     * True only when the activity is non-null, not finishing and not destroyed; checked after the
     * background conversion because the activity can go away meanwhile.
     */
    private static boolean isHostActivityUsable(FragmentActivity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 38778, new Class[]{FragmentActivity.class});
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (activity == null || activity.isFinishing()) {
            return false;
        }
        return !activity.isDestroyed();
    }

    static void startPhotoPicker(final FragmentActivity activity, final AlbumConfig config, final PhotoPickerActionType type, final Map<String, Object> extraParams, final OnPhotoPickerInfoCallback callback) {
        // A null activity or callback ends the call silently; a null config is allowed and later
        // gives a max file size of 0.
        if (PatchProxy.proxy(new Object[]{activity, config, type, extraParams, callback}, null, changeQuickRedirect, true, 38779, new Class[]{FragmentActivity.class, AlbumConfig.class, PhotoPickerActionType.class, Map.class, OnPhotoPickerInfoCallback.class}).isSupported || activity == null || callback == null) {
            return;
        }
        PhotoPickerHoldFragment fragment = new PhotoPickerHoldFragment();
        fragment.setConfig(config);
        fragment.setActionType(type);
        fragment.setCallback(new PhotoPickerHoldFragment.PhotoPickerCallback() {

            @Override
            public void onResult(final boolean isVideo, List<Uri> pickerImageUris, final PhotoPickerHoldFragment.OnFileGenerateStatusCallback statusCallback) {
                if (PatchProxy.proxy(new Object[]{new Byte(isVideo ? (byte) 1 : 0), pickerImageUris, statusCallback}, this, changeQuickRedirect, false, 38780, new Class[]{Boolean.TYPE, List.class, PhotoPickerHoldFragment.OnFileGenerateStatusCallback.class}).isSupported) {
                    return;
                }
                // Null entries are dropped so no task is built for a null URI; a null list counts
                // as empty.
                List<Uri> validUris = new ArrayList<>();
                if (pickerImageUris != null) {
                    for (Uri uri : pickerImageUris) {
                        if (uri != null) {
                            validUris.add(uri);
                        }
                    }
                }
                // With nothing picked, the caller is cancelled and statusCallback gets onComplete
                // here without an earlier onStart.
                if (validUris.isEmpty()) {
                    callback.onCancel();
                    if (statusCallback != null) {
                        statusCallback.onComplete();
                    }
                    return;
                }
                final List<Uri2FileTask> tasks = new ArrayList<>();
                AlbumConfig albumConfig = config;
                // One limit is shared by every task in the batch, taken from the config or 0 when
                // there is none.
                long maxFileSize = albumConfig != null ? albumConfig.getMaxReturnImageFileSize() : 0;
                for (Uri uri2 : validUris) {
                    // isVideo applies to the whole batch, so every task converts its URI the same
                    // way.
                    tasks.add(new Uri2FileTask(uri2, isVideo, maxFileSize, extraParams));
                }
                if (statusCallback != null) {
                    // onStart is sent before the tasks are queued; the matching onComplete is sent
                    // on the UI thread once all tasks finish.
                    statusCallback.onStart();
                }
                PhotoPickerTaskExecutor.addTasks(tasks, new PhotoPickerTaskExecutor.OnTasksCompleteCallback() {

                    @Override
                    public void onComplete() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38782, new Class[0]).isSupported) {
                            return;
                        }
                        // Results, filters and caller callbacks are handed to the UI thread
                        // through ThreadUtils.runOnUiThread.
                        ThreadUtils.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38783, new Class[0]).isSupported) {
                                    return;
                                }
                                if (statusCallback != null) {
                                    // statusCallback completes before the activity check, so it is
                                    // closed out even when the result is then cancelled.
                                    statusCallback.onComplete();
                                }
                                if (!isHostActivityUsable(activity)) {
                                    callback.onCancel();
                                    return;
                                }
                                if (isVideo) {
                                    // The first task that produced a video result is used
                                    VideoInfo videoInfo = null;
                                    for (Uri2FileTask task : tasks) {
                                        Object returnObject = task.getReturnObject();
                                        if (returnObject instanceof VideoInfo) {
                                            videoInfo = (VideoInfo) returnObject;
                                            break;
                                        }
                                    }
                                    // When every task returned something other than a VideoInfo,
                                    // e.g. failed conversions, the pick is treated as cancelled.
                                    if (videoInfo == null) {
                                        callback.onCancel();
                                        return;
                                    }
                                    final VideoInfo finalVideoInfo = videoInfo;
                                    // The video filter also receives the config, which filterImage
                                    // does not.
                                    PhotoPickerSelectFilter.filterVideo(activity, config, finalVideoInfo, extraParams, new PhotoPickerSelectFilter.OnPhotoPickerFilterCallback() {

                                        @Override
                                        public void onCancel() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38786, new Class[0]).isSupported) {
                                                return;
                                            }
                                            callback.onCancel();
                                        }

                                        @Override
                                        public void onContinue() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38784, new Class[0]).isSupported) {
                                                return;
                                            }
                                            callback.onVideoSelectCallback(finalVideoInfo);
                                        }

                                        @Override
                                        public void onReselect() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38785, new Class[0]).isSupported) {
                                                return;
                                            }
                                            // Reselect discards this batch and starts over with
                                            // the same arguments, adding another hold fragment to
                                            // the activity.
                                            startPhotoPicker(activity, config, type, extraParams, callback);
                                        }
                                    });
                                    return;
                                }
                                // Only tasks that returned an ImagePickerImageInfo are kept, in
                                // the order of the picked URIs; e.g. three URIs with one failed
                                // conversion give two entries, and an empty list still goes to the
                                // filter.
                                final ArrayList<ImagePickerImageInfo> imageInfos = new ArrayList<>();
                                for (Uri2FileTask task : tasks) {
                                    Object returnObject = task.getReturnObject();
                                    if (returnObject instanceof ImagePickerImageInfo) {
                                        imageInfos.add((ImagePickerImageInfo) returnObject);
                                    }
                                }
                                PhotoPickerSelectFilter.filterImage(activity, imageInfos, extraParams, new PhotoPickerSelectFilter.OnPhotoPickerFilterCallback() {

                                    @Override
                                    public void onCancel() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38789, new Class[0]).isSupported) {
                                            return;
                                        }
                                        callback.onCancel();
                                    }

                                    @Override
                                    public void onContinue() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38787, new Class[0]).isSupported) {
                                            return;
                                        }
                                        // The caller gets the same list instance that was passed
                                        // to filterImage.
                                        callback.onImageSelectCallback(imageInfos);
                                    }

                                    @Override
                                    public void onReselect() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38788, new Class[0]).isSupported) {
                                            return;
                                        }
                                        startPhotoPicker(activity, config, type, extraParams, callback);
                                    }
                                });
                            }
                        });
                    }
                });
            }

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38781, new Class[0]).isSupported) {
                    return;
                }
                // A cancel from the hold fragment goes straight to the caller; no tasks are
                // created and statusCallback is not involved.
                callback.onCancel();
            }
        });
        // The fragment is added with no container, so it has no UI and only serves as the pick
        // host. commitAllowingStateLoss lets the add go through even after the activity's state
        // has been saved.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "PhotoPickerHoldFragment").commitAllowingStateLoss();
    }
}
