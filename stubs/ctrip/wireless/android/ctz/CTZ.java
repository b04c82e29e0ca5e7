// Stand-in for the maker's CTZ decompressor (ctrip.wireless.android.ctz, a native zstd engine): not available
// here, so every call reports that the archive cannot be decompressed.
package ctrip.wireless.android.ctz;

public class CTZ {
    public static boolean a(String source, String targetDir) throws CTZDecompressException {
        throw new CTZDecompressException("CTZ decompression is not available: " + source);
    }
}
