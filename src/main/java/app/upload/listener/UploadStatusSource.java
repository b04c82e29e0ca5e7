/*
 * Supplies an upload's current progress value and its display label.
 */
package app.upload.listener;

public interface UploadStatusSource {
    int getProgress();
    String getLabel();
}
