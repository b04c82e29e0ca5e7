/*
 * Wraps the user unbind request. One MyUnbindSender, created in the constructor, is reused by each
 * doUnBindUser call. That call builds request headers from the Context through CookieM and leaves
 * the outcome to the VbkMyHttpCallback.
 */
package com.example.vbookingk.model.my;

import android.content.Context;

import com.example.vbookingk.interfaces.my.VbkMyHttpCallback;
import com.example.vbookingk.sender.vbkmy.MyUnbindSender;
import com.example.vbookingk.util.CookieM;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class VbkMyModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MyUnbindSender unbindSender;

    public VbkMyModel() {
        AppMethodBeat.i(38740);
        unbindSender = new MyUnbindSender();
        AppMethodBeat.o(38740);
    }

    public void doUnBindUser(Context context, VbkMyHttpCallback callback) {
        // If a Robust patch handles this call, the method returns before the trace markers and the
        // send.
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 6851,
                new Class[]{Context.class, VbkMyHttpCallback.class}, void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(38747);
        unbindSender.Send(CookieM.getRequestHeaderMap(context), callback);
        AppMethodBeat.o(38747);
    }
}
