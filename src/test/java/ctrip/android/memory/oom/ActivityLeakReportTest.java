package ctrip.android.memory.oom;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;

// OOM monitor: with the "OomMonitorStrategy" mobile config on, the start (CommonLibInit.initKoom ->
// KoomInit.init, initJavaLeak) runs KOOM's Java OOM monitor; when the heap stays over the configured ratio
// it analyses the heap, and an activity still held after it was destroyed is reported to UBT as
// "o_oom_report" (leak reason and the leaked class).
@RunWith(RobolectricTestRunner.class)
public class ActivityLeakReportTest {
    // a page that something keeps after it was closed
    static Activity held;

    @Test
    public void activityHeldAfterDestroyIsReported() throws Exception {
        CtripMobileConfigManager.saveMobileConfig("OomMonitorStrategy", "{\"enable\":true,\"heapRatio\":0.0001,\"heapOverTimes\":1}");
        MainApplication app = AppStart.consented();

        held = Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy().get();
        List<String> reports = reports();
        for (int i = 0; i < 100 && reports.isEmpty(); i++) {
            Thread.sleep(100);
            reports = reports();
        }
        assertTrue(reports.toString(), reports.size() == 1 && reports.get(0).contains("leakReason=Activity Leak")
                && reports.get(0).contains("leakReference=android.app.Activity"));
    }

    private static List<String> reports() {
        return ShadowLog.getLogsForTag("UBT").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("metric o_oom_report ")).collect(Collectors.toList());
    }
}
