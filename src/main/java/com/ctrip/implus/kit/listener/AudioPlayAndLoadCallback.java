package com.ctrip.implus.kit.listener;

public interface AudioPlayAndLoadCallback {
    void onDownloadStarted();

    void onAudioStarted();

    void onAudioFinished();

    void onAudioStop();
}
