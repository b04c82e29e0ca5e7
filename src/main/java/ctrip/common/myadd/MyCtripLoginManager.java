/*
 * Opens login screens whose Activity classes are looked up at run time through Bus routes, passing
 * the login model's builder, the flag and the default URL as extras. Either method does nothing
 * when the model or the caller is null or when the route returns no class.
 */
package ctrip.common.myadd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ctrip.android.bus.Bus;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.CtripLoginModel;
import ctrip.common.BaseApplication;

public class MyCtripLoginManager extends CtripLoginManager {
    /**
     * VBK登录
     *
     * @param ctripLoginModel
     * @param context
     * @param flag
     * @param defurl
     */
    public static void goLoginVbk(CtripLoginModel ctripLoginModel, Context context, String flag, String defurl) {
        if (ctripLoginModel == null || context == null) {
            return;
        }
        Class clazz = (Class) Bus.callData(context, "loginUI/getLoginActivity");
        if (clazz != null) {
            // The Intent is built against the application context only to name the target; it is
            // started from the caller's context.
            Intent intent = new Intent(BaseApplication.getInstance(), clazz);
            Bundle bundle = new Bundle();
            bundle.putSerializable("LoginModelBuilder", ctripLoginModel.builder);
            bundle.putString("defurl", defurl);
            bundle.putString("flag", flag);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * VBK未登录优先绑定Ctrip登录
     *
     * @param ctripLoginModel
     * @param activity
     * @param flag
     * @param defurl
     * @param token
     */
    public static void goLoginVbkBind(CtripLoginModel ctripLoginModel, Activity activity, String flag, String defurl, String token) {
        if (ctripLoginModel == null || activity == null) {
            return;
        }
        // Uses a different route from goLoginVbk and also passes the token.
        Class clazz = (Class) Bus.callData(activity, "login/getBindingLoginActivity");
        if (clazz != null) {
            Intent intent = new Intent(BaseApplication.getInstance(), clazz);
            Bundle bundle = new Bundle();
            bundle.putSerializable("LoginModelBuilder", ctripLoginModel.builder);
            bundle.putString("defurl", defurl);
            bundle.putString("flag", flag);
            bundle.putString("token", token);
            intent.putExtras(bundle);
            // Started for a result, so the binding outcome comes back to this activity's
            // onActivityResult with request code 1314.
            activity.startActivityForResult(intent, 1314);
        }
    }
}
