// Stand-in for the maker's com.example.vbookingk.permission.PermissionManager (not in the first commit), written by this project.
package com.example.vbookingk.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.example.vbookingk.fragment.PermissionFragment;

import java.util.ArrayList;
import java.util.Arrays;

import ctrip.common.BaseApplication;

/**
 * Asks for runtime permissions from the current activity through a headless PermissionFragment
 * and reports the outcome (Kotlin-style entry point: PermissionManager.Companion.checkPermission).
 */
public class PermissionManager {

    /**
     * Each call looks the fragment up by this tag, so repeated calls reuse one fragment per
     * activity instead of adding another.
     */
    private static final String FRAGMENT_TAG = "vbk_permission_fragment";

    /**
     * A single shared instance, so Java callers write
     * PermissionManager.Companion.checkPermission(...).
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public void checkPermission(final String[] permissions, final PermissionResultCallBack callBack) {
            final Activity activity = BaseApplication.getCurrentActivity();
            // A copy of every requested permission. permissionsGranted receives it both when
            // nothing was missing and after the dialog grants the rest.
            final ArrayList<String> all = new ArrayList<String>(Arrays.asList(permissions));
            // With no current activity nothing can be checked or asked, so the whole list is
            // reported as denied.
            if (activity == null) {
                callBack.permissionDenied(all);
                return;
            }
            ArrayList<String> missing = new ArrayList<String>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
            // Example: asking for CAMERA and LOCATION while CAMERA is already held gives missing =
            // [LOCATION]. Only that permission is requested, but success still reports both.
            if (missing.isEmpty()) {
                callBack.permissionsGranted(all);
                return;
            }
            // The headless fragment needs a support FragmentManager. Without one, the missing
            // permissions are reported as denied and nothing is asked.
            if (!(activity instanceof FragmentActivity)) {
                callBack.permissionDenied(missing);
                return;
            }
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = PermissionFragment.newInstance();
                // The synchronous commit attaches the fragment before requestPermissions runs on
                // it. The state-loss variant does not throw if the activity has already saved its
                // state.
                fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            }
            // The listener captures this array, so asked[i] lines up with grantResults[i].
            final String[] asked = missing.toArray(new String[0]);
            fragment.requestPermissions(asked, new PermissionListener() {
                @Override
                public void onPermissionsGranted(int requestCode, int[] grantResults) {
                    callBack.permissionsGranted(all);
                }

                @Override
                public void onPermissionsDenied(int requestCode, int[] grantResults) {
                    ArrayList<String> denied = new ArrayList<String>();
                    ArrayList<String> rationale = new ArrayList<String>();
                    // The loop is bounded by both lengths, so a shorter or empty results array
                    // cannot overrun. With empty results both lists stay empty, and
                    // permissionRationale receives an empty list.
                    for (int i = 0; i < asked.length && i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            // A refused permission whose rationale flag is true can be asked again
                            // after an explanation. One refused without that flag goes to the
                            // denied list.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, asked[i])) {
                                rationale.add(asked[i]);
                            } else {
                                denied.add(asked[i]);
                            }
                        }
                    }
                    // Any entry in denied wins, and the rationale list is dropped.
                    // permissionRationale is called only when no refused permission landed in
                    // denied.
                    if (!denied.isEmpty()) {
                        callBack.permissionDenied(denied);
                    } else {
                        callBack.permissionRationale(rationale);
                    }
                }
            });
        }
    }
}
