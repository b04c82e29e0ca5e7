/*
 * Runs the scan state machine on the thread that owns this handler. It starts a decode thread and
 * the camera preview, then asks the camera for one frame at a time, sent to the decode thread. It
 * reacts to that thread's success or failure messages, and the state field decides when a new
 * frame may be requested.
 */
package ctrip.android.view.scan.decode;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.view.scan.CTScanResultModel;
import ctrip.android.view.scan.R;
import ctrip.android.view.scan.activity.CaptureActivity;
import ctrip.android.view.scan.manager.ScanCameraManager;

/**
 * @Description: This class handles all the messaging which comprises the state machine of capture.
 */
public final class CaptureActivityHandler extends Handler {

    private static final String TAG = CaptureActivityHandler.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    /**
     * PREVIEW while a frame request is pending, SUCCESS after a result reached the activity, and
     * DONE once quitting; only SUCCESS lets restartPreviewAndDecode ask for a frame.
     */
    private State state;
    private final ScanCameraManager cameraManager;

    public enum State {
        PREVIEW, SUCCESS, DONE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public CaptureActivityHandler(CaptureActivity activity, ScanCameraManager cameraManager) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, activity);
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode call below pass its check and
        // request the first frame; cameraManager must be assigned before that call, which uses it.
        state = State.SUCCESS;
        // Start ourselves capturing previews (and decoding if using continuous recognition mode)
        this.cameraManager = cameraManager;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        // If the Robust patch redirect reports the call as handled, the original body is skipped;
        // the same guard opens the other methods.
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 26785, new Class[]{Message.class}).isSupported) {
            return;
        }
        int id = message.what;
        if (id == R.id.scan_restart_preview) {
            restartPreviewAndDecode();
        } else if (id == R.id.scan_decode_succeeded) {
            CTScanResultModel scanResult = (CTScanResultModel) message.getData().getSerializable("result");
            // No frame is requested after a success; scanning resumes only when a
            // scan_restart_preview message arrives and passes the SUCCESS check.
            state = State.SUCCESS;
            activity.handleDecode(scanResult);
        } else if (id == R.id.scan_decode_failed) {
            // We're decoding as fast as possible, so when one decode fails, start another.
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.scan_decode);
        }
    }

    public void quitSynchronously() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26786, new Class[0]).isSupported) {
            return;
        }
        // Setting DONE first means a late restart message requests no new frame.
        state = State.DONE;
        cameraManager.stopPreview();
        // The join waits up to 500 ms for the decode thread to end, and gives up early if
        // interrupted.
        Message.obtain(decodeThread.getHandler(), R.id.scan_quit).sendToTarget();
        try {
            // Wait at most half a second
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.scan_decode_succeeded);
        removeMessages(R.id.scan_decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26787, new Class[0]).isSupported) {
            return;
        }
        // In PREVIEW a request is already pending, so repeated restart messages do not stack
        // requests.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.scan_decode);
            activity.drawViewfinder();
        }
    }

}
