// Stand-in for the maker's QR scan library (ctrip.android.baseqrcodelib, not in the first commit): the camera
// driver of the scan screen. The camera sees the picture file that the system property qr.camera.image
// names; without it there is no camera: opening the driver fails with an IOException (the screen then
// reports a missing permission). The flashlight has nothing to switch.
package ctrip.android.baseqrcodelib.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class QRCameraManager {
    private static QRCameraManager instance;
    private Bitmap frame;

    public static synchronized QRCameraManager getInstance(Context context) {
        if (instance == null) {
            instance = new QRCameraManager();
        }
        return instance;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        String image = System.getProperty("qr.camera.image");
        frame = image == null ? null : BitmapFactory.decodeFile(image);
        if (frame == null) {
            throw new IOException("no camera on this device");
        }
    }

    /** What the open camera sees now, or null when it is closed. */
    public Bitmap getFrame() {
        return frame;
    }

    public void closeDriver(SurfaceView view, Object owner) {
        frame = null;
    }

    public void setCameraPermissionDeny() {
    }

    public void enableFlashlight() {
    }

    public void disableFlashlight() {
    }
}
