// Stand-in for the host's cache callback (h5.CacheCallback) that callkit's CacheUtil holds; nothing calls into it.
package h5;

public interface CacheCallback {
}
