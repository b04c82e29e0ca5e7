// Stand-in for the maker's permission helper (android.common.lib.permission): a request names its
// permissions, then hands the granted ones to onGranted and the refused ones to onDenied; it asks the
// user through CTPermissionHelper (a headless fragment) when the context is an activity.
package android.common.lib.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ctrip.android.basebusiness.permission.CTPermissionHelper;

public class PermissionUtils {

    public static Request obtainRequest(Context context) {
        return new Request(context);
    }

    public static class Request {
        private final Context context;
        private final List<String> permissions = new ArrayList<>();
        private PermissionResult<List<String>> granted;
        private PermissionResult<List<String>> denied;

        Request(Context context) {
            this.context = context;
        }

        public Request permission(String... names) {
            permissions.addAll(Arrays.asList(names));
            return this;
        }

        public Request onGranted(PermissionResult<List<String>> result) {
            granted = result;
            return this;
        }

        public Request onDenied(PermissionResult<List<String>> result) {
            denied = result;
            return this;
        }

        public void request() {
            String[] names = permissions.toArray(new String[0]);
            if (context instanceof Activity) {
                CTPermissionHelper.requestPermissions((Activity) context, names, (asked, results) -> {
                    List<String> yes = new ArrayList<>(), no = new ArrayList<>();
                    for (CTPermissionHelper.PermissionResult r : results) {
                        (r.grantResult == PackageManager.PERMISSION_GRANTED ? yes : no).add(r.permission);
                    }
                    deliver(yes, no);
                });
                return;
            }
            List<String> yes = new ArrayList<>(), no = new ArrayList<>();
            for (String name : names) {
                (context.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED ? yes : no).add(name);
            }
            deliver(yes, no);
        }

        private void deliver(List<String> yes, List<String> no) {
            if (!yes.isEmpty() && granted != null) {
                granted.onResult(yes);
            }
            if (!no.isEmpty() && denied != null) {
                denied.onResult(no);
            }
        }
    }
}
