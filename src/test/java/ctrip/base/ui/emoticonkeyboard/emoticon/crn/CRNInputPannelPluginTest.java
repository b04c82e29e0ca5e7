/*
 * Calls the input panel plugin through the plugin manager on a CRN container activity built from a
 * component-name intent, so the function name is routed as a page's call would be. Two calls go to
 * the same page: first params without a pageid, then params with a pageid, text and a one-entry
 * @-users array. The second call's dialog is found through ShadowDialog, typed into and sent by
 * clicking its button. The answer is then read from the callback's two maps.
 */
package ctrip.base.ui.emoticonkeyboard.emoticon.crn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import ctrip.android.commoncomponent.R;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;

// An RN page's InputPannel.showInputPannel opens the input panel over the page with the page's text;
// what the user types and sends goes back to the page with the page's @ users. Without a pageid
// nothing opens and the page gets no answer.
@RunWith(RobolectricTestRunner.class)
public class CRNInputPannelPluginTest {

    @Test
    public void typedTextGoesBackToThePage() {
        MainApplication app = AppStart.consented();
        Intent open = new Intent(app, CRNBaseActivity.class).putExtra(CRNBaseActivity.INTENT_COMPONENT_NAME,
                "/rn_vbk_order/_crn_config?CRNModuleName=order&CRNType=1");
        CRNBaseActivity page = Robolectric.buildActivity(CRNBaseActivity.class, open).setup().get();
        ReadableMap[] answer = new ReadableMap[2];

        WritableNativeMap noPage = new WritableNativeMap();
        noPage.putString("inputText", "lost");
        // Only index 0 is recorded, since the check is that nothing answers at all.
        CRNPluginManager.get().callFunction(page, "InputPannel.showInputPannel", noPage, args -> answer[0] = (ReadableMap) args[0]);
        // getLatestDialog is null only while no dialog has been shown in this test, so this case
        // must run before the panel opens.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(answer[0]);

        WritableNativeMap user = new WritableNativeMap();
        user.putString("name", "Li");
        WritableNativeArray atUsers = new WritableNativeArray();
        atUsers.pushMap(user);
        WritableNativeMap params = new WritableNativeMap();
        params.putString("pageid", "10650012345");
        params.putString("inputText", "@Li ");
        params.putArray("atUsers", atUsers);
        CRNPluginManager.get().callFunction(page, "InputPannel.showInputPannel", params, args -> {
            answer[0] = (ReadableMap) args[0];
            answer[1] = (ReadableMap) args[1];
        });
        Dialog panel = ShadowDialog.getLatestDialog();
        assertEquals(page, panel.getOwnerActivity());
        ((EditText) panel.findViewById(R.id.emoticon_keyboard_input_edit)).append("see you at 8");
        // The typed words were appended to the text the panel opened with, so the send carries
        // "@Li see you at 8".
        panel.findViewById(R.id.emoticon_keyboard_send_btn).performClick();

        // The first map holds status 0; the second holds the text and the @ users. The panel is
        // closed after the send.
        assertEquals(0, answer[0].getInt("status"));
        assertEquals("@Li see you at 8", answer[1].getString("inputText"));
        assertEquals("Li", answer[1].getArray("atUsers").getMap(0).getString("name"));
        assertFalse(panel.isShowing());
    }
}
