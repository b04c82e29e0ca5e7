// Stand-in for the maker's ctrip.android.imlib.sdk.listener.IMSDKInitStatusListener (not in the first commit), written by this project.
package ctrip.android.imlib.sdk.listener;

/** Told when IMSDK has finished its initialisation. */
public interface IMSDKInitStatusListener {
    void finishInited(boolean success);
}
