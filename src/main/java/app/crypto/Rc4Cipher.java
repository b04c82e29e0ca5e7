package app.crypto;

public class Rc4Cipher extends Rc4State {

    public Rc4Cipher(int keyLength) {
        super(keyLength);
    }

    public void crypt(byte[] bytes, int offset, int length) {
        // The range is changed in place. The index carries over between calls, so output depends
        // on earlier calls.
        for (int i = offset, n = offset + length; i < n; i++) {
            int b = bytes[i];
            // The state slot is keyLength past the index, wrapped to 0–255.
            bytes[i] = (byte) (b + state[keyLength + index & 0xFF]);
            // the output byte is stored at the slot of the index before it is decremented
            state[index & 0xFF] = bytes[i];
            index--;
        }
    }

}
