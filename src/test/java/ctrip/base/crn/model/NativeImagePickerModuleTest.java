/*
 * Drives the image picker module end to end under Robolectric. The camera permission is denied on
 * the application before the module is looked up. The module's call only starts an activity from
 * the host, so the test builds that started intent into a real CameraActivity and answers its
 * permission request by hand. The callback writes into a one-slot array because a lambda can only
 * change an effectively final holder.
 */
package ctrip.base.crn.model;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.WritableNativeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import ctrip.base.AppStart;
import ctrip.base.MainApplication;
import ctrip.business.pic.picupload.CameraActivity;

// RN's ImagePicker.selectAndUploadImages for one photo opens the camera page; when the user refuses the camera,
// the page closes and the RN page hears the cancel.
@RunWith(RobolectricTestRunner.class)
public class NativeImagePickerModuleTest {

    @Test
    public void aRefusedCameraAnswersTheRnPage() {
        MainApplication app = AppStart.consented();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NativeImagePickerModule picker = CrnModules.module("ImagePicker", host);
        WritableNativeMap params = new WritableNativeMap();
        params.putInt("maxSelectableCount", 1);
        params.putBoolean("canEditViaCamera", true);
        Object[][] answer = new Object[1][];
        // The callback only records its arguments; the final check needs just that it was called,
        // not what it carried.
        picker.selectAndUploadImages(params, args -> answer[0] = args);

        CameraActivity cameraPage = Robolectric.buildActivity(CameraActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(cameraPage).getLastRequestedPermission();
        // Passing back the same request code and permissions the page asked for sends the denial
        // into the page's own result handler, as the system would.
        cameraPage.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Idling the main looper runs what the denial posted, such as the finish and the callback,
        // before the asserts.
        ShadowLooper.idleMainLooper();
        assertTrue(cameraPage.isFinishing());
        assertNotNull("the page hears the cancel", answer[0]);
    }
}
