/*
 * Handles a CtripBaseActivity's lifecycle hooks, keeping state in fields that later hooks depend
 * on. onActivityStarted builds the broadcast manager, filter and receiver and stores them. onPause
 * unregisters that receiver and finishes the in-app dialog, and onResume records the current
 * activity and registers the receiver again. onKeyDown reads dialogFragmentTags, the list exposed
 * by getDialogFragmentTags, to decide whether the back key closes a dialog, pops a fragment or
 * finishes the activity. Every method with logic except onResume first asks PatchProxy and returns
 * its result when the call is reported as supported.
 */
package ctrip.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import ctrip.quavanix.link.R;

import ctrip.android.basebusiness.activity.ActivityShadow;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.debug.CtripFloatDebugView;
import ctrip.android.basebusiness.env.Env;
import ctrip.base.component.CtripActivityResultManager;
import ctrip.business.innernotify.InnerNotifyModel;
import ctrip.business.innernotify.InnerNotifyType;
import ctrip.business.notification.innernotify.InAppNotificationUtil;
import ctrip.common.BaseApplication;
import ctrip.foundation.ubt.UBTPageInfo;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;

/**
 * ActivityShadow for CtripBaseActivity. It adds the floating debug view on create, listens for
 * in-app notification broadcasts from start or resume to pause, and handles the back key. It also forwards
 * activity results and records the resumed activity. All other hooks are empty or return 0 or
 * null.
 */
