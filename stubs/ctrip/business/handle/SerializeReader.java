// Stand-in for the maker's SOTP codec (ctrip.business.handle), not in the first commit: called members only.
package ctrip.business.handle;

/** Reads numbers from a received byte buffer. */
public class SerializeReader {
    private final byte[] data;
    private int position;

    public SerializeReader(byte[] data) {
        this.data = data;
    }

    /** The next `size` bytes as a big-endian unsigned number, e.g. {0,0,1,2} gives 258. */
    public int readInt(int size) {
        int value = 0;
        for (int i = 0; i < size; i++) value = (value << 8) | (data[position++] & 0xFF);
        return value;
    }
}
