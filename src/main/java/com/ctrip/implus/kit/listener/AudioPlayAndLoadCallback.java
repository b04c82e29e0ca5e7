// Stand-in for the maker's com.ctrip.implus.kit.listener.AudioPlayAndLoadCallback (not in the first commit), written by this project.
package com.ctrip.implus.kit.listener;

public interface AudioPlayAndLoadCallback {
    void onDownloadStarted();

    void onAudioStarted();

    void onAudioFinished();

    void onAudioStop();

    /** The audio file was downloaded (or not) to filePath. */
    void onDownloadComplete(boolean success, String filePath);
}
