package ctrip.voip.uikit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.base.AppStart;
import ctrip.base.ImKitStart;
import ctrip.foundation.FoundationContextHolder;
import ctrip.voip.uikit.R;
import ctrip.voip.uikit.bean.CallHistory;

import gateway.GatewayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import voip.VoipManager;

// VoIP call history: after the app signs the user in to VoIP (VoipManager.login), the history page
// lists that user's calls from the VoIP service (gateway stand-in, 14183/getCallHistory), newest first, every row on the
// page, each naming the peer and the call's direction, the month note above the older ones. A row swiped left shows its delete holder, whose tap
// deletes that call; the header's Clear, once confirmed, deletes them all and greys out; back closes the page.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xxhdpi") // a 1080×1920 phone
@LooperMode(LooperMode.Mode.PAUSED)
public class VoipHistoryTest {
    private final GatewayServer gateway = new GatewayServer();
    private String uid;

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("gateway.base");
    }

    /** Calls of the signed-in user (agent1) and another user, then the history page opened, its rows loaded. */
    private VoipHistoryActivity opened() throws Exception {
        System.setProperty("gateway.base", "http://127.0.0.1:" + gateway.start(0));
        uid = gateway.addAccount("agent1", "pw-1", "13800000000", null);
        String other = gateway.addAccount("agent2", "pw-2", "13900000000", null);
        String ticket = gateway.login().login("agent1", "pw-1");
        gateway.voip.addCall(uid, "c1", "8001", "Hotel desk", false, 1_700_000_000_000L, 65);
        gateway.voip.addCall(uid, "c2", "8002", "Tour guide", true, 1_700_000_600_000L, 12);
        gateway.voip.addCall(other, "c3", "8003", "Someone else", false, 1_700_000_300_000L, 5);

        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        VoipManager.getInstance().login(app, uid, ticket, "test", "", "", true);
        VoipHistoryActivity page = Robolectric.buildActivity(VoipHistoryActivity.class,
                VoipHistoryActivity.getIntent(app, uid, ticket, null, "test")).setup().get();
        AppStart.waitFor(() -> !names(page).isEmpty());
        return page;
    }

    private static List<String> names(VoipHistoryActivity page) {
        List<String> names = new ArrayList<>();
        for (CallHistory h : page.callHistoryList) {
            if (h.itemType != CallHistory.ItemType.ITEM_TYPE_MONTH_DIVIDER) names.add(h.displayName);
        }
        return names;
    }

    @Test
    public void historyListsTheUsersCalls() throws Exception {
        VoipHistoryActivity page = opened();
        assertEquals(List.of("Tour guide", "Hotel desk"), names(page));
        android.view.View root = page.getWindow().getDecorView();
        RecyclerView list = (RecyclerView) ImKitStart.find(root, R.id.rcv_history); // on a 1080×1920 phone every row shows on the page
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
        assertTrue(list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight());
        // each row names the peer and says who called whom
        assertTrue(ImKitStart.sized(root, "Tour guide") && ImKitStart.sized(root, "[Outgoing call] You called Tour guide"));
        assertTrue(ImKitStart.sized(root, "Hotel desk") && ImKitStart.sized(root, "[Incoming call] Hotel desk called you"));
        // both calls are older than a month: the note above them says so
        assertTrue(ImKitStart.sized(root, "Records older than a month"));
        int[] note = new int[2], first = new int[2];
        ImKitStart.find(root, "Records older than a month").getLocationInWindow(note);
        ImKitStart.find(root, "Tour guide").getLocationInWindow(first);
        assertTrue(note[1] < first[1]);
    }

    @Test
    public void aSwipedRowDeletesItsCall() throws Exception {
        VoipHistoryActivity page = opened();
        View root = page.getWindow().getDecorView();
        View row = (View) ImKitStart.find(root, "Tour guide").getParent().getParent().getParent(); // the row's swipe layout
        View delete = row.findViewById(R.id.ll_delete);
        assertFalse("the delete holder waits beyond the edge", delete.getLocalVisibleRect(new Rect()));
        AppStart.swipeLeft(page, row);
        assertTrue("the delete holder slid in", delete.getLocalVisibleRect(new Rect()));
        assertTrue(ImKitStart.sized(row, "Delete"));
        AppStart.tap(delete);
        AppStart.waitFor(() -> gateway.voip.count(uid) == 1 && names(page).equals(List.of("Hotel desk")));
        assertFalse(ImKitStart.shows(root, "Tour guide"));
        assertTrue(ImKitStart.sized(root, "Hotel desk"));
    }

    @Test
    public void clearEmptiesTheHistoryAndBackCloses() throws Exception {
        VoipHistoryActivity page = opened();
        View root = page.getWindow().getDecorView();
        View clear = ImKitStart.find(root, "Clear"), list = ImKitStart.find(root, R.id.rcv_history);
        int[] c = new int[2], l = new int[2];
        clear.getLocationInWindow(c);
        list.getLocationInWindow(l);
        assertTrue("the header stands over the list", c[1] + clear.getHeight() <= l[1]);
        assertTrue(ImKitStart.sized(root, "Call records"));
        int enabled = ((android.widget.TextView) clear).getCurrentTextColor();
        AppStart.tap(clear);
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing() && ImKitStart.find(question.getWindow().getDecorView(), "Delete all call records?").isShown());
        AppStart.tap(ImKitStart.find(question.getWindow().getDecorView(), "Delete"));
        AppStart.waitFor(() -> gateway.voip.count(uid) == 0 && page.callHistoryList.isEmpty());
        assertFalse(ImKitStart.shows(root, "Tour guide") || ImKitStart.shows(root, "Hotel desk"));
        assertTrue(ImKitStart.sized(root, "No call records"));
        assertTrue("Clear greys out", ((android.widget.TextView) clear).getCurrentTextColor() != enabled);
        AppStart.tap(ImKitStart.find(root, R.id.voip_page_back));
        assertTrue(page.isFinishing());
    }
}
