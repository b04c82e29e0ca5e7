package ctrip.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import app.chat.DorleVioSdk;
import ctrip.android.bus.Bus;
import ctrip.android.imlib.sdk.IMService;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Nonza;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.StringUtils;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The IM kit tests' common start, as a rule: the gateway stand-in with the agent logged in (uid, ticket) and the app's
 * base libraries; with withXmpp, the IM server (prosody) in its own directory on a free port, knowing the given
 * customers (the agent signs in with the gateway's ticket). After each test the SDK logs out and the servers stop.
 */
public class ImKitStart extends AppStart.Gateway {
    private final String account;
    private File xmppDir;
    private String[] customers;
    public String uid;
    public String ticket;
    public int port;

    public ImKitStart(String account) {
        this.account = account;
    }

    /** Also starts prosody in target/xmpp-name with the customers ("name:password"). */
    public ImKitStart withXmpp(String name, String... customers) {
        this.xmppDir = new File("target/xmpp-" + name).getAbsoluteFile();
        this.customers = customers;
        return this;
    }

    public Statement apply(Statement test, Description description) {
        Statement agent = new Statement() {
            public void evaluate() throws Throwable {
                uid = addAccount(account, "Passw0rd!", "13900139000", null);
                ticket = login().login(account, "Passw0rd!");
                if (xmppDir != null) port = startXmpp(xmppDir, customers); // the agent signs in with the ticket the gateway issued
                AppStart.baseLibs();
                java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
                paths.setAccessible(true); // Robolectric keeps one process for all tests: the FileProvider's roots (the last app's directories) go with it
                ((java.util.Map<?, ?>) paths.get(null)).clear();
                try {
                    test.evaluate();
                } finally {
                    if (DorleVioSdk.getInstance().isInitialized()) Bus.callData(RuntimeEnvironment.getApplication(), "dorlevio/logout");
                    android.content.Context lib = ctrip.android.imlib.sdk.IMSDK.getContext(); // the IM library keeps the process's first app: its store goes, as with an uninstall
                    for (String db : lib.databaseList()) if (db.startsWith("CTChat2_")) lib.deleteDatabase(db);
                    if (xmppDir != null) { // the server stops once the library's disconnect (on its worker) is done, not before it
                        waitFor(() -> !ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager.instance().isConnected());
                        stopXmpp(xmppDir);
                    }
                }
            }
        };
        return super.apply(agent, description);
    }

    /**
     * Starts the IM server (build/xmpp-server.sh) in dir on a free port, its HTTP side on another, knowing the users
     * ("name:password") and asking the gateway (gateway.base) about its tickets, and points the IM library at it
     * (im.host, im.tcpPort, im.httpPort); returns the port.
     */
    public static int startXmpp(File dir, String... users) throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        try (ServerSocket s = new ServerSocket(0)) { // the IM server's HTTP side, where the gateway's notices go
            System.setProperty("im.httpPort", String.valueOf(s.getLocalPort()));
        }
        String[] args = new String[users.length + 2];
        args[0] = "start";
        args[1] = String.valueOf(port);
        System.arraycopy(users, 0, args, 2, users.length);
        xmppServer(dir, args);
        System.setProperty("im.host", "localhost");
        System.setProperty("im.tcpPort", String.valueOf(port));
        return port;
    }

    /** Stops this start's IM server (as a server that goes down). */
    public void stopXmpp() throws Exception {
        stopXmpp(xmppDir);
    }

    public static void stopXmpp(File dir) throws Exception {
        xmppServer(dir, "stop");
        System.clearProperty("im.host");
        System.clearProperty("im.tcpPort");
        System.clearProperty("im.httpPort");
    }

    private static void xmppServer(File dir, String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = new File("build/xmpp-server.sh").getAbsolutePath();
        System.arraycopy(args, 0, cmd, 1, args.length);
        ProcessBuilder pb = new ProcessBuilder(cmd).inheritIO();
        pb.environment().put("XMPP_DIR", dir.getPath());
        if ("start".equals(args[0])) { // its HTTP side, and the gateway it asks
            pb.environment().put("XMPP_HTTP_PORT", System.getProperty("im.httpPort"));
            pb.environment().put("XMPP_GATEWAY", System.getProperty("gateway.base"));
        }
        assertEquals(0, pb.start().waitFor());
    }

    /** Android's part of the IM library's start: it creates the library's bound service and hands its binder to the library. */
    public static void bindImService() {
        Application app = RuntimeEnvironment.getApplication();
        IMService service = Robolectric.buildService(IMService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class),
                service.onBind(new Intent(app, IMService.class)));
    }

    /** As the host's start does (MainApplication): dorlevio/init for the logged-in agent. */
    public void init() {
        Application app = RuntimeEnvironment.getApplication();
        if (xmppDir != null) bindImService();
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/init", uid, ticket, "B"));
        shadowOf(Looper.getMainLooper()).idle(); // the IM library's service binds
    }

    /** init until the group is synced, then the conversation list opened by its link and its group tab tapped. */
    public android.app.Activity groupTab(String gid) {
        Application app = RuntimeEnvironment.getApplication();
        init();
        waitFor(() -> com.ctrip.implus.lib.database.record.ConversationRecord.getInstance().queryConversation(gid) != null);
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/handleURL", android.net.Uri.parse("ctrip://wireless/dorlevio_conversations")));
        android.app.Activity list = Robolectric.buildActivity(com.ctrip.dorlevio.vendor.view.activity.VendorConActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> find(list.getWindow().getDecorView(), ctrip.quavanix.link.R.id.bbi_group) != null);
        AppStart.tap(find(list.getWindow().getDecorView(), ctrip.quavanix.link.R.id.bbi_group));
        return list;
    }

    /** init, then dorlevio/connect, until the IM channel is connected. */
    public void connect() {
        init();
        assertEquals(Boolean.TRUE, Bus.callData(RuntimeEnvironment.getApplication(), "dorlevio/connect"));
        waitFor(() -> ctrip.android.imlib.sdk.manager.IMConnectManager.instance().isConnected());
    }

    /** A customer's own XMPP client, logged in. */
    public XMPPTCPConnection customer(String name, String password) throws Exception {
        XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("localhost").setHost("127.0.0.1").setPort(port)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        c.setParsingExceptionCallback(stanza -> { });
        c.connect().login(name, password);
        return c;
    }

    /** The customer sends the agent a message in the IM library's protocol (build/xmpp/mod_imlib.lua): a "send" message with a JSON body. */
    public void send(XMPPTCPConnection customer, String id, org.json.JSONObject body) throws Exception {
        send(customer, uid + "@localhost", id, body);
    }

    /** The same to another jid (a group's: <gid>@muc.localhost). */
    public void send(XMPPTCPConnection customer, String to, String id, org.json.JSONObject body) throws Exception {
        String send = "<message type='send' id='" + id + "' to='" + to + "'><body>"
                + StringUtils.escapeForXmlText(body.toString()) + "</body></message>";
        customer.sendNonza(new Nonza() {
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

    /** Whether a shown text view (not an input) under root holds text; lays out the window first. */
    public static boolean shows(View v, String text) {
        if (v.getRootView() == v) layout(v);
        if (v instanceof TextView && !(v instanceof EditText) && v.isShown() && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Runs the main looper until the condition holds (20 s at most: the IM server and gateway answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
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

    /**
     * Runs the main looper until the list has not changed for 1.5 s: a finger comes once the eye sees the list still (a
     * refresh between a tap and its click takes the click away, the tapped row's view detached and bound again).
     */
    public static void settle(View list) {
        long[] changed = {System.currentTimeMillis()};
        ((androidx.recyclerview.widget.RecyclerView) list).getAdapter().registerAdapterDataObserver(
                new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        changed[0] = System.currentTimeMillis();
                    }
                });
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return System.currentTimeMillis() - changed[0] > 1500;
        });
    }

    /** The signed-in IM library (imlib) reads the group's details and its members: whether the gateway answered both. */
    public static boolean readsGroup(String gid) {
        ctrip.android.imlib.nodb.sdk.group.IMGroupService groups = ctrip.android.imlib.sdk.IMSDK.getService(ctrip.android.imlib.nodb.sdk.group.IMGroupService.class);
        java.util.List<Object> codes = new java.util.concurrent.CopyOnWriteArrayList<>();
        groups.fetchGroupInfo(gid, (code, data, e) -> codes.add(code));
        groups.fetchGroupExistedMembers(gid, (code, data, e) -> codes.add(code));
        waitFor(() -> codes.size() == 2);
        return codes.stream().allMatch(ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack.ErrorCode.SUCCESS::equals);
    }

    /** Waits until the chat under root is ready: its conversation has loaded, and with it the input bar's panel actions. */
    public static void waitForChat(View root) {
        waitFor(() -> {
            try {
                java.lang.reflect.Field actions = com.ctrip.implus.kit.view.widget.chatedittext.ChatInputBar.class.getDeclaredField("actions");
                actions.setAccessible(true);
                return !((java.util.List<?>) actions.get(root.findViewById(com.ctrip.dorlevio.kit.R.id.input_pan))).isEmpty();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The first shown view with the id under v, v's window laid out first. */
    public static View find(View v, int id) {
        layout(v.getRootView());
        return shown(v, id);
    }

    /** Lays a window out at its own size: a page's at the 1080×1920 screen, a dialog's at its window's width and height as Android measures a window (ViewRootImpl). */
    private static void layout(View root) {
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        boolean dialog = lp instanceof android.view.WindowManager.LayoutParams
                && ((android.view.WindowManager.LayoutParams) lp).type != android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        root.measure(dialog ? spec(lp.width, 1080) : spec(ViewGroup.LayoutParams.MATCH_PARENT, 1080),
                dialog ? spec(lp.height, 1920) : spec(ViewGroup.LayoutParams.MATCH_PARENT, 1920));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    private static int spec(int size, int screen) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    private static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = shown(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    /** The shown text view that holds text, or its nearest clickable parent (a list row), after a layout. */
    public static View view(View v, String text) {
        if (v.getRootView() == v) shows(v, "");
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) if (p.isClickable()) return p;
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = view(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Whether the text shows under root in a view with a size. */
    public static boolean sized(View root, String text) {
        View v = find(root, text);
        return shows(root, text) && v.getWidth() > 0 && v.getHeight() > 0;
    }

    /** How many of the shown text views under v read the text. */
    public static int shown(View v, String text) {
        int n = v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()) ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) n += shown(((ViewGroup) v).getChildAt(i), text);
        return n;
    }

    /** The first text view under v that holds text, shown or not. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
