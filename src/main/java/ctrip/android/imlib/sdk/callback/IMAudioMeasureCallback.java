// Stand-in for the maker's ctrip.android.imlib.sdk.callback.IMAudioMeasureCallback (not in the first commit), written by this project.
package ctrip.android.imlib.sdk.callback;

/** Length of an audio file, measured by CTChatPlayerManager. */
public interface IMAudioMeasureCallback {
    void onMeasure(int duration);

    /** The file could not be read as audio (MediaPlayer error codes). */
    default void onError(int what, int extra) {
    }
}
