package com.ctrip.dorlevio.vendor.view.activity;

import static ctrip.base.ImKitStart.view;
import static ctrip.base.ImKitStart.shown;
import static ctrip.base.ImKitStart.shows;
import static ctrip.base.ImKitStart.sized;
import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.R;

import com.ctrip.implus.lib.database.record.ConversationRecord;

import ctrip.android.bus.Bus;
import ctrip.android.ctblogin.CtripBLoginBindTest;
import ctrip.base.AppStart;
import ctrip.base.ImKitStart;
import ctrip.base.crouter.CtripRouterManager;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The agent's service actions in the chat screen (VendorChatActivity, opened by the program's links): the extension
 * panel's entries, demand collection, reporting a customer and rating the service; the platform's queue, related
 * questions, card links, the back office's links and insurance in More, and a finished vendor group opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w1080dp-h1920dp") // the window as large as shows() lays it out
public class ChatServiceActionsTest {
    @Rule
    public final ImKitStart im = new ImKitStart("vbk_sun").withXmpp("service", "bob:bobpw");

    @Test
    public void aPanelEntryOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CtripRouterManager.init(); // as BaseLibInit does: the app's URL router, which vbk/gotoh5 opens pages through
        im.imkitActions.panel("1000", "Send coupon", System.getProperty("gateway.base") + "/image/v1/files/coupon.png", "https://vendor.example/coupon?id=7");
        View root = groupChat(im.imkitGroups.openGroup(im.uid, "bob", "Bob", "1000"));
        root.findViewById(R.id.iv_more).performClick();
        waitFor(() -> view(root, "Send coupon") != null);
        view(root, "Send coupon").performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull(page);
        assertEquals("https://vendor.example/coupon?id=7&useViewTitle=1", page.getStringExtra("load url"));
    }

    @Test
    @Config(application = ctrip.base.MainApplication.class, qualifiers = "w360dp-h640dp-xxhdpi") // the app's own, on a 1080×1920 phone
    public void aGroupsTripShowsAboveTheMessagesAndATapOpensItsOrder() {
        Application app = AppStart.consented(); // the app's start: its id (1001), under which the back office's option shows the trip
        im.imkitGroups.option("1000", "show_driver_order", "Y"); // in the app the back office shows the service type's trips
        String gid = im.imkitGroups.openGroup(im.uid, "bob", "Bob", "1000");
        im.imkitGroups.trip(gid, "Driver Wang, blue sedan", "Airport T2", "Bund Hotel", "https://vendor.example/order/55");
        im.imkitSearch.say(gid, "bob", "where are you?");
        View root = groupChat(gid);
        waitFor(() -> shows(root, "where are you?") && shows(root, "Driver Wang, blue sedan"));
        assertTrue("the driver, start and destination", sized(root, "Driver Wang, blue sedan") && sized(root, "Airport T2") && sized(root, "Bund Hotel"));
        View header = ImKitStart.find(root, R.id.rl_top_container);
        int[] top = new int[2], list = new int[2];
        header.getLocationInWindow(top);
        root.findViewById(R.id.rv_chat).getLocationInWindow(list);
        assertTrue("the header above the messages", top[1] + header.getHeight() <= list[1]);
        AppStart.tap(header);
        Intent[] page = new Intent[1];
        waitFor(() -> (page[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("the kit's H5 page", com.ctrip.dorlevio.kit.view.activity.ChatH5Activity.class.getName(), page[0].getComponent().getClassName());
        assertEquals("https://vendor.example/order/55", page[0].getStringExtra("h5_ext_url"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080×1920 phone
    public void theAgentAsksAQuestionOfTheQuestionnaire() throws Exception {
        im.imkitGroups.option("1000", "questionnaire", "Y");
        im.imkitActions.question("1000", "q1", "Travel dates?", "{\"title\":\"When do you travel?\"}");
        im.imkitActions.question("1000", "q2", "Number of guests?", "{\"title\":\"How many guests?\"}");
        String gid = im.imkitGroups.openGroup(im.uid, "bob", "Bob", "1000");
        View root = groupChat(gid);
        ImKitStart.waitForChat(root);
        View panel = demandPanel(root);
        // by finger: the close with its word, the questions, then Send with its word
        assertTrue(sized(panel, "Close") && sized(panel, "Travel dates?") && sized(panel, "Number of guests?") && sized(panel, "Send"));
        CtripBLoginBindTest.inOrder(panel, R.id.img_close, R.id.rg_collect_demand, R.id.tv_send);
        AppStart.tap(view(panel, "Number of guests?"));
        assertNotEquals("the picked question looks picked", mark(view(panel, "Travel dates?")), mark(view(panel, "Number of guests?")));
        AppStart.tap(view(panel, "Send"));
        // the question's card goes into the chat
        waitFor(() -> shows(root, "How many guests?"));
        waitFor(() -> im.imlib.messages().stream().anyMatch(m -> gid.equals(m.getString("toJid")))); // the IM server archived it

        // the same question again: the confirm asks, with its question, at least 280 dp wide
        panel = demandPanel(root);
        AppStart.tap(view(panel, "Number of guests?"));
        AppStart.tap(view(panel, "Send"));
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String question = "This question was asked already. Ask it again?";
        assertTrue(sized(confirm, question) && sized(confirm, "Cancel") && sized(confirm, "Confirm"));
        assertTrue(((View) ImKitStart.find(confirm, question).getParent()).getWidth() >= 280 * confirm.getResources().getDisplayMetrics().density);
        assertEquals(1, ((TextView) ImKitStart.find(confirm, "Confirm")).getLineCount());
        AppStart.tap(view(confirm, "Confirm"));
        waitFor(() -> im.imlib.messages().stream().filter(m -> gid.equals(m.getString("toJid"))).count() == 2);
    }

    /** The colour of a question's mark as it shows now. */
    private static int mark(View question) {
        return ((android.graphics.drawable.GradientDrawable) ((TextView) question).getCompoundDrawables()[0].getCurrent()).getColor().getDefaultColor();
    }

    /** The chat's More, then its demand entry, by finger: the demand panel's window, once shown. */
    private static View demandPanel(View root) {
        AppStart.tap(view(root, "More"));
        waitFor(() -> view(root, "Collect customer needs") != null);
        AppStart.tap(view(root, "Collect customer needs"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Send") != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void theAgentReportsTheCustomer() {
        String gid = reportScreenOfBob();
        View page = (View) chat.findViewById(R.id.et_report).getParent();
        assertTrue("the close's word", sized(page, "Close"));
        AppStart.tap(page.findViewById(R.id.et_report));
        ((android.widget.EditText) page.findViewById(R.id.et_report)).setText("insults the staff");
        // by finger: the title, the report's text with its limit, then the action with its word
        assertTrue(sized(page, "Report") && sized(page, "17/300") && sized(page, "Send"));
        CtripBLoginBindTest.inOrder(page, R.id.tv_title, R.id.et_report, R.id.tv_limit, R.id.tv_action);
        AppStart.tap(page.findViewById(R.id.tv_action));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue("the question, Cancel and Sure with their words", sized(dialog, "Submit this report?") && sized(dialog, "Cancel") && sized(dialog, "Ok"));
        AppStart.tap(dialog.findViewById(R.id.tv_sure));
        waitFor(() -> im.imkitActions.report(gid, "bob") != null);
        assertEquals("insults the staff", im.imkitActions.report(gid, "bob").getString("reason"));
        assertEquals(1, im.imkitActions.report(gid, "bob").getIntValue("flag"));
        waitFor(() -> "Report sent.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aReportNeedsAReason() {
        String gid = reportScreenOfBob();
        AppStart.tap(chat.findViewById(R.id.tv_action));
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        waitFor(() -> "Please give a reason for the report.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertNull(im.imkitActions.report(gid, "bob"));
    }

    @Test
    public void olderHistoryLoadsWhenTheAgentScrollsUp() {
        String gid = im.imkitGroups.openGroup(im.uid, "bob", "Bob", "1000");
        for (int i = 1; i <= 101; i++) im.imkitSearch.say(gid, "bob", "message " + i);
        View root = groupChat(gid);
        // the chat opens on the newest hundred; scrolled to the top, it asks for the ones before
        waitFor(() -> shows(root, "message 101"));
        androidx.recyclerview.widget.RecyclerView list = root.findViewById(R.id.rv_chat);
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shows(root, "message 1");
        });
    }

    /** The owner's group chat with customer bob, who wrote in it; bob's avatar opens his card, whose "report" opens the report screen. */
    private String reportScreenOfBob() {
        im.imkitGroups.option("1000", "report_harassment", "Y");
        String gid = im.imkitGroups.openGroup(im.uid, "bob", "Bob", "1000");
        im.imkitSearch.say(gid, "bob", "you are all useless");
        View root = groupChat(gid);
        waitFor(() -> shows(root, "you are all useless"));
        ImKitStart.settle(ImKitStart.find(root, R.id.rv_chat)); // it reloads its list as the group's members come
        AppStart.tap(ImKitStart.find(root, R.id.chat_image));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.lv_report));
        waitFor(() -> chat.findViewById(R.id.et_report) != null);
        return gid;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the choices drawn
    public void theAgentRatesThePlatformsService() {
        im.imkitGroups.option("1000", "support_score", "Y");
        im.imkitActions.scoreOption("1000", 1, "Poor", "Slow replies");
        im.imkitActions.scoreOption("1000", 3, "Fair");
        im.imkitActions.scoreOption("1000", 5, "Great", "Helpful");
        im.imkitActions.solvedQuestion("1000", "Did we solve it?", "Yes", "Not yet");
        im.imkitGroups.platformAgent("op_lee", "Platform service");
        im.connect();
        // the vendor's chat with the platform's service, as an order page starts it (createChatB2O)
        assertEquals(Boolean.TRUE, Bus.callData(RuntimeEnvironment.getApplication(), "implus/startChatB2O", java.util.Map.of("vendorRefId", "V88", "serviceType", "1000")));
        controller = Robolectric.buildActivity(VendorChatActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        waitFor(() -> im.imkitGroups.gids().size() == 1);
        String gid = im.imkitGroups.gids().get(0);
        View root = controller.get().getWindow().getDecorView();
        ImKitStart.waitForChat(root);
        im.imkitActions.inviteToRate(gid); // the back office's invitation to rate op_lee, a comment row that reaches the open chat
        waitFor(() -> sized(root, "Unsatisfactory") && sized(root, "Mediocre") && sized(root, "Satisfactory"));
        for (int id : new int[]{R.id.score_bad_img, R.id.score_general_img, R.id.score_good_img}) {
            android.widget.ImageView score = (android.widget.ImageView) ImKitStart.find(root, id);
            assertTrue("each score shows its picture", score.getDrawable() != null && score.getWidth() > 0 && score.getHeight() > 0);
        }
        AppStart.tap(ImKitStart.find(root, "Satisfactory")); // a finger on the word
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Great") != null);
        AppStart.tap(view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close"));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> root.findViewById(R.id.iv_score) != null && root.findViewById(R.id.iv_score).isShown());
        AppStart.tap(root.findViewById(R.id.iv_score));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Great") != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue("the dialog names the agent", sized(dialog, "Rate the service of Platform service"));
        assertTrue("the question the back office asks", sized(dialog, "Did we solve it?") && sized(dialog, "Yes") && sized(dialog, "Not yet"));
        ViewGroup scores = dialog.findViewById(R.id.rate_score);
        int idle = ChatWithBob.drawn(ImKitStart.find(dialog, "Submit"), .1f, .5f); // before a score: it cannot send
        AppStart.tap(ImKitStart.find(dialog, "Submit")); // a finger on the grey Submit: nothing happens
        assertTrue("the sheet stays open", ShadowDialog.getLatestDialog().isShowing());
        for (int i = 0; i < scores.getChildCount(); i++) {
            View row = scores.getChildAt(i);
            if ("Great".equals(((TextView) row.findViewById(R.id.rate_desc)).getText().toString())) row.findViewById(R.id.rate_img).performClick();
        }
        int tag = ChatWithBob.drawn(ImKitStart.find(dialog, "Helpful"), .5f, .2f);
        AppStart.tap(ImKitStart.find(dialog, "Helpful"));
        assertTrue("the picked solve choice (Yes for Great) and tag drawn apart from the unpicked ones, Submit apart from before the score",
                ChatWithBob.drawn(ImKitStart.find(dialog, "Yes"), .5f, .2f) != ChatWithBob.drawn(ImKitStart.find(dialog, "Not yet"), .5f, .2f)
                && ChatWithBob.drawn(ImKitStart.find(dialog, "Helpful"), .5f, .2f) != tag && ChatWithBob.drawn(ImKitStart.find(dialog, "Submit"), .1f, .5f) != idle);
        AppStart.tap(ImKitStart.find(dialog, "Submit")); // a finger on its word sends the score
        waitFor(() -> im.imkitActions.score("s" + gid) != null);
        assertEquals(5, im.imkitActions.score("s" + gid).getIntValue("score"));
        assertEquals(Boolean.TRUE, im.imkitActions.score("s" + gid).getBoolean("isSolved"));
        assertEquals("the agent the dialog names is the one rated", "op_lee", im.imkitActions.score("s" + gid).getString("agentUid"));
        // the group's row in the conversation list reads the invitation
        assertEquals(Boolean.TRUE, Bus.callData(RuntimeEnvironment.getApplication(), "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_conversations")));
        View list = Robolectric.buildActivity(VendorConActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        waitFor(() -> ImKitStart.find(list, ctrip.quavanix.link.R.id.bbi_group) != null);
        AppStart.tap(ImKitStart.find(list, ctrip.quavanix.link.R.id.bbi_group));
        waitFor(() -> shows(list, "Please rate the service of Platform service."));
    }

    @Test
    public void theAgentRatesTheOtherVendorOfAGroupItStartedAndTheScoreGoesToTheGroup() {
        im.imkitGroups.option("1000", "allow_active_when_close", "Y");
        im.imkitGroups.option("1000", "support_score", "Y");
        im.imkitActions.scoreOption("1000", 5, "Great");
        im.imkitGroups.vendorAgent("V88", "vbk_peer", "Zhou");
        String old = im.imkitGroups.openVendorGroup(im.uid, "V88", "1000"); // this agent's group with vendor V88, finished
        im.imkitGroups.finish(old);
        im.imkitGroups.finish(im.imkitGroups.openVendorGroup(im.uid, "V88", "1000")); // and a later one with V88 (another thread), finished too
        View root = groupChat(old);
        waitFor(() -> root.findViewById(R.id.chat_input).isEnabled());
        AppStart.tap(root.findViewById(R.id.chat_input));
        ((android.widget.EditText) root.findViewById(R.id.chat_input)).setText("about order 79");
        AppStart.tap(root.findViewById(R.id.ifv_send_message));
        waitFor(() -> im.imkitGroups.group(old).getIntValue("status") == 2); // the group typed in (its thread) with V88 in a new session (createChatB2B)
        String gid = old, session = im.imkitGroups.group(old).getString("sessionId");
        com.alibaba.fastjson.JSONObject[] sent = new com.alibaba.fastjson.JSONObject[1];
        waitFor(() -> (sent[0] = im.imlib.messages().stream().filter(m -> String.valueOf(m.getString("messageBody")).contains("about order 79")).findFirst().orElse(null)) != null);
        assertEquals("the text is in the group whose session the restart opened", 2, im.imkitGroups.group(sent[0].getString("toJid")).getIntValue("status"));
        waitFor(() -> rowSent(root, "about order 79")); // its row sent: the IM server gives its sender no copy back
        assertEquals("the text shows once", 1, shown(root, "about order 79"));
        waitFor(() -> root.findViewById(R.id.iv_score) != null && root.findViewById(R.id.iv_score).isShown());
        AppStart.tap(root.findViewById(R.id.iv_score));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Great") != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue("the dialog names V88's agent", sized(dialog, "Rate the service of Zhou"));
        ViewGroup scores = dialog.findViewById(R.id.rate_score);
        for (int i = 0; i < scores.getChildCount(); i++) {
            if ("Great".contentEquals(((TextView) scores.getChildAt(i).findViewById(R.id.rate_desc)).getText())) AppStart.tap(scores.getChildAt(i).findViewById(R.id.rate_img));
        }
        AppStart.tap(dialog.findViewById(R.id.rate_submit));
        waitFor(() -> im.imkitActions.score(session) != null);
        assertEquals("vbk_peer", im.imkitActions.score(session).getString("agentUid"));
        // the score's message goes to the group, and no failure shows
        waitFor(() -> im.imlib.messages().stream().anyMatch(m -> gid.equals(m.getString("toJid")) && String.valueOf(m.getString("messageBody")).contains("Rated the service of Zhou: Satisfactory")));
        assertFalse("Your rating could not be sent.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** The platform's service the agent brings into a vendor group (C2O, from the chat's settings) is rated by his name, in the dialog and the group's score message. */
    @Test
    public void theAgentRatesThePlatformsServiceItBroughtIntoAVendorGroupByName() {
        im.imkitGroups.option("1000", "support_score", "Y");
        im.imkitGroups.option("1000", "show_invite_page", "Y");
        im.imkitGroups.option("1000", "ebk_customer_allowed_to_invite", "1|1"); // customer service and colleagues
        im.imkitActions.scoreOption("1000", 5, "Great");
        im.imkitGroups.platformAgent("op_lee", "Platform service");
        im.imkitGroups.vendorAgent("V88", "vbk_peer", "Zhou");
        String gid = im.imkitGroups.openVendorGroup(im.uid, "V88", "1000"); // this agent's group with vendor V88
        View root = groupChat(gid);
        android.content.Intent[] started = new android.content.Intent[1];
        View[] tapped = new View[1];
        waitFor(() -> { // settings by its word, then the member grid's "add" tile, then "customer service"
            // the chat rebuilds its menu as its conversation refreshes: a tap whose view it dropped before the click ran starts nothing (Android cancels a detached view's click), so settings is looked up again for another tap only then
            shadowOf(android.os.Looper.getMainLooper()).idle(); // a rebuild already posted runs before the look-up
            if ((tapped[0] == null || !tapped[0].isAttachedToWindow()) && view(root, "Settings") != null) AppStart.tap(tapped[0] = view(root, "Settings"));
            return (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        androidx.fragment.app.FragmentActivity settings = Robolectric.buildActivity(com.ctrip.dorlevio.kit.view.activity.GroupConSettingActivity.class, started[0]).setup().get();
        waitFor(() -> shows(settings.getWindow().getDecorView(), "Members (2)"));
        androidx.recyclerview.widget.RecyclerView grid = settings.findViewById(R.id.gv_members);
        AppStart.tap(grid.getChildAt(grid.getChildCount() - 2).findViewById(R.id.rl_item_view));
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_invite_agent));
        waitFor(() -> settings.isFinishing() && im.imkitGroups.members(gid).containsKey("op_lee"));
        waitFor(() -> shows(root, "Hello, Platform service is here to help.")); // his greeting in the group, on which the kit fetches the members again
        waitFor(() -> app.agent.ContactManager.getInstance().getContact("op_lee") != null); // the kit's contacts, which the dialog names from
        AppStart.tap(root.findViewById(R.id.iv_score));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Great") != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue("the dialog names the platform's agent", sized(dialog, "Rate the service of Platform service"));
        ViewGroup scores = dialog.findViewById(R.id.rate_score);
        for (int i = 0; i < scores.getChildCount(); i++) {
            if ("Great".contentEquals(((TextView) scores.getChildAt(i).findViewById(R.id.rate_desc)).getText())) AppStart.tap(scores.getChildAt(i).findViewById(R.id.rate_img));
        }
        AppStart.tap(dialog.findViewById(R.id.rate_submit));
        waitFor(() -> im.imlib.messages().stream().anyMatch(m -> gid.equals(m.getString("toJid")) && String.valueOf(m.getString("messageBody")).contains("Rated the service of Platform service: Satisfactory")));
    }

    @Test
    public void theQueueCardsExitTakesTheGroupOutOfTheQueue() {
        String gid = im.imkitGroups.openGroup(im.uid, "op_lee", "Platform service", "1000");
        im.imkitGroups.group(gid).put("conversationType", "B2O"); // the vendor's chat with the platform's service
        im.imkitGroups.queue(gid);
        View root = groupChat(gid);
        waitFor(() -> shows(root, "Queue position: 1"));
        assertTrue("the card with its Exit", sized(root, "Queue position: 1") && sized(root, "You can leave a message while you wait.") && sized(root, "Exit")
                && ImKitStart.find(root, R.id.tv_exit_queue).getHeight() >= 48 * root.getResources().getDisplayMetrics().density);
        AppStart.tap(ImKitStart.find(root, R.id.tv_exit_queue));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(sized(dialog, "Leave the queue?") && sized(dialog, "Ok"));
        AppStart.tap(dialog.findViewById(R.id.right_btn));
        waitFor(() -> "You left the queue.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) && !shows(root, "Queue position: 1"));
    }

    @Test
    public void theSecondAgentWritingInAFinishedVendorGroupOpensItAgain() {
        im.imkitGroups.option("1000", "allow_active_when_close", "Y");
        im.imkitGroups.vendorAgent("V01", im.uid, "Sun");
        String gid = im.imkitGroups.openVendorGroup("vbk_peer", "V01", "1000"); // vbk_peer started the group with this agent, finished
        im.imkitGroups.finish(gid);
        View root = groupChat(gid);
        waitFor(() -> root.findViewById(R.id.chat_input).isEnabled());
        AppStart.tap(root.findViewById(R.id.chat_input));
        ((android.widget.EditText) root.findViewById(R.id.chat_input)).setText("about order 78");
        AppStart.tap(root.findViewById(R.id.ifv_send_message));
        // the same group in a new session, this agent starting it; the text goes to the group
        waitFor(() -> im.imlib.messages().stream().anyMatch(m -> gid.equals(m.getString("toJid")) && m.getString("messageBody").contains("about order 78")));
        assertEquals(2, im.imkitGroups.group(gid).getIntValue("status"));
        assertEquals(im.uid, im.imkitGroups.group(gid).getString("b2bInitUid"));
        assertTrue(shows(root, "about order 78"));
    }

    @Test
    public void typedTextShowsTheRelatedQuestions() {
        im.imkitGroups.option("1000", "relative_questions_switch", "Y");
        im.imkitActions.relativeQuestion("1000", "Is breakfast included?", "Yes, for two.");
        im.imkitActions.relativeQuestion("1000", "Can I check in early?", "From 12:00.");
        im.imkitActions.relativeQuestion("1000", "Where is breakfast served?", "In the lobby.");
        View root = groupChat(im.imkitGroups.openGroup(im.uid, "bob", "Bob", "1000"));
        ImKitStart.waitForChat(root);
        AppStart.tap(root.findViewById(R.id.chat_input));
        ((android.widget.EditText) root.findViewById(R.id.chat_input)).setText("breakfast");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the input's pause before it asks
        waitFor(() -> shows(root, "Is breakfast included?"));
        assertTrue(sized(root, "Is breakfast included?") && sized(root, "Where is breakfast served?")); // both matching questions, each its row
        assertFalse(shows(root, "Can I check in early?"));
    }

    @Test
    public void aLinkOfACardDomainGoesAsACard() {
        im.imkit.cardDomain("tours.example");
        View root = groupChat(im.imkitGroups.openGroup(im.uid, "bob", "Bob", "1000"));
        ImKitStart.waitForChat(root);
        AppStart.tap(root.findViewById(R.id.chat_input));
        ((android.widget.EditText) root.findViewById(R.id.chat_input)).setText("https://tours.example/line/88");
        AppStart.tap(root.findViewById(R.id.ifv_send_message));
        waitFor(() -> shows(root, "tours.example"));
        assertTrue("the card's title and text", sized(root, "tours.example") && sized(root, "/line/88"));
        assertFalse(shows(root, "https://tours.example/line/88"));
    }

    @Test
    public void aLinkOfACardDomainGoesAsACardInASingleChatWithThePagesPicture() {
        Application app = RuntimeEnvironment.getApplication();
        im.imkit.cardDomain("tours.example");
        String picture = System.getProperty("gateway.base") + "/image/v1/files/line88.png";
        im.imkit.pageImage("https://tours.example/line/88", picture);
        im.imkit.serviceType("bob", "1001"); // the back office's service type of bob's chats
        im.imkitActions.panel("1001", "Line offer", System.getProperty("gateway.base") + "/image/v1/files/line.png", "https://vendor.example/line");
        im.imkitActions.panel("1000", "Send coupon", System.getProperty("gateway.base") + "/image/v1/files/coupon.png", "https://vendor.example/coupon");
        im.imkit.customerWrites(im.uid, "bob", "Bob", "hello");
        im.connect();
        // the chat takes its service type from the synced single chat (the stored conversation)
        waitFor(() -> com.ctrip.implus.lib.database.record.ConversationRecord.getInstance().queryConversation("bob") != null);
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_chat?uid=bob")));
        controller = Robolectric.buildActivity(VendorChatActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        View root = controller.get().getWindow().getDecorView();
        ImKitStart.waitForChat(root);
        AppStart.tap(root.findViewById(R.id.chat_input));
        ((android.widget.EditText) root.findViewById(R.id.chat_input)).setText("https://tours.example/line/88");
        AppStart.tap(root.findViewById(R.id.ifv_send_message));
        waitFor(() -> shows(root, "tours.example"));
        assertTrue("the card's title and text", sized(root, "tours.example") && sized(root, "/line/88"));
        assertFalse(shows(root, "https://tours.example/line/88"));
        // bob gets the card with the page's picture
        waitFor(() -> im.imlib.messages().stream().anyMatch(m -> String.valueOf(m.getString("messageBody")).replace("\\/", "/").contains(picture)));
        // More shows the entry the back office offers for bob's service type, not the other type's
        AppStart.tap(root.findViewById(R.id.iv_more));
        waitFor(() -> view(root, "Line offer") != null);
        assertTrue(sized(root, "Line offer"));
        assertFalse(shows(root, "Send coupon"));
    }

    /** A service type the back office publishes after the customer's first message reaches his single chat: More shows that type's entry. */
    @Test
    public void aServiceTypePublishedAfterTheFirstMessageReachesTheSingleChat() {
        Application app = RuntimeEnvironment.getApplication();
        im.imkitActions.panel("1001", "Line offer", System.getProperty("gateway.base") + "/image/v1/files/line.png", "https://vendor.example/line");
        im.imkit.customerWrites(im.uid, "bob", "Bob", "hello"); // before the back office holds a type for bob
        im.imkit.serviceType("bob", "1001");
        im.connect();
        waitFor(() -> com.ctrip.implus.lib.database.record.ConversationRecord.getInstance().queryConversation("bob") != null);
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_chat?uid=bob")));
        controller = Robolectric.buildActivity(VendorChatActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        View root = controller.get().getWindow().getDecorView();
        ImKitStart.waitForChat(root);
        AppStart.tap(root.findViewById(R.id.iv_more));
        waitFor(() -> view(root, "Line offer") != null);
        assertTrue(sized(root, "Line offer"));
    }

    @Test
    public void theBackOfficesLinksAndInsuranceShowInMore() {
        Application app = RuntimeEnvironment.getApplication();
        CtripRouterManager.init(); // as BaseLibInit does: the app's URL router, which vbk/gotoh5 opens pages through
        im.imkitGroups.option("1000", "show_insurance_recommendation", "Y");
        im.imkitActions.sessionUrl("groupchat", "couponUrl", "https://vendor.example/coupon");
        String gid = im.imkitGroups.openGroup(im.uid, "bob", "Bob", "1000");
        im.imkitGroups.group(gid).fluentPut("threadId", "t9").put("relationOrderId", "O77");
        View root = groupChat(gid);
        ImKitStart.waitForChat(root);
        AppStart.tap(root.findViewById(R.id.iv_more));
        waitFor(() -> view(root, "Coupon") != null && view(root, "Insurance") != null);
        assertTrue(sized(root, "Coupon") && sized(root, "Insurance"));
        AppStart.tap(view(root, "Insurance"));
        Intent[] page = new Intent[1];
        waitFor(() -> (page[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertTrue(page[0].getStringExtra("load url"), page[0].getStringExtra("load url").contains("&groupId=" + gid + "&orderId=O77"));
    }

    /** Whether the chat's row of the agent's text shows it sent: neither its sending mark nor its failure mark. */
    private static boolean rowSent(View root, String text) {
        View row = ImKitStart.find(root, text);
        while (row != null && row.findViewById(R.id.chat_message_status_progress) == null) row = row.getParent() instanceof View ? (View) row.getParent() : null;
        return row != null && !row.findViewById(R.id.chat_message_status_progress).isShown() && !row.findViewById(R.id.chat_message_status).isShown();
    }

    private org.robolectric.android.controller.ActivityController<VendorChatActivity> controller;
    private VendorChatActivity chat;

    /** The chat closes after each test (its presenter leaves the event bus, where the next test's chat of the same gid posts). */
    @After
    public void closeChat() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /** The group chat that the link /dorlevio_groupchat opens (bus dorlevio/handleURL), after the SDK start. */
    private View groupChat(String gid) {
        Application app = RuntimeEnvironment.getApplication();
        im.connect();
        waitFor(() -> ConversationRecord.getInstance().queryConversation(gid) != null);
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_groupchat?gid=" + gid)));
        controller = Robolectric.buildActivity(VendorChatActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        chat = controller.get();
        return chat.getWindow().getDecorView();
    }
}
