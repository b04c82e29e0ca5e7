package ctrip.android.imlib.nodb.sdk.callback;

/** Whether the recorder (CTChatAudioManager) could be prepared. */
public interface IMAudioStageCallBack {
    void wellPrepared();

    void failedPrepares();
}
