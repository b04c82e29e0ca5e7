package com.ctrip.implus.kit.listener;

public interface IMPlusAudioStageCallBack {
    void wellPrepared();

    void failedPrepares();
}
