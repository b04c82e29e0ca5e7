// Stand-in for the maker's ctrip.android.login.base.cachebean.CacheBean (not in the first commit), written by this project.
package ctrip.android.login.base.cachebean;

/** A page's in-memory data holder; clean() resets it to its first state. */
public abstract class CacheBean {

    public void clean() {
    }
}
