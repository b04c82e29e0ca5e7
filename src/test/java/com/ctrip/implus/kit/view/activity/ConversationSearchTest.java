package com.ctrip.implus.kit.view.activity;

import static ctrip.base.ImKitStart.find;
import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.view.widget.loadinglayout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import ctrip.base.AppStart;
import ctrip.base.ImKitStart;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Search (IM kit): the group tab names each group's customer; from the conversation list's search entry the agent searches a word; the conversations
 * whose messages hold it show, "all" opens the full list (SearchSpecificActivity, box and cancel in one row above it) and a hit opens the
 * conversation's messages around it (SearchDetailActivity), all from the gateway's message archive; a second
 * word shows only its own hits. Neither screen shows "Loading" when it opens; a word with no hits shows the
 * no-result view over the earlier rows (a picture of the screen shows none of them). The group tab's filter, beside the
 * search entry: a star colour and OK picked by finger mark the header with that star.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xxhdpi") // a 1080×1920 phone for every test: the kit keeps the pixel sizes of its list headers from the screen its classes load on
public class ConversationSearchTest {
    @Rule
    public final ImKitStart im = new ImKitStart("vbk_wu");

    @Test
    public void aWordFoundInMessagesOpensTheConversationAroundIt() {
        String[] names = {"孙女士", "李先生", "周女士", "吴先生"};
        for (int i = 0; i < names.length; i++) {
            String gid = im.imkitGroups.openGroup(im.uid, "cust" + i, names[i], "1000");
            im.imkitSearch.say(gid, "cust" + i, names[i] + "：几点可以入住？");
            im.imkitSearch.say(gid, im.uid, "下午两点以后");
        }
        String other = im.imkitGroups.openGroup(im.uid, "cust9", "郑先生", "1000");
        im.imkitSearch.say(other, "cust9", "可以开发票吗？");
        im.imkitGroups.option("1000", "allow_active_when_close", "Y"); // the agent may enter these chats again from their history
        // the start syncs the agent's group chats into its database; the conversation list, group tab, its header's search entry
        Activity list = im.groupTab(other);
        Application app = RuntimeEnvironment.getApplication();
        // the rows name each customer as the back office knows them, also once their contacts are loaded
        waitFor(() -> contact("cust9") != null && "郑先生".equals(contact("cust9").getNick()));
        waitFor(() -> texts(list, R.id.tv_username).containsAll(List.of("孙女士", "李先生", "周女士", "吴先生", "郑先生")));
        waitFor(() -> find(list.getWindow().getDecorView(), R.id.tv_search) != null);
        assertEquals("Search", ((TextView) find(list.getWindow().getDecorView(), R.id.tv_search)).getText().toString());
        find(list.getWindow().getDecorView(), R.id.tv_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next(app, SearchActivity.class)).setup().get();
        String loading = search.getString(R.string.key_dorlevio_loading);
        String noResult = I18NStringManager.getInstance().getI18NString(search, R.string.key_dorlevio_search_no_result);
        assertTrue(!shows(search.getWindow().getDecorView(), loading));

        EditText box = search.findViewById(R.id.et_search_box);
        box.setText("入住");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> texts(search, R.id.tv_username).size() == 3);
        assertTrue(search.findViewById(R.id.ll_chat_all).isShown());

        search.findViewById(R.id.ll_chat_all).performClick();
        SearchSpecificActivity all = Robolectric.buildActivity(SearchSpecificActivity.class, next(app, SearchSpecificActivity.class)).setup().get();
        waitFor(() -> texts(all, R.id.tv_username).size() == 4);
        View cancel = find(all.getWindow().getDecorView(), R.id.tv_search_box_cancel); // its cancel shows its word
        assertTrue(shows(all.getWindow().getDecorView(), "Cancel") && cancel.getWidth() > 0 && cancel.getHeight() > 0);
        Rect field = place(all.findViewById(R.id.et_search_box)), no = place(cancel), first = place(find(all.getWindow().getDecorView(), R.id.tv_username));
        assertTrue("box and cancel in one row above the results", field.right <= no.left && field.top < no.bottom && no.top < field.bottom
                && Math.max(field.bottom, no.bottom) <= first.top);
        assertTrue(!shows(all.getWindow().getDecorView(), loading)); // the handed-over list, no "Loading" over it
        for (Activity a : new Activity[]{search, all}) assertNotNull(((LoadingLayout) a.findViewById(R.id.ll_search_loading)).loadingLayout); // both have their loading views
        assertTrue(texts(all, R.id.tv_username).contains("孙女士"));
        assertTrue(!texts(all, R.id.tv_username).contains("郑先生"));

