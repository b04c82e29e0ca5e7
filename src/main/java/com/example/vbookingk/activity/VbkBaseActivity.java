/*
 * Base activity that registers each instance with the application's activity list when it is
 * created and keeps itself as a context for helper calls. It can also add a floating debug button
 * that opens the environment screen. It reports whether the app's main process is in the
 * foreground, reading the process list through the guarded wrapper in VbkBaseActivity$_boostWeave.
 */
package com.example.vbookingk.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.example.vbookingk.R;
import com.example.vbookingk.util.AndroidUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.debug.CtripFloatDebugView;
import ctrip.android.debug.activity.DebugEnvActivity;
import ctrip.common.BaseApplication;
import ctrip.common.util.DeviceInfoUtil;

import java.util.List;

public class VbkBaseActivity extends CtripBaseActivity {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set to this activity in onCreate and null before then, so initFloatBtn6_0 must run after
	 * onCreate.
	 */
	protected Context mCtx;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6430, new Class[]{Bundle.class}).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);


		mCtx = VbkBaseActivity.this;

		//应用多个Activity时，对其进行维护
		BaseApplication.getInstance().addActivityVbk(this);

    }
	/**
	 * Adds the debug view as the last child of the content layer, so it is drawn above the rest of
	 * the layout. Its margins are the screen height minus 180 dp and the screen width minus 50 dp,
	 * and opening it starts DebugEnvActivity.
	 */
	private void initFloatBtn6_0(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6431, new Class[0]).isSupported) {
			return;
		}
		ViewGroup layoutPanel = (ViewGroup)getWindow().findViewById(android.R.id.content);
        CtripFloatDebugView mCtripFloatDebugView = new CtripFloatDebugView(this,R.drawable.common_bug_img);
        mCtripFloatDebugView.setImageMargin(
                AndroidUtil.getScreenHeight(mCtx)-DeviceInfoUtil.dipToPixel(180),
                AndroidUtil.getScreenWidth(mCtx)-DeviceInfoUtil.dipToPixel(50));
        layoutPanel.addView(mCtripFloatDebugView,layoutPanel.getChildCount());
        mCtripFloatDebugView.setOnOpenListener(new CtripFloatDebugView.OnOpenListener() {
			
			@Override
			public void onOpen() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6433, new Class[0]).isSupported) {
					return;
				}
				Intent intent = new Intent(mCtx, DebugEnvActivity.class);
				startActivity(intent);
			}
		});
	}
	
	
   /**
    * Returns true only when a process whose name equals the package name reports
    * IMPORTANCE_FOREGROUND, so processes with a suffixed name never match. When the guard denies
    * the call the list is empty and the result is false.
    */
   public boolean isAppOnForeground() {
	   PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6432, new Class[0]);
	   if (result.isSupported) {
		   return (Boolean) result.result;
	   }

	   ActivityManager activityManager = (ActivityManager) getApplicationContext()
		    .getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = VbkBaseActivity$_boostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_android_app_ActivityManagerHook_getRunningAppProcesses(activityManager);
		// A null list also counts as not in the foreground.
		if (appProcesses == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				

				return true;
			}
		}
		return false;
    }
     
   
	

}
