/*
 * Tests each debug menu row's screen in a debuggable Robolectric app. openRow opens a fresh menu,
 * lays out its list, checks the row title at the given position, clicks it and builds the screen
 * from the recorded intent. The CRN, MobileConfig and WSLog tests check that the screen does its
 * job and keeps its input for a new instance. The two AB-test tests run with MainApplication and
 * start the app through AppStart.consented() against versions published on the gateway rule. One
 * shows that a version kept on the screen outlasts a second start that fetches a newer one. The
 * other shows that changing one experiment leaves an experiment whose code ends the same way
 * untouched.
 */
package ctrip.android.debug.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.debug.R;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;
import ctrip.foundation.FoundationContextHolder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;


// Debug menu of a test build (DebugEnterActivity, opened by class name from the login screen's float):
// each row opens its screen by class name, and the screen does its job (an AB version kept there outlasts
// the next start, whatever version the AB-test service then hands out).
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugScreensTest {
    /**
     * The rule's abTests publishes the versions that the app fetches on each start.
     */
    @Rule
    public final AppStart.Gateway gateway = new AppStart.Gateway();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test, so every row's screen opens in a debuggable build.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        FoundationContextHolder.setApplication(app);
        FoundationContextHolder.setContext(app);
    }

    /** Taps the menu row at that position and returns the screen it opens. */
    private <T extends Activity> T openRow(int position, String title, Class<T> screen) {
        // A new menu for each call, so each opened row starts from a freshly bound list.
        Intent open = new Intent().setClassName(app, "ctrip.android.debug.activity.DebugEnterActivity");
        DebugEnterActivity menu = Robolectric.buildActivity(DebugEnterActivity.class, open).setup().get();
        RecyclerView list = menu.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        // Without layout the RecyclerView binds no rows and no view holder could be found.
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        DebugEnterActivity.VH row = (DebugEnterActivity.VH) list.findViewHolderForAdapterPosition(position);
        // The title check guards the position; as used here, 1 is CRN, 3 ABTest, 4 MobileConfig
        // and 5 WSLogConfig.
        assertEquals(title, row.title.getText().toString());
        row.title.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Built from the recorded intent, so any extras the menu put in reach the screen.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void crnScreenOpensTheTypedPageAndRemembersIt() {
        DebugCRNActivity crn = openRow(1, "CRN测试", DebugCRNActivity.class);
        ((EditText) crn.findViewById(R.id.crnUrl)).setText("/rn_order/index.android.js?CRNModuleName=Order&CRNType=1");
        crn.findViewById(R.id.open).performClick();

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(CRNBaseActivity.class.getName(), page.getComponent().getClassName());
        // The page gets its URL as a serialized CRNURL under the "ComponentName" extra, unchanged
        // from what was typed.
        assertEquals("/rn_order/index.android.js?CRNModuleName=Order&CRNType=1",
                ((CRNURL) page.getSerializableExtra("ComponentName")).getUrl());
        // Built with no intent, so the URL it shows can only come from what the earlier instance
        // stored.
        DebugCRNActivity again = Robolectric.buildActivity(DebugCRNActivity.class).setup().get();
        assertEquals("/rn_order/index.android.js?CRNModuleName=Order&CRNType=1",
                ((EditText) again.findViewById(R.id.crnUrl)).getText().toString());
    }

    @Test
    @Config(application = MainApplication.class) // the app's start, twice
    public void abTestScreenKeepsAChosenVersion() throws Exception {
        gateway.abTests.publish("1001", "230901_vbk_home", "A");
        AppStart.consented();
        // Waiting for one fetched result means the start's fetch has finished before the screen
        // opens.
        AppStart.waitFor(() -> CtripABTestingManager.getInstance().getAbtestResultList().size() == 1);
        DebugABTestingSettingActivity ab = openRow(3, "ABTest", DebugABTestingSettingActivity.class);
        ListView list = ab.getListView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // One row for each fetched experiment.
        assertEquals(1, list.getAdapter().getCount());

        // The long-click listener is called directly on the first row, as a long press on it
        // would.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        AlertDialog versions = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The assertion below shows that item 1 of this version list is B.
        shadowOf(versions).clickOnItem(1);
        AlertDialog keep = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A second dialog asks whether to keep the choice; its positive button confirms it.
        keep.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work the confirmation posted to the main looper before the version is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("B", CtripABTestingManager.getInstance().getABTestResultModelByExpCode("230901_vbk_home", null).expVersion);

        // the next start fetches the version the back office publishes then; the kept one still shows
        gateway.abTests.publish("1001", "230901_vbk_home", "C");
        AppStart.consented();
        // The fetched list already shows C, so the second start's fetch is done; a lookup by
        // experiment code still gives the kept B, so the kept version wins over the fetched one.
        AppStart.waitFor(() -> "C".equals(CtripABTestingManager.getInstance().getAbtestResultList().get(0).expVersion));
        assertEquals("B", CtripABTestingManager.getInstance().getABTestResultModelByExpCode("230901_vbk_home", null).expVersion);
    }

    @Test
    @Config(application = MainApplication.class)
    public void abTestScreenChangesOnlyTheChosenExperiment() throws Exception {
        gateway.abTests.publish("1001", "230901_vbk_home", "A");
        gateway.abTests.publish("1001", "vbk_home", "A");
        AppStart.consented();
        // Two experiments are published, so two rows must be fetched before the screen opens.
        AppStart.waitFor(() -> CtripABTestingManager.getInstance().getAbtestResultList().size() == 2);
        DebugABTestingSettingActivity ab = openRow(3, "ABTest", DebugABTestingSettingActivity.class);
        ListView list = ab.getListView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        // "230901_vbk_home" ends with the whole code of "vbk_home", which keeps its version
        for (CtripABTestingManager.CtripABTestResultModel m : CtripABTestingManager.getInstance().getAbtestResultList()) {
            // The experiment code is the failure message, so a failing assertion names the
            // experiment that went wrong.
            assertEquals(m.expCode, "230901_vbk_home".equals(m.expCode) ? "B" : "A", m.expVersion);
        }
    }

    @Test
    public void mobileConfigScreenFiltersByCategory() {
        // Two stored configs, so the unfiltered list shows 2 rows.
        CtripMobileConfigManager.saveMobileConfig("CTMonitorMemoryConfig", "{\"enable\":false}");
        CtripMobileConfigManager.saveMobileConfig("HomeContainerConfig", "{\"useFragmentHost\":true}");
        DebugMobileConfigActivity mc = openRow(4, "MobileConfig", DebugMobileConfigActivity.class);
        assertEquals(2, mc.getListView().getAdapter().getCount());

        ((EditText) mc.findViewById(R.id.filter_text_et)).setText("monitor");
        // "monitor" in lower case still matches "CTMonitorMemoryConfig" and not the other, so 2
        // rows drop to 1.
        assertEquals(1, mc.getListView().getAdapter().getCount());
        // Each row's map holds the stored JSON under "info".
        assertTrue(mc.mABListAdapter.getItemMap(0).get("info").contains("\"enable\":false"));
    }

    @Test
    public void wsLogScreenSavesTheServerWithoutConnecting() {
        DebugWSLogActivity ws = openRow(5, "WSLogConfig", DebugWSLogActivity.class);
        EditText url = ws.findViewById(R.id.custom_url_edit);
        url.setText("ws://127.0.0.1:5389");
        ws.findViewById(R.id.custom_url).performClick();
        // Saving the URL leaves the status at disconnected, so no connection is opened on save.
        assertEquals("当前WS连接状态:已断开", ((TextView) ws.findViewById(R.id.connect_status)).getText().toString());

        DebugWSLogActivity again = Robolectric.buildActivity(DebugWSLogActivity.class).setup().get();
        // A new instance shows the saved URL, so it is stored beyond the first screen.
        assertEquals("ws://127.0.0.1:5389", ((EditText) again.findViewById(R.id.custom_url_edit)).getText().toString());
    }
}
