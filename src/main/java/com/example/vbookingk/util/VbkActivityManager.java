/*
 * Keeps one process-wide stack of activities that callers push when an activity starts and pop
 * when it leaves. getInstance creates the single manager lazily. The stack itself is created on
 * the first push, so a pop before any push does nothing. Popping both finishes the given activity
 * and removes it from the stack.
 */
package com.example.vbookingk.util;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Stack;

public class VbkActivityManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Stack<Activity> activityStack;
    private static VbkActivityManager instance;

    /**
     * Private so that the only way to obtain a manager is getInstance.
     */
    private VbkActivityManager() { }

    /**
     * 单一实例
     */
    public static VbkActivityManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7782, new Class[0], VbkActivityManager.class);
        if (proxy.isSupported) {
            return (VbkActivityManager)proxy.result;
        }
        AppMethodBeat.i(38166);
        if (instance == null) {
            instance = new VbkActivityManager();
        }
        VbkActivityManager vbkActivityManager = instance;
        AppMethodBeat.o(38166);
        return vbkActivityManager;
    }

    /*添加到任务栈*/
    public void pushOneActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{ activity }, this, changeQuickRedirect, false, 7783, new Class[]{ Activity.class }, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(38172);
        if (activityStack == null){
            activityStack = new Stack<>();
        }
        // Duplicates are allowed: pushing the same activity twice stores it twice, and one pop
        // removes only the first copy.
        activityStack.add(activity);
        AppMethodBeat.o(38172);
    }

    /*activity退出时,从堆栈中移除*/
    public void popOneActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{ activity }, this, changeQuickRedirect, false, 7784, new Class[]{ Activity.class }, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(38183);
        try {
            // Nothing happens, not even finish, when the stack is missing or empty or the activity
            // is null. Otherwise finish is called even if the activity was never pushed.
            if (activityStack != null && activityStack.size() > 0) {
                if (activity != null) {
                    activity.finish();
                    activityStack.remove(activity);
                }
            }
        } catch (Exception e) {
        }
        AppMethodBeat.o(38183);
    }

}
