/*
 * Provides the activity hooks that CtripBaseActivity calls, and most of them do nothing or return
 * null or 0. Only a few hooks do real work. onActivityCreated may add a floating debug button.
 * onActivityResult passes results to the CtripActivityResultManager singleton. onResume records
 * the resumed activity in MainApplication.currentActivity. onKeyDown handles the back key in a
 * fixed order: tracked dialog fragments first, then the fragment back stack, then finishing the
 * activity. getDialogFragmentTags returns the dialogFragmentTags list itself, not a copy, so tags
 * added through it are what onKeyDown scans.
 */
package ctrip.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.debug.CtripFloatDebugView;
import ctrip.android.basebusiness.env.Env;
import ctrip.base.component.CtripActivityResultManager;
import ctrip.common.R;
import ctrip.foundation.ubt.UBTPageInfo;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;

public class ActivityShadow implements ctrip.android.basebusiness.activity.ActivityShadow {
    /**
     * Static redirect slot read by PatchProxy at the top of each instrumented method; when the
     * proxy result is isSupported, the method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tags in insertion order; onKeyDown reads them from last to first, so the most recently added
     * dialog gets the back key first, and an empty list sends back handling straight to the back
     * stack.
     */
    public ArrayList<String> dialogFragmentTags;

    public ActivityShadow() {
        // AppMethodBeat.i and AppMethodBeat.o mark method entry and exit for Matrix tracing with a
        // matching id, so every return path in these methods calls o before leaving.
        AppMethodBeat.i(2);
        dialogFragmentTags = new ArrayList<String>();
        AppMethodBeat.o(2);
    }

    @Override
    public void setNeedRemoveCacheBean(boolean isNeedRemoveCacheBean) {
    }

    @Override
    public UBTPageInfo getUBTPageInfo() {
        return null;
    }

    @Override
    public void onCreate(CtripBaseActivity ctripBaseActivity, Bundle savedInstanceState) {
    }

    @Override
    public void onCreateOptionsMenu(CtripBaseActivity ctripBaseActivity, Menu menu) {
    }

    @Override
    public void onOptionsItemSelected(CtripBaseActivity ctripBaseActivity, MenuItem item) {
    }

    @Override
    public void onOptionsMenuClosed(CtripBaseActivity ctripBaseActivity, Menu menu) {
    }

    @Override
    public void onPrepareOptionsMenu(CtripBaseActivity ctripBaseActivity, Menu menu) {
    }

    @Override
    public Object supportBaseDataByType(int i) {
        return null;
    }

    @Override
    public void dispatchTouchEvent(MotionEvent motionEvent) {
    }

    @Override
    public void onWindowFocusChanged(CtripBaseActivity ctripBaseActivity, boolean hasFocus) {
    }

    @Override
    public void goHome(CtripBaseActivity ctripBaseActivity, int i) {
    }

