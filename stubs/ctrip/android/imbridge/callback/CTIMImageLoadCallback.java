// Stand-in for the IM bridge SDK callback type ctrip.android.imbridge.callback.CTIMImageLoadCallback (its package is not in
// the tree); the host helpers that take it call nothing on it here.
package ctrip.android.imbridge.callback;

public interface CTIMImageLoadCallback {
}
