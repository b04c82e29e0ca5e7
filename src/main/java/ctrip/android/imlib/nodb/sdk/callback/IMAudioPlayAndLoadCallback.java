// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.callback.IMAudioPlayAndLoadCallback (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.callback;

/** Download of an audio message's file, then its playing. */
public interface IMAudioPlayAndLoadCallback {
    void onDownloadStarted();

    void onDownloadComplete(boolean success, String localPath);

    void onAudioStarted();

    void onAudioFinished();

    void onAudioStop();
}
