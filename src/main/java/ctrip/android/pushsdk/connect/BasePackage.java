package ctrip.android.pushsdk.connect;

/**
 * A decoded packet of the push protocol; svc is its service code.
 */
public abstract class BasePackage {
    public final int svc;

    protected BasePackage(int svc) {
        this.svc = svc;
    }
}
