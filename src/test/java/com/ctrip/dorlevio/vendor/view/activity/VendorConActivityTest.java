package com.ctrip.dorlevio.vendor.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.lib.database.record.ConversationRecord;

import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Conversation list (job 2): after the SDK start, the host opens the link /dorlevio_conversations
 * through the bus; the list screen shows the conversations customers opened with the agent on the
 * gateway, newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VendorConActivityTest {
    private GatewayServer server;
    private String uid;
    private String ticket;

    @Before
    public void setUp() throws Exception {
        server = new GatewayServer();
        String base = "http://127.0.0.1:" + server.start(0);
        System.setProperty("gateway.base", base);
        uid = server.addAccount("vbk_qian", "Passw0rd!", "13900139002", null);
        JSONObject data = new JSONObject();
        data.put("loginAccount", "vbk_qian");
        data.put("verifyCode", "Passw0rd!");
        JSONObject login = new JSONObject();
        login.put("Data", data);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(base + "/restapi/soa2/16505/json/SMLogin")
                .post(RequestBody.create(MediaType.parse("application/json"), login.toJSONString())).build()).execute()) {
            ticket = JSON.parseObject(JSON.parseObject(r.body().string()).getString("result")).getString("bticket");
        }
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
    public void theLinkOpensTheListWithTheAgentsConversations() {
        server.imkit.customerWrites(uid, "cust_sun", "孙女士", "几点入住？");
        server.imkit.customerWrites(uid, "cust_li", "李先生", "可以开发票吗？");
        Application app = RuntimeEnvironment.getApplication();
        Bus.callData(app, "dorlevio/init", uid, ticket, "B");
        // the start syncs the agent's conversations into its database
        waitFor(() -> ConversationRecord.getInstance().queryConversation("cust_li") != null);

        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_conversations")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        VendorConActivity activity = Robolectric.buildActivity(VendorConActivity.class, started).setup().get();

        waitFor(() -> names(activity.getWindow().getDecorView()).size() == 2);
        assertEquals("李先生", names(activity.getWindow().getDecorView()).get(0));
        assertEquals("孙女士", names(activity.getWindow().getDecorView()).get(1));
    }

    /** The names shown in the list's rows, top to bottom. */
    private static List<String> names(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getId() == R.id.tv_username && v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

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
