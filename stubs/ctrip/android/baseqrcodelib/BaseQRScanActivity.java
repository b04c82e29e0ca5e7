// Stand-in for the maker's QR scan library (ctrip.android.baseqrcodelib, not in the first commit): its
// stand-alone scan screen, which reports a scanned text to the interface set before it starts. It
// needs a camera, which is not here: the screen closes at once without a result.
package ctrip.android.baseqrcodelib;

import android.app.Activity;
import android.os.Bundle;

public class BaseQRScanActivity extends Activity {
    public interface IBaseQRScanResultInterface {
        void qrscanFinishedWithResult(String result);
    }

    private static IBaseQRScanResultInterface resultInterface;

    public static void setBaseQRScanResultInterface(IBaseQRScanResultInterface listener) {
        resultInterface = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
