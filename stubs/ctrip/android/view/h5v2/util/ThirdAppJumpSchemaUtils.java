// Stand-in for the maker's H5 container SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2.util;

/** Rules for pages that open other apps; here only whether the default confirm dialog shows. */
public class ThirdAppJumpSchemaUtils {
    public static final String ignore_jump_app_alert_key = "ignore_jump_app_alert";
    private static boolean openDefaultDialog;

    public static void setOpenDefaultDialog(boolean open) {
        openDefaultDialog = open;
    }

    public static boolean isOpenDefaultDialog() {
        return openDefaultDialog;
    }
}
