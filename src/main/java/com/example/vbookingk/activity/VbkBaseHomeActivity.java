/*
 * Base activity for the home screen: it marks the home activity as live on the application object
 * and asks the server whether the stored login ticket is still valid. The check runs once in
 * onCreate and again each time an APPLICATION_BECOME_ACTIVE broadcast reaches the receiver. The
 * server's answer arrives as a Message on a MyHandler that holds the activity only weakly. On code
 * 4100 the handler shows an expired-login toast and signs the user out, and onDestroy clears the
 * live flag and unregisters the receiver.
 */
package com.example.vbookingk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.vbookingk.util.AndroidUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.login.CtripLoginManager;
import ctrip.common.BaseApplication;
import ctrip.android.login.network.sender.LoginSender;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.foundation.util.NetworkStateUtil;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

/**
 * 主页面
 */
public class VbkBaseHomeActivity extends VbkBaseActivity{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both onCreate and the broadcast receiver call this, and synchronized keeps two checks on the
     * same activity from overlapping.
     */
    private synchronized void checkLoginStatusByTicket() {
        // Every method here begins with this PatchProxy check, and when it reports the call as
        // supported the method returns at once without running its own body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6436, new Class[0]).isSupported) {
            return;
        }
        LoginUserInfoViewModel userModel = CtripLoginManager.getUserModel();
        // A request is sent only for a user with a non-empty authentication value and a working
        // network; otherwise nothing is sent and no message ever reaches a handler.
        if (userModel != null && !TextUtils.isEmpty(userModel.authentication) && NetworkStateUtil.checkNetworkState()) {
            LoginSender.getInstance().sendCheckLoginStatusByTicket(userModel, new MyHandler(this));
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        if (PatchProxy.proxy(new Object[]{paramBundle}, this, changeQuickRedirect, false, 6434, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(paramBundle);
        // Set after super.onCreate and reset in onDestroy, so the flag reads true only while this
        // activity is between those two calls.
        BaseApplication.getInstance().isHomeActivityLive = true;
        checkLoginStatusByTicket();
        // Context.RECEIVER_NOT_EXPORTED exists from API 33 (TIRAMISU) and stops other apps from
        // delivering this action; older releases use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(this.receiver, new IntentFilter("APPLICATION_BECOME_ACTIVE"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.receiver, new IntentFilter("APPLICATION_BECOME_ACTIVE"));
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6435, new Class[0]).isSupported) {
            return;
        }
        super.onDestroy();
        BaseApplication.getInstance().isHomeActivityLive = false;
        // unregisterReceiver throws if the receiver is not registered, so the exception is printed
        // and destroy still completes.
        try {
            unregisterReceiver(this.receiver);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * The anonymous receiver is an inner class, so onReceive calls the enclosing activity's check
     * directly.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 6438, new Class[]{Context.class, Intent.class}).isSupported) {
                return;
            }
            checkLoginStatusByTicket();
        }
    };

    public static class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The weak reference keeps a pending server reply from holding a destroyed activity in
         * memory; get() returns null once the activity is collected.
         */
        private WeakReference<VbkBaseHomeActivity> mActivity;

        MyHandler(VbkBaseHomeActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        public void handleMessage(@NotNull Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6439, new Class[]{Message.class}).isSupported) {
                return;
            }
            super.handleMessage(msg);
            VbkBaseHomeActivity activity = this.mActivity.get();
            if (activity == null) {
                return;
            }
            // Only message code 4100 leads to sign-out, and every other code is ignored.
            if (msg.what == 4100) {
                // The toast and sign-out touch the UI, so they go through runOnUiThread, which
                // runs at once on the main thread and posts otherwise.
                activity.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6440, new Class[0]).isSupported) {
                            return;
                        }
                        Toast.makeText(activity, "您的登录态已经失效，请重新登录", Toast.LENGTH_LONG).show();
                        AndroidUtil.signOut(activity);
                    }
                });
                // Clearing the reference makes any later message to this handler stop at the null
                // check, so one handler signs out at most once.
                this.mActivity = new WeakReference<>(null);
            }
        }
    }
}
