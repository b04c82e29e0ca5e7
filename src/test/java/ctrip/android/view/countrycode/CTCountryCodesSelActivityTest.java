package ctrip.android.view.countrycode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.R;
import ctrip.android.login.network.serverapi.GetCountryCode;
import ctrip.android.view.widget.AmazingListView.AmazingListView;
import ctrip.base.AppStart;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The country-code picker as a screen asks for it: bus loginUI/selectCountryCode opens
// CTCountryCodesSelActivity, which loads the list from the gateway (12687/GetCountryCode); tapping
// a country hands it to the caller's callback and closes the picker.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CTCountryCodesSelActivityTest {
    @Rule
    public final AppStart.Gateway server = new AppStart.Gateway();

    @Before
    public void setUp() {
        AppStart.baseLibs(); // as the app's start (BaseLibInit) does
    }

    @Test
    public void pickingACountryAnswersTheCaller() throws Exception {
        CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        GetCountryCode.CountryCodeInfoModel current = new GetCountryCode.CountryCodeInfoModel();
        current.code = 86;
        GetCountryCode.CountryCodeInfoModel[] picked = new GetCountryCode.CountryCodeInfoModel[1];
        Bus.callData(host, "loginUI/selectCountryCode", current, (CtripLoginManager.CountryCodeSelCallBack) m -> picked[0] = m);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        CTCountryCodesSelActivity picker = Robolectric.buildActivity(CTCountryCodesSelActivity.class, next).setup().get();

        AmazingListView list = picker.findViewById(R.id.country_amazing_list_view);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        AppStart.waitFor(() -> adapter.getGroupCount() > 0);
        View japan = null;
        for (int i = 0; i < adapter.getGroupCount() && japan == null; i++) {
            View row = adapter.getGroupView(i, true, null, list);
            if ("日本".contentEquals(((TextView) row.findViewById(R.id.country_label)).getText())) japan = row;
        }
        assertNotNull("Japan is not listed", japan);
        japan.findViewById(R.id.country_select_item).performClick();

        assertEquals(81, picked[0].code);
        assertEquals("JP", picked[0].country);
        assertTrue(picker.isFinishing());
    }
}
