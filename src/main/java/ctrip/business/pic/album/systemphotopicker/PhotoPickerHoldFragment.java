/*
 * Hosts the androidx system photo picker inside a fragment so the caller only handles the picked
 * media. The caller sets the callback, config and action type and then adds the fragment; onCreate
 * registers a result launcher and launches it at once, so those setters must run before the
 * fragment is created. Picked URIs go from the launcher through OnPickerLauncherResultCallback to
 * PhotoPickerCallback.onResult, whose status callback shows a loading dialog on start and removes
 * this fragment on completion. The invalid-input paths and the no-callback path end in
 * removeFragment, which also dismisses any loading dialog.
 */
package ctrip.business.pic.album.systemphotopicker;

import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.base.ui.imageeditor.styleimpl.loading.ILoading;
import ctrip.base.ui.imageeditor.styleimpl.loading.LoadingConfig;
import ctrip.base.ui.imageeditor.styleimpl.loading.LoadingInstance;
import ctrip.business.pic.album.core.AlbumConfig;

import java.util.Collections;
import java.util.List;

/**
 * 通过 pickerLauncher 唤起新版系统相册（androidx）需要通过 fragment 进行托管
 * <p>
 * 处理数据回调，让业务只负责处理业务相关的内容
 */
public class PhotoPickerHoldFragment extends Fragment {

    /**
     * Patch hook checked by most methods through PatchProxy; when a proxy reports the call as
     * supported, the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 行为类型
     */
    private PhotoPickerActionType mActionType;
    /**
     * 相册配置项
     */
    private AlbumConfig mConfig;
    /**
     * 相册结果回调
     */
    private PhotoPickerCallback mCallback;
    /**
     * LOADING
     */
    private ILoading mLoading;

    /**
     * Must be set before the fragment is created, since onCreate launches the picker at once; if
     * it is null, a result only closes the fragment.
     */
    public void setCallback(PhotoPickerCallback callback) {
        this.mCallback = callback;
    }

    /**
     * A null config makes launchPhotoPicker cancel and remove the fragment; for photos, its max
     * count sets the selection limit.
     */
    public void setConfig(AlbumConfig config) {
        this.mConfig = config;
    }

    /**
     * Only ACTION_PHOTO and ACTION_VIDEO launch the picker; any other value, including null,
     * reports onCancel and removes the fragment.
     */
    public void setActionType(PhotoPickerActionType actionType) {
        this.mActionType = actionType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 38790, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Registering the launcher here, during onCreate, meets the Activity Result API rule that
        // registration happen before the fragment is started.
        launchPhotoPicker();
    }

