/*
 * Bus endpoint that routes login library actions to the handler classes. doAsyncDataJob picks a
 * handler by action name, builds a fresh one around the caller's listener and forwards only the
 * first argument; the handler answers the listener later. The static isStatusWithFinishLogin flag
 * is shared with those handlers, which set it when a password change or code login returns a
 * ticket.
 */
package ctrip.android.ctbloginlib.bus;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.bus.BusObject;

public class LoginLibBusObject extends BusObject {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so every instance and handler shares one value; it starts false and only the two
     * ticket checks in the handlers write it.
     */
    public static boolean isStatusWithFinishLogin = false;

    public LoginLibBusObject(String name) {
        super(name);
    }

    @Override // ctrip.android.bus.BusObject
    public void doAsyncDataJob(Context context, String action, BusObject.AsyncCallResultListener listener, Object... args) {
        if (PatchProxy.proxy(new Object[]{context, action, listener, args}, this, changeQuickRedirect, false, 12580, new Class[]{Context.class, String.class, BusObject.AsyncCallResultListener.class, Object[].class}).isSupported) {
            return;
        }
        Object param = null;
        // Arguments beyond the first are ignored. With no arguments the handler receives null and
        // drops the request without replying.
        if (args != null && args.length > 0) {
            param = args[0];
        }
        // Names compare ignoring case, so "LOGINLIB/ACCOUNTPWDLOGIN" also matches. An unknown
        // action falls through every branch and the listener is never called.
        if ("loginlib/sliderCheck".equalsIgnoreCase(action)) {
            new SliderCheckBus(listener).sliderCheck(param);
        } else if ("loginlib/accountPwdLogin".equalsIgnoreCase(action)) {
            new AccountPwdBus(listener).accountPwdLogin(param);
        } else if ("loginlib/sendVerifyCodeByMobilePhone".equalsIgnoreCase(action)) {
            new MobileSMSBus(listener).sendVerifyCodeByMobilePhone(param);
        } else if ("loginlib/sendVerifyCodeByEmail".equalsIgnoreCase(action)) {
            new MobileSMSBus(listener).sendVerifyCodeByEmail(param);
        } else if ("loginlib/verifyCodeLogin".equalsIgnoreCase(action)) {
            new MobileSMSBus(listener).verifyCodeLogin(param);
        } else if ("loginlib/modifyPasswordLogin".equalsIgnoreCase(action)) {
            new AccountPwdBus(listener).modifyPasswordLogin(param);
        }
    }

    @Override // ctrip.android.bus.BusObject
    public void doAsyncURLJob(Context context, String action, BusObject.AsyncCallResultListener listener) {
    }

    /**
     * Synchronous calls are not handled: null for every action.
     */
    @Override // ctrip.android.bus.BusObject
    public Object doDataJob(Context context, String action, Object... args) {
        if (args != null && args.length > 0) {
            Object arg = args[0];
        }
        return null;
    }

    @Override // ctrip.android.bus.BusObject
    public Object doURLJob(Context context, String action) {
        return null;
    }
}
