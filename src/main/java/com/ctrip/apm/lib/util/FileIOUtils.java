// Stand-in for the maker's com.ctrip.apm.lib.util.FileIOUtils (not in the first commit), written by this project.
package com.ctrip.apm.lib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Whole-file reads and writes through NIO channels, for the block store.
 */
public class FileIOUtils {

    /**
     * Replaces the whole file, since the stream opens without append; a null file or array, or any
     * IOException, gives false.
     */
    public static boolean writeFileFromBytesByChannel(File file, byte[] bytes, boolean isForce) {
        if (file == null || bytes == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file, false); FileChannel channel = out.getChannel()) {
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            // One channel write may take only part of the buffer, so it loops until nothing is
            // left.
            while (buffer.hasRemaining()) {
                channel.write(buffer);
            }
            if (isForce) {
                // force(true) pushes both content and metadata to the storage device before
                // returning.
                channel.force(true);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A missing path or a directory gives null, and an empty file gives an empty array.
     */
    public static byte[] readFile2BytesByChannel(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file); FileChannel channel = in.getChannel()) {
            ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
            // One read may fill only part of the buffer; -1 at end of stream also ends the loop.
            while (buffer.hasRemaining() && channel.read(buffer) >= 0) {
            }
            return buffer.array();
        } catch (IOException e) {
            return null;
        }
    }
}
