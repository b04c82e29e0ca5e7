/*
 * Callbacks for an audio clip's download result and its playback lifecycle.
 */
package app.chat.voice;

public interface AudioPlaybackListener {
    void onDownloadStarted();
    void onDownloadComplete(boolean isSuccess, String exception);
    void onAudioStarted();
    void onAudioStop();
    void onAudioFinished();
}
