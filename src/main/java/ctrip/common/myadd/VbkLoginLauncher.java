/*
 * Opens the login screen whose class the bus returns for loginUI/getLoginActivity, passing the
 * login model's builder and two strings. It does nothing if the model, the context or that class
 * is null.
 */
package ctrip.common.myadd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ctrip.android.bus.Bus;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.CtripLoginModel;
import ctrip.common.BaseApplication;

public class VbkLoginLauncher extends CtripLoginManager {

	public static void launchLoginActivity(CtripLoginModel model, Context context, String url, String title) {
		if(model == null || context == null){
			return;
		}
		Class<?> cls = (Class<?>) Bus.callData(context, "loginUI/getLoginActivity");
		if(cls == null){
    		return;
    	}
		Intent intent = new Intent(BaseApplication.getInstance(), cls);
		Bundle mBundle=new Bundle();
		mBundle.putSerializable("LoginModelBuilder", model.builder);
		// The title is stored under defurl and the url under flag.
		mBundle.putString("defurl", title);
		mBundle.putString("flag", url);
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}
}
