/*
 * Logs a message from a plain method, an anonymous Runnable, a lambda, and a lambda nested inside
 * an anonymous Runnable; all but the plain method run on new threads. Each body first calls
 * PatchProxy.proxy, and when isSupported is true the body is skipped. A logged message starting
 * with "error:" therefore shows that the unpatched body ran.
 */
package ctrip.wireless.hotfix.test;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AsmTestCase extends BaseTestCase {
    /**
     * This is the Robust hook that PatchProxy consults. While it is null, PatchProxy.proxy reports
     * isSupported as false and the original body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    String getLanguage() {
        return "java";
    }

    @Override
    public void runTests() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44102, new Class[0]).isSupported) {
            return;
        }
        testNormalMethod();
        testAnonymousClass(); //匿名内部类
    }

    private void testNormalMethod() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44103, new Class[0]).isSupported) {
            return;
        }
        log("error: normalMethod");
    }

    private void testAnonymousClass() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44104, new Class[0]).isSupported) {
            return;
        }
        // The started threads are never joined, so runTests returns before these messages are
        // logged, and their order in the log is not fixed.
        new Thread(new Runnable() {
            // Each anonymous class declares its own static hook field, separate from the outer
            // class's. Patching the outer methods therefore does not change this run method.
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44106, new Class[0]).isSupported) {
                    return;
                }
                log("error: testASM anonymous class");
            }
        }).start();
        // testLambda carries its own PatchProxy check, so the lambda wrapper around it needs none.
        new Thread(() -> testLambda()).start(); //lambda 表达式

        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44107, new Class[0]).isSupported) {
                    return;
                }
                new Thread(() -> {
                    // Inside a lambda, this and changeQuickRedirect refer to the enclosing
                    // anonymous Runnable and its field, not to AsmTestCase.
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44108, new Class[0]).isSupported) {
                        return;
                    }
                    log("error: testASM anonymous class nesting ");
                }).start();
            }
        }).start();
    }

    private void testLambda() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44105, new Class[0]).isSupported) {
            return;
        }
        log("error: testASM lambda");
    }

}
