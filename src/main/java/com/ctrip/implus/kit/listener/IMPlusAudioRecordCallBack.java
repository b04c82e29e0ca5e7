// Stand-in for the maker's com.ctrip.implus.kit.listener.IMPlusAudioRecordCallBack (not in the first commit), written by this project.
package com.ctrip.implus.kit.listener;

public interface IMPlusAudioRecordCallBack {
    void onFinished(float seconds, String filePath); // RecordManager counts tenths of a second
}
