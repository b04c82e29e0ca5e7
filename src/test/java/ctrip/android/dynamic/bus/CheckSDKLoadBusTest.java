package ctrip.android.dynamic.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import ctrip.android.bus.Bus;
import ctrip.android.dynamic.manager.CTSDKLoadManager;
import ctrip.android.dynamic.util.DynamicFileUtil;
import ctrip.base.AppStart;

// Dynamic loading: "ctdynamicload/checkSDKLoad" (as NepheleAuthUtil asks it) reaches
// CTDynamicLoadBusObject through the bus table; an SDK with no installed package, or no name, is
// reported as not loaded; once its package (a native library) is installed, it is loaded and reported so.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckSDKLoadBusTest {

    @Test
    public void sdkIsReportedLoadedOnceItsPackageIsInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.baseLibs();
        assertEquals(Boolean.FALSE, Bus.callData(app, "ctdynamicload/checkSDKLoad", "LiveStream"));
        assertEquals(Boolean.FALSE, Bus.callData(app, "ctdynamicload/checkSDKLoad", ""));

        // a package of this machine's kind: a small native library of the running Java
        File dir = DynamicFileUtil.getSDKDir(app, "LiveStream");
        dir.mkdirs();
        Files.copy(Paths.get(System.getProperty("java.home"), "lib", "libsyslookup.so"), new File(dir, "libsyslookup.so").toPath());
        assertEquals(Boolean.TRUE, Bus.callData(app, "ctdynamicload/checkSDKLoad", "LiveStream"));
    }

    // an SDK that is no dynamic one and has no native library in the app is not reported loaded by the manager
    @Test
    public void sdkWithNoLibraryInTheAppIsNotReportedLoaded() {
        AppStart.baseLibs();
        assertFalse(CTSDKLoadManager.checkSDKLoad(RuntimeEnvironment.getApplication(), "aiLanguage"));
    }
}
