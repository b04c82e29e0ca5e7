// Stand-in for the maker's ctrip.base.ui.videoplayer.cache.Preconditions (not in the first commit), written by this project.
package ctrip.base.ui.videoplayer.cache;

/** Argument checks for the cache classes. */
final class Preconditions {
    private Preconditions() {
    }

    static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
