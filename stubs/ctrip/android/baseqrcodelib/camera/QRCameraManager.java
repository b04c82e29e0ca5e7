// Stand-in for the maker's QR scan library (ctrip.android.baseqrcodelib, not in the first commit): the camera
// driver of the scan screen. There is no camera here: opening the driver fails with an IOException
// (the screen then reports a missing permission) and the flashlight has nothing to switch.
package ctrip.android.baseqrcodelib.camera;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class QRCameraManager {
    private static QRCameraManager instance;

    public static synchronized QRCameraManager getInstance(Context context) {
        if (instance == null) {
            instance = new QRCameraManager();
        }
        return instance;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        throw new IOException("no camera on this device");
    }

    public void closeDriver(SurfaceView view, Object owner) {
    }

    public void setCameraPermissionDeny() {
    }

    public void enableFlashlight() {
    }

    public void disableFlashlight() {
    }
}
