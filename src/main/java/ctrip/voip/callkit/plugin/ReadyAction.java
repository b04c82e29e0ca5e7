package ctrip.voip.callkit.plugin;

/**
 * Interface to run a callback once ready.
 */
public interface ReadyAction {

    /**
     * @param callback ReadyCallback
     */
    void whenReady(ReadyCallback callback);

    /**
     * Only success is signalled, so there is no failure path.
     */
    interface ReadyCallback {
        void onSuccess();
    }
}
