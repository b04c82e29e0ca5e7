package ctrip.business.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;

import apm.ConversationService;
import apm.MonitorConfig;
import app.anr.MonitorCache;
import ctrip.foundation.FoundationContextHolder;

import gateway.GatewayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

// Monitoring: a system ANR that the last run saved but could not upload goes out when the APM starts
// with block detection on (CTMonitor.init, as CTApmInit calls it -> block module MatrixMonitorStarter ->
// AnrReporter) to the collector (gateway stand-in, 11600/collectAnrMsgV2), and leaves the cache.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReservedAnrReportTest {
    private final GatewayServer gateway = new GatewayServer();

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("gateway.base");
    }

    @Test
    public void anrSavedLastRunIsUploadedAtStart() throws Exception {
        System.setProperty("gateway.base", "http://127.0.0.1:" + gateway.start(0));
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setApplication(app);
        FoundationContextHolder.setContext(app);
        JSONObject model = new JSONObject();
        model.put("pageId", "10650012345");
        model.put("stackTrace", "at com.example.Slow.run(Slow.java:7)");
        JSONObject cached = new JSONObject();
        cached.put("key", model.toJSONString());
        MonitorCache.save("CTMonitorSystemAnrCache", cached.toJSONString());
        ConversationService.Builder builder = new ConversationService.Builder();
        builder.setBlockConfig(new MonitorConfig.Builder().anrMillis(5000).blockThresholdMillis(1000).reportAnr(true).reportBlock(false).build());

        java.lang.reflect.Field once = CTMonitor.class.getDeclaredField("isInit"); // a fresh start: an earlier test's
        once.setAccessible(true);                                                 // consented start may have run it
        ((java.util.concurrent.atomic.AtomicBoolean) once.get(null)).set(false);
        CTMonitor.init(builder.build());
        List<JSONObject> reports = gateway.apm.reports();
        for (int i = 0; i < 100 && reports.isEmpty(); i++) {
            Thread.sleep(50);
            reports = gateway.apm.reports();
        }

        assertEquals(1, reports.size());
        assertEquals("10650012345", reports.get(0).getString("pageId"));
        assertFalse(MonitorCache.has("CTMonitorSystemAnrCache"));
    }
}
