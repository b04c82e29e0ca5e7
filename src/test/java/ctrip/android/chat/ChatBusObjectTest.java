package ctrip.android.chat;

import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.vbookingk.R;
import com.example.vbookingk.activity.VbkWebViewActivity;
import com.example.vbookingk.jsobject.JsObject;
import com.example.vbookingk.model.VbkWebModel;

import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.bus.Bus;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.view.h5v2.view.H5Container;
import ctrip.base.AppStart;
import ctrip.base.ImKitStart;
import ctrip.base.SplashLaunch;
import ctrip.business.schema.IntentUriHandlerActivity;
import ctrip.business.share.content.imlist.CTShareIMListWidget;
import ctrip.common.hybird2.H5BusinessPlugin;
import ctrip.common.myadd.VbkSharedPrefs;
import ctrip.common.myadd.VbkStorageUtil;
import ctrip.common.myadd.VbkUserModel;
import ctrip.common.myadd.VbkUserModelUser;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The bus host "chat" after the app's start, for the agent whose IM library is logged in (the IM kit's start) and to
 * whom customer bob has written over the IM server: an H5 page's IM share, a page's chat business codes, a chat link.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatBusObjectTest {
    @Rule
    public final ImKitStart im = new ImKitStart("vbk_chatbus").withXmpp("chatbus", "bob:bobpw", "carol:carolpw");

    private final Application app = RuntimeEnvironment.getApplication();
    private XMPPTCPConnection bob;

    /** The IM kit's start; then bob's message makes his conversation the agent's latest. */
    private void bobWrites() throws Exception {
        bob = im.customer("bob", "bobpw");
        im.connect();
        im.send(bob, "b1", new JSONObject().put("chattype", "chat").put("msgtype", "0").put("msg", "hello?").put("localid", "b1"));
        waitFor(() -> ((JSONArray) Bus.callData(app, "chat/getLatestConversationOnJson", 4)).length() == 1);
    }

    @Test
    public void aPagesImShareListsTheConversationsAndSendsTheLinkToThePickedOne() throws Exception {
        AppStart.consented();
        assertNull("no IM share while the IM library has no user", panelsImList());
        bobWrites();

        BlockingQueue<String> bobGot = new LinkedBlockingQueue<>();
        ChatManager.getInstanceFor(bob).addIncomingListener((from, message, chat) -> bobGot.add(message.getBody()));
        ViewGroup imList = panelsImList();
        assertEquals("bob's conversation is offered", 1, imList.getChildCount());
        assertEquals("named by bob's id, as the IM library keeps no nick of him", "bob", ((android.widget.TextView) imList.getChildAt(0)).getText().toString());
        imList.getChildAt(0).performClick();

        // the card goes through the IM server to bob's client
        waitFor(() -> !bobGot.isEmpty());
        assertEquals("https://m.vbooking.test/o/42", com.alibaba.fastjson.JSON.parseObject(bobGot.poll()).getString("url"));
    }

    @Test
    public void aPagesChatBusinessCodesGetTheUnreadCountLastMessagesAndConversations() throws Exception {
        AppStart.consented();
        bobWrites();
        H5Container container = Robolectric.buildActivity(H5Container.class, new Intent(app, H5Container.class)
                .putExtra(H5Container.URL_LOAD, "https://vendor.example/messages")).setup().get();
        ShadowWebView page = shadowOf(container.h5Fragment.mWebView);
        H5BusinessPlugin plugin = (H5BusinessPlugin) page.getJavascriptInterface("Business_a");
        String unread = answer(plugin, page, "80012", "{}");
        assertTrue(unread, unread.contains("\"unreadCount\":1"));
        String last = answer(plugin, page, "80011", "{}");
        assertTrue(last, last.contains("\"partnerId\":\"bob\"") && last.contains("\"content\":\"{\\\"text\\\":\\\"hello?\\\""));
        String loaded = answer(plugin, page, "80021", "{\"activityTime\":\"\",\"limit\":10}"); // the page's first load
        assertTrue(loaded, loaded.contains("\"conversationId\":\"bob\""));
    }

    /** The page's answer to a chat business code (business type 8). */
    private static String answer(H5BusinessPlugin plugin, ShadowWebView page, String code, String json) {
        plugin.doBusinessJob("{\"callback_tagname\":\"t" + code + "\",\"param\":{\"businessType\":8,\"businessCode\":\""
                + code + "\",\"sequenceId\":\"s\",\"jsonParam\":" + json + "}}");
        waitFor(() -> String.valueOf(page.getLastEvaluatedJavascript()).contains("t" + code));
        return page.getLastEvaluatedJavascript();
    }

    /**
     * On one phone: A's saved session (the start signs IM in as A) and bob's conversation; Sign out on the settings page
     * (我的 → Settings → Sign out → Confirm); B signs in on the login screen: B's IM is connected as B and lists only B's.
     */
    @Test
    public void anAccountSignedInAfterAnotherSeesOnlyItsOwnConversations() throws Exception {
        CtripBLoginManager.getInstance().updateLoginBUID(im.uid); // A's business login and session as vbk/getHome left them
        CtripBLoginManager.getInstance().updateLoginBTicket(im.ticket);
        VbkUserModelUser user = new VbkUserModelUser();
        user.setCtripBUid(im.uid);
        VbkUserModel model = new VbkUserModel();
        model.setUser(user);
        VbkStorageUtil.writeSerializedPref(app, "app_b_login_model_user", user);
        VbkStorageUtil.writeSerializedPref(app, "userinfo", model);
        VbkSharedPrefs.putInt2(app, "loginstyle", 1);
        ImKitStart.bindImService(); // Android's part
        try {
            Activity splash = SplashLaunch.launch(null);
            AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_boot_permission_positive_btn)); // agree: the app's init
            Activity home = started(splash);
            waitFor(() -> IMConnectManager.instance().isConnected());
            bob = im.customer("bob", "bobpw");
            im.send(bob, "b1", new JSONObject().put("chattype", "chat").put("msgtype", "0").put("msg", "hello?").put("localid", "b1"));
            waitFor(() -> ((JSONArray) Bus.callData(app, "chat/getLatestConversationOnJson", 4)).length() == 1);

            AppStart.tap(((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(3)); // 我的
            AppStart.tap(home.findViewById(R.id.setting));
            Activity settings = started(home);
            AppStart.tap(settings.findViewById(R.id.btn_sign_out));
            AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.queren));
            Activity login = started(started(settings)); // the splash, then the login screen
            String uidB = im.addAccount("vbk_chatbus2", "Passw0rd!", "13900139001", null);
            AppStart.tap(login.findViewById(ctrip.android.ctblogin.R.id.rlSelectIcon)); // the agreement
            ((CtripEditText) login.findViewById(ctrip.android.ctblogin.R.id.cetAccountEdit)).setEditorText("vbk_chatbus2");
            ((CtripEditText) login.findViewById(ctrip.android.ctblogin.R.id.cetPasswordEdit)).setEditorText("Passw0rd!");
            Thread.sleep(600); // taps closer than 500 ms apart are dropped as double taps
            AppStart.tap(login.findViewById(ctrip.android.ctblogin.R.id.tvDoLogin));
            started(login); // the home
            app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // as a phone's network state on registration
            waitFor(() -> IMConnectManager.instance().isConnected() && uidB.toLowerCase().equals(IMLoginManager.instance().currentAccount()));

            XMPPTCPConnection carol = im.customer("carol", "carolpw");
            im.send(carol, uidB + "@localhost", "c1", new JSONObject().put("chattype", "chat").put("msgtype", "0").put("msg", "a room?").put("localid", "c1"));
            waitFor(() -> ((JSONArray) Bus.callData(app, "chat/getLatestConversationOnJson", 4)).length() > 0);
            JSONArray latest = (JSONArray) Bus.callData(app, "chat/getLatestConversationOnJson", 4);
            assertEquals(latest.toString(), 1, latest.length());
            assertEquals("carol", latest.getJSONObject(0).getString("conversationId"));
            carol.disconnect();
            bob.disconnect();
        } finally { // the consent is the process's (AppBootUtils): the next test starts as a fresh install
            SplashLaunch.withdraw();
        }
    }

    /** The screen that from started next (the gateway answers on other threads first). */
    private static Activity started(Activity from) throws Exception {
        Intent next = SplashLaunch.next(from);
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void aChatLinkOpensTheChatItNames() throws Exception {
        AppStart.consented();
        Robolectric.buildActivity(IntentUriHandlerActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ctrip://wireless/chat_chat?partnerId=Bob"))).setup();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.ctrip.dorlevio.vendor.view.activity.VendorChatActivity", chat.getComponent().getClassName());
        assertEquals("bob", chat.getStringExtra("PARTNER_ID"));
    }

    /** The app's H5 page's share panel (callCustomShare of the page's link): its IM list, or null when it offers none. */
    private ViewGroup panelsImList() {
        VbkWebModel model = new VbkWebModel();
        model.setUrl("file:///android_asset/vbk/index.html");
        VbkWebViewActivity page = Robolectric.buildActivity(VbkWebViewActivity.class, new Intent(app, VbkWebViewActivity.class).putExtra("model", model)).setup().get();
        ((JsObject) shadowOf((WebView) page.findViewById(R.id.homeWebView)).getJavascriptInterface("Util")).callCustomShare("{\"title\":\"Order 42\",\"text\":\"Your order 42\",\"linkUrl\":\"https://m.vbooking.test/o/42\"}");
        ShadowLooper.idleMainLooper();
        return (ViewGroup) widget(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static View widget(View v) {
        if (v instanceof CTShareIMListWidget) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = widget(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }
}
