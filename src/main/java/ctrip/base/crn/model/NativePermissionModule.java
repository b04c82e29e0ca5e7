// Stand-in for the maker's ctrip.base.crn.model.NativePermissionModule (not in the first commit), written by this project.
package ctrip.base.crn.model;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.example.vbookingk.permission.PermissionListener;
import com.example.vbookingk.util.PermissionsHelper;
import com.facebook.fbreact.specs.NativePermissionSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableMap;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/** CRN module "Permission": the map's keys name Android permissions as the app names them (android.permission.CAMERA, …); each is answered with whether the app holds it, after asking the user on the current page for those it does not; the settings page opens. */
public class NativePermissionModule extends NativePermissionSpec {
    public NativePermissionModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void checkPermissions(ReadableMap types, Callback callback) {
        // checkPermissions only reads the current state and never asks the user; only the keys of
        // the page's map matter, and their values are ignored.
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap("checkPermissions"), granted(types));
    }

    @Override
    public void requestPermissions(ReadableMap types, Callback callback) {
        Activity page = getCurrentActivity();
        // Asking needs a FragmentActivity because PermissionsHelper hosts the request in one of
        // its fragments; a null activity also fails the instanceof, so both cases answer with a
        // failure.
        if (!(page instanceof FragmentActivity)) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap("requestPermissions", "no page to ask on"));
            return;
        }
        List<String> asked = new ArrayList<>();
        // Only permissions not held now are asked for: with CAMERA held and RECORD_AUDIO not,
        // asked is [RECORD_AUDIO]. The cast to Boolean holds because granted puts only booleans.
        granted(types).toHashMap().forEach((permission, held) -> {
            if (!(Boolean) held) asked.add(permission);
        });
        ThreadUtils.runOnUiThread(() -> PermissionsHelper.init((FragmentActivity) page).getPermissionFragment().requestPermissions(asked.toArray(new String[0]), new PermissionListener() {
            @Override
            public void onPermissionsGranted(int requestCode, int[] grantResults) {
                // Granted and denied lead to the same answer, because the result is rebuilt from
                // the live state after the dialog rather than from grantResults.
                onPermissionsDenied(requestCode, grantResults);
            }

            @Override
            public void onPermissionsDenied(int requestCode, int[] grantResults) {
                // Every key the page named is checked again, including those already held before
                // the request, so the page gets back the whole set.
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap("requestPermissions"), granted(types));
            }
        }));
    }

    /** Each permission the page names, with whether the app holds it now. */
    private WritableMap granted(ReadableMap types) {
        WritableMap granted = CRNPluginManager.emptyMap();
        for (ReadableMapKeySetIterator it = types.keySetIterator(); it.hasNextKey(); ) {
            String permission = it.nextKey();
            // Each key is checked as given, so a name the system does not grant reports false
            // instead of failing.
            granted.putBoolean(permission, ContextCompat.checkSelfPermission(getReactApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED);
        }
        return granted;
    }

    @Override
    public void gotoSystemSetting(Callback callback) {
        ReactApplicationContext context = getReactApplicationContext();
        // The package URI makes the settings screen open on this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK is needed because the start comes from the application context, which is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Success is reported once the settings page is started, not when the user returns.
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap("gotoSystemSetting"));
    }
}
