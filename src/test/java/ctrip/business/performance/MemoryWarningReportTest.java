package ctrip.business.performance;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;

// Memory monitor: with the "CTMonitorMemoryConfig" mobile config on, the start's APM set-up (CTApmInit ->
// CTMonitor.init) runs CTMonitorMemoryModule, which samples the heap on its timer; once the last
// reportThreshold samples are all over a limit it reports "o_performance_memory_report" to UBT.
@RunWith(RobolectricTestRunner.class)
public class MemoryWarningReportTest {

    @Test
    public void heapOverTheLimitIsReported() throws Exception {
        // as the config service delivered it on an earlier start: any use is over the limit here
        CtripMobileConfigManager.saveMobileConfig("CTMonitorMemoryConfig",
                "{\"enable\":true,\"totalUsed\":0,\"checkedInterval\":100,\"reportThreshold\":3}");
        MainApplication app = AppStart.consented();

        List<String> reports = reports();
        for (int i = 0; i < 50 && reports.isEmpty(); i++) {
            Thread.sleep(100);
            reports = reports();
        }
        assertTrue(reports.toString(), !reports.isEmpty() && reports.get(0).contains("mcdAppId=")
                && reports.get(0).contains("\"type\":\"All\""));
    }

    private static List<String> reports() {
        return ShadowLog.getLogsForTag("UBT").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("metric o_performance_memory_report ")).collect(Collectors.toList());
    }
}
