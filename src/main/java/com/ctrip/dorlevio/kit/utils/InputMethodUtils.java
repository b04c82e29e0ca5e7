/*
 * Hides or shows the soft keyboard for a given view through InputMethodManager, ignoring a null
 * view or context. Hiding is posted through ThreadUtils.runOnUiThread, while showing calls the
 * manager directly on whatever thread calls it. Each method returns early when PatchProxy reports
 * a supported result.
 */
package com.ctrip.dorlevio.kit.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InputMethodUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void hideSoftKeyboard(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 1908, new Class[]{View.class}).isSupported) {
            return;
        }
        if (view != null) {
            Context context = view.getContext();
            if (context != null) {
                // Skip when the activity keeps the keyboard hidden
                if (!(context instanceof Activity) || ((Activity) context).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    // The manager is fetched on the calling thread and captured as final for the
                    // Runnable.
                    final InputMethodManager mInputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1910, new Class[0]).isSupported) {
                                return;
                            }
                            // The window token is read when the Runnable runs, not when it was
                            // posted; HIDE_NOT_ALWAYS leaves open a keyboard that was shown with
                            // SHOW_FORCED.
                            mInputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    });
                }
            }
        }
    }

    public static void showSoftKeyboard(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 1909, new Class[]{View.class}).isSupported) {
            return;
        }
        if (view != null) {
            Context context = view.getContext();
            if (context != null) {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
            }
        }
    }
}
