// Stand-in for the maker's CRN business modules (ctrip.business.plugin.crn.module), not in the first commit: its native feature does not run here.
package ctrip.business.plugin.crn.module;

import com.facebook.fbreact.specs.NativeVideoPlayerSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import ctrip.android.reactnative.manager.CRNPluginManager;

/** CRN module "VideoPlayer". The feature behind it needs the device or an SDK that is not here, so each call answers that it is not available. */
public class NativeVideoPlayerModule extends NativeVideoPlayerSpec {
    public NativeVideoPlayerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void audioSessionActive(ReadableMap status, Callback cb) {
        CRNPluginManager.gotoCallback(cb, CRNPluginManager.buildFailedMap(-1, "audioSessionActive is not available on this device"));
    }

    @Override
    public void cancelAllPreload(ReadableMap unused, Callback cb) {
        CRNPluginManager.gotoCallback(cb, CRNPluginManager.buildFailedMap(-1, "cancelAllPreload is not available on this device"));
    }

    @Override
    public void fetchVideoFristFrameImage(ReadableMap vid, Callback cb) {
        CRNPluginManager.gotoCallback(cb, CRNPluginManager.buildFailedMap(-1, "fetchVideoFristFrameImage is not available on this device"));
    }

    @Override
    public void fetchVideoMute(ReadableMap vid, Callback cb) {
        CRNPluginManager.gotoCallback(cb, CRNPluginManager.buildFailedMap(-1, "fetchVideoMute is not available on this device"));
    }

    @Override
    public void showVideoPlayer(ReadableMap data, Callback cb) {
        CRNPluginManager.gotoCallback(cb, CRNPluginManager.buildFailedMap(-1, "showVideoPlayer is not available on this device"));
    }

    @Override
    public void startPreload(ReadableMap data, Callback cb) {
        CRNPluginManager.gotoCallback(cb, CRNPluginManager.buildFailedMap(-1, "startPreload is not available on this device"));
    }
}
