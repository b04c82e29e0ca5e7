// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.callback.IMAudioStageCallBack (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.callback;

/** Whether the recorder (CTChatAudioManager) could be prepared. */
public interface IMAudioStageCallBack {
    void wellPrepared();

    void failedPrepares();
}
