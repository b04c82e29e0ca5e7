// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.callback.IMAudioPalyCallBack (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.callback;

/** Stages of playing one audio message (CTChatPlayerManager). */
public interface IMAudioPalyCallBack {
    void onPrepared();

    void onComplete();

    void onError();

    void onPause();

    void onResume();

    void onStop();
}
