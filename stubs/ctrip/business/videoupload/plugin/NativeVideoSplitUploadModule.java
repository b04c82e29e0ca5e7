// Stand-in for the maker's CRN business modules (ctrip.business.videoupload.plugin), not in the first commit: its native feature does not run here.
package ctrip.business.videoupload.plugin;

import com.facebook.fbreact.specs.NativeVideoSplitUploadSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import ctrip.android.reactnative.manager.CRNPluginManager;

/** CRN module "VideoSplitUpload". The feature behind it needs the device or an SDK that is not here, so each call answers that it is not available. */
public class NativeVideoSplitUploadModule extends NativeVideoSplitUploadSpec {
    public NativeVideoSplitUploadModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void addVideoUploadTask(ReadableMap body, Callback cb) {
        CRNPluginManager.gotoCallback(cb, CRNPluginManager.buildFailedMap(-1, "addVideoUploadTask is not available on this device"));
    }

    @Override
    public void cancelCurrentVideoCompress(ReadableMap body, Callback cb) {
        CRNPluginManager.gotoCallback(cb, CRNPluginManager.buildFailedMap(-1, "cancelCurrentVideoCompress is not available on this device"));
    }

    @Override
    public void cancelCurrentVideoUpload(ReadableMap body, Callback cb) {
        CRNPluginManager.gotoCallback(cb, CRNPluginManager.buildFailedMap(-1, "cancelCurrentVideoUpload is not available on this device"));
    }

    @Override
    public void compressVideo(ReadableMap body, Callback cb) {
        CRNPluginManager.gotoCallback(cb, CRNPluginManager.buildFailedMap(-1, "compressVideo is not available on this device"));
    }
}
