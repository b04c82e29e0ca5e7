/*
 * Carries a share request across the privacy check. CTShare posts it to the UI thread, run shows
 * the provider's privacy dialog, and the callback reads these final fields to resume the share
 * with the same arguments.
 */
package ctrip.business.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.foundation.FoundationLibConfig;

public class PrivacyShareTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CTShare share;
    final CTShareModel model;
    final CTShare.CTShareType type;
    final CTShare.CTShareResultListener listener;
    final boolean isInit;

    PrivacyShareTask(CTShare share, CTShareModel model, CTShare.CTShareType type, CTShare.CTShareResultListener listener, boolean isInit) {
        this.share = share;
        this.model = model;
        this.type = type;
        this.listener = listener;
        this.isInit = isInit;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41041, new Class[0]).isSupported) {
            return;
        }
        // Relies on a base info provider being present, which shareWithPrivacyCheck checks before
        // posting this task.
        FoundationLibConfig.getBaseInfoProvider().showPrivacyDialog(new PrivacyDialogCallback(this));
    }
}
