package ctrip.android.imlib.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import gateway.GatewayServer;
import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.conversation.IMConversationSyncManager;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.nodb.sdk.group.IMGroupService;
import ctrip.android.imlib.nodb.sdk.model.IMGroupInfo;
import ctrip.android.imlib.nodb.sdk.model.IMGroupMember;
import ctrip.android.imlib.nodb.sdk.constant.ConversationType;
import ctrip.android.imlib.nodb.sdk.constant.MessageDirection;
import ctrip.android.imlib.nodb.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageType;
import ctrip.android.imlib.nodb.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.listener.IMChatManagerListener;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMChatManager;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.model.IMMessage;

// Two accounts on a real XMPP server (Debian's prosody, build/xmpp-server.sh) on this machine: "alice" logs in
// through IMSDK, "bob" with a plain Smack client; each receives the text the other sends.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class IMSDKXmppTest {

    private static int port;
    private static GatewayServer http;

    @BeforeClass
    public static void startServer() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        try (ServerSocket s = new ServerSocket(0)) { // the IM server's HTTP side, where the gateway hands on what it is sent
            System.setProperty("im.httpPort", String.valueOf(s.getLocalPort()));
        }
        http = new GatewayServer(); // the IM library's HTTP calls (sync, groups …) go here
        System.setProperty("gateway.base", "http://127.0.0.1:" + http.start(0));
        http.imlib.addUser("alice", "alicepw"); // her token on it
        run("start", String.valueOf(port), "alice:alicepw", "bob:bobpw");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        run("stop");
        http.stop();
        System.clearProperty("im.httpPort");
    }

    private static void run(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = new File("build/xmpp-server.sh").getAbsolutePath();
        System.arraycopy(args, 0, cmd, 1, args.length);
        ProcessBuilder pb = new ProcessBuilder(cmd).inheritIO();
        pb.environment().put("XMPP_HTTP_PORT", System.getProperty("im.httpPort"));
        pb.environment().put("XMPP_GATEWAY", System.getProperty("gateway.base"));
        assertEquals(0, pb.start().waitFor());
    }

    private static final BlockingQueue<IMMessage> received = new ArrayBlockingQueue<>(100);
    private static final BlockingQueue<String> typing = new ArrayBlockingQueue<>(10);
    private static final BlockingQueue<ctrip.android.imlib.sdk.model.IMRevokeMessageNotification> revoked = new ArrayBlockingQueue<>(10);

    /** alice logs in through IMSDK (once; later tests reuse the session) and waits until the connection stands. */
    private static void aliceLogsIn() throws Exception {
        if (!IMLoginManager.instance().isLogined()) {
            System.setProperty("im.tcpPort", String.valueOf(port));
            IMSDKOptions options = new IMSDKOptions();
            options.ENV_HOST_PRD_FOR_OPENIM = "localhost";
            // the host's part: Android creates the bound IMService and hands its binder to the IM library
            Application app = RuntimeEnvironment.getApplication();
            IMService service = Robolectric.buildService(IMService.class).create().get();
            Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class),
                    service.onBind(new Intent(app, IMService.class)));
            IMSDK.init(app, options, null, null);
            ShadowLooper.idleMainLooper();
            final IMChatManagerListener listener = new IMChatManagerListener() {
                public void onReceiveMessage(List<IMMessage> messages) {
                    received.addAll(messages);
                }

                public void onReceiveMessageReceipt(String partnerId, String messageId, long timestamp) {
                }

                public void onReceiveTypingMessage(int inputStatus, String conversationId, String fromJid) {
                    typing.add(inputStatus + " " + conversationId);
                }

                public void onMessageSyncStatusChange(int syncStatus, boolean success) {
                }

                public void onRecvRevokeMessageNotification(ctrip.android.imlib.sdk.model.IMRevokeMessageNotification n) {
                    revoked.add(n);
                }
            };
            // as the app's IM channel does, the listener goes in once the login has started the chat manager
            IMLoginManager.instance().login(new IMLoginInfo("alice", "alicepw"), (code, data, e) ->
                    IMChatManager.instance().addChatListener(listener, IMSDK.DEFAULT_LISTENER_KEY));
        }
        awaitConnected(true);
    }

    private static void awaitConnected(boolean connected) throws Exception {
        long until = System.currentTimeMillis() + 20000;
        while (IMConnectManager.instance().isConnected() != connected && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(connected, IMConnectManager.instance().isConnected());
    }

    private static XMPPTCPConnection bob(BlockingQueue<String> bobGot) throws Exception {
        XMPPTCPConnection bob = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("localhost").setHost("127.0.0.1").setPort(port)
                .setSecurityMode(org.jivesoftware.smack.ConnectionConfiguration.SecurityMode.disabled).build());
        bob.setParsingExceptionCallback(stanza -> { }); // the protocol's send_result is no standard type
        bob.connect().login("bob", "bobpw");
        ChatManager.getInstanceFor(bob).addIncomingListener((from, message, chat) -> bobGot.add(message.getBody()));
        return bob;
    }

    /** bob speaks the IM library's protocol (build/xmpp/mod_imlib.lua): a "send" message with a JSON body. */
    private static void bobSends(XMPPTCPConnection bob, String id, String msgType, String msg) throws Exception {
        final String send = "<message type='send' id='" + id + "' to='alice@localhost'><body>"
                + org.jivesoftware.smack.util.StringUtils.escapeForXmlText(new org.json.JSONObject().put("chattype", "chat")
                .put("msgtype", msgType).put("msg", msg).put("localid", id).toString()) + "</body></message>";
        bob.sendNonza(raw(send));
    }

    private static Nonza raw(final String xml) {
        return new Nonza() {
            public String getNamespace() {
                return null;
            }

            public String getElementName() {
                return "message";
            }

            public CharSequence toXML(XmlEnvironment env) {
                return xml;
            }
        };
    }

    /** The message bob sent with this id (its localid; its own id is the server's) that alice's listener receives
     * (others, such as synced ones, are passed over). */
    private static IMMessage aliceGets(String id) throws Exception {
        IMMessage got = poll(received);
        while (!id.equals(got.getLocalId())) got = poll(received);
        return got;
    }

    private static <T> T poll(BlockingQueue<T> queue) throws Exception {
        long until = System.currentTimeMillis() + 20000;
        T got = null;
        while (got == null && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the revoke waits 100 ms on the main thread
            got = queue.poll(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull("alice received nothing", got);
        return got;
    }

    // bob types, sends a card and revokes it: alice's listeners hear each, the card is stored and announced to the
    // app's MessageReceiver (MessageCenter.notifyMessage), and the revoke names the stored card.
    @Test
    public void typingCardAndRevokeReachTheStoreAndTheListeners() throws Exception {
        aliceLogsIn();
        XMPPTCPConnection bob = bob(new ArrayBlockingQueue<>(10));
        bob.sendNonza(raw("<message type='input_state' id='t1' to='alice@localhost'><body>{\"status\":1}</body></message>"));
        assertEquals("1 bob", poll(typing));

        bobSends(bob, "card1", "2", "{\"title\":\"Lake hotel\",\"desc\":\"2 nights\",\"url\":\"https://h.example/1\"}");
        IMMessage card = aliceGets("card1");
        assertEquals("Lake hotel", ((ctrip.android.imlib.nodb.sdk.model.IMCardMessage) card.getContent()).getTitle());
        assertNotNull(CTChatMessageDbStore.instance().messageForId(card.getMessageId()));
        Intent notified = null; // sent just after the listeners hear of the card
        for (long until = System.currentTimeMillis() + 5000; notified == null && System.currentTimeMillis() < until; Thread.sleep(50)) {
            for (Intent i : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (i.getComponent() != null && i.getComponent().getClassName().endsWith("MessageReceiver")) notified = i;
            }
        }
        assertNotNull("MessageCenter announced nothing", notified);
        assertTrue(notified.getBooleanExtra("visible", false));

        bobSends(bob, "r1", "1009", "{\"messageId\":\"" + card.getMessageId() + "\"}");
        assertEquals(card.getMessageId(), poll(revoked).message.getMessageId());
        bob.disconnect();
    }

    @Test
    public void textMessagesGoBothWaysThroughTheLocalServer() throws Exception {
        aliceLogsIn();
        final BlockingQueue<String> bobGot = new ArrayBlockingQueue<>(10);
        XMPPTCPConnection bob = bob(bobGot);
        bobSends(bob, "b1", String.valueOf(MessageType.TEXT.getValue()), "hello alice");
        assertEquals("hello alice", ((IMTextMessage) aliceGets("b1").getContent()).getText());

        assertEquals("the server's send_result marks it sent", MessageSendStatus.SENT, send(toBob(IMTextMessage.obtain("hello bob"))));
        assertEquals("hello bob", bobGot.poll(20, TimeUnit.SECONDS));
        bob.disconnect();
    }

    // bob shares a place: alice's message keeps both its title and its ext
    @Test
    public void locationMessageKeepsItsTitleAndExt() throws Exception {
        aliceLogsIn();
        XMPPTCPConnection bob = bob(new ArrayBlockingQueue<>(10));
        bobSends(bob, "loc1", "6", "{\"title\":\"Lake hotel\",\"ext\":\"room 12\",\"location\":{\"lng\":121.5,\"lat\":31.2,\"address\":\"1 Lake Rd\"}}");
        ctrip.android.imlib.sdk.model.IMLocationMessage place = (ctrip.android.imlib.sdk.model.IMLocationMessage) aliceGets("loc1").getContent();
        assertEquals("Lake hotel", place.getTitle());
        assertEquals("room 12", place.getExt());
        bob.disconnect();
    }

    /** A message to bob, marked as the app's message builder marks an outgoing one. */
    private static IMMessage toBob(ctrip.android.imlib.nodb.sdk.model.IMMessageContent content) {
        IMMessage message = IMMessage.obtain("bob", ConversationType.CHAT, content);
        message.setMessageDirection(MessageDirection.SEND);
        message.setSendStatus(MessageSendStatus.SENDING);
        message.setReceivedStatus(MessageReceivedStatus.READ);
        message.setBizType("0");
        return message;
    }

    /** Sends it through the chat manager; the status it ends in (SENT or ERROR, 20 s at most). */
    private static MessageSendStatus send(IMMessage message) throws Exception {
        final BlockingQueue<MessageSendStatus> sent = new ArrayBlockingQueue<>(10);
        IMChatManager.instance().sendMessage(message, (m, status, msg) -> sent.add(status));
        return last(sent);
    }

    private static MessageSendStatus last(BlockingQueue<MessageSendStatus> sent) throws Exception {
        MessageSendStatus status = null;
        for (long until = System.currentTimeMillis() + 20000; status != MessageSendStatus.SENT && status != MessageSendStatus.ERROR
                && System.currentTimeMillis() < until; ) {
            ShadowLooper.idleMainLooper();
            status = sent.poll(100, TimeUnit.MILLISECONDS);
        }
        return status;
    }

    /** Runs one of the library's calls and returns its callback's {code, data}. */
    private static Object[] result(java.util.function.Consumer<IMResultCallBack> call) throws Exception {
        final BlockingQueue<Object[]> got = new ArrayBlockingQueue<>(1);
        call.accept((code, data, e) -> got.add(new Object[]{code, data}));
        return poll(got);
    }

    // groups over HTTP on the gateway stand-in: alice reads a group and its members (also as a business account),
    // renames herself in it, mutes it and quits it; then the server refuses her.
    @Test
    public void groupInfoNicknameMuteAndQuitGoThroughTheGateway() throws Exception {
        aliceLogsIn();
        http.imlib.addGroup("g1", "Lake trip", "alice", "bob");
        IMGroupService groups = IMSDK.getService(IMGroupService.class);
        assertEquals("Lake trip", ((IMGroupInfo) result(cb -> groups.fetchGroupInfo("g1", cb))[1]).getGroupName());
        assertEquals(2, ((IMGroupInfo) result(cb -> groups.fetchGroupInfo("g1", cb))[1]).getMemberCount());
        CTChatGroupMemberDbStore.instance().deleteInfoForGroupId("g1"); // fetched again below
        // as a business account (account type 1) her token goes only as the bticket cookie, through the app's cookie store
        ctrip.android.imlib.nodb.sdk.config.IMSDKConfig.setAccountType(1);
        try {
            assertEquals(IMResultCallBack.ErrorCode.SUCCESS, result(cb -> groups.fetchGroupExistedMembers("g1", cb))[0]);
        } finally {
            ctrip.android.imlib.nodb.sdk.config.IMSDKConfig.setAccountType(0);
        }
        assertNotNull(CTChatGroupMemberDbStore.instance().getGrogupMember("g1", "bob"));

        assertEquals(IMResultCallBack.ErrorCode.SUCCESS, result(cb -> groups.updateMyNickNameInGroup("alice", "Ali", "g1", cb))[0]);
        assertEquals(IMResultCallBack.ErrorCode.SUCCESS, result(cb -> groups.muteGroup("g1", true, cb))[0]);
        result(cb -> groups.fetchGroupInfo("g1", cb));
        IMGroupMember me = CTChatGroupMemberDbStore.instance().getGrogupMember("g1", "alice");
        assertEquals("Ali", me.getNick());
        assertEquals(1, me.getMsgBlock());

        assertEquals(IMResultCallBack.ErrorCode.SUCCESS, result(cb -> groups.quitGroup("g1", cb))[0]);
        assertEquals("no longer a member", IMResultCallBack.ErrorCode.FAILED, result(cb -> groups.fetchGroupInfo("g1", cb))[0]);
    }

    // a conversation's messages stored on the server (sent while alice was away) come over HTTP into the local store
    @Test
    public void syncBringsAConversationsStoredMessagesIntoTheStore() throws Exception {
        aliceLogsIn();
        long first = http.imlib.addMessage("bob", "alice", 0, "are you there?");
        long second = http.imlib.addMessage("alice", "bob", 0, "yes");
        Object[] got = result(cb -> IMConversationSyncManager.syncLatestMessagesForOneConversation("bob", first - 1, 0, cb, false));
        assertEquals(IMResultCallBack.ErrorCode.SUCCESS, got[0]);
        assertEquals(2, ((List<?>) got[1]).size());
        assertEquals("are you there?", ((IMTextMessage) CTChatMessageDbStore.instance().messageForId(String.valueOf(first)).getContent()).getText());
        assertEquals(MessageDirection.SEND, CTChatMessageDbStore.instance().messageForId(String.valueOf(second)).getMessageDirection());
    }

    // bob writes while alice is offline: the IM server keeps it for her until she connects again and archives it; her
    // next sync of the conversation (or the server, as she connects) brings it into her store under its id
    @Test
    public void syncBringsWhatBobWroteWhileAliceWasOffline() throws Exception {
        aliceLogsIn();
        IMConnectManager.instance().disconnect();
        awaitConnected(false);
        XMPPTCPConnection bob = bob(new ArrayBlockingQueue<>(10));
        bobSends(bob, "away1", String.valueOf(MessageType.TEXT.getValue()), "call me when you land");
        bob.disconnect();
        IMConnectManager.instance().connect(false, null);
        awaitConnected(true);
        IMMessage got = null;
        for (long until = System.currentTimeMillis() + 20000; got == null && System.currentTimeMillis() < until; Thread.sleep(100)) {
            result(cb -> IMConversationSyncManager.syncLatestMessagesForOneConversation("bob", 0, 0, cb, false));
            got = CTChatMessageDbStore.instance().messageForId(http.imlib.messages().stream() // archived under the server's id
                    .filter(m -> "call me when you land".equals(m.getString("messageBody"))).map(m -> m.getString("msgId")).findFirst().orElse(""));
        }
        assertNotNull("the sync brought nothing", got);
        assertEquals("call me when you land", ((IMTextMessage) got.getContent()).getText());
        // a later sync goes on after it, by the server's id
        long after = Long.parseLong(got.getMessageId());
        http.imlib.addMessage("bob", "alice", 0, "and bring the keys");
        Object[] next = result(cb -> IMConversationSyncManager.syncLatestMessagesForOneConversation("bob", after, 0, cb, false));
        assertEquals(1, ((List<?>) next[1]).size());
        assertEquals("only what came after it", "and bring the keys", ((IMTextMessage) ((IMMessage) ((List<?>) next[1]).get(0)).getContent()).getText());
    }

    // alice sends a file: the IM library uploads it to the file server stand-in (token, then the bytes) and sends
    // the message, which names the uploaded file's url
    @Test
    public void fileMessageIsUploadedAndSent() throws Exception {
        aliceLogsIn();
        File doc = File.createTempFile("plan", ".pdf");
        byte[] bytes = "%PDF-1.4 day 1: lake, day 2: hills".getBytes("UTF-8");
        java.nio.file.Files.write(doc.toPath(), bytes);
        assertEquals(MessageSendStatus.SENT, send(toBob(
                ctrip.android.imlib.nodb.sdk.model.IMFileMessage.obtain("plan", "plan.pdf", bytes.length, doc.getPath(), "", "pdf"))));
        com.alibaba.fastjson.JSONObject stored = http.imlib.messages().get(http.imlib.messages().size() - 1);
        assertEquals("bob", stored.getString("toJid"));
        String url = com.alibaba.fastjson.JSON.parseObject(stored.getString("messageBody")).getJSONObject("file").getString("url");
        assertTrue(url, url.startsWith(System.getProperty("gateway.base") + "/file/v1/files/"));
        assertEquals(new String(bytes, "UTF-8"), new String(http.media.file(url.substring(url.lastIndexOf('/') + 1)), "UTF-8"));
    }

    /** Whether bob's client gets a message whose body holds the text (20 s at most). */
    private static boolean bobGets(BlockingQueue<String> bobGot, String text) throws Exception {
        for (String got = bobGot.poll(20, TimeUnit.SECONDS); got != null; got = bobGot.poll(20, TimeUnit.SECONDS)) {
            if (got.contains(text)) return true;
        }
        return false;
    }

    // a voice message bob left on the server comes in with the conversation's sync; the IM library downloads its
    // audio from the file server stand-in and keeps the local copy's path with the stored message
    @Test
    public void syncedVoiceMessageIsDownloaded() throws Exception {
        aliceLogsIn();
        byte[] voice = "#!AMR\n voice of bob".getBytes("UTF-8");
        http.media.addFile("hello.amr", voice);
        String url = System.getProperty("gateway.base") + "/voice/v1/files/hello.amr";
        long id = http.imlib.addMessage("bob", "alice", MessageType.AUDIO.getValue(), new org.json.JSONObject().put("title", "")
                .put("audio", new org.json.JSONObject().put("url", url).put("duration", 2).put("size", voice.length)).toString());
        result(cb -> IMConversationSyncManager.syncLatestMessagesForOneConversation("bob", id - 1, 0, cb, false));
        String path = null;
        for (long until = System.currentTimeMillis() + 20000; path == null && System.currentTimeMillis() < until; Thread.sleep(100)) {
            IMMessage stored = CTChatMessageDbStore.instance().messageForId(String.valueOf(id));
            String p = ((ctrip.android.imlib.nodb.sdk.model.IMAudioMessage) stored.getContent()).getPath();
            if (p != null && !p.isEmpty()) path = p;
        }
        assertNotNull("the audio was not downloaded", path);
        assertEquals(new String(voice, "UTF-8"), new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), "UTF-8"));
    }

    // the bus host "chat" sends a message built as the IM kit builds one: it reaches the server (over HTTP here,
    // the pipe of the library's nodb variant whose XMPP connection is down) as alice's message to bob, and bob's client
    @Test
    public void chatBusSendsAMessage() throws Exception {
        aliceLogsIn();
        BlockingQueue<String> bobGot = new ArrayBlockingQueue<>(10);
        XMPPTCPConnection bob = bob(bobGot);
        ctrip.base.AppStart.baseLibs(); // the bus as the app's start sets it up
        ctrip.android.imlib.nodb.sdk.model.IMMessage message = ctrip.android.imlib.nodb.sdk.model.IMMessage.obtain("bob",
                ConversationType.CHAT, IMTextMessage.obtain("see you at the lake"));
        message.setLocalId("bus-1");
        message.setSenderJId("alice");
        message.setSentTime(System.currentTimeMillis());
        message.setMessageDirection(MessageDirection.SEND);
        message.setSendStatus(MessageSendStatus.SENDING);
        message.setBizType("0");
        final BlockingQueue<MessageSendStatus> sent = new ArrayBlockingQueue<>(10);
        ctrip.android.bus.Bus.callData(RuntimeEnvironment.getApplication(), "chat/send_message", "key", message,
                (ctrip.android.imlib.nodb.sdk.callback.IMSendMessageCallBack) (m, status, msg) -> sent.add(status));
        assertEquals(MessageSendStatus.SENT, last(sent));
        com.alibaba.fastjson.JSONObject stored = http.imlib.messages().get(http.imlib.messages().size() - 1);
        assertEquals("alice", stored.getString("fromJid"));
        assertEquals("bob", stored.getString("toJid"));
        assertTrue(stored.getString("messageBody"), stored.getString("messageBody").contains("see you at the lake"));
        assertTrue(bobGets(bobGot, "see you at the lake"));
        bob.disconnect();
    }

    // alice sends a photo: the IM library makes its thumbnail and upload copy, uploads it to the file server
    // stand-in and sends the message with the uploaded image's url and its thumbnail's
    @Test
    public void imageMessageIsUploadedAndSent() throws Exception {
        aliceLogsIn();
        File photo = File.createTempFile("lake", ".png");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        img.setRGB(10, 10, 0x3366cc);
        javax.imageio.ImageIO.write(img, "png", photo);
        IMMessage message = toBob(ctrip.android.imlib.nodb.sdk.model.IMImageMessage.obtain(photo.getPath()));
        assertEquals(MessageSendStatus.SENT, send(message));
        com.alibaba.fastjson.JSONObject stored = http.imlib.messages().get(http.imlib.messages().size() - 1);
        String url = ((ctrip.android.imlib.nodb.sdk.model.IMImageMessage) message.getContent()).getImageUrl();
        assertTrue(url, url.startsWith(System.getProperty("gateway.base") + "/image/v1/files/"));
        assertNotNull(http.media.file(url.substring(url.lastIndexOf('/') + 1)));
        assertEquals(url, com.alibaba.fastjson.JSON.parseObject(stored.getString("messageBody")).getString("url"));
        String thumb = ((ctrip.android.imlib.nodb.sdk.model.IMImageMessage) message.getContent()).getThumbUrl();
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(thumb).build()).execute()) {
            assertEquals(thumb, 200, r.code());
        }
    }

    // a GIF goes up as it is, as both its upload and its thumbnail file: the user's own file stays after the send
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // reads a file's image type
    public void gifMessageIsSentAndTheUsersFileStays() throws Exception {
        aliceLogsIn();
        File gif = File.createTempFile("wave", ".gif");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(32, 24, java.awt.image.BufferedImage.TYPE_INT_RGB), "gif", gif);
        assertEquals(MessageSendStatus.SENT, send(toBob(ctrip.android.imlib.nodb.sdk.model.IMImageMessage.obtain(gif.getPath()))));
        assertTrue(gif.getPath(), gif.exists());
    }

    // the bus host "chat" looks a user up: one not yet stored locally is fetched from the server and stored, and
    // then the synchronous lookup answers from the store
    @Test
    public void chatBusLooksUpAUser() throws Exception {
        aliceLogsIn();
        http.imlib.setProfile("carol", "Carol Lake", "https://img.example/carol.png");
        ctrip.base.AppStart.baseLibs(); // the bus as the app's start sets it up
        Object[] got = result(cb -> ctrip.android.bus.Bus.callData(RuntimeEnvironment.getApplication(), "chat/get_user_info_asyn", "key", "carol", cb));
        assertEquals("Carol Lake", ((ctrip.android.imlib.nodb.sdk.model.IMUserInfo) got[1]).getNick());
        Object stored = ctrip.android.bus.Bus.callData(RuntimeEnvironment.getApplication(), "chat/get_user_info", "key", "carol");
        assertEquals("https://img.example/carol.png", ((ctrip.android.imlib.nodb.sdk.model.IMUserInfo) stored).getPortraitUrl());
    }

    // runs first (NAME_ASCENDING; Robolectric gives each test a fresh Application, and the IM library's network
    // receiver sits on the one it was initialised with): the server goes down, and a photo sent meanwhile (over HTTP)
    // is reported failed, as the gateway has no IM server to hand it to; the server comes back; when Android reports
    // the network back, the IM library connects again and receives.
    @Test
    public void aTheConnectionComesBackAfterADrop() throws Exception {
        aliceLogsIn();
        run("stop");
        awaitConnected(false);
        File photo = File.createTempFile("lake", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        assertEquals(MessageSendStatus.ERROR, send(toBob(ctrip.android.imlib.nodb.sdk.model.IMImageMessage.obtain(photo.getPath()))));
        run("start", String.valueOf(port), "alice:alicepw", "bob:bobpw");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        awaitConnected(true);
        XMPPTCPConnection bob = bob(new ArrayBlockingQueue<>(10));
        bobSends(bob, "b2", String.valueOf(MessageType.TEXT.getValue()), "welcome back");
        assertEquals("welcome back", ((IMTextMessage) aliceGets("b2").getContent()).getText());
        bob.disconnect();
    }

    // a tall photo whose header reads but whose pixel data is damaged gets no thumbnail: its own path stands for it
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void tallPhotoThatDoesNotDecodeKeepsItsOwnPathAsThumbnail() throws Exception {
        ctrip.foundation.FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        File photo = File.createTempFile("tall", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(200, 800, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        byte[] bytes = java.nio.file.Files.readAllBytes(photo.toPath());
        java.util.Arrays.fill(bytes, 45, bytes.length - 12, (byte) 0xAB); // the pixel data, after the header
        java.nio.file.Files.write(photo.toPath(), bytes);
        assertEquals(photo.getPath(), ctrip.android.imlib.nodb.sdk.utils.ImageUtil.createThumbnail(photo.getPath(), photo.getPath() + ".jpg"));
    }

    // runs last: logout closes the connection and ends the session
    @Test
    public void zLogoutEndsTheSession() throws Exception {
        aliceLogsIn();
        final BlockingQueue<IMResultCallBack.ErrorCode> loggedOut = new ArrayBlockingQueue<>(1);
        IMLoginManager.instance().logout((code, data, e) -> loggedOut.add(code));
        assertEquals(IMResultCallBack.ErrorCode.SUCCESS, loggedOut.poll(20, TimeUnit.SECONDS));
        assertFalse(IMLoginManager.instance().isLogined());
        awaitConnected(false);
    }
}
