// Stand-in for the maker's CTZ decompressor (ctrip.wireless.android.ctz): its failure.
package ctrip.wireless.android.ctz;

public class CTZDecompressException extends Exception {
    public CTZDecompressException(String message) {
        super(message);
    }
}
