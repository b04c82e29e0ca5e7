package ctrip.android.imlib.sdk.listener;

/** Told when IMSDK has finished its initialisation. */
public interface IMSDKInitStatusListener {
    void finishInited(boolean success);
}