public class CtripActivityShadow implements ActivityShadow {
    /**
     * Passed to every PatchProxy call in this class; each anonymous class declares its own field
     * of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * onKeyDown reads this list from the end, so the last tag is checked first; nothing in this
     * class adds or removes tags.
     */
    public ArrayList<String> dialogFragmentTags = new ArrayList<>();
    /**
     * The manager, receiver and filter are assigned together in onActivityStarted and stay null
     * until it runs; onPause checks only the manager, and onResume checks the manager and the
     * receiver.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;
    private IntentFilter mIntentFilter;

    /**
     * Decides whether the floating debug button may be shown and, if so, hands its creation to
     * ThreadUtils.post rather than building it inline.
     */
    private void initDebugView(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27742, new Class[]{Activity.class}).isSupported) {
            return;
        }
        boolean canShowDebugView;
        // Test environments show it unless the package is an automation package; every other case
        // asks Env whether the product environment allows it. For example, a test environment in
        // an automation package falls through to the product-environment check.
        if (Env.isTestEnv() && !ctrip.android.basebusiness.env.Package.isAutomationPackage()) {
            canShowDebugView = true;
        } else {
            canShowDebugView = Env.canShowDebugViewForProductEnv();
        }
        if (canShowDebugView) {
            // Even when allowed, the button is skipped when Env.isBaolei and the MCD package check
            // are both true.
            if (!Env.isBaolei() || !ctrip.android.basebusiness.env.Package.isMCDPackage()) {
                ThreadUtils.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // java.lang.Runnable
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27747, new Class[0]).isSupported) {
                            return;
                        }
                        // The view is added as the last child of the content view, so it is drawn
                        // above the page's own views.
                        ViewGroup viewGroup = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
                        CtripFloatDebugView ctripFloatDebugView = new CtripFloatDebugView(activity, R.drawable.ic_launcher);
                        // The margins come from the screen size: the screen height less 180dp and
                        // the screen width less 50dp, passed in that order.
                        ctripFloatDebugView.setImageMargin(DeviceUtil.getScreenHeight() - DeviceUtil.getPixelFromDip(180.0f), DeviceUtil.getScreenWidth() - DeviceUtil.getPixelFromDip(50.0f));
                        viewGroup.addView(ctripFloatDebugView, viewGroup.getChildCount());
                        ctripFloatDebugView.setOnOpenListener(new CtripFloatDebugView.OnOpenListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // ctrip.android.basebusiness.debug.CtripFloatDebugView.OnOpenListener
                            public void onOpen() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27748, new Class[0]).isSupported) {
                                    return;
                                }
                                Intent intent = new Intent();
                                // The debug screen is started by its class name as a string; if no
                                // activity of that name is declared, startActivity throws.
                                intent.setClassName(activity, "ctrip.android.debug.activity.DebugEnterActivity");
                                activity.startActivity(intent);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Like the other empty hooks below, this leaves touch events entirely to the activity.
     */
    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public void dispatchTouchEvent(MotionEvent motionEvent) {
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public ArrayList<String> getDialogFragmentTags() {
        // Returns the live list rather than a copy, so tags that callers add are the ones
        // onKeyDown later sees.
        return this.dialogFragmentTags;
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public int getPageViewId() {
        return 0;
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public UBTPageInfo getUBTPageInfo() {
        return null;
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public void goHome(CtripBaseActivity ctripBaseActivity, int i) {
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public void onActivityDestroyed(CtripBaseActivity ctripBaseActivity) {
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public void onActivityPaused(CtripBaseActivity ctripBaseActivity) {
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public void onActivityRestart(CtripBaseActivity ctripBaseActivity) {
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public void onActivityResumed(CtripBaseActivity ctripBaseActivity) {
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public void onActivityStopped(CtripBaseActivity ctripBaseActivity) {
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public void onConfigurationChanged(CtripBaseActivity ctripBaseActivity, @NonNull Configuration configuration) {
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public void onCreate(CtripBaseActivity ctripBaseActivity, Bundle bundle) {
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public void onCreateOptionsMenu(CtripBaseActivity ctripBaseActivity, Menu menu) {
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public View onCreateView(@Nullable View view, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attributeSet) {
        return null;
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public void onFinish(CtripBaseActivity ctripBaseActivity) {
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public void onOptionsItemSelected(CtripBaseActivity ctripBaseActivity, MenuItem menuItem) {
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public void onOptionsMenuClosed(CtripBaseActivity ctripBaseActivity, Menu menu) {
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public void onPrepareOptionsMenu(CtripBaseActivity ctripBaseActivity, Menu menu) {
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public Bundle onSaveInstanceState(CtripBaseActivity ctripBaseActivity, Bundle bundle) {
        return null;
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public void onWindowFocusChanged(CtripBaseActivity ctripBaseActivity, boolean hasFocus) {
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public void saveUserRecord(CtripBaseActivity ctripBaseActivity) {
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public void setNeedRemoveCacheBean(boolean needRemoveCacheBean) {
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public Object supportBaseDataByType(int type) {
        return null;
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public void onActivityCreated(CtripBaseActivity ctripBaseActivity, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{ctripBaseActivity, bundle}, this, changeQuickRedirect, false, 27741, new Class[]{CtripBaseActivity.class, Bundle.class}).isSupported) {
            return;
        }
        // Only the debug view is set up here; the notification receiver is not created until
        // onActivityStarted.
        initDebugView(ctripBaseActivity);
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public void onActivityResult(CtripBaseActivity ctripBaseActivity, int requestCode, int resultCode, Intent intent) {
        // The ints are boxed for PatchProxy's argument array, and Integer.TYPE marks them as
        // primitive int in the signature array.
        Object[] args = {ctripBaseActivity, new Integer(requestCode), new Integer(resultCode), intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class intType = Integer.TYPE;
        if (PatchProxy.proxy(args, this, redirect, false, 27746, new Class[]{CtripBaseActivity.class, intType, intType, Intent.class}).isSupported) {
            return;
        }
        // Results are passed to the CtripActivityResultManager singleton with all four values
        // unchanged.
        CtripActivityResultManager.getInstance().onActivityResult(ctripBaseActivity, requestCode, resultCode, intent);
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public void onActivityStarted(final CtripBaseActivity ctripBaseActivity) {
        if (PatchProxy.proxy(new Object[]{ctripBaseActivity}, this, changeQuickRedirect, false, 27743, new Class[]{CtripBaseActivity.class}).isSupported) {
            return;
        }
        // Each start creates a new filter and receiver and overwrites the fields, so onPause and
        // onResume work on the most recent pair.
        this.mLocalBroadcastManager = LocalBroadcastManager.getInstance(ctripBaseActivity);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ctrip.android.app.notification.cancle");
        intentFilter.addAction("ctrip.android.app.notification");
        this.mIntentFilter = intentFilter;
        // The receiver captures the activity passed to this start, and notification dialogs are
        // created on that activity.
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.BroadcastReceiver
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 27749, new Class[]{Context.class, Intent.class}).isSupported) {
                    return;
                }
                String action = intent.getAction();
                // Intents without an action are dropped before anything is logged.
                if (action == null) {
                    return;
                }
                LogUtil.d("buge_broad", "onReceive: " + action);
                if (action.equals("ctrip.android.app.notification")) {
                    Activity activity = ctripBaseActivity;
                    // A null or finishing activity drops the notification without building a
                    // model.
                    if (activity != null && !activity.isFinishing()) {
                        InnerNotifyModel innerNotifyModel = new InnerNotifyModel();
                        // Extras are copied into the model one field at a time; a missing
                        // titleType becomes null through the cast, and a missing isStrong defaults
                        // to false.
                        innerNotifyModel.titleType = (InnerNotifyType) intent.getSerializableExtra("titleType");
                        innerNotifyModel.title = intent.getStringExtra("title");
                        innerNotifyModel.body = intent.getStringExtra("body");
                        innerNotifyModel.url = intent.getStringExtra("url");
                        innerNotifyModel.__xyz__ = intent.getStringExtra("__xyz__");
                        innerNotifyModel.intent = (Intent) intent.getParcelableExtra("intent");
                        innerNotifyModel.isStrong = intent.getBooleanExtra("isStrong", false);
                        InAppNotificationUtil.createDialog(ctripBaseActivity, innerNotifyModel);
                        return;
                    }
                    return;
                }
                // This action cancels the current in-app dialog without checking the activity's
                // state.
                if (action.equals("ctrip.android.app.notification.cancle")) {
                    InAppNotificationUtil.cancleDialog();
                }
            }
        };
        this.mReceiver = broadcastReceiver;
        // Because registration goes through LocalBroadcastManager, only broadcasts sent through it
        // within this process reach the receiver.
        this.mLocalBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public boolean onKeyDown(CtripBaseActivity ctripBaseActivity, int keyCode, KeyEvent keyEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ctripBaseActivity, new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 27745, new Class[]{CtripBaseActivity.class, Integer.TYPE, KeyEvent.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the back key is handled
        if (4 != keyCode) {
            return false;
        }
        // Tags are searched from last to first, and tags whose fragment is missing or not a
        // DialogFragment are skipped. The first DialogFragment found ends the search: it is
        // dismissed only if it is cancelable, but the key counts as handled either way. For
        // example, with tags ["a", "b"], where "b" is not found and "a" is a non-cancelable
        // dialog, nothing is dismissed and true is returned without touching the back stack.
        int size = this.dialogFragmentTags.size();
        boolean handled = true;
        if (size > 0) {
            int index = size - 1;
            while (true) {
                if (index < 0) {
                    break;
                }
                String tag = this.dialogFragmentTags.get(index);
                Fragment fragment = ctripBaseActivity.getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment instanceof DialogFragment) {
                    // dismissAllowingStateLoss works even after the activity's state has been
                    // saved.
                    if (((DialogFragment) fragment).isCancelable()) {
                        ((DialogFragment) fragment).dismissAllowingStateLoss();
                    }
                    return handled;
                }
                index--;
            }
        }
        // When no DialogFragment is found, an empty back stack logs c_back and finishes the
        // activity; otherwise the top entry is popped at once.
        if (ctripBaseActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            LogUtil.logCode("c_back");
            ctripBaseActivity.finishCurrentActivity();
        } else {
            try {
                // A failed pop is logged and swallowed, and the key is still reported as handled.
                ctripBaseActivity.getSupportFragmentManager().popBackStackImmediate();
            } catch (Exception e) {
                LogUtil.e("CtripActivityShadow", "onKeyDown getSupportFragmentManager ", e);
            }
        }
        // handled is never set to false, so every back key press returns true.
        return handled;
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public void onPause(CtripBaseActivity ctripBaseActivity) {
        if (PatchProxy.proxy(new Object[]{ctripBaseActivity}, this, changeQuickRedirect, false, 27744, new Class[]{CtripBaseActivity.class}).isSupported) {
            return;
        }
        // Only the manager is checked here; it and the receiver are assigned together in
        // onActivityStarted.
        LocalBroadcastManager localBroadcastManager = this.mLocalBroadcastManager;
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(this.mReceiver);
        }
        // The in-app dialog is finished on every pause, whether or not a receiver was registered.
        InAppNotificationUtil.finishDialog();
    }

    @Override // ctrip.android.basebusiness.activity.ActivityShadow
    public void onResume(CtripBaseActivity ctripBaseActivity) {
        // The current activity is recorded before the receiver check and without a PatchProxy
        // call, so this happens on every resume.
        BaseApplication.currentActivity = ctripBaseActivity;
        // Unregistering before registering again leaves exactly one registration of the stored
        // receiver, both after a start that already registered it and after a pause that removed
        // it.
        if (this.mLocalBroadcastManager != null && this.mReceiver != null) {
            this.mLocalBroadcastManager.unregisterReceiver(this.mReceiver);
            this.mLocalBroadcastManager.registerReceiver(this.mReceiver, this.mIntentFilter);
        }
    }
}
