// Stand-in for the maker's ctrip.base.ui.videoplayer.cache.Cache (not in the first commit), written by this project.
package ctrip.base.ui.videoplayer.cache;

/** Storage for downloaded video bytes. */
public interface Cache {
    long available() throws ProxyCacheException;

    int read(byte[] buffer, long offset, int length) throws ProxyCacheException;

    void append(byte[] data, int length) throws ProxyCacheException;

    void close() throws ProxyCacheException;

    void complete() throws ProxyCacheException;

    boolean isCompleted();
}
