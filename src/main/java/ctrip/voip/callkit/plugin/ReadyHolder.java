/*
 * Runs a callback through the registered ReadyAction when one is set, and otherwise at once on the
 * calling thread.
 */
package ctrip.voip.callkit.plugin;

/**
 * Holds the singleton of ReadyAction instance
 *
 */
public class ReadyHolder {
    public static void runWhenReady(ReadyAction.ReadyCallback callback) {
        // The local copy keeps the null check and the call on one value even if the handler
        // changes in between.
        ReadyAction handler = readyHandler;
        if (handler != null) {
            handler.whenReady(callback);
        } else {
            callback.onSuccess();
        }
    }

    public static void setReadyHandler(ReadyAction action) {
        readyHandler = action;
    }

    public static ReadyAction readyHandler;
}
