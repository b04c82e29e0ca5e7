// Stand-in for the maker's CRN bus module ctrip.android.reactnative.CRNBusObject (not in the first commit), written by this project.
package ctrip.android.reactnative;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ctrip.android.bus.BusObject;
import ctrip.foundation.FoundationContextHolder;

/** The CRN bus module ("reactnative"): START_CRN_CONTAINER opens a CRN page URL in CRNBaseActivity. */
public class CRNBusObject extends BusObject {
    /**
     * Matched case-insensitively, so a bizName that differs only in letter case still starts the
     * container.
     */
    public static final String START_CRN_CONTAINER = "reactnative/START_CRN_CONTAINER";

    public CRNBusObject(String host) {
        super(host);
    }

    @Override
    public Object doDataJob(Context context, String bizName, Object... params) {
        // Any other bizName, an empty params array, or a first param that is not a String returns
        // null and starts nothing.
        if (!START_CRN_CONTAINER.equalsIgnoreCase(bizName) || params.length == 0 || !(params[0] instanceof String)) {
            return null;
        }
        // A null context falls back to the process-wide context from FoundationContextHolder.
        Context from = context != null ? context : FoundationContextHolder.getContext();
        Intent intent = new Intent(from, CRNBaseActivity.class).putExtra(CRNBaseActivity.INTENT_COMPONENT_NAME, (String) params[0]);
        if (!(from instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, and throws without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
        return Boolean.TRUE;
    }

    @Override
    public void doAsyncDataJob(Context context, String bizName, AsyncCallResultListener resultListener, Object... params) {
        // Runs the job synchronously, drops its result and never calls resultListener.
        doDataJob(context, bizName, params);
    }

    @Override
    public Object doURLJob(Context context, String url) {
        // URL jobs are not handled; this returns null, and the async form below does nothing.
        return null;
    }

    @Override
    public void doAsyncURLJob(Context context, String url, AsyncCallResultListener resultListener) {
    }
}
