// Stand-in for @react-native-community/cameraroll's native module (npm only, no Maven artifact): the
// module registers under its JS name; the media-store queries it serves are not called here.
package com.reactnativecommunity.cameraroll;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class CameraRollModule extends ReactContextBaseJavaModule {
    public CameraRollModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNCCameraRoll";
    }
}
