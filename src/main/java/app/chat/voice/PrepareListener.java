/*
 * Callback that reports whether preparation succeeded or failed.
 */
package app.chat.voice;

public interface PrepareListener {
    public void wellPrepared();

    public void failedPrepares();
}
