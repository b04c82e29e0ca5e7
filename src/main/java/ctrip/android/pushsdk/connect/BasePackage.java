// Stand-in for the maker's ctrip.android.pushsdk.connect.BasePackage (not in the first commit), written by this project.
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
