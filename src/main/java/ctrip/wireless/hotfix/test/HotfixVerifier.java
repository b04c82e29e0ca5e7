/*
 * Runs each registered test case, in list order, on the calling thread. The list is filled once,
 * during class initialization, by an anonymous ArrayList subclass whose instance initializer adds
 * the two cases.
 */
package ctrip.wireless.hotfix.test;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class HotfixVerifier {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static List<BaseTestCase> testCases = new ArrayList<BaseTestCase>() {
        {
            add(new AsmTestCase());
            add(new ContactManager());
        }
    };

    public static void runAll() {
        // Passes null as the target and true because runAll is static; the instance methods pass
        // this and false.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 44117, new Class[0]).isSupported) {
            return;
        }
        for (BaseTestCase testCase : testCases) {
            testCase.runTests();
        }
    }
}
