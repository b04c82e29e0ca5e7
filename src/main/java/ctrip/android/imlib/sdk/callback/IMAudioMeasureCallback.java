package ctrip.android.imlib.sdk.callback;

/** Length of an audio file, measured by CTChatPlayerManager. */
public interface IMAudioMeasureCallback {
    void onMeasure(int duration);
}
