// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.manager.IMManager (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.manager;

import android.content.Context;

/** Base of the IM managers: holds the context and is started after login, reset on logout. */
public class IMManager {

    protected Context ctx;

    public void setContext(Context context) {
        this.ctx = context;
    }

    public Context getContext() {
        return ctx;
    }

    public void onStartIMManager(Context context) {
        setContext(context);
        doOnStart();
    }

    public void doOnStart() {
    }

    public void reset() {
    }
}
