/*
 * Checks for an app version update through a single SettingVerUpdaterSender built in the
 * constructor. doVerUpdater hands the caller's callback to that sender.
 */
package com.example.vbookingk.model.setting;

import android.content.Context;

import com.example.vbookingk.interfaces.vbksetting.VbkSettingHttpCallback;
import com.example.vbookingk.sender.vbksetting.SettingVerUpdaterSender;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 配置Model
 */
public class VbkSettingModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SettingVerUpdaterSender verUpdaterSender;//版本检测

    public VbkSettingModel() {
        AppMethodBeat.i(47686);
        verUpdaterSender = new SettingVerUpdaterSender();
        AppMethodBeat.o(47686);
    }

    public void doVerUpdater(Context context,String userId, VbkSettingHttpCallback callback) {
        if (PatchProxy.proxy(new Object[]{context,userId,callback},this,changeQuickRedirect,false,6855,
                new Class[]{Context.class,String.class,VbkSettingHttpCallback.class},void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(47692);
        // Only the callback reaches the sender. Context and userId are used only by the patch hook
        // above, and no CookieM header map is built here, unlike the other models.
        verUpdaterSender.send(callback);
        AppMethodBeat.o(47692);
    }

}
