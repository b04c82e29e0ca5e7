package ctrip.android.chat;

import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.vbookingk.R;
import com.example.vbookingk.activity.VbkWebViewActivity;
import com.example.vbookingk.jsobject.JsObject;
import com.example.vbookingk.model.VbkWebModel;

import ctrip.android.bus.Bus;
import ctrip.android.view.h5v2.view.H5Container;
import ctrip.base.AppStart;
import ctrip.base.ImKitStart;
import ctrip.business.schema.IntentUriHandlerActivity;
import ctrip.business.share.content.imlist.CTShareIMListWidget;
import ctrip.common.hybird2.H5BusinessPlugin;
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

    /** On one phone the agent logs out and another account signs in: each sees only the conversations written to it. */
    @Test
    public void anAccountSignedInAfterAnotherSeesOnlyItsOwnConversations() throws Exception {
        AppStart.consented();
        bobWrites();
        Bus.callData(app, "dorlevio/logout");
        Bus.callData(app, "vbk/logout");
        im.uid = im.addAccount("vbk_chatbus2", "Passw0rd!", "13900139001", null);
        im.ticket = im.login().login("vbk_chatbus2", "Passw0rd!");
        im.connect();
        assertEquals("none of the first agent's", 0, ((JSONArray) Bus.callData(app, "chat/getLatestConversationOnJson", 4)).length());

        XMPPTCPConnection carol = im.customer("carol", "carolpw");
        im.send(carol, "c1", new JSONObject().put("chattype", "chat").put("msgtype", "0").put("msg", "a room?").put("localid", "c1"));
        waitFor(() -> ((JSONArray) Bus.callData(app, "chat/getLatestConversationOnJson", 4)).length() > 0);
        JSONArray latest = (JSONArray) Bus.callData(app, "chat/getLatestConversationOnJson", 4);
        assertEquals(latest.toString(), 1, latest.length());
        assertEquals("carol", latest.getJSONObject(0).getString("conversationId"));
        carol.disconnect();
        bob.disconnect();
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
