// Stand-in for the maker's byte-array helpers (ctrip.business.util, not in the first commit): what the SOTP
// heartbeat packets (app.heartbeat.HeatBeatFactory) are built from, big-endian ints.
package ctrip.business.util;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ListUtil {
    /** The int as 4 big-endian bytes. */
    public static byte[] toBytes(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    /** The big-endian int of the bytes (of the last 4 when there are more; fewer count as zero-padded). */
    public static int fromByteArray(byte[] bytes) {
        int value = 0;
        for (int i = Math.max(0, bytes.length - 4); i < bytes.length; i++) {
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }

    public static byte[] combineByteArr(byte[] first, byte[] second) {
        byte[] out = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }

    /** The bytes from start to the end. */
    public static byte[] subByteArr(byte[] bytes, int start) {
        return Arrays.copyOfRange(bytes, start, bytes.length);
    }
}
