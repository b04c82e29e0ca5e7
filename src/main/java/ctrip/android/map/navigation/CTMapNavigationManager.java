// Stand-in for the maker's ctrip.android.map.navigation.CTMapNavigationManager (not in the first commit), written by this project.
package ctrip.android.map.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import ctrip.android.map.navigation.model.CTMapNavigationLatLng;
import ctrip.android.map.navigation.model.CTMapNavigationModel;

/** Hands a navigation request to the map apps on the device (a geo: intent the user picks an app for). */
public class CTMapNavigationManager {
    public interface Callback {
        void onResult(boolean opened);
    }

    public static void popMapNavigationDialog(Activity activity, CTMapNavigationModel model, Callback callback) {
        boolean opened = false;
        CTMapNavigationLatLng to = model == null ? null : model.getToLatLng();
        if (activity != null && to != null) {
            String label = model.getToAddress() == null ? "" : "(" + Uri.encode(model.getToAddress()) + ")";
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("geo:" + to.getLatitude() + "," + to.getLongitude() + "?q=" + to.getLatitude() + "," + to.getLongitude() + label));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(Intent.createChooser(intent, null));
                opened = true;
            }
        }
        if (callback != null) {
            callback.onResult(opened);
        }
    }
}
