package ctrip.android.location;

/** Starts and limits locating. No location engine runs here; the settings are kept. */
public class CTLocationManager {
    private static final CTLocationManager INSTANCE = new CTLocationManager();
    private boolean disableLocateLimit;
    private PreLocationHandler preLocationHandler;

    /** Lets the app hold a location request (for a permission dialog) until it calls proceed. */
    public interface PreLocationHandler {
        void beforeLocation(PreLocationHandlerChain chain, String tag, CTLocationType locationType, boolean canReGeo);
    }

    public interface PreLocationHandlerChain {
        void proceed();
    }

    public static CTLocationManager getInstance() {
        return INSTANCE;
    }

    public void setDisableLocateLimit(boolean disable) {
        disableLocateLimit = disable;
    }

    public void setPreLocationHandler(PreLocationHandler handler) {
        preLocationHandler = handler;
    }

    public PreLocationHandler getPreLocationHandler() {
        return preLocationHandler;
    }

    public boolean isDisableLocateLimit() {
        return disableLocateLimit;
    }
}
