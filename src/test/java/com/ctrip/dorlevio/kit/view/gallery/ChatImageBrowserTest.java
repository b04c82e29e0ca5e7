package com.ctrip.dorlevio.kit.view.gallery;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.vendor.view.activity.VendorChatActivity;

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
 * Image browser (IM kit): in the agent's chat with customer bob, bob sends two photos over the local XMPP server;
 * the agent taps the second one's bubble and the image browser opens on it, "2/2".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatImageBrowserTest {
    private static final File DIR = new File("target/xmpp-image-browser").getAbsoluteFile();
    private GatewayServer server;
    private String uid;
    private String ticket;
    private int port;

    @Before
    public void setUp() throws Exception {
        // the graphics runtime looks up its NIO classes on the first buffer call: done here on the main thread, as
        // a background decode that comes first aborts the JVM
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        server = new GatewayServer();
        String base = "http://127.0.0.1:" + server.start(0);
        System.setProperty("gateway.base", base);
        uid = server.addAccount("vbk_zheng", "Passw0rd!", "13900139006", null);
        JSONObject data = new JSONObject();
        data.put("loginAccount", "vbk_zheng");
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
    public void tappingAPhotoInTheChatOpensTheBrowserOnIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        XMPPTCPConnection bob = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("localhost").setHost("127.0.0.1").setPort(port)
                .setSecurityMode(org.jivesoftware.smack.ConnectionConfiguration.SecurityMode.disabled).build());
        bob.setParsingExceptionCallback(stanza -> { });
        bob.connect().login("bob", "bobpw");

        ctrip.android.imlib.sdk.IMService service = Robolectric.buildService(ctrip.android.imlib.sdk.IMService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, ctrip.android.imlib.sdk.IMService.class),
                service.onBind(new Intent(app, ctrip.android.imlib.sdk.IMService.class)));
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/init", uid, ticket, "B"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/connect"));
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_chat?uid=bob")));
        VendorChatActivity chat = Robolectric.buildActivity(VendorChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> ctrip.android.imlib.sdk.manager.IMConnectManager.instance().isConnected());

        String base = System.getProperty("gateway.base") + "/image/v1/files/";
        sendImage(bob, "p1", base + "lake.png");
        sendImage(bob, "p2", base + "hills.png");
        waitFor(() -> images(chat.getWindow().getDecorView()).size() == 2);
        // each bubble opens the browser on its own photo, among the chat's two
        java.util.Set<String> shown = new java.util.HashSet<>();
        for (int i = 0; i < 2; i++) {
            images(chat.getWindow().getDecorView()).get(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull("no browser", started);
            ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, started).setup().get();
            androidx.viewpager.widget.ViewPager pager = browser.findViewById(R.id.view_pager);
            assertEquals(2, pager.getAdapter().getCount());
            shown.add(ImageBrowserActivity.imageBrowserConfig.getImageItems().get(pager.getCurrentItem()).largeUrl);
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(base + "lake.png", base + "hills.png")), shown);
        bob.disconnect();
    }

    /** bob sends a photo in the IM library's protocol (build/xmpp/mod_imlib.lua): message type 1, its urls as JSON. */
    private void sendImage(XMPPTCPConnection bob, String id, String url) throws Exception {
        String msg = new org.json.JSONObject().put("url", url).put("thumbUrl", url).put("width", 120).put("height", 90).toString();
        String send = "<message type='send' id='" + id + "' to='" + uid + "@localhost'><body>"
                + org.jivesoftware.smack.util.StringUtils.escapeForXmlText(new org.json.JSONObject().put("chattype", "chat")
                .put("msgtype", "1").put("msg", msg).put("localid", id).toString()) + "</body></message>";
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
    }

    /** The chat's shown image bubbles, top to bottom. */
    private static List<View> images(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<View> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<View> out) {
        if (v.getId() == R.id.chat_message_image && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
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
