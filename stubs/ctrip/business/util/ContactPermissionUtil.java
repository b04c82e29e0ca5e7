// Stand-in for the maker's business utilities, not in the first commit: called members only.
package ctrip.business.util;

import android.app.Activity;
import android.app.AlertDialog;

import ctrip.android.basecupui.dialog.IBaseDialogInterface;

/** Explains why the contacts are read before the system permission is asked. */
public class ContactPermissionUtil {
    public static void showPermissionDialog(Activity activity, IBaseDialogInterface.IbuttonOnClickListener onAgree, IBaseDialogInterface.IbuttonOnClickListener onCancel) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setMessage("需要读取通讯录以选择联系人")
                .setPositiveButton("确定", (d, w) -> {
                    if (onAgree != null) onAgree.onClick();
                })
                .setNegativeButton("取消", (d, w) -> {
                    if (onCancel != null) onCancel.onClick();
                })
                .show();
    }
}
