/*
 * Covers sharing through the bus action dorlevio/startShareList. In the first test, bob first
 * writes to the agent vbk_feng so a conversation exists, and bob's own XMPP client queues every
 * message body it receives. After connecting and waiting for the conversation sync, the test makes
 * the bus call, builds ShareListActivity from the intent it started, picks the row and confirms in
 * the dialog. It then reads the card bob received as JSON. The second test passes an empty link
 * and expects only a "fail" result.
 */
package com.ctrip.dorlevio.kit.view.activity;

import static ctrip.base.ImKitStart.find;
import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.kit.R;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;
import ctrip.business.share.util.CTShareConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import ctrip.android.bus.Bus;
import ctrip.base.ImKitStart;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Share into a conversation (IM kit): a page shares a link through bus dorlevio/startShareList; the agent picks
 * the conversation with customer bob from the share list, confirms, and the link's card reaches bob's client through
 * the IM server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareToConversationTest {
    /**
     * Starts the IM kit for agent vbk_feng and registers customer bob on the test XMPP server
     * named "share".
     */
    @Rule
    public final ImKitStart im = new ImKitStart("vbk_feng").withXmpp("share", "bob:bobpw");

    @Test
    public void aSharedLinkReachesThePickedConversationAsACard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Bob writes before the agent connects, so the conversation sync on connect has a
        // conversation with bob to bring in.
        im.imkit.customerWrites(im.uid, "bob", "Bob", "hello?");
        XMPPTCPConnection bob = im.customer("bob", "bobpw");
        // A blocking queue is used because Smack calls the listener on its own thread, not the
        // test's.
        BlockingQueue<String> bobGot = new LinkedBlockingQueue<>();
        ChatManager.getInstanceFor(bob).addIncomingListener((from, message, chat) -> bobGot.add(message.getBody()));

        im.connect();
        // the start syncs the agent's conversations into its database
        waitFor(() -> com.ctrip.implus.lib.database.record.ConversationRecord.getInstance().queryConversation("bob") != null);

        List<CTShare.CTShareResult> results = new ArrayList<>();
        CTShareConfig.CTIMShareResultListener listener = (result, error) -> results.add(result);
        Bus.callData(app, "dorlevio/startShareList", new CTShareModel("Lake hotel", "2 nights by the lake",
                "https://travel.example/hotel/1", ""), listener);
        // Reading index 0 right away works only because the listener is called before callData
        // returns; with no result, get(0) would throw.
        assertEquals(CTShare.CTShareResult.CTShareResultSuccess, results.get(0));
        // The share list is built from the intent the bus call started, so it receives the share
        // model that call put in.
        ShareListActivity share = Robolectric.buildActivity(ShareListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> find(share.getWindow().getDecorView(), R.id.rl_item_view) != null);
        // find returns the first matching row; bob's conversation is the only one seeded for this
        // agent.
        find(share.getWindow().getDecorView(), R.id.rl_item_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> find(share.getWindow().getDecorView(), R.id.right_btn) != null || dialogButton(share) != null);
        // The confirm button sits in the dialog fragment's view, not in the activity's layout.
        dialogButton(share).performClick();
        // the card goes through the IM server to bob's client
        waitFor(() -> !bobGot.isEmpty());
        JSONObject card = JSON.parseObject(bobGot.poll());
        // The title and url are the first and third arguments of the CTShareModel above.
        assertEquals("Lake hotel", card.getString("title"));
        assertEquals("https://travel.example/hotel/1", card.getString("url"));
        assertTrue("the share list closes", share.isFinishing());
        // Closes bob's connection so it does not outlive the test.
        bob.disconnect();
    }

    // a share without the page's link is refused: the caller hears "fail" and no share list opens
    @Test
    public void aShareWithoutALinkIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        List<CTShare.CTShareResult> results = new ArrayList<>();
        // The third argument, the link, is empty here.
        Bus.callData(app, "dorlevio/startShareList", new CTShareModel("Lake hotel", "2 nights by the lake", "", ""),
                (CTShareConfig.CTIMShareResultListener) (result, error) -> results.add(result));
        assertEquals(java.util.Collections.singletonList(CTShare.CTShareResult.CTShareResultFail), results);
        // A null intent means no share list was started.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /**
     * Returns the right_btn of the first DialogFragment whose view exists, or null while no dialog
     * is shown yet.
     */
    private static View dialogButton(ShareListActivity share) {
        for (androidx.fragment.app.Fragment f : share.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && f.getView() != null) return find(f.getView(), R.id.right_btn);
        }
        return null;
    }
}
