package ctrip.voip.uikit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;
import java.util.List;

import voip.VoipManager;

// VoIP call history: after the app signs the user in to VoIP (VoipManager.login), the history page
// lists that user's calls from the VoIP service (gateway stand-in, 14183/getCallHistory), newest first, every row on the
// page, each naming the peer and the call's direction.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoipHistoryTest {
    private final GatewayServer gateway = new GatewayServer();

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("gateway.base");
    }

    @Test
    public void historyListsTheUsersCalls() throws Exception {
        System.setProperty("gateway.base", "http://127.0.0.1:" + gateway.start(0));
        String uid = gateway.addAccount("agent1", "pw-1", "13800000000", null);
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
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 100 && names.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (CallHistory h : page.callHistoryList) {
                if (h.itemType != CallHistory.ItemType.ITEM_TYPE_MONTH_DIVIDER) names.add(h.displayName);
            }
        }
        assertEquals(List.of("Tour guide", "Hotel desk"), names);
        android.view.View root = page.getWindow().getDecorView();
        RecyclerView list = (RecyclerView) ImKitStart.find(root, R.id.rcv_history); // on a 1080×1920 phone every row shows on the page
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
        assertTrue(list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight());
        // each row names the peer and says who called whom
        assertTrue(ImKitStart.sized(root, "Tour guide") && ImKitStart.sized(root, "[Outgoing call] You called Tour guide"));
        assertTrue(ImKitStart.sized(root, "Hotel desk") && ImKitStart.sized(root, "[Incoming call] Hotel desk called you"));
    }
}
