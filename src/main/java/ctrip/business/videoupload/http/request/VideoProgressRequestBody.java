/*
 * A RequestBody over an in-memory byte array that reports upload progress. writeTo wraps OkHttp's
 * sink in ProgressForwardingSink, which forwards each chunk and then calls the listener with the
 * chunk size, the running total, the total length and whether that total has been reached.
 * contentLength is the array length, or 0 for null, and each forwarding sink reads it once as its
 * total.
 */
package ctrip.business.videoupload.http.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.foundation.ProguardKeep;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;
import okio.Source;

@ProguardKeep
public class VideoProgressRequestBody extends RequestBody {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 进度回调接口
    private v2.a_2 progressListener;
    // 包装完成的BufferedSink
    private BufferedSink localSink;
    private MediaType contentType;
    private byte[] data;

    /**
     * The array is stored as given, not copied, so whatever it holds when writeTo runs is what
     * gets sent.
     */
    public VideoProgressRequestBody(MediaType contentType, byte[] data, v2.a_2 progressListener) {
        this.contentType = contentType;
        this.data = data;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() throws IOException {
        if (data == null) {
            return 0;
        }
        return data.length;
    }

    /**
     * 将数据写入带进度回调的sink
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 37451, new Class[]{BufferedSink.class}, void.class).isSupported) {
            return;
        }
        // Each call wraps the sink it is given, so a repeated write goes to the new request and
        // counts its bytes from zero.
        localSink = Okio.buffer(new ProgressForwardingSink(sink));
        Source source = Okio.source(new ByteArrayInputStream(data));
        localSink.writeAll(source);
        // flush pushes the bytes still held in the buffer through the forwarding sink, so the last
        // progress call happens before writeTo returns.
        localSink.flush();
    }

    /**
     * An inner class, so it can read the outer contentLength and progressListener.
     */
    public final class ProgressForwardingSink extends ForwardingSink {
        public static ChangeQuickRedirect changeQuickRedirect;
        // 当前写入字节数
        private int writtenBytes;
        // 总字节长度
        private long totalSize;

        ProgressForwardingSink(Sink delegate) {
            super(delegate);
            try {
                // The outer contentLength shown here never throws; the catch exists only because
                // its signature declares IOException.
                totalSize = contentLength();
                writtenBytes = 0;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * 重写以回调上传进度
         */
        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            if (PatchProxy.proxy(new Object[]{source, byteCount}, this, changeQuickRedirect, false, 37452, new Class[]{Buffer.class, long.class}, void.class).isSupported) {
                return;
            }
            // Bytes are counted only after the delegate accepts them; if the write throws, no
            // progress is reported.
            super.write(source, byteCount);
            // 增加当前写入的字节数
            writtenBytes += byteCount;
            // 回调上传接口
            if (progressListener != null) {
                // For 10000 bytes written as 8192 and then 1808, the listener receives (8192,
                // 8192, 10000, false) and then (1808, 10000, 10000, true).
                progressListener.a(byteCount, writtenBytes, totalSize, totalSize == writtenBytes);
            }
        }
    }
}
