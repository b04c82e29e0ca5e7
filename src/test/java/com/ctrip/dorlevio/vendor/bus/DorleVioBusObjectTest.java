package com.ctrip.dorlevio.vendor.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.implus.lib.database.record.ConversationRecord;

import java.util.function.BooleanSupplier;

import app.bus.BusImpl;
import app.chat.DorleVioSdk;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.foundation.FoundationContextHolder;
import dorlevio.DorleVioSdkFacade;
import gateway.GatewayServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * SDK start (job 1): the host hands the logged-in agent's uid and ticket to the bus action
 * "dorlevio/init"; the IM SDK starts for that account and syncs the conversations the gateway holds
 * for the agent into the agent's own database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DorleVioBusObjectTest {
    private GatewayServer server;
    private String uid;
    private String ticket;

    @Before
    public void setUp() throws Exception {
        server = new GatewayServer();
        String base = "http://127.0.0.1:" + server.start(0);
        System.setProperty("gateway.base", base);
        uid = server.addAccount("vbk_zhao", "Passw0rd!", "13900139001", null);
        JSONObject data = new JSONObject();
        data.put("loginAccount", "vbk_zhao");
        data.put("verifyCode", "Passw0rd!");
        JSONObject login = new JSONObject();
        login.put("Data", data);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(base + "/restapi/soa2/16505/json/SMLogin")
                .post(RequestBody.create(MediaType.parse("application/json"), login.toJSONString())).build()).execute()) {
            ticket = JSON.parseObject(JSON.parseObject(r.body().string()).getString("result")).getString("bticket");
        }
        // the host's start: the application is known and the bus table is installed
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        BusManager.init(new BusImpl());
    }

    @After
    public void tearDown() {
        if (DorleVioSdk.getInstance().isInitialized()) DorleVioSdkFacade.getInstance().logout();
        server.stop();
        System.clearProperty("gateway.base");
    }

    @Test
    public void initStartsTheSdkForTheAgentAndSyncsItsConversations() {
        server.imkit.customerWrites(uid, "cust_wang", "王先生", "房间还有吗？");

        assertEquals(Boolean.TRUE, Bus.callData(RuntimeEnvironment.getApplication(), "dorlevio/init", uid, ticket, "B"));
        assertTrue(DorleVioSdk.getInstance().isInitialized());

        waitFor(() -> ConversationRecord.getInstance().queryConversation("cust_wang") != null);
        Conversation c = ConversationRecord.getInstance().queryConversation("cust_wang");
        assertEquals("王先生", c.getTitle());
        assertEquals(1, c.getUnReadCount());
    }

    /** Lets the main looper run the SDK's UI-thread callbacks until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
