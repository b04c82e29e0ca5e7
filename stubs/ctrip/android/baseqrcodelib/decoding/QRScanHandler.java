// Stand-in for the maker's QR scan library (ctrip.android.baseqrcodelib, not in the first commit): the scan
// screen's handler. It decodes the open camera's frame (QRCameraManager); with no camera no frame
// arrives. A decoded result is handed to the screen; a failed decode redraws the finder.
package ctrip.android.baseqrcodelib.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Vector;

import ctrip.android.baseqrcodelib.camera.QRCameraManager;
import ctrip.android.qrcode.R;

public final class QRScanHandler extends Handler {
    private final HandlerInterface screen;
    private boolean quit;

    public QRScanHandler(HandlerInterface screen, Vector<BarcodeFormat> formats, String characterSet) {
        super(Looper.getMainLooper());
        this.screen = screen;
        screen.drawViewfinder();
        Bitmap frame = QRCameraManager.getInstance(null).getFrame();
        if (frame != null) {
            try {
                obtainMessage(R.id.decode_succeeded, new MultiFormatReader().decode(
                        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(frame))))).sendToTarget();
            } catch (NotFoundException e) {
                sendEmptyMessage(R.id.decode_failed);
            }
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (quit) {
            return;
        }
        if (message.what == R.id.decode_succeeded) {
            screen.handleDecoded((Result) message.obj, message.getData() == null ? null
                    : (Bitmap) message.getData().getParcelable("barcode_bitmap"));
        } else if (message.what == R.id.decode_failed) {
            screen.drawViewfinder();
        }
    }

    public void quitSynchronously() {
        quit = true;
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }
}