        // a hit opens the conversation's messages around the matched one
        View row = rowOf(all, "孙女士");
        row.performClick();
        SearchDetailActivity detail = Robolectric.buildActivity(SearchDetailActivity.class, next(app, SearchDetailActivity.class)).setup().get();
        waitFor(() -> shows(detail.getWindow().getDecorView(), "孙女士：几点可以入住？") && shows(detail.getWindow().getDecorView(), "下午两点以后"));
        assertTrue(!shows(detail.getWindow().getDecorView(), "周女士：几点可以入住？"));
        assertTrue(shows(detail.getWindow().getDecorView(), "Back")); // its back shows its word
        // its title on top, the messages, then the enter-chat control with its word
        ctrip.android.ctblogin.CtripBLoginBindTest.inOrder(detail.getWindow().getDecorView(), R.id.tv_title, R.id.rv_chat, R.id.tv_enter_chat_page);
        assertTrue(ImKitStart.sized(detail.getWindow().getDecorView(), "Go to chat"));

        // a second word shows only its own hits: the first word's message hits go with their section
        box.setText("郑先生");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> texts(search, R.id.tv_username).size() == 1 && texts(search, R.id.tv_username).get(0).contains("郑先生"));

        // a word with no hits: the no-result view, and no earlier rows, on both screens
        for (Activity a : new Activity[]{search, all}) {
            Rect earlier = place(find(a.getWindow().getDecorView(), R.id.tv_username));
            EditText words = a.findViewById(R.id.et_search_box);
            words.setText("退款");
            words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor(() -> shows(a.getWindow().getDecorView(), noResult));
            assertTrue(!shows(a.getWindow().getDecorView(), loading));
            assertTrue(a.getClass().getSimpleName() + " still shows an earlier row", plain(a, earlier));
        }
    }

    private static com.ctrip.dorlevio.lib.model.Contact contact(String uid) {
        return app.chat.DorleVioSdk.getService(app.chat.ContactService.class).getContact(uid);
    }

    @Test
    public void aStarPickedInTheGroupFilterMarksTheHeader() {
        String gid = im.imkitGroups.openGroup(im.uid, "cust1", "孙女士", "1000");
        Activity list = im.groupTab(gid);
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> find(list.getWindow().getDecorView(), R.id.ll_show_all) != null);
        AppStart.tap(find(list.getWindow().getDecorView(), R.id.ll_show_all));
        View filter = shadowOf(app).getLatestPopupWindow().getContentView();
        AppStart.tap(filter.findViewById(R.id.radio_btn_orange));
        AppStart.tap(filter.findViewById(R.id.btn_confirm));
        View star = find(list.getWindow().getDecorView(), R.id.iv_star_selected);
        assertTrue("the header's orange star", star != null && star.getWidth() > 0 && star.getHeight() > 0);
        int[] header = new int[2], rows = new int[2]; // no starred chat: the header stays on top of the list
        star.getLocationOnScreen(header);
        find(list.getWindow().getDecorView(), R.id.rv_conversation_list).getLocationOnScreen(rows);
        assertTrue(header[1] < rows[1]);
    }

    @Test
    public void aGroupRowsLongPressStarsTheChatAndEndsIt() {
        im.imkitGroups.option("1000", "agent_closeable_chat", "1|1");
        String gid = im.imkitGroups.openGroup(im.uid, "cust1", "孙女士", "1000");
        Activity list = im.groupTab(gid);
        waitFor(() -> contact("cust1") != null && "孙女士".equals(contact("cust1").getNick())); // the rows, once their contacts are loaded
        waitFor(() -> texts(list, R.id.tv_username).contains("孙女士"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // the row's popup: 48 px from each side of the screen, its words on its own background over the dim
        View popup = longPress(list, "孙女士");
        assertTrue(ImKitStart.sized(popup, "Star") && ImKitStart.sized(popup, "End conversation"));
        float finger = 48 * popup.getResources().getDisplayMetrics().density; // 48 dp
        assertTrue("rows a finger can hit", ImKitStart.find(popup, "Star").getHeight() >= finger && ImKitStart.find(popup, "End conversation").getHeight() >= finger);
        assertEquals(984, popup.getWidth());
        assertNotNull(((View) popup.findViewById(R.id.menu_view).getParent()).getBackground());
        AppStart.tap(ImKitStart.view(popup, "Star"));
        AppStart.tap(((ViewGroup) find(popup, R.id.ll_star_container)).getChildAt(0)); // the first colour: orange, star 1
        waitFor(() -> im.imkitGroups.star(im.uid, gid) == 1); // kept at the gateway, and in the list's own record
        waitFor(() -> com.ctrip.implus.lib.database.record.ConversationRecord.getInstance().queryConversation(gid).getStar() == 1);
        waitFor(() -> { // the group's row shows its star: the orange dot
            View dot = rowOf(list, "孙女士").findViewById(R.id.iv_star);
            return dot != null && dot.isShown() && dot.getWidth() > 0 && dot.getHeight() > 0;
        });

        // End conversation, then Ok in its confirm, by finger
        View confirm = longPress(list, "孙女士");
        AppStart.tap(ImKitStart.view(confirm, "End conversation"));
        assertTrue(ImKitStart.sized(confirm, "End this conversation?") && ImKitStart.sized(confirm, "Cancel") && ImKitStart.sized(confirm, "Ok"));
        assertEquals(984, confirm.getWidth());
        AppStart.tap(ImKitStart.view(confirm, "Ok"));
        waitFor(() -> im.imkitGroups.group(gid).getIntValue("status") == 4);
        waitFor(() -> !texts(list, R.id.tv_username).contains("孙女士"));
    }

    /** A finger held on the row that names this customer until its long press: the window of the popup it opens. */
    private static View longPress(Activity a, String name) {
        View row = rowOf(a, name);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
        a.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        a.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("the popup shows", org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The result row that names this customer. */
    private static View rowOf(Activity a, String name) {
        View root = a.getWindow().getDecorView();
        layout(root);
        List<View> rows = new ArrayList<>();
        all(root, R.id.rl_item_view, rows);
        for (View r : rows) {
            TextView n = r.findViewById(R.id.tv_username);
            if (n != null && name.equals(n.getText().toString())) return r;
        }
        throw new AssertionError("no row " + name);
    }

    private static void all(View v, int id, List<View> out) {
        if (v.getId() == id && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    private static boolean shows(View v, String text) {
        layout(v);
        return has(v, text);
    }

    private static boolean has(View v, String text) {
        if (v instanceof TextView && !(v instanceof EditText) && v.isShown() && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Where the view is in its window. */
    private static Rect place(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** Whether a picture of the screen is one colour within r (nothing drawn there). */
    private static boolean plain(Activity a, Rect r) {
        View root = a.getWindow().getDecorView();
        layout(root);
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        for (int y = r.top; y < r.bottom; y++) {
            for (int x = r.left; x < r.right; x++) if (picture.getPixel(x, y) != picture.getPixel(r.left, r.top)) return false;
        }
        return true;
    }

    private static Intent next(Application app, Class<?> activity) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(activity.getSimpleName() + " not started", started);
        assertEquals(activity.getName(), started.getComponent().getClassName());
        return started;
    }

    private static void layout(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The texts of the shown views with this id, top to bottom. */
    private static List<String> texts(Activity a, int id) {
        View root = a.getWindow().getDecorView();
        layout(root);
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }
}
