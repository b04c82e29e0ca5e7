package ctrip.android.imlib.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeNotNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ctrip.android.imlib.nodb.sdk.config.IMSDKOptions;
import ctrip.android.imlib.nodb.sdk.constant.ConversationType;
import ctrip.android.imlib.nodb.sdk.constant.MessageDirection;
import ctrip.android.imlib.nodb.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.nodb.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.listener.IMChatManagerListener;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMChatManager;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.model.IMMessage;
import gateway.GatewayServer;

// Two accounts log in through IMSDK on the local XMPP server (prosody, build/xmpp-server.sh): alice here, bob on a
// second device (its own process, as one phone holds one IMSDK); bob receives the text alice sends. This class
// keeps its own server (own port and data directory) so that no other IM test's server start or stop touches it.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class IMSDKTwoDevicesTest {
    private static final File DIR = new File("target/xmpp-two-devices").getAbsoluteFile();
    private int port;
    private GatewayServer http;
    private Process device;

    @Before
    public void startServers() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        xmppServer("start", String.valueOf(port), "alice:alicepw", "bob:bobpw");
        System.setProperty("im.tcpPort", String.valueOf(port));
        http = new GatewayServer(); // the IM library's HTTP calls (sync …) go here
        System.setProperty("gateway.base", "http://127.0.0.1:" + http.start(0));
    }

    @After
    public void stopServers() throws Exception {
        if (device != null) device.destroyForcibly();
        xmppServer("stop");
        http.stop();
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
    public void textReachesASecondDeviceLoggedInThroughIMSDK() throws Exception {
        logsIn("alice", "alicepw", new LinkedBlockingQueue<>());
        String text = "hello from alice's phone";
        device = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Xmx1500m",
                "-Drobolectric.usePreinstrumentedJars=false", "--add-opens", "java.base/java.io=ALL-UNNAMED",
                "-Dim.tcpPort=" + port, "-Dgateway.base=" + System.getProperty("gateway.base"),
                "-Ddevice.user=bob", "-Ddevice.password=bobpw", "-Ddevice.expect=" + text,
                "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                "org.junit.runner.JUnitCore", SecondDevice.class.getName()).redirectErrorStream(true).start();
        List<String> output = new CopyOnWriteArrayList<>();
        BlockingQueue<String> said = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(device.getInputStream())).lines()
                .forEach(l -> { output.add(l); if (l.contains("DEVICE ")) said.add(l.substring(l.indexOf("DEVICE "))); }));
        // the device's other threads print too (Robolectric's broadcast log), so a line may start with their words
        reader.setDaemon(true);
        reader.start();
        // a cold Robolectric start in a new JVM takes long on a loaded machine
        expect(said, "DEVICE READY", 300, output);
        IMMessage hello = IMMessage.obtain("bob", ConversationType.CHAT, IMTextMessage.obtain(text));
        hello.setMessageDirection(MessageDirection.SEND); // as the app's message builder marks an outgoing message
        hello.setSendStatus(MessageSendStatus.SENDING);
        hello.setReceivedStatus(MessageReceivedStatus.READ);
        hello.setBizType("0");
        IMChatManager.instance().sendMessage(hello, (m, status, msg) -> { });
        expect(said, "DEVICE GOT " + text, 120, output);
        assertTrue("the second device did not end", device.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, device.exitValue());
    }

    /** Waits for the device's line, idling this device's main looper; fails with the device's last output. */
    private static void expect(BlockingQueue<String> said, String line, int seconds, List<String> output) throws Exception {
        String got = null;
        for (long until = System.currentTimeMillis() + seconds * 1000L; got == null && System.currentTimeMillis() < until; ) {
            ShadowLooper.idleMainLooper();
            got = said.poll(100, TimeUnit.MILLISECONDS);
        }
        if (!line.equals(got)) {
            fail("the second device did not say \"" + line + "\" in " + seconds + " s; its last output:\n"
                    + String.join("\n", output.subList(Math.max(0, output.size() - 40), output.size())));
        }
    }

    /** Logs the account in through IMSDK, its messages going to the queue, and waits until the connection stands. */
    static void logsIn(String user, String password, BlockingQueue<IMMessage> received) throws Exception {
        IMSDKOptions options = new IMSDKOptions();
        options.ENV_HOST_PRD_FOR_OPENIM = "localhost";
        // the host's part: Android creates the bound IMService and hands its binder to the IM library
        Application app = RuntimeEnvironment.getApplication();
        IMService service = Robolectric.buildService(IMService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class),
                service.onBind(new Intent(app, IMService.class)));
        IMSDK.init(app, options, null, null);
        ShadowLooper.idleMainLooper();
        IMChatManagerListener listener = new IMChatManagerListener() {
            public void onReceiveMessage(List<IMMessage> messages) {
                received.addAll(messages);
            }

            public void onReceiveMessageReceipt(String partnerId, String messageId, long timestamp) {
            }

            public void onReceiveTypingMessage(int inputStatus, String conversationId, String fromJid) {
            }

            public void onMessageSyncStatusChange(int syncStatus, boolean success) {
            }

            public void onRecvRevokeMessageNotification(ctrip.android.imlib.sdk.model.IMRevokeMessageNotification n) {
            }
        };
        // as the app's IM channel does, the listener goes in once the login has started the chat manager
        IMLoginManager.instance().login(new IMLoginInfo(user, password), (code, data, e) ->
                IMChatManager.instance().addChatListener(listener, IMSDK.DEFAULT_LISTENER_KEY));
        for (long until = System.currentTimeMillis() + 60000; !IMConnectManager.instance().isConnected()
                && System.currentTimeMillis() < until; Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue(user + " did not connect", IMConnectManager.instance().isConnected());
    }

    /** The second device (run in its own JVM by the test above): logs in the account the properties name and waits
     * for the text they name. */
    @RunWith(RobolectricTestRunner.class)
    @Config(application = Application.class)
    @LooperMode(LooperMode.Mode.PAUSED)
    public static class SecondDevice {
        @Test
        public void logsInAndGetsTheText() throws Exception {
            assumeNotNull(System.getProperty("device.user"));
            BlockingQueue<IMMessage> received = new LinkedBlockingQueue<>();
            logsIn(System.getProperty("device.user"), System.getProperty("device.password"), received);
            System.out.println("DEVICE READY");
            String expect = System.getProperty("device.expect");
            for (long until = System.currentTimeMillis() + 120000; System.currentTimeMillis() < until; ) {
                ShadowLooper.idleMainLooper();
                IMMessage got = received.poll(100, TimeUnit.MILLISECONDS);
                if (got != null && got.getContent() instanceof IMTextMessage && expect.equals(((IMTextMessage) got.getContent()).getText())) {
                    System.out.println("DEVICE GOT " + expect);
                    return;
                }
            }
            fail("no text \"" + expect + "\"");
        }
    }
}
