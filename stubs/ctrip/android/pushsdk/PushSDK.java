// Stand-in for the maker's push SDK (a push service), not in the first commit: called members only.
package ctrip.android.pushsdk;

/** Keeps the config; no push service is reached here, so startPush only marks the SDK started. */
public class PushSDK {
    private static final PushSDK INSTANCE = new PushSDK();
    private PushSDKConfig config;
    private boolean started;

    public static PushSDK getInstance() {
        return INSTANCE;
    }

    public void init(PushSDKConfig config) {
        this.config = config;
    }

    public void startPush() {
        if (config == null) throw new IllegalStateException("PushSDK.init first");
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
