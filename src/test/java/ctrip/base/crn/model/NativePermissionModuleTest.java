/*
 * Checks two permission calls on one module against a mixed state set on the application shadow,
 * with the contacts permission granted and the camera denied. The check answers at once. The
 * request answers only after the fragment's prompt is resolved, so the same one-slot holder is
 * cleared between the calls and the main looper is idled after each request step. Both callbacks
 * read index 1 of their arguments, which carries the map of permission to result.
 */
package ctrip.base.crn.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.example.vbookingk.fragment.PermissionFragment;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import ctrip.base.AppStart;
import ctrip.base.MainApplication;

// RN's Permission.checkPermissions and requestPermissions for the camera (not held) and the contacts (held): the
// check tells them apart, the request asks the user for the camera alone through the page's permission fragment,
// and the page hears the user's allow.
@RunWith(RobolectricTestRunner.class)
public class NativePermissionModuleTest {

    @Test
    public void aPermissionCheckedAndRequested() {
        MainApplication app = AppStart.consented();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NativePermissionModule permission = CrnModules.module("Permission", page);
        WritableNativeMap types = new WritableNativeMap();
        types.putBoolean(Manifest.permission.CAMERA, true);
        types.putBoolean(Manifest.permission.READ_CONTACTS, true);

        ReadableMap[] answer = new ReadableMap[1];
        // The check's answer is read right after the call with no looper idle, so it must arrive
        // synchronously.
        permission.checkPermissions(types, args -> answer[0] = (ReadableMap) args[1]);
        assertEquals(false, answer[0].getBoolean(Manifest.permission.CAMERA));
        assertEquals(true, answer[0].getBoolean(Manifest.permission.READ_CONTACTS));

        // Clearing the holder lets the later null check prove that the request has not answered
        // yet, rather than seeing the check's map.
        answer[0] = null;
        permission.requestPermissions(types, args -> answer[0] = (ReadableMap) args[1]);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the page waits for the user", answer[0]);
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("TAG_PERMISSION") instanceof PermissionFragment);
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        // Only the camera is asked for, since the contacts permission is already held.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // The shadow's grant, not the result array passed below, is what a permission check made
        // after the result will see.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA); // the user allows
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, answer[0].getBoolean(Manifest.permission.CAMERA));
        assertEquals(true, answer[0].getBoolean(Manifest.permission.READ_CONTACTS));
    }
}
