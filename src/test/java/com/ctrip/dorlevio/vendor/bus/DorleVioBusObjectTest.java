package com.ctrip.dorlevio.vendor.bus;

import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.implus.lib.database.record.ConversationRecord;

import app.chat.DorleVioSdk;
import ctrip.base.ImKitStart;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * SDK start (job 1): the host hands the logged-in agent's uid and ticket to the bus action
 * "dorlevio/init"; the IM SDK starts for that account and syncs the conversations the gateway holds
 * for the agent into the agent's own database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DorleVioBusObjectTest {
    @Rule
    public final ImKitStart im = new ImKitStart("vbk_zhao");

    @Test
    public void initStartsTheSdkForTheAgentAndSyncsItsConversations() {
        im.imkit.customerWrites(im.uid, "cust_wang", "王先生", "房间还有吗？");

        im.init();
        assertTrue(DorleVioSdk.getInstance().isInitialized());

        waitFor(() -> ConversationRecord.getInstance().queryConversation("cust_wang") != null);
        Conversation c = ConversationRecord.getInstance().queryConversation("cust_wang");
        assertEquals("王先生", c.getTitle());
        assertEquals(1, c.getUnReadCount());
    }
}
