// Stand-in for the maker's ctrip.wireless.hotfix.test.ContactManager (not in the first commit), written by this project.
package ctrip.wireless.hotfix.test;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Hotfix check of a plain class: logs an "error:" line only when its original body runs; a patched
 * method returns before logging.
 */
public class ContactManager extends BaseTestCase {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    String getLanguage() {
        return "java";
    }

    @Override
    void runTests() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44118, new Class[0]).isSupported) {
            return;
        }
        log("error: ContactManager");
    }
}
