/*
 * Keeps one process-wide LoginService implementation in a static field, which one part of the app
 * registers through setLoginService and others fetch through getLoginService. The interface covers
 * user login, login state queries, and login-related pages that report results through
 * H5BusinessJob result listeners.
 */
package ctrip.business;

import android.app.Activity;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.view.h5.plugin.H5BusinessJob;

import org.json.JSONObject;

public class LoginServiceHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until setLoginService is called, so callers of getLoginService must handle null;
     * a later set replaces the earlier service.
     */
    private static LoginService loginService = null;

    public static LoginService getLoginService() {
        return loginService;
    }

    public static void setLoginService(LoginService loginService) {
        LoginServiceHolder.loginService = loginService;
    }

    public interface LoginService {
        public void doUserLogin(Activity activity, Uri targetUri);
        public String getUserID();
        public boolean isMemberLogin();
        public void login_qunarBind(Activity activity, JSONObject jsonObject,H5BusinessJob.BusinessResultListener businessResultListener);
        public void login_selectCountryCode(Activity activity, JSONObject jsonObject, H5BusinessJob.BusinessResultListener businessResultListener);
        public void openCtripWeixinPage();
        public void login_checkRealName(Activity activity,JSONObject jsonObject, H5BusinessJob.BusinessResultListener businessResultListener);

        public String getUserModelTelephone();

    }

}
