/*
 * Drives the country-code plugin end to end under Robolectric, in this order: a CRN page is built,
 * the plugin call is made on it, the picker is built by hand from the intent the page recorded,
 * the test waits for the list to fill, then taps Japan's row. The page's answer comes through the
 * callback into a shared array, which the asserts read only after the tap.
 */
package ctrip.base.business.extra.crn.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.login.R;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.view.countrycode.CTCountryCodesSelActivity;
import ctrip.android.view.widget.AmazingListView.AmazingListView;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;

// An RN page's CountryCode.selectCountryCode: the bus (loginUI/selectCountryCode) opens the country
// picker, which lists the gateway's dialling codes; the country the user taps comes back to the page and the
// picker closes.
@RunWith(RobolectricTestRunner.class)
public class CRNCountryCodePluginTest {
    @Rule
    public final AppStart.Gateway gateway = new AppStart.Gateway();

    @Test
    public void thePickedCountryCodeGoesBackToThePage() throws Exception {
        MainApplication app = AppStart.consented();
        Intent page = new Intent(app, CRNBaseActivity.class).putExtra(CRNBaseActivity.INTENT_COMPONENT_NAME, "/rn_vbk_user/_crn_config?CRNModuleName=user&CRNType=1");
        CRNBaseActivity rnPage = Robolectric.buildActivity(CRNBaseActivity.class, page).setup().get();

        // The page's current choice is China (86); the answer must later be Japan's 81, which
        // shows the tap chose it and not the preset.
        WritableNativeMap params = new WritableNativeMap();
        params.putInt("countryCode", 86);
        params.putString("showName", "中国");
        // The lambda cannot assign locals, so the two callback arguments, status then country, are
        // kept in this array.
        Object[] answer = new Object[2];
        CRNPluginManager.get().callFunction(rnPage, "CountryCode.selectCountryCode", params, args -> {
            answer[0] = args[0];
            answer[1] = args[1];
        });

        // Robolectric records the started activity instead of launching it; a null here means the
        // plugin opened no picker.
        Intent picker = shadowOf(rnPage).getNextStartedActivity();
        assertNotNull(picker);
        CTCountryCodesSelActivity sel = Robolectric.buildActivity(CTCountryCodesSelActivity.class, picker).setup().get();
        AmazingListView listView = sel.findViewById(R.id.country_amazing_list_view);
        ExpandableListAdapter list = listView.getExpandableListAdapter();
        // The codes arrive from the gateway after the picker's setup, so without this wait the
        // search below would find no rows.
        AppStart.waitFor(() -> list.getGroupCount() > 0);
        View japan = null;
        // Each group is one country row; the loop stops at the first whose label reads 日本.
        for (int i = 0; i < list.getGroupCount() && japan == null; i++) {
            View row = list.getGroupView(i, true, null, listView);
            if ("日本".contentEquals(((TextView) row.findViewById(R.id.country_label)).getText())) japan = row;
        }
        assertNotNull("Japan is not listed", japan);
        // The click goes to the row's select item, which is the view that sends the choice back.
        japan.findViewById(R.id.country_select_item).performClick();

        assertEquals(0, ((ReadableMap) answer[0]).getInt("status"));
        // The code comes back as the string "81", not an int.
        assertEquals("81", ((ReadableMap) answer[1]).getString("countryCode"));
        assertEquals("日本", ((ReadableMap) answer[1]).getString("showName"));
        assertEquals("JP", ((ReadableMap) answer[1]).getString("countryName"));
        assertTrue(sel.isFinishing());
    }
}
