package app.melnetix;

import java.io.DataInputStream;
import java.io.IOException;

import org.tukaani.xz.CorruptedInputException;

/**
 * Range decoder reading its input from a preloaded buffer.
 */
public final class RangeDecoderFromBuffer extends RangeDecoder {

    private int pos = 0;
    private int limit = 0;
    private final byte[] buffer;

    public RangeDecoderFromBuffer(final int inputSizeMax) {
        // The five header bytes read by init are not stored here: a zero byte and the 32-bit
        // initial code.
        buffer = new byte[inputSizeMax - 5];
    }

    /**
     * Shifts in the next buffered byte when the range has become too small.
     *
     * @throws CorruptedInputException if the buffer runs out
     */
    @Override
    public void normalize() throws IOException {
        if ((range & TOP_MASK) == 0) {
            try {
                // Running past the end of the array is reported as corrupt input rather than as an
                // index error.
                code = (code << 8) | (int) buffer[pos++] & 0xFF;
                range <<= 8;
            }
            catch (ArrayIndexOutOfBoundsException e) {
                throw new CorruptedInputException();
            }
        }
    }

    /**
     * Returns true if all buffered input was consumed and the code is zero.
     */
    public boolean isFinished() {
        return pos == limit && code == 0;
    }

    public boolean hasRemaining() {
        return pos <= limit;
    }

    public void init(final DataInputStream inputStream, final int inSize) throws IOException {
        // inSize counts the five header bytes, so anything shorter cannot hold a valid stream.
        if (inSize < 5) {
            throw new CorruptedInputException();
        }

        if (inputStream.readUnsignedByte() != 0) {
            throw new CorruptedInputException();
        }

        code = inputStream.readInt();

        range = 0xFFFFFFFF;
        pos = 0;
        limit = inSize - 5;

        // inSize must not exceed the constructor's inputSizeMax, or the read does not fit the
        // buffer.
        inputStream.readFully(buffer, 0, limit);
    }
}
