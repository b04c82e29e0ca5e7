/*
 * Sets up native library loading for React Native. It starts SoLoader with the application and the
 * merged library mapping, then installs a CRN logging delegate for FLog.
 */
package ctrip.base;

import com.facebook.common.logging.FLog;
import com.facebook.react.soloader.OpenSourceMergedSoMapping;
import com.facebook.soloader.SoLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.reactnative.tools.CRNLoggingDelegate;
import ctrip.foundation.FoundationContextHolder;

import java.io.IOException;

public class CRNLoadLibraryTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void loadLibrary() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27687, new Class[0]).isSupported) {
            return;
        }
        try {
            SoLoader.init(FoundationContextHolder.getApplication(), OpenSourceMergedSoMapping.INSTANCE);
        } catch (IOException e) {
            // A SoLoader setup failure is rethrown unchecked and stops the caller.
            throw new RuntimeException(e);
        }
        try {
            FLog.setLoggingDelegate(new CRNLoggingDelegate());
        } catch (Exception e) {
            // A logging setup failure is only printed, since SoLoader is already initialized by
            // then.
            e.printStackTrace();
        }
    }
}
