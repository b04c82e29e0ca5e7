// Stand-in for the maker's QR scan library (ctrip.android.baseqrcodelib, not in the first commit): what a scan
// screen gives the decode handler.
package ctrip.android.baseqrcodelib.decoding;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;

import ctrip.android.baseqrcodelib.widget.QRFinderView;

public interface HandlerInterface {
    void drawViewfinder();

    Handler getHandler();

    Context getTheContext();

    QRFinderView getViewfinderView();

    void handleDecoded(Result rawResult, Bitmap barcode);
}
