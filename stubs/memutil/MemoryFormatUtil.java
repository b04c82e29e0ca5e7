// Stand-in for the maker's APM SDK (one-word obfuscated package, no copy in the tree), not in the first commit: called members only.
package memutil;

public class MemoryFormatUtil {
    public static double bytesToMb(long bytes) {
        return bytes / 1024.0 / 1024.0;
    }

    /** Two decimals. */
    public static double round(double value) {
        return Math.round(value * 100.0) / 100.0;
    }
}
