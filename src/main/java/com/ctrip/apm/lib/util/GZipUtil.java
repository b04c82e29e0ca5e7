/*
 * Gzip-compresses and decompresses whole byte arrays in memory through Okio streams; null input
 * returns null in both directions.
 */
package com.ctrip.apm.lib.util;

import cn.fennelia.godeye.core.utils.IoUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.GzipSink;
import okio.GzipSource;
import okio.Okio;

public class GZipUtil {

  public static byte[] compress(byte[] data) {
    if (data == null) {
      return null;
    }
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    BufferedSink sink = Okio.buffer(new GzipSink(Okio.sink(baos)));
    try {
      sink.write(data);
      sink.flush();
    } catch (IOException e) {
    } finally {
      // Closing the sink finishes the gzip stream, so the buffer is read only after this finally
      // block.
      IoUtil.closeSilently(sink);
    }
    return baos.toByteArray();
  }

  public static byte[] uncompress(byte[] compressedData) {
    if (compressedData == null) {
      return null;
    }
    BufferedSource buffer =
        Okio.buffer(new GzipSource(Okio.source(new ByteArrayInputStream(compressedData))));
    try {
      // Reads the whole stream; an IOException, such as for input that is not valid gzip, makes
      // the method return null.
      return buffer.readByteArray();
    } catch (IOException e) {

    } finally {
      IoUtil.closeSilently(buffer);
    }
    return null;
  }
}
