/*
 * Starts the login screen: each goLogin variant packs the login model's builder into an Intent for
 * CtripLoginActivity and starts it for a result, so the caller's onActivityResult receives the
 * outcome under the chosen request code. It also declares the broadcast actions for login and
 * logout.
 */
package ctrip.android.view.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.CtripLoginModel;
import ctrip.android.view.CtripLoginActivity;

/**
 * 扩展登录，用户自定义
 */
public class CtripTLoginManager extends CtripLoginManager {

    // 登录广播的action
    public static final String BROADCAST_ACTION_LOGIN = "ctrip.android.view.broadcast.action.login";

    // 登出广播的action
    public static final String BROADCAST_ACTION_LOGOUT = "ctrip.android.view.broadcast.action.logout";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 登录入口方法，
     * 打开登录引导页CtripLoginActivity
     *
     * @param model    登录业务类型
     * @param activity 打开登录的页面
     */
    public static void goLogin(CtripLoginModel model, Activity activity) {
        // When the patch proxy reports the call as handled, the body below is skipped.
        if (PatchProxy.proxy(new Object[]{model, activity}, null, changeQuickRedirect, true, 26650, new Class[]{CtripLoginModel.class, Activity.class}).isSupported) {
            return;
        }

        // Defaults the request code to 16385; callers that need to tell this result apart from
        // their own requests use the three-argument form.
        goLogin(model, activity, 16385);
    }

    /**
     * 登录入口方法，
     * 打开登录引导页CtripLoginActivity
     *
     * @param model       登录业务类型
     * @param activity    打开登录的页面
     * @param requestCode 返回code
     */
    public static void goLogin(CtripLoginModel model, Activity activity, int requestCode) {
        if (PatchProxy.proxy(new Object[]{model, activity, new Integer(requestCode)}, null, changeQuickRedirect, true, 26651, new Class[]{CtripLoginModel.class, Activity.class, Integer.TYPE}).isSupported) {
            return;
        }
        // A null model or activity starts nothing and raises no error, so the caller never gets a
        // result.
        if (model == null || activity == null) {
            return;
        }

        Intent intent = new Intent(activity, CtripLoginActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("LoginModelBuilder", model.builder);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }

}
