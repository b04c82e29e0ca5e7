/*
 * Keeps a whole resource in memory as one growing byte array: append grows it by copying, read
 * serves slices from any offset, and a separate flag records that the resource is complete. Every
 * append swaps in a new array through the volatile field, so a reader sees either the old array or
 * the new one, not a half-filled one.
 */
package ctrip.base.ui.videoplayer.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

public class ByteArrayCache implements Cache {
    public static ChangeQuickRedirect changeQuickRedirect;
    private volatile byte[] data;
    private volatile boolean completed;

    public ByteArrayCache() {
        this(new byte[0]);
    }

    public ByteArrayCache(byte[] data) {
        this.data = Preconditions.checkNotNull(data);
    }

    @Override
    public void append(byte[] newData, int length) throws ProxyCacheException {
        if (PatchProxy.proxy(new Object[]{newData, new Integer(length)}, this, changeQuickRedirect, false, 34549, new Class[]{byte[].class, Integer.TYPE}).isSupported) {
            return;
        }
        Preconditions.checkNotNull(this.data);
        Preconditions.checkArgument(length >= 0 && length <= newData.length);
        // Each call allocates a new array of the old length plus length, so earlier bytes are
        // copied again on every append; for example, 10 stored bytes plus length 4 gives a 14-byte
        // array with the new bytes at index 10 to 13.
        byte[] appendedData = Arrays.copyOf(this.data, this.data.length + length);
        System.arraycopy(newData, 0, appendedData, this.data.length, length);
        this.data = appendedData;
    }

    @Override
    public long available() throws ProxyCacheException {
        return this.data.length;
    }

    @Override
    public void close() throws ProxyCacheException {
    }

    @Override
    public void complete() {
        this.completed = true;
    }

    @Override
    public boolean isCompleted() {
        return this.completed;
    }

    @Override
    public int read(byte[] buffer, long offset, int size) throws ProxyCacheException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{buffer, new Long(offset), new Integer(size)}, this, changeQuickRedirect, false, 34548, new Class[]{byte[].class, Long.TYPE, Integer.TYPE});
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (offset >= this.data.length) {
            return -1;
        } else {
            if (offset > 2147483647L) {
                throw new IllegalArgumentException("Too long offset for memory cache " + offset);
            }
            return new ByteArrayInputStream(this.data, (int) offset, size).read(buffer, 0, size);
        }
    }
}
