package ctrip.android.imlib.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Nonza;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import ctrip.android.imlib.nodb.sdk.config.IMSDKOptions;
import ctrip.android.imlib.nodb.sdk.constant.ConversationType;
import ctrip.android.imlib.nodb.sdk.constant.MessageDirection;
import ctrip.android.imlib.nodb.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageType;
import ctrip.android.imlib.nodb.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.listener.IMChatManagerListener;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMChatManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.model.IMMessage;

// Two accounts on a real XMPP server (Debian's prosody, build/xmpp-server.sh) on this machine: "alice" logs in
// through IMSDK, "bob" with a plain Smack client; each receives the text the other sends.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class IMSDKXmppTest {

    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        run("start", String.valueOf(port), "alice:alicepw", "bob:bobpw");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        run("stop");
    }

    private static void run(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = new File("build/xmpp-server.sh").getAbsolutePath();
        System.arraycopy(args, 0, cmd, 1, args.length);
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        assertEquals(0, p.waitFor());
    }

    @Test
    public void textMessagesGoBothWaysThroughTheLocalServer() throws Exception {
        System.setProperty("im.tcpPort", String.valueOf(port));
        IMSDKOptions options = new IMSDKOptions();
        options.ENV_HOST_PRD_FOR_OPENIM = "localhost";
        final BlockingQueue<IMMessage> received = new ArrayBlockingQueue<>(10);
        // the host's part: Android creates the bound IMService and hands its binder to the IM library
        Application app = RuntimeEnvironment.getApplication();
        IMService service = Robolectric.buildService(IMService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class),
                service.onBind(new Intent(app, IMService.class)));
        IMSDK.init(app, options, null, null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        final IMChatManagerListener listener = new IMChatManagerListener() {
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
        IMLoginManager.instance().login(new IMLoginInfo("alice", "alicepw"), (code, data, e) ->
                IMChatManager.instance().addChatListener(listener, IMSDK.DEFAULT_LISTENER_KEY));

        XMPPTCPConnection bob = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("localhost").setHost("127.0.0.1").setPort(port)
                .setSecurityMode(org.jivesoftware.smack.ConnectionConfiguration.SecurityMode.disabled).build());
        final BlockingQueue<String> bobGot = new ArrayBlockingQueue<>(10);
        bob.setParsingExceptionCallback(stanza -> { }); // the protocol's send_result is no standard type
        bob.connect().login("bob", "bobpw");
        ChatManager.getInstanceFor(bob).addIncomingListener((from, message, chat) -> bobGot.add(message.getBody()));

        long until = System.currentTimeMillis() + 20000;
        while (!ctrip.android.imlib.sdk.manager.IMConnectManager.instance().isConnected() && System.currentTimeMillis() < until) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // bob speaks the IM library's protocol (build/xmpp/mod_imlib.lua): a "send" message with a JSON body
        final String send = "<message type='send' id='b1' to='alice@localhost'><body>"
                + "{\"chattype\":\"chat\",\"msgtype\":\"" + MessageType.TEXT.getValue() + "\",\"msg\":\"hello alice\",\"localid\":\"b1\"}</body></message>";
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
        IMMessage got = null;
        while (got == null && System.currentTimeMillis() < until) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            got = received.poll(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull("alice received nothing", got);
        assertEquals("hello alice", ((IMTextMessage) got.getContent()).getText());

        IMMessage reply = IMMessage.obtain("bob", ConversationType.CHAT, IMTextMessage.obtain("hello bob"));
        reply.setMessageDirection(MessageDirection.SEND); // as the app's message builder marks an outgoing message
        reply.setSendStatus(MessageSendStatus.SENDING);
        reply.setReceivedStatus(MessageReceivedStatus.READ);
        reply.setBizType("0");
        final BlockingQueue<MessageSendStatus> sent = new ArrayBlockingQueue<>(10);
        IMChatManager.instance().sendMessage(reply, (m, status, msg) -> sent.add(status));
        assertEquals("hello bob", bobGot.poll(20, TimeUnit.SECONDS));
        MessageSendStatus status = null;
        while (status != MessageSendStatus.SENT && System.currentTimeMillis() < until + 10000) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            status = sent.poll(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("the server's send_result marks it sent", MessageSendStatus.SENT, status);
        bob.disconnect();
    }
}
