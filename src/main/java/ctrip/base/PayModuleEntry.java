/*
 * Hands the calling activity to Bus.callData under the path "payment/startTestActivity"; whatever
 * is registered for that path decides what happens.
 */
package ctrip.base;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.bus.Bus;

public class PayModuleEntry implements MainActivity.ItemActionImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PayModuleEntry() {
    }
    @Override
    public void action(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27864, new Class[]{Activity.class}).isSupported) {
            return;
        }
        // Nothing is returned, so any result of the call is discarded.
        Bus.callData(activity,"payment/startTestActivity");
    }
}
