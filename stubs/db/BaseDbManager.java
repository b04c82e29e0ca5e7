// Stand-in for the settings store of a renamed package with no copy in the tree (db.BaseDbManager): whether
// Taiwan is shown under its Taiwanese name. Off unless the host turns it on.
package db;

public class BaseDbManager {
    private static volatile boolean taiwaneseNameEnabled;

    public static boolean isTaiwaneseNameEnabled() {
        return taiwaneseNameEnabled;
    }

    public static void setTaiwaneseNameEnabled(boolean enabled) {
        taiwaneseNameEnabled = enabled;
    }
}
