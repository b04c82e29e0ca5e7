/*
 * Holds the circular dictionary of an LZ decoder. Bytes are written at writePos as literals, as
 * raw input, or as matches copied from earlier output, and copyOut hands over the bytes between
 * readPos and writePos. setLimit caps how far one step may write, and a match that reaches the cap
 * keeps its remainder for flushPending. writePos wraps to zero only inside copyOut.
 */
package app.compression;

import java.io.DataInputStream;
import java.io.IOException;

import org.tukaani.xz.CorruptedInputException;

public final class LzSlidingWindow {
    private final byte[] buffer;
    private int readPos = 0;
    private int writePos = 0;
    /**
     * Count of valid bytes, used to bound match distances; it stays at the buffer size after
     * writePos wraps.
     */
    private int filled = 0;
    private int limit = 0;
    private int pendingLen = 0;
    private int repDistance = 0;

    /**
     * Only the last size bytes of a longer preset are kept: a 10-byte preset with size 4 keeps
     * bytes 6 to 9. readPos starts after them, so they are never copied out.
     */
    public LzSlidingWindow(int size, byte[] preset) {
        this.buffer = new byte[size];

        if (preset != null) {
            int copyLen = Math.min(preset.length, size);
            this.writePos = copyLen;
            this.filled = copyLen;
            this.readPos = copyLen;
            System.arraycopy(preset, preset.length - copyLen, this.buffer, 0, copyLen);
        }
    }

    public void readInput(DataInputStream in, int maxLen) throws IOException {
        int available = Math.min(buffer.length - writePos, maxLen);
        in.readFully(buffer, writePos, available);
        writePos += available;
        if (filled < writePos) {
            filled = writePos;
        }
    }

    /**
     * Wraps writePos when the buffer is full, so the next write starts at index 0 and the bytes
     * already written serve as history.
     */
    public int copyOut(byte[] dest, int destOffset) {
        int copySize = writePos - readPos;
        if (writePos == buffer.length) {
            writePos = 0;
        }
        System.arraycopy(buffer, readPos, dest, destOffset, copySize);
        readPos = writePos;
        return copySize;
    }

    public int peekByte(int distance) {
        // Distance 0 is the newest byte. With writePos 2, distance 3 and length 8, the index is
        // 2-3-1+8 = 6.
        int idx = writePos - distance - 1;
        if (distance >= writePos) {
            idx += buffer.length;
        }
        return buffer[idx] & 0xFF;
    }

    public int getWritePos() {
        return writePos;
    }

    public boolean hasPending() {
        return pendingLen > 0;
    }

    public boolean hasRoom() {
        return writePos < limit;
    }

    public void writeByte(byte b) {
        buffer[writePos++] = b;
        if (filled < writePos) {
            filled = writePos;
        }
    }

    // Copies up to the limit; the rest of the match is kept for flushPending().
    public void copyMatch(int distance, int length) throws IOException {
        // A distance of filled or more would point at bytes that were never written.
        if (distance < 0 || distance >= filled) {
            throw new CorruptedInputException();
        }
        // With limit 10, writePos 7 and length 5, this copies 3 bytes now and sets pendingLen to
        // 2.
        int remaining = Math.min(limit - writePos, length);
        pendingLen = length - remaining;
        repDistance = distance;
        int src = writePos - distance - 1;
        if (distance >= writePos) {
            src += buffer.length;
        }
        do {
            buffer[writePos++] = buffer[src++];
            if (src == buffer.length) {
                src = 0;
            }
        } while (--remaining > 0);
        if (filled < writePos) {
            filled = writePos;
        }
    }

    public void flushPending() throws IOException {
        if (pendingLen > 0) {
            copyMatch(repDistance, pendingLen);
        }
    }

    public void reset() {
        readPos = 0;
        writePos = 0;
        filled = 0;
        limit = 0;
        buffer[buffer.length - 1] = 0;
    }

    public void setLimit(int maxLen) {
        if (buffer.length - writePos <= maxLen) {
            limit = buffer.length;
        } else {
            limit = writePos + maxLen;
        }
    }
}
