// Stand-in for an obfuscated one-word helper of the maker's SDK (u4), no copy in the tree: called members only.
package u4;

import android.util.Log;

/** Notes a CRN call that this app does not support. */
public class AppContextHolder {
    public static void reportUnsupported(String function) {
        Log.w("CRN", "unsupported call: " + function);
    }
}
