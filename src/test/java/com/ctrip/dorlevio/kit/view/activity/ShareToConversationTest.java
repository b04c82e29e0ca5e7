package com.ctrip.dorlevio.kit.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.kit.R;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;
import ctrip.business.share.util.CTShareConfig;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.bus.BusImpl;
import app.chat.DorleVioSdk;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.foundation.FoundationContextHolder;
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
 * Share into a conversation (IM kit): a page shares a link through bus dorlevio/startShareList; the agent picks
 * the conversation with customer bob from the share list, confirms, and the link's card goes to bob through the
 * IM server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareToConversationTest {
    private static final File DIR = new File("target/xmpp-share").getAbsoluteFile();
    private GatewayServer server;
    private String uid;
    private String ticket;
    private int port;

    @Before
    public void setUp() throws Exception {
        server = new GatewayServer();
        String base = "http://127.0.0.1:" + server.start(0);
        System.setProperty("gateway.base", base);
        uid = server.addAccount("vbk_feng", "Passw0rd!", "13900139007", null);
        JSONObject data = new JSONObject();
        data.put("loginAccount", "vbk_feng");
        data.put("verifyCode", "Passw0rd!");
        JSONObject login = new JSONObject();
        login.put("Data", data);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(base + "/restapi/soa2/16505/json/SMLogin")
                .post(RequestBody.create(MediaType.parse("application/json"), login.toJSONString())).build()).execute()) {
            ticket = JSON.parseObject(JSON.parseObject(r.body().string()).getString("result")).getString("bticket");
        }
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        xmppServer("start", String.valueOf(port), uid + ":" + ticket, "bob:bobpw");
        System.setProperty("im.host", "localhost");
        System.setProperty("im.tcpPort", String.valueOf(port));
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        BusManager.init(new BusImpl());
    }

    @After
    public void tearDown() throws Exception {
        if (DorleVioSdk.getInstance().isInitialized()) Bus.callData(RuntimeEnvironment.getApplication(), "dorlevio/logout");
        server.stop();
        xmppServer("stop");
        System.clearProperty("gateway.base");
        System.clearProperty("im.host");
        System.clearProperty("im.tcpPort");
    }

    private static void xmppServer(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = new File("build/xmpp-server.sh").getAbsolutePath();
        System.arraycopy(args, 0, cmd, 1, args.length);
        ProcessBuilder pb = new ProcessBuilder(cmd).inheritIO();
        pb.environment().put("XMPP_DIR", DIR.getPath());
        assertEquals(0, pb.start().waitFor());
    }

    @Test
    public void aSharedLinkReachesThePickedConversationAsACard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.imkit.customerWrites(uid, "bob", "Bob", "hello?");
        server.imlib.addUser(uid, ticket); // the IM server knows the agent by the ticket the gateway issued

        ctrip.android.imlib.sdk.IMService service = Robolectric.buildService(ctrip.android.imlib.sdk.IMService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, ctrip.android.imlib.sdk.IMService.class),
                service.onBind(new Intent(app, ctrip.android.imlib.sdk.IMService.class)));
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/init", uid, ticket, "B"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/connect"));
        waitFor(() -> ctrip.android.imlib.sdk.manager.IMConnectManager.instance().isConnected());
        // the start syncs the agent's conversations into its database
        waitFor(() -> com.ctrip.implus.lib.database.record.ConversationRecord.getInstance().queryConversation("bob") != null);

        List<CTShare.CTShareResult> results = new ArrayList<>();
        CTShareConfig.CTIMShareResultListener listener = (result, error) -> results.add(result);
        Bus.callData(app, "dorlevio/startShareList", new CTShareModel("Lake hotel", "2 nights by the lake",
                "https://travel.example/hotel/1", ""), listener);
        assertEquals(CTShare.CTShareResult.CTShareResultSuccess, results.get(0));
        ShareListActivity share = Robolectric.buildActivity(ShareListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> find(share.getWindow().getDecorView(), R.id.rl_item_view) != null);
        find(share.getWindow().getDecorView(), R.id.rl_item_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> find(share.getWindow().getDecorView(), R.id.right_btn) != null || dialogButton(share) != null);
        dialogButton(share).performClick();
        // the card goes to the IM server (11679/sendMessage) as the agent's message to bob
        waitFor(() -> !server.imlib.messages().isEmpty());
        JSONObject sent = server.imlib.messages().get(0);
        assertTrue(uid.equalsIgnoreCase(sent.getString("fromJid")));
        assertEquals("bob", sent.getString("toJid"));
        JSONObject card = JSON.parseObject(sent.getString("messageBody"));
        assertEquals("Lake hotel", card.getString("title"));
        assertEquals("https://travel.example/hotel/1", card.getString("url"));
        assertTrue("the share list closes", share.isFinishing());
    }

    // a share without the page's link is refused: the caller hears "fail" and no share list opens
    @Test
    public void aShareWithoutALinkIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        List<CTShare.CTShareResult> results = new ArrayList<>();
        Bus.callData(app, "dorlevio/startShareList", new CTShareModel("Lake hotel", "2 nights by the lake", "", ""),
                (CTShareConfig.CTIMShareResultListener) (result, error) -> results.add(result));
        assertEquals(java.util.Collections.singletonList(CTShare.CTShareResult.CTShareResultFail), results);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    private static View dialogButton(ShareListActivity share) {
        for (androidx.fragment.app.Fragment f : share.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && f.getView() != null) return find(f.getView(), R.id.right_btn);
        }
        return null;
    }

    private static View find(View v, int id) {
        v.getRootView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.getRootView().layout(0, 0, 1080, 1920);
        return search(v, id);
    }

    private static View search(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = search(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
