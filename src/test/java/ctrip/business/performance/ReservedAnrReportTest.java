package ctrip.business.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;

import app.anr.MonitorCache;
import ctrip.base.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

// Monitoring: a system ANR that the last run saved but could not upload goes out at the next start: with the
// block switch ("CTBelvaRenConfig") published on the config service, the start's APM set-up (CTApmInit) runs
// CTMonitor.init -> block module MatrixMonitorStarter -> AnrReporter, to the collector (gateway stand-in,
// 11600/collectAnrMsgV2), and leaves the cache.
@RunWith(RobolectricTestRunner.class)
public class ReservedAnrReportTest {

    @Rule
    public final AppStart.Gateway gateway = new AppStart.Gateway();

    @Test
    public void anrSavedLastRunIsUploadedAtStart() throws Exception {
        JSONObject model = new JSONObject();
        model.put("pageId", "10650012345");
        model.put("stackTrace", "at com.example.Slow.run(Slow.java:7)");
        JSONObject cached = new JSONObject();
        cached.put("key", model.toJSONString());
        MonitorCache.save("CTMonitorSystemAnrCache", cached.toJSONString()); // as the last run left it
        gateway.firewall.publish("1001", "CTBelvaRenConfig", "{\"enable\":true}");

        AppStart.consented();
        AppStart.waitFor(() -> !gateway.apm.reports().isEmpty());

        List<JSONObject> reports = gateway.apm.reports();
        assertEquals(1, reports.size());
        assertEquals("10650012345", reports.get(0).getString("pageId"));
        assertFalse(MonitorCache.has("CTMonitorSystemAnrCache"));
    }
}
