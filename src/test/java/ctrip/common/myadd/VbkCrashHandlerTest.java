package ctrip.common.myadd;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

// Crash capture as MainApplication installs it: an uncaught exception is written with the device
// facts to vbk_crash_test/crash_log/crash.trace and still reaches the handler that was there before.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VbkCrashHandlerTest {

    @Test
    public void uncaughtCrashIsSavedAndHandedOn() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        try {
            VbkCrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
            IllegalStateException crash = new IllegalStateException("order list broke");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            // the handler fixes its directory (under the external dir) when its class loads, which
            // an earlier test in the same sandbox may have done with its own external dir
            Field dir = VbkCrashHandler.class.getDeclaredField("crashLogDir");
            dir.setAccessible(true);
            assertTrue((String) dir.get(null), ((String) dir.get(null)).endsWith("/vbk_crash_test/crash_log/"));
            String trace = new String(Files.readAllBytes(new File(dir.get(null) + "crash.trace").toPath()));
            assertTrue(trace, trace.contains("App Version: ") && trace.contains("order list broke"));
            assertSame(crash, handedOn[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
