package ctrip.android.location;

/** Starts and limits locating. No location engine runs here; the settings are kept. */
public class CTLocationManager {
    private static final CTLocationManager INSTANCE = new CTLocationManager();
    private boolean disableLocateLimit;

    public static CTLocationManager getInstance() {
        return INSTANCE;
    }

    public void setDisableLocateLimit(boolean disable) {
        disableLocateLimit = disable;
    }

    public boolean isDisableLocateLimit() {
        return disableLocateLimit;
    }
}
