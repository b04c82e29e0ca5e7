package com.ctrip.implus.kit.listener;

public interface IMPlusAudioRecordCallBack {
    void onFinished(float seconds, String filePath); // RecordManager counts tenths of a second
}
