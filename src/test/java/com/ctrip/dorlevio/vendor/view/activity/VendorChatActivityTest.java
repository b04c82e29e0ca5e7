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
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.kit.R;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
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
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Nonza;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Chat (job 3): after the SDK start the agent opens the chat with customer bob through the link
 * /dorlevio_chat, types a text and sends it; it reaches bob over the local XMPP server (prosody), and
 * bob's reply shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VendorChatActivityTest {
    private GatewayServer server;
    private String uid;
    private String ticket;
    private int port;

    @Before
    public void setUp() throws Exception {
        server = new GatewayServer();
        String base = "http://127.0.0.1:" + server.start(0);
        System.setProperty("gateway.base", base);
        uid = server.addAccount("vbk_zhou", "Passw0rd!", "13900139003", null);
        JSONObject data = new JSONObject();
        data.put("loginAccount", "vbk_zhou");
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
        // the IM server knows the agent by uid with the ticket the gateway issued as password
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
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    }

    @Test
    public void theAgentsTextReachesBobAndBobsReplyShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        XMPPTCPConnection bob = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("localhost").setHost("127.0.0.1").setPort(port)
                .setSecurityMode(org.jivesoftware.smack.ConnectionConfiguration.SecurityMode.disabled).build());
        bob.setParsingExceptionCallback(stanza -> { });
        bob.connect().login("bob", "bobpw");
        BlockingQueue<String> bobGot = new ArrayBlockingQueue<>(10);
        ChatManager.getInstanceFor(bob).addIncomingListener((from, message, chat) -> bobGot.add(message.getBody()));

        // Android's part: it creates the IM library's bound service and hands its binder to the library
        ctrip.android.imlib.sdk.IMService service = Robolectric.buildService(ctrip.android.imlib.sdk.IMService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, ctrip.android.imlib.sdk.IMService.class),
                service.onBind(new Intent(app, ctrip.android.imlib.sdk.IMService.class)));
        // as the host's start does (MainApplication): init for the logged-in agent, then connect
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/init", uid, ticket, "B"));
        shadowOf(Looper.getMainLooper()).idle(); // the IM library's service binds
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/connect"));
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_chat?uid=bob")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        VendorChatActivity activity = Robolectric.buildActivity(VendorChatActivity.class, started).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> ctrip.android.imlib.sdk.manager.IMConnectManager.instance().isConnected());

        ((EditText) root.findViewById(R.id.chat_input)).setText("room 301 is ready");
        root.findViewById(R.id.ifv_send_message).performClick();
        String got = null;
        for (long end = System.currentTimeMillis() + 20000; got == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            got = bobGot.poll(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertEquals("room 301 is ready", got);

        // bob replies in the IM library's protocol (build/xmpp/mod_imlib.lua): a "send" message with a JSON body
        String send = "<message type='send' id='r1' to='" + uid + "@localhost'><body>"
                + org.jivesoftware.smack.util.StringUtils.escapeForXmlText(new org.json.JSONObject().put("chattype", "chat")
                .put("msgtype", "0").put("msg", "thanks, on my way").put("localid", "r1").toString()) + "</body></message>";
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
        waitFor(() -> shows(root, "thanks, on my way"));
        assertTrue(shows(root, "room 301 is ready"));
        bob.disconnect();
    }

    private static boolean shows(View v, String text) {
        if (v.getRootView() == v) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 1920);
        }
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
