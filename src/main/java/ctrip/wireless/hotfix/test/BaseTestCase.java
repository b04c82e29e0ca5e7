/*
 * Base for hot-fix test cases. Subclasses name a language and run their checks, and log writes
 * each message at error level under a tag built from that language, for example
 * HotfixTestCase__java.
 */
package ctrip.wireless.hotfix.test;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseTestCase {
    public static ChangeQuickRedirect changeQuickRedirect;

    abstract String getLanguage();

    abstract void runTests();

    public void log(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 44116, new Class[]{String.class}).isSupported) {
            return;
        }
        Log.e("HotfixTestCase__" + getLanguage(), msg);
    }
}
