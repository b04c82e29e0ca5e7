package ctrip.base;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.debug.activity.DebugCRNActivity;

/**
 * Debug menu entry that opens the CRN debug screen.
 */
public class CRNModuleEntry implements MainActivity.ItemActionImpl{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void action(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27688, new Class[]{Activity.class}).isSupported) {
            return;
        }
        try {
            // Never runs; only declares the checked exception caught below
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Touches the activity class so it is loaded before it is started
            ChangeQuickRedirect changeQuickRedirect = DebugCRNActivity.changeQuickRedirect;
            activity.startActivity(new Intent(activity, DebugCRNActivity.class));
        } catch (ClassNotFoundException e) {
            // A ClassNotFoundException is only printed, so the tap does nothing and the menu stays
            // usable.
            e.printStackTrace();
        }
    }
}
