/*
 * Streams a file, or a slice of it that starts at an offset, as an OkHttp request body, and
 * reports upload progress to IMFileUploadManager after each chunk is written. The constructors fix
 * the slice: a negative offset becomes zero, and the length is the rest of the file unless one is
 * given. writeTo resets its counters from offset and contentLength on every call, so writing the
 * same body again starts from the same point.
 */
package ctrip.android.imlib.nodb.sdk.communication.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.imlib.nodb.sdk.support.IMFileUploadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ChatFileRequestBody extends RequestBody {
    public static ChangeQuickRedirect changeQuickRedirect;

    private MediaType mediaType;
    private File file;
    /**
     * Length of the whole file, read once at construction; progress is reported against this
     * total, not against the slice length.
     */
    private final long fileLength;
    private long hasUpload;
    private long offset;
    private long uploadSize;
    private long contentLength;
    private String id;

    public ChatFileRequestBody(MediaType mediaType, String filePath, long offset) {
        file = new File(filePath);
        fileLength = file.length();
        this.mediaType = mediaType;
        this.offset = offset >= 0 ? offset : 0;
        this.hasUpload = this.offset;
        // Example: a 120000-byte file with offset 20000 gives a slice of 100000 bytes.
        this.contentLength = this.uploadSize = fileLength - this.offset;
    }

    public ChatFileRequestBody(String id, MediaType mediaType, String filePath, long offset, long length) {
        this(id, mediaType, filePath, offset);
        // Overrides the rest-of-file length set by the chained constructors, so only length bytes
        // after offset are sent.
        contentLength = this.uploadSize = length;
    }

    public ChatFileRequestBody(String id, MediaType mediaType, String filePath, long offset) {
        this(mediaType, filePath, offset);
        this.id = id;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 6921,
                new Class[]{BufferedSink.class}, Void.TYPE).isSupported) {
            return;
        }
        uploadSize = contentLength;
        hasUpload = offset;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            inputStream.skip(offset);
            int maxLength = 1024 * 50;
            byte[] buff = new byte[maxLength];
            int len = 0;
            // The first read never asks for more than the slice holds.
            maxLength = (int) (uploadSize < maxLength ? uploadSize : maxLength);
            while ((len = inputStream.read(buff, 0, maxLength)) != -1) {
                sink.write(buff, 0, len);
                hasUpload += len;
                IMFileUploadManager.getInstance().notifyChanged(id, fileLength, hasUpload);
                uploadSize -= len;
                // Shrinks the last read to what is left. With a 100000-byte slice, reads are
                // 51200, then 48800, after which uploadSize is 0 and the loop breaks.
                if (uploadSize < maxLength) {
                    maxLength = (int) uploadSize;
                }
                if (maxLength < 1) {
                    break;
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public long contentLength() {
        return contentLength;
    }


}
