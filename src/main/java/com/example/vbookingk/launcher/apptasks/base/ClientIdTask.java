/*
 * Startup task that creates the ClientID instance and then refreshes the client id. In
 * privacy-restricted mode it first blocks the SOTP request queue and waits for a privacy status
 * change notification, then unblocks the queue and refreshes.
 */
package com.example.vbookingk.launcher.apptasks.base;

import com.example.vbookingk.launcher.apptasks.BaseTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.utils.Tick;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.comm.Executors;
import ctrip.business.comm.SOTPRequestBlockQueue;
import ctrip.foundation.FoundationLibConfig;

import java.util.Set;

import org.json.JSONObject;

public class ClientIdTask extends BaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ClientIdTask(String name, Set<String> depends) {
        super(name, depends);
    }

    public ClientIdTask(String name, int priority, Set<String> depends) {
        super(name, priority, depends);
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6940, new Class[0]).isSupported) {
            return;
        }

        // Tick.start and Tick.end time the ClientID.getInstance call under the
        // "creatClientIDFromClient" label.
        Tick.start("creatClientIDFromClient");
        ClientID.getInstance(getAppApplication());
        Tick.end();
        // While privacy-restricted mode is on, the refresh is deferred until the privacy status
        // change notification arrives; otherwise it runs at once in the else branch.
        if (FoundationLibConfig.getBaseInfoProvider().getPrivacyRestrictedMode()) {
            // hold SOTP requests until the privacy status changes
            SOTPRequestBlockQueue.getInstance().setBlocking(true);
            // Registered under the "ClientIdTask" key; the callback unregisters first, so only the
            // first notification does any work, then releases the blocked queue, then refreshes
            // the client id.
            CtripEventCenter.getInstance().register("ClientIdTask", "CTPrivacyStatusChangeNotification", new CtripEventCenter.OnInvokeResponseCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void invokeResponseCallback(String key, JSONObject param) {
                    if (PatchProxy.proxy(new Object[]{key, param}, this, changeQuickRedirect, false, 6941,
                            new Class[]{String.class, JSONObject.class}).isSupported) {
                        return;
                    }

                    CtripEventCenter.getInstance().unregister("ClientIdTask", "CTPrivacyStatusChangeNotification");
                    SOTPRequestBlockQueue.getInstance().setBlocking(false);
                    Executors.refreshClientIDIfNeed();
                }
            });
        } else {
            Executors.refreshClientIDIfNeed();
        }
    }
}
