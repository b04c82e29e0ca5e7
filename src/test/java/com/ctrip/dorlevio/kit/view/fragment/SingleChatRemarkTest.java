package com.ctrip.dorlevio.kit.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.vendor.view.activity.VendorChatActivity;

import java.io.File;
import java.net.ServerSocket;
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
import org.jivesoftware.smack.packet.Nonza;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Remarks (issue 17): in the single chat with customer bob the agent taps bob's avatar, chooses "set
 * remark" and saves; the remark is kept on the gateway (16037/modifyRemark) and shown in the chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleChatRemarkTest {
    private GatewayServer server;

    @After
    public void tearDown() throws Exception {
        if (DorleVioSdk.getInstance().isInitialized()) Bus.callData(RuntimeEnvironment.getApplication(), "dorlevio/logout");
        server.stop();
        xmppServer("stop");
    }

    @Test
    public void theRemarkTheAgentSetsOnBobIsKeptAndShown() throws Exception {
        server = new GatewayServer();
        String base = "http://127.0.0.1:" + server.start(0);
        System.setProperty("gateway.base", base);
        String uid = server.addAccount("vbk_zhou", "Passw0rd!", "13900139003", null);
        String ticket;
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(base + "/restapi/soa2/16505/json/SMLogin")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"Data\":{\"loginAccount\":\"vbk_zhou\",\"verifyCode\":\"Passw0rd!\"}}")).build()).execute()) {
            ticket = JSON.parseObject(JSON.parseObject(r.body().string()).getString("result")).getString("bticket");
        }
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        xmppServer("start", String.valueOf(port), uid + ":" + ticket, "bob:bobpw");
        System.setProperty("im.host", "localhost");
        System.setProperty("im.tcpPort", String.valueOf(port));
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setApplication(app);
        BusManager.init(new BusImpl());
        ctrip.android.imlib.sdk.IMService service = Robolectric.buildService(ctrip.android.imlib.sdk.IMService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, ctrip.android.imlib.sdk.IMService.class),
                service.onBind(new Intent(app, ctrip.android.imlib.sdk.IMService.class)));
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/init", uid, ticket, "B"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/connect"));
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_chat?uid=bob")));
        VendorChatActivity activity = Robolectric.buildActivity(VendorChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> ctrip.android.imlib.sdk.manager.IMConnectManager.instance().isConnected());

        // bob writes first, so his avatar shows in the chat
        XMPPTCPConnection bob = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("localhost").setHost("127.0.0.1").setPort(port)
                .setSecurityMode(org.jivesoftware.smack.ConnectionConfiguration.SecurityMode.disabled).build());
        bob.setParsingExceptionCallback(stanza -> { });
        bob.connect().login("bob", "bobpw");
        String send = "<message type='send' id='r1' to='" + uid + "@localhost'><body>"
                + org.jivesoftware.smack.util.StringUtils.escapeForXmlText(new org.json.JSONObject().put("chattype", "chat")
                .put("msgtype", "0").put("msg", "hello").put("localid", "r1").toString()) + "</body></message>";
        bob.sendNonza(new Nonza() {
            public String getNamespace() {
                return null;
            }

            public String getElementName() {
                return "message";
            }

            public CharSequence toXML(XmlEnvironment env) {
                return send;
            }
        });
        waitFor(() -> find(root, R.id.chat_image) != null);
        bob.disconnect();
        find(root, R.id.chat_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lv_set_remark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) find(root, R.id.nick_name_input)).setText("Bob (VIP)");
        find(root, R.id.tv_menu_right).performClick();
        waitFor(() -> "Bob (VIP)".equals(server.imkitGroups.remark(uid, "bob")));
        // tapped again, bob's avatar shows the remark the chat keeps for him
        waitFor(() -> find(root, R.id.chat_image) != null);
        find(root, R.id.chat_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View card = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(((TextView) card.findViewById(R.id.tv_remark_name)).getText().toString().endsWith("\uff1aBob (VIP)"));
    }

    private static void xmppServer(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = new File("build/xmpp-server.sh").getAbsolutePath();
        System.arraycopy(args, 0, cmd, 1, args.length);
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    }

    private static View find(View v, int id) {
        layOut(v);
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void layOut(View v) {
        if (v.getRootView() != v) return;
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private static boolean shows(View v, String text) {
        layOut(v);
        if (v instanceof TextView && !(v instanceof EditText) && v.isShown() && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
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
