// Stand-in for the maker's base-business SDK class: the hook that shows the "open permission in settings" dialog.
package ctrip.android.basebusiness.permission;

import android.app.Activity;
import android.content.DialogInterface;

public class PermissionConfig {
    public interface PermissionConfigInterface {
        void showPermissionDialog(String tip, Activity activity, DialogInterface.OnClickListener cancelListener,
                                  DialogInterface.OnClickListener okListener);
    }
}
