/*
 * Handles the answer to the privacy dialog that PrivacyShareTask shows for a restricted QQ or
 * Weibo share. Accepting resumes the share with the saved arguments through
 * CTShare.runShareWithToast. Declining records a cancel in the shared dictionary, logs it, and
 * calls no result listener.
 */
package ctrip.business.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.business.share.util.CTShareLogUtil;
import ctrip.foundation.FoundationLibConfig;

public class PrivacyDialogCallback implements FoundationLibConfig.PrivacyDialogCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PrivacyShareTask task;

    PrivacyDialogCallback(PrivacyShareTask task) {
        this.task = task;
    }

    @Override
    public void onNegativeClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41043, new Class[0]).isSupported) {
            return;
        }
        // Only shareType changes, so the other keys from earlier steps go into the cancel log as
        // they are.
        CTShare.dictionary.put("shareType", CTShare.CTShareType.CTShareTypeCancel.getName());
        CTShareLogUtil.shareInitOneLog(CTShare.dictionary);
    }

    @Override
    public void onPositiveClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41042, new Class[0]).isSupported) {
            return;
        }
        PrivacyShareTask privacyTask = this.task;
        CTShare.runShareWithToast(privacyTask.share, privacyTask.model, privacyTask.type, privacyTask.listener, privacyTask.isInit);
    }
}
