package app.melnetix;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.tukaani.xz.CorruptedInputException;

/**
 * Range decoder reading its input directly from a stream.
 */
public final class RangeDecoderFromStream extends RangeDecoder {

    private final DataInputStream input;

    public RangeDecoderFromStream(final InputStream in)
            throws IOException {

        input = new DataInputStream(in);

        // The stream must begin with a zero byte, followed by the initial 32-bit code.
        if (input.readUnsignedByte() != 0) {
            throw new CorruptedInputException();
        }

        code = input.readInt();
        range = 0xFFFFFFFF;
    }

    /**
     * Shifts in the next stream byte when the range has become too small.
     */
    @Override
    public void normalize() throws IOException {
        if ((range & TOP_MASK) == 0) {
            // If the stream ends here, readUnsignedByte throws EOFException.
            code = (code << 8) | input.readUnsignedByte();
            range <<= 8;
        }
    }

    /**
     * Returns true if the code is zero.
     */
    public boolean isFinished() {
        return code == 0;
    }
}
