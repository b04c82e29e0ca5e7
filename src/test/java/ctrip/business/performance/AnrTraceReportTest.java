package ctrip.business.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ctrip.base.AppStart;
import ctrip.base.SplashLaunch;

// ANR trace: block detection switched on in the back office ("CTBelvaRenConfig" published on the config
// service) reaches the first start (the splash, "agree"), whose APM set-up (CTApmInit) waits for the config fetch and starts the
// block monitor (MatrixMonitorStarter -> Matrix's TracePlugin); a main thread blocked past the ANR time, in the
// foreground, goes to AnrReporter.reportAnr, which reports it with the main thread's stack to the collector
// (11600 collectAnrMsgV2).
@RunWith(RobolectricTestRunner.class)
public class AnrTraceReportTest extends SplashLaunch {
    @Test
    public void blockedMainThreadIsReportedAsAnr() throws Exception {
        gateway.firewall.publish("1001", "CTBelvaRenConfig", "{\"enable\":true}");
        agree(launch(null));
        AppStart.waitFor(() -> CTMonitor.getModule("block") != null);

        Thread.sleep(7000); // the test runs on the app's main thread: it runs nothing posted meanwhile
        AppStart.waitFor(() -> !gateway.apm.reports().isEmpty());
        JSONObject report = gateway.apm.reports().get(0);
        assertEquals("ANR", report.getJSONObject("ubtInfo").getString("detail"));
        assertTrue(report.getString("stackTrace"), report.getString("stackTrace").contains("blockedMainThreadIsReportedAsAnr"));
    }
}
