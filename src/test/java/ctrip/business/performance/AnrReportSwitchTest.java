package ctrip.business.performance;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import ctrip.base.AppStart;
import ctrip.base.SplashLaunch;

// ANR switch: with "reportAnr": false published in the back office's block config, an ANR after the first
// start reaches AnrReporter.reportAnr (its o_anr_report metric) and nothing goes to the collector. (The
// monitor starts once a process: hence a class of its own beside AnrTraceReportTest.)
@RunWith(RobolectricTestRunner.class)
public class AnrReportSwitchTest extends SplashLaunch {
    @Test
    public void anrIsNotUploadedWithReportAnrOff() throws Exception {
        gateway.firewall.publish("1001", "CTBelvaRenConfig", "{\"enable\":true,\"reportAnr\":false}");
        agree(launch(null));
        AppStart.waitFor(() -> CTMonitor.getModule("block") != null);

        Thread.sleep(7000); // the main thread blocked past the ANR time
        AppStart.waitFor(() -> ShadowLog.getLogsForTag("UBT").stream().anyMatch(l -> l.msg.startsWith("metric o_anr_report ")));
        Thread.sleep(2000);
        ShadowLooper.idleMainLooper();
        assertEquals(0, gateway.apm.reports().size());
    }
}
