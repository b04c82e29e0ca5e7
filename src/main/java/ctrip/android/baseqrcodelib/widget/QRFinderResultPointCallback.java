/*
 * Relays each candidate point that the ZXing decoder reports during scanning to the QRFinderView
 * given at construction.
 */
package ctrip.android.baseqrcodelib.widget;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A {@link ResultPointCallback} that forwards possible {@link ResultPoint}s to the finder view.
 */
public final class QRFinderResultPointCallback implements ResultPointCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final QRFinderView viewfinderView;

    public QRFinderResultPointCallback(QRFinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        // When the Robust patch proxy reports a supported replacement, that replacement has
        // handled the point, so returning here keeps the view from receiving it twice.
        if (PatchProxy.proxy(new Object[]{point}, this, changeQuickRedirect, false, 11419, new Class[]{ResultPoint.class}).isSupported) {
            return;
        }
        viewfinderView.addPossibleResultPoint(point);
    }
}
