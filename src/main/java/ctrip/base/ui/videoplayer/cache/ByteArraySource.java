/*
 * Serves a fixed in-memory byte array as a readable source. open places a fresh stream at the
 * requested offset, and read continues from there until it returns -1 at the end. open must be
 * called before read, since the stream field is null until then.
 */
package ctrip.base.ui.videoplayer.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;

public class ByteArraySource implements Source {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final byte[] data;
    private ByteArrayInputStream arrayInputStream;

    public ByteArraySource(byte[] data) {
        this.data = data;
    }

    @Override
    public void close() throws ProxyCacheException {

    }

    @Override
    public long length() throws ProxyCacheException {
        return this.data.length;
    }

    @Override
    public void open(long offset) throws ProxyCacheException {
        if (PatchProxy.proxy(new Object[]{new Long(offset)}, this, changeQuickRedirect, false, 34551, new Class[]{Long.TYPE}).isSupported) {
            return;
        }
        // A new stream on each call lets open rewind or jump to any offset; skipping past the end
        // just leaves the stream exhausted.
        this.arrayInputStream = new ByteArrayInputStream(this.data);
        this.arrayInputStream.skip(offset);
    }

    @Override
    public int read(byte[] buffer) throws ProxyCacheException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{buffer}, this, changeQuickRedirect, false, 34550, new Class[]{byte[].class});
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.arrayInputStream.read(buffer, 0, buffer.length);
    }
}