    /**
     * 拉起系统相册
     */
    private void launchPhotoPicker() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38791, new Class[0]).isSupported) {
            return;
        }
        // Without a config there is nothing to size the request from, so the caller gets onCancel
        // and the host fragment is removed.
        if (mConfig == null) {
            if (mCallback != null) {
                mCallback.onCancel();
            }
            removeFragment();
            return;
        }

        PickVisualMediaRequest.Builder requestBuilder = new PickVisualMediaRequest.Builder();
        // Video always allows one item. For photos the config's max count is used: 9 gives a
        // multi-select picker capped at 9, while 0 or 1 gives the single picker (see
        // createPickerLauncher).
        int maxSize = 1;
        if (mActionType == PhotoPickerActionType.ACTION_PHOTO) {
            requestBuilder.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE);
            maxSize = mConfig.getMaxCount();
        } else if (mActionType == PhotoPickerActionType.ACTION_VIDEO) {
            requestBuilder.setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE);
            maxSize = 1;
        } else {
            if (mCallback != null) {
                mCallback.onCancel();
            }
            removeFragment();
            return;
        }

        PickVisualMediaRequest request = requestBuilder.build();

        ActivityResultLauncher<PickVisualMediaRequest> launcher = createPickerLauncher(maxSize, new OnPickerLauncherResultCallback() {
            @Override
            public void onResultCallback(List<Uri> uris) {
                if (PatchProxy.proxy(new Object[]{uris}, this, changeQuickRedirect, false, 38796, new Class[]{List.class}).isSupported) {
                    return;
                }
                // 处理回调
                if (mCallback != null) {
                    // The boolean tells the callback whether the URIs are videos. The status
                    // callback ties the loading dialog and the removal of this fragment to the
                    // caller's own processing, so the fragment stays until the caller calls
                    // onComplete.
                    mCallback.onResult(mActionType == PhotoPickerActionType.ACTION_VIDEO, uris, new OnFileGenerateStatusCallback() {
                        @Override
                        public void onStart() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38797, new Class[0]).isSupported) {
                                return;
                            }
                            showLoading();
                        }

                        @Override
                        public void onComplete() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38798, new Class[0]).isSupported) {
                                return;
                            }
                            removeFragment();
                        }
                    });
                } else {
                    // With no callback there is nobody to hand the result to, so the fragment is
                    // simply removed.
                    removeFragment();
                }
            }
        });
        launcher.launch(request);
    }

    private ActivityResultLauncher<PickVisualMediaRequest> createPickerLauncher(int maxSize, OnPickerLauncherResultCallback launcherResultCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{maxSize, launcherResultCallback}, this, changeQuickRedirect, false, 38792, new Class[]{int.class, OnPickerLauncherResultCallback.class});
        if (result.isSupported) {
            return (ActivityResultLauncher<PickVisualMediaRequest>) result.result;
        }
        // Non-positive limits are clamped to 1 because the multiple-media contract needs a limit
        // above 1; maxSize 0 becomes 1 and takes the single-pick branch.
        if (maxSize <= 0) {
            maxSize = 1;
        }
        if (maxSize == 1) {
            return registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new ActivityResultCallback<Uri>() {
                @Override
                public void onActivityResult(Uri o) {
                    if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 38799, new Class[]{Uri.class}).isSupported) {
                        return;
                    }
                    // The single result is wrapped in a one-element list so both branches report
                    // through the same list-shaped callback.
                    launcherResultCallback.onResultCallback(Collections.singletonList(o));
                }
            });
        } else {
            return registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(maxSize), new ActivityResultCallback<List<Uri>>() {
                @Override
                public void onActivityResult(List<Uri> o) {
                    if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 38801, new Class[]{List.class}).isSupported) {
                        return;
                    }
                    launcherResultCallback.onResultCallback(o);
                }
            });
        }
    }

    public void removeFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38793, new Class[0]).isSupported) {
            return;
        }
        dismissLoading();
        // The guard skips removal once the fragment has no activity or is no longer added.
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state.
        if (getActivity() != null && isAdded()) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(PhotoPickerHoldFragment.this).commitAllowingStateLoss();
        }
    }

    /**
     * 加载
     */
    private void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38794, new Class[0]).isSupported) {
            return;
        }
        // Any earlier dialog is dismissed first, so mLoading holds at most one loading instance.
        dismissLoading();
        // Showing is skipped when there is no attached activity to show the dialog in.
        if (isDetached() || !isAdded() || getActivity() == null) return;

        mLoading = LoadingInstance.create();

        LoadingConfig config = new LoadingConfig();
        mLoading.show(getActivity(), config);
    }


    private void dismissLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38795, new Class[0]).isSupported) {
            return;
        }
        // Failures in dismiss are swallowed and the reference is cleared either way, so a later
        // showLoading or removeFragment never dismisses the same instance twice.
        if (mLoading != null) {
            try {
                mLoading.dismiss();
            } catch (Exception e) {
                //ignore dissmiss exception and only set loading to null
            }
            mLoading = null;
        }
    }

    /**
     * Implemented by the caller. In this class, onCancel is called only when the config is missing
     * or the action type is unsupported.
     */
    public interface PhotoPickerCallback {
        /**
         * 结果回调
         *
         * @param isVideo        是否是视频
         * @param list           结果
         * @param statusCallback 状态回调，因为可能涉及本地视频处理，所以这里的处理执行完成（包含本地处理等操作后回答结果）
         */
        void onResult(boolean isVideo, List<Uri> list, OnFileGenerateStatusCallback statusCallback);

        /**
         * 取消，未选择任何文件
         */
        void onCancel();
    }

    /**
     * Adapter that gives the single and multiple picker results one list-shaped callback.
     */
    public interface OnPickerLauncherResultCallback {
        void onResultCallback(List<Uri> uris);
    }

    /**
     * Here onStart shows the loading dialog and onComplete dismisses it and removes the fragment;
     * calling onComplete is up to the caller.
     */
    public interface OnFileGenerateStatusCallback {
        /**
         * 开始处理文件
         */
        void onStart();

        /**
         * 处理文件完成
         */
        void onComplete();
    }
}
