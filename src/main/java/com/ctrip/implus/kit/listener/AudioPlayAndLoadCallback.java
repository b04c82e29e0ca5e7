package com.ctrip.implus.kit.listener;

public interface AudioPlayAndLoadCallback {
    void onDownloadStarted();

    void onAudioStarted();

    void onAudioFinished();

    void onAudioStop();

    /** The audio file was downloaded (or not) to filePath. */
    void onDownloadComplete(boolean success, String filePath);
}
