// Stand-in for the maker's com.ctrip.implus.kit.listener.SpeechPlayAndLoadCallback (not in the first commit), written by this project.
package com.ctrip.implus.kit.listener;

public interface SpeechPlayAndLoadCallback {
    void onDownloadStarted();

    void onDownloadComplete(boolean success, String path);

    void onAudioStarted();

    void onAudioFinished();

    void onAudioPause();

    void onAudioResume();

    void onAudioStop();
}
