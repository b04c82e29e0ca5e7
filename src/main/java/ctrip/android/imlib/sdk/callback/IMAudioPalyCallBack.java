// Stand-in for the maker's ctrip.android.imlib.sdk.callback.IMAudioPalyCallBack (not in the first commit), written by this project.
package ctrip.android.imlib.sdk.callback;

/** Stages of playing one audio message (CTChatPlayerManager of the sdk variant). */
public interface IMAudioPalyCallBack {
    void onPrepared();

    void onComplete();

    void onError(int what, int extra);

    void onPause();

    void onResume();

    void onStop();
}
