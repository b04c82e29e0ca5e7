// Stand-in for the maker's ctrip.base.ui.videoplayer.cache.ProxyCacheException (not in the first commit), written by this project.
package ctrip.base.ui.videoplayer.cache;

/** A failure while reading or writing video cache data. */
public class ProxyCacheException extends Exception {
    public ProxyCacheException(String message) {
        super(message);
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProxyCacheException(Throwable cause) {
        super(cause);
    }
}
