/*
 * Callback that receives a final progress value with its quoted message id.
 */
package app.chat.voice;

public interface DownloadProgressListener2 {
    void onFinished(float progress, String quoteMsgId);
}
