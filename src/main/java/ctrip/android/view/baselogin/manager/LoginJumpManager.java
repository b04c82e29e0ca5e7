/*
 * Builds registration-page URLs and hands them to the H5 container. goToH5Register points at the
 * hybrid "register" module's page, and goToRNRegister points at a fixed CRN route. Both append the
 * phone only when it is non-empty, and getInstance hands out one shared instance.
 */
package ctrip.android.view.baselogin.manager;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.h5.url.H5URL;
import ctrip.foundation.util.StringUtil;

/**
 * 负责业务逻辑跳转。
 */
public class LoginJumpManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static LoginJumpManager instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards. When the
     * patch proxy reports the call as supported, its result is returned instead.
     */
    public static LoginJumpManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24963, new Class[0]);
        if (result.isSupported) {
            return (LoginJumpManager) result.result;
        }
        if (instance == null) {
            instance = new LoginJumpManager();
        }
        return instance;
    }

    /**
     * 跳转 h5 注册页
     */
    public void goToH5Register(Context context, String phone) {
        if (PatchProxy.proxy(new Object[]{context, phone}, this, changeQuickRedirect, false, 24964,
                new Class[]{Context.class, String.class}).isSupported) {
            return;
        }
        // With phone "123" the result is the module base followed by
        // "index.html#register?phone=123". With null or "" the query part is left off.
        String url = H5URL.getHybridModuleURL("register");
        if (StringUtil.emptyOrNull(phone)) {
            url = url + "index.html#register";
        } else {
            url = url + "index.html#register?phone=" + phone;
        }
        CtripH5Manager.goToH5Container(context, url, null);
    }

    /**
     * 跳转 RN 注册页
     */
    public void goToRNRegister(Context context, String phone) {
        if (PatchProxy.proxy(new Object[]{context, phone}, this, changeQuickRedirect, false, 24965,
                new Class[]{Context.class, String.class}).isSupported) {
            return;
        }
        // A non-empty phone is added as one more query parameter, e.g. "...&CRNType=1&phone=123".
        // The URL is opened through openUrl rather than goToH5Container.
        String url = "/rn_register/_crn_config?CRNModuleName=RegisterRN&CRNType=1";
        if (!StringUtil.emptyOrNull(phone)) {
            url = url + "&phone=" + phone;
        }

        CtripH5Manager.openUrl(context, url, null);
    }
}
