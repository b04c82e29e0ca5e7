// Stand-in for the maker's ctrip.base.ui.videoplayer.cache.Source (not in the first commit), written by this project.
package ctrip.base.ui.videoplayer.cache;

/** Where video bytes come from, read forward from an offset. */
public interface Source {
    /** Opens the source for reading from the given offset. */
    void open(long offset) throws ProxyCacheException;

    /** Total length in bytes, or a negative value when unknown. */
    long length() throws ProxyCacheException;

    /** Reads into buffer; returns the count read, or -1 at the end. */
    int read(byte[] buffer) throws ProxyCacheException;

    void close() throws ProxyCacheException;
}
