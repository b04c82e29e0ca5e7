/*
 * hashChars resets three int words to fixed seeds and then feeds every char, cut to its low byte,
 * through updateState. There the first word takes a table-driven CRC step, the second mixes in the
 * first's low byte by a wrapping multiply-add, and the third takes a CRC step with the second's
 * top byte. getSeedByte derives one byte from the third word.
 */
package checksum;

/**
 * 由三个 int 组成的状态，借助 CRC-32 表逐字节更新
 */

public class Crc32Generator {

    /**
     * Reflected CRC-32 table: each entry is its index shifted right eight times, xoring in
     * 0xEDB88320 whenever the bit shifted out is 1.
     */
    private static final int[] crcTable = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int currentValue = i;
            for (int j = 0; j < 8; j++) {
                if ((currentValue & 1) == 1) {
                    currentValue = (currentValue >>> 1) ^ 0xEDB88320;
                } else {
                    currentValue >>>= 1;
                }
            }
            crcTable[i] = currentValue;
        }
    }

    private final int[] state = new int[3];

    private int updateCrc(int currentCrc, byte value) {
        // value is sign-extended to int, but the & 0xFF keeps only the low byte of the xor, so
        // negative bytes still index the table correctly.
        return crcTable[(currentCrc ^ value) & 0xFF] ^ (currentCrc >>> 8);
    }

    public byte getSeedByte() {
        int i = state[2] | 0x2;
        // Only the low 16 bits of i affect bits 8 to 15 of the product, which the cast keeps.
        // Example: after hashChars on an empty array the third word is 0x34567890, so i is
        // 0x34567892, the product's low 16 bits are 0xABD6, and the result is (byte) 0xAB.
        return (byte) ((i * (i ^ 0x1)) >>> 8);
    }

    public void hashChars(char[] library_info_data) {
        state[0] = 0x12345678;
        state[1] = 0x23456789;
        state[2] = 0x34567890;
        for (int i = 0; i < library_info_data.length; i++) {
            // Only the low 8 bits of each char are used, so 'A' (0x41) and U+4E41 feed the same
            // byte.
            byte currentValue = (byte) (library_info_data[i] & 0xFF);
            updateState(currentValue); // 更新状态
        }
    }

    public void updateState(byte value) {
        state[0] = updateCrc(state[0], value);
        state[1] += state[0] & 0xFF;
        state[1] = state[1] * 0x08088405 + 1;
        byte seedByte = (byte) (state[1] >>> 24);
        state[2] = updateCrc(state[2], seedByte);
    }
}
