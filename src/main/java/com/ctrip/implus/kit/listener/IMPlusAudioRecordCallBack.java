package com.ctrip.implus.kit.listener;

public interface IMPlusAudioRecordCallBack {
}
