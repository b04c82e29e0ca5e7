/*
 * Camera preview callback that forwards at most one frame per setHandler call. Each frame is
 * logged and counted. If a target handler is set and the camera resolution is known, the frame
 * bytes are sent as a message whose two int arguments are the resolution's x and y, and the target
 * is then cleared.
 */
package ctrip.android.view.scan.manager;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.foundation.util.LogUtil;

/**
 * @Description: Hands the next preview frame to the registered handler once, then clears it.
 */

@SuppressWarnings("deprecation") // for Camera
public final class PreviewCallback implements Camera.PreviewCallback {
    private static final String TAG = PreviewCallback.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CameraConfigurationManager configManager;
    private Handler previewHandler;
    private int previewMessage;
    /**
     * Counts every frame seen, including dropped ones; it is used only in the log line.
     */
    int count;

    PreviewCallback(CameraConfigurationManager configManager) {
        this.configManager = configManager;
        count = 0;
    }


    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect, false, 26826, new Class[]{byte[].class, Camera.class}).isSupported) {
            return;
        }
        LogUtil.e("scanPreviewCallback=" + System.currentTimeMillis());
        LogUtil.e("scanPreviewCallbackCount=" + count++);
        Point cameraResolution = configManager.getCameraResolution();
        // The field is read once, so the null check and the send use the same handler.
        Handler thePreviewHandler = previewHandler;
        if (cameraResolution != null && thePreviewHandler != null) {
            thePreviewHandler.obtainMessage(previewMessage, cameraResolution.x,
                    cameraResolution.y, data).sendToTarget();
            // Clearing the target drops later frames until setHandler is called again; a frame
            // that arrives while the resolution is null is dropped but leaves the handler set.
            previewHandler = null;
        }
    }

    /**
     * Sets up delivery of the next frame; a second call before a frame arrives replaces the
     * earlier target and message id.
     */
    void setHandler(Handler previewHandler, int previewMessage) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

}
