/*
 * Looks up a view by id inside an Activity's window, a Dialog's window or a given view's subtree.
 * It returns null rather than throwing when the container or its window is null. The generic
 * return type lets callers assign the result without a cast, so a wrong expected type only fails
 * with ClassCastException at the assignment. Each overload first consults PatchProxy and returns
 * its result when supported.
 */
package com.ctrip.dorlevio.kit.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FindViewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static <T extends View> T findView(@NonNull Activity act, @IdRes int id) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{act, new Integer(id)}, null, changeQuickRedirect, true, 1855, new Class[]{Activity.class, Integer.TYPE});
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        } else if (act == null) {
            return null;
        } else {
            Window window = act.getWindow();
            // A null window gives null instead of a NullPointerException.
            if (window == null) {
                return null;
            }
            return window.findViewById(id);
        }
    }

    public static <T extends View> T findView(@NonNull Dialog dialog, @IdRes int id) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(id)}, null, changeQuickRedirect, true, 1856, new Class[]{Dialog.class, Integer.TYPE});
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        } else if (dialog == null) {
            return null;
        } else {
            Window window = dialog.getWindow();
            if (window == null) {
                return null;
            }
            // Window.findViewById searches from the decor view, so it covers the whole dialog
            // content.
            return window.findViewById(id);
        }
    }

    public static <T extends View> T findView(@Nullable View view, @IdRes int id) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, new Integer(id)}, null, changeQuickRedirect, true, 1857, new Class[]{View.class, Integer.TYPE});
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        } else if (view == null) {
            return null;
        } else {
            // Searches the view itself and its descendants, returning null when none has the id.
            return view.findViewById(id);
        }
    }
}
