package ctrip.voip.uikit.plugin;

import android.content.Context;

/**
 * The application context the VoIP kit uses; taken from the running application when this class
 * loads, and replaceable by the host.
 */
public class AppContextHolder {
    public static Context appContext = currentApplication();

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