    @Override
    public void onActivityCreated(CtripBaseActivity activity, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 25578,
                new Class[]{CtripBaseActivity.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(18);
        // The only lifecycle hook here with a body besides onResume, onActivityResult and
        // onKeyDown; it decides whether to add the debug button.
        initDebugView(activity);
        AppMethodBeat.o(18);
    }

    @Override
    public void onActivityDestroyed(CtripBaseActivity ctripBaseActivity) {
    }

    @Override
    public void onActivityPaused(CtripBaseActivity ctripBaseActivity) {
    }

    @Override
    public void onActivityRestart(CtripBaseActivity ctripBaseActivity) {
    }

    @Override
    public void onActivityResumed(CtripBaseActivity ctripBaseActivity) {
    }

    @Override
    public void onActivityStarted(CtripBaseActivity ctripBaseActivity) {
    }

    @Override
    public void onActivityStopped(CtripBaseActivity ctripBaseActivity) {
    }

    @Override
    public void onConfigurationChanged(CtripBaseActivity ctripBaseActivity, Configuration newConfig) {
    }

    @Override
    public void onFinish(CtripBaseActivity ctripBaseActivity) {
    }

    @Override
    public void onPause(CtripBaseActivity ctripBaseActivity) {
    }

    @Override
    public Bundle onSaveInstanceState(CtripBaseActivity ctripBaseActivity, Bundle outState) {
        return null;
    }

    @Override
    public void saveUserRecord(CtripBaseActivity ctripBaseActivity) {
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return null;
    }

    /**
     * for DEBUG
     */
    private void initDebugView(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 25579,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(31);
        // True only in a test environment when the package is not an automation package.
        boolean showDebugViewAsDev = Env.isTestEnv() && !ctrip.android.basebusiness.env.Package.isAutomationPackage();
        // Shown when the test condition holds or the product environment allows it, but never when
        // Env.isBaolei() and the MCD package check are both true; for example, test env plus
        // non-automation plus Baolei plus MCD still hides the button.
        if ((showDebugViewAsDev || Env.canShowDebugViewForProductEnv())
                && !(Env.isBaolei() && ctrip.android.basebusiness.env.Package.isMCDPackage())) {
            // The view is added later in a runnable handed to ThreadUtils.post rather than inline
            // during onActivityCreated.
            ThreadUtils.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25582, new Class[0],
                            void.class).isSupported) {
                        return;
                    }
                    AppMethodBeat.i(17);
                    // android.R.id.content is the activity's content frame; adding at index
                    // getChildCount() puts the debug view last, so it draws above the existing
                    // children.
                    ViewGroup root = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
                    CtripFloatDebugView debugView = new CtripFloatDebugView(activity, R.drawable
                            .ic_launcher);
                    // Both arguments are screen size minus a dp offset; for example, if 180dp is
                    // 540px on a 1920px-tall screen, the first argument is 1380.
                    debugView.setImageMargin(DeviceUtil.getScreenHeight() - DeviceUtil.getPixelFromDip(180.0F),
                            DeviceUtil.getScreenWidth() - DeviceUtil.getPixelFromDip(50.0F));
                    root.addView(debugView, root.getChildCount());
                    debugView.setOnOpenListener(new CtripFloatDebugView.OnOpenListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onOpen() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25583, new Class[0],
                                    void.class).isSupported) {
                                return;
                            }
                            AppMethodBeat.i(14);
                            Intent intent = new Intent();
                            // The target is named only by a string, so this class has no
                            // compile-time link to it; if no such activity is in the package,
                            // startActivity throws ActivityNotFoundException.
                            intent.setClassName(activity, "ctrip.android.debug.activity.DebugEnterActivity");
                            activity.startActivity(intent);
                            AppMethodBeat.o(14);
                        }
                    });
                    AppMethodBeat.o(17);
                }
            });
        }
        AppMethodBeat.o(31);
    }

    @Override
    public void onActivityResult(CtripBaseActivity activity, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, 25581,
                new Class[]{CtripBaseActivity.class, int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(169);
        // Every result goes to the shared manager singleton; nothing is handled locally.
        CtripActivityResultManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        AppMethodBeat.o(169);
    }

    @Override
    public void onResume(CtripBaseActivity ctripBaseActivity) {
        // Overwritten on each resume and not cleared by any hook in this class.
        MainApplication.currentActivity = ctripBaseActivity;
    }

    @Override
    public int getPageViewId() {
        return 0;
    }

    @Override
    public ArrayList<String> getDialogFragmentTags() {
        return dialogFragmentTags;
    }


    @Override
    public boolean onKeyDown(CtripBaseActivity activity, int keyCode, KeyEvent event) {
        // Same redirect guard, but here a supported proxy result also supplies the boolean to
        // return.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Integer(keyCode), event}, this,
                changeQuickRedirect, false, 25580, new Class[]{CtripBaseActivity.class, int.class, KeyEvent.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        AppMethodBeat.i(99);
        // Only the back key is consumed; any other key returns false so the activity's default
        // handling runs.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            //处理KEYCODE_BACK
            if (dialogFragmentTags.size() > 0) {
                // The first tag that resolves to a DialogFragment ends handling with true, whether
                // or not it was dismissed, so a non-cancelable dialog swallows back. Tags that
                // resolve to nothing are skipped but stay in the list; for example, with tags a
                // and b where b is gone and a is a cancelable dialog, a is dismissed.
                for (int i = dialogFragmentTags.size() - 1; i >= 0; i--) {
                    final String tag = dialogFragmentTags.get(i);
                    Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
                    if (fragment instanceof DialogFragment) {
                        if (((DialogFragment) fragment).isCancelable()) {
                            ((DialogFragment) fragment).dismissAllowingStateLoss();
                        }
                        AppMethodBeat.o(99);
                        return true;
                    }
                }
            }
            // With no fragment entries left, back logs "c_back" and closes the activity through
            // finishCurrentActivity.
            if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                LogUtil.logCode("c_back");
                activity.finishCurrentActivity();
                AppMethodBeat.o(99);
                return true;
            } else {
                // Any exception from the immediate pop is logged and swallowed, and back is still
                // reported as consumed.
                try {
                    activity.getSupportFragmentManager().popBackStackImmediate();
                } catch (Exception e) {
                    LogUtil.e("CtripActivityShadow", "onKeyDown getSupportFragmentManager ", e);
                }
                AppMethodBeat.o(99);
                return true;
            }
        } else {
            AppMethodBeat.o(99);
            return false;
        }
    }
}
