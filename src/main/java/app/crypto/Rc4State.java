/*
 * Shared cipher state: a 256-byte table, a key length from 1 to 256, and an index.
 */
package app.crypto;

public abstract class Rc4State {
    final byte[] state = new byte[256];
    final int keyLength;
    int index = 0;

    Rc4State(int keyLength) {
        if (keyLength < 1 || keyLength > 256) throw new IllegalArgumentException();
        this.keyLength = keyLength;
    }
}
