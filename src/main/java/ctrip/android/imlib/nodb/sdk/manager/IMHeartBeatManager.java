/*
 * An eager singleton manager whose start and reset hooks do nothing; it keeps a logger but sends
 * no heartbeats.
 */
package ctrip.android.imlib.nodb.sdk.manager;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;

public class IMHeartBeatManager extends IMManager{
    public static ChangeQuickRedirect changeQuickRedirect;

    private static IMHeartBeatManager inst = new IMHeartBeatManager();
    private IMLogger logger = IMLogger.getLogger(IMHeartBeatManager.class);

    /**
     * Public, so other instances can exist besides the one instance() returns.
     */
    public IMHeartBeatManager(){

    }

    public static IMHeartBeatManager instance(){
        return inst;
    }

    @Override
    public void doOnStart() {

    }

    @Override
    public void reset() {

    }
}
