// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.listener.IMConnectionStatusListener (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.listener;

/** Connection status: 0 none, 1 connecting, 2 connected, 3 failed. */
public interface IMConnectionStatusListener {
    void onChanged(int status);
}
