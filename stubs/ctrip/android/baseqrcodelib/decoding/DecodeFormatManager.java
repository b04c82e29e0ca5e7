// Stand-in for the maker's QR scan library (ctrip.android.baseqrcodelib, not in the first commit): the barcode
// formats the scanner looks for.
package ctrip.android.baseqrcodelib.decoding;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

public final class DecodeFormatManager {
    public static final Collection<BarcodeFormat> PRODUCT_FORMATS = EnumSet.of(BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14);
    public static final Collection<BarcodeFormat> ONE_D_FORMATS;
    public static final Collection<BarcodeFormat> QR_CODE_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);
    public static final Collection<BarcodeFormat> DATA_MATRIX_FORMATS = EnumSet.of(BarcodeFormat.DATA_MATRIX);

    static {
        EnumSet<BarcodeFormat> oneD = EnumSet.copyOf(PRODUCT_FORMATS);
        oneD.addAll(EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
                BarcodeFormat.ITF, BarcodeFormat.CODABAR));
        ONE_D_FORMATS = oneD;
    }

    public static boolean isOneDFormat(BarcodeFormat format) {
        return format != null && ONE_D_FORMATS.contains(format);
    }
}
