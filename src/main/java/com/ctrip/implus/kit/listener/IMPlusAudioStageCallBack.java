// Stand-in for the maker's com.ctrip.implus.kit.listener.IMPlusAudioStageCallBack (not in the first commit), written by this project.
package com.ctrip.implus.kit.listener;

/** The kit's RecordManager hears the IM library's recorder (CTChatAudioManager) through it. */
public interface IMPlusAudioStageCallBack extends ctrip.android.imlib.nodb.sdk.callback.IMAudioStageCallBack {
    void wellPrepared();

    void failedPrepares();
}
