package ctrip.base.business.extra.crn.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.login.R;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.view.countrycode.CTCountryCodesSelActivity;
import ctrip.android.view.widget.AmazingListView.AmazingListView;
import ctrip.base.MainApplication;
import gateway.GatewayServer;

// An RN page's CountryCode.selectCountryCode: the bus (loginUI/selectCountryCode) opens the country
// picker, which lists the gateway's dialling codes; the code the user taps comes back to the page.
@RunWith(RobolectricTestRunner.class)
public class CRNCountryCodePluginTest {
    private final GatewayServer server = new GatewayServer();

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("gateway.base");
    }

    @Test
    public void thePickedCountryCodeGoesBackToThePage() throws Exception {
        System.setProperty("gateway.base", "http://127.0.0.1:" + server.start(0));
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        File lib = new File("target/test-native-lib");
        lib.mkdirs();
        app.getApplicationInfo().nativeLibraryDir = lib.getAbsolutePath();
        app.doInit();
        Intent page = new Intent(app, CRNBaseActivity.class).putExtra(CRNBaseActivity.INTENT_COMPONENT_NAME, "/rn_vbk_user/_crn_config?CRNModuleName=user&CRNType=1");
        CRNBaseActivity rnPage = Robolectric.buildActivity(CRNBaseActivity.class, page).setup().get();

        WritableNativeMap params = new WritableNativeMap();
        params.putInt("countryCode", 86);
        params.putString("showName", "中国");
        Object[] answer = new Object[2];
        CRNPluginManager.get().callFunction(rnPage, "CountryCode.selectCountryCode", params, args -> {
            answer[0] = args[0];
            answer[1] = args[1];
        });

        Intent picker = shadowOf(rnPage).getNextStartedActivity();
        assertNotNull(picker);
        CTCountryCodesSelActivity sel = Robolectric.buildActivity(CTCountryCodesSelActivity.class, picker).setup().get();
        ExpandableListAdapter list = ((AmazingListView) sel.findViewById(R.id.country_amazing_list_view)).getExpandableListAdapter();
        for (int i = 0; i < 500 && list.getGroupCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View row = null;
        for (int i = 0; i < list.getGroupCount() && row == null; i++) {
            row = findRow(list.getGroupView(i, true, null, (ViewGroup) sel.findViewById(R.id.country_amazing_list_view)), "日本");
        }
        assertNotNull("Japan not listed", row);
        row.performClick();

        assertEquals(0, ((ReadableMap) answer[0]).getInt("status"));
        assertEquals("81", ((ReadableMap) answer[1]).getString("countryCode"));
        assertEquals("日本", ((ReadableMap) answer[1]).getString("showName"));
    }

    // the list row (country_select_item) that shows the country's name
    private static View findRow(View v, String name) {
        if (v != null && v.getId() == R.id.country_select_item) {
            TextView label = v.findViewById(R.id.country_label);
            return label != null && name.contentEquals(label.getText()) ? v : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = findRow(((ViewGroup) v).getChildAt(i), name);
                if (r != null) return r;
            }
        }
        return null;
    }
}
