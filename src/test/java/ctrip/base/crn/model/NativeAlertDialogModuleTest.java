package ctrip.base.crn.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ctrip.base.AppStart;
import ctrip.base.ImKitStart;
import ctrip.base.MainApplication;
import ctrip.common.R;

// RN's AlertDialog.checkLocationPermission without the location permission: the module shows the
// location dialog on the page, and the user's close button answers the page "granted": "0".
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080×1920 phone
public class NativeAlertDialogModuleTest {

    @Test
    public void closingTheLocationDialogAnswersNotGranted() {
        MainApplication app = AppStart.consented();
        NativeAlertDialogModule alert = CrnModules.module("AlertDialog", Robolectric.buildActivity(Activity.class).setup().get());

        Object[] answer = new Object[2];
        alert.checkLocationPermission(new WritableNativeMap(), args -> {
            answer[0] = args[0];
            answer[1] = args[1];
        });
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertEquals(app.getString(R.string.no_location_alert_title), ((TextView) dialog.findViewById(R.id.alert_title_tv)).getText().toString());
        assertTrue(ImKitStart.sized(root, app.getString(R.string.no_location_alert_title)));
        assertTrue(ImKitStart.sized(root, ((TextView) dialog.findViewById(R.id.alert_message_tv)).getText().toString()));
        assertTrue(ImKitStart.sized(root, app.getString(R.string.location_permission_go_to_setting)));
        AppStart.tap(ImKitStart.find(root, R.id.alert_cancel_iv));
        assertTrue(!dialog.isShowing());

        assertEquals(0, ((ReadableMap) answer[0]).getInt("status"));
        assertEquals("0", ((ReadableMap) answer[1]).getString("granted"));
    }
}
