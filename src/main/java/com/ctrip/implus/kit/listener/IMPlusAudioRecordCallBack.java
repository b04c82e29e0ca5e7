package com.ctrip.implus.kit.listener;

public interface IMPlusAudioRecordCallBack {
    void onFinished(int seconds, String filePath);
}
