// Stand-in for the maker's ctrip.voip.uikit.plugin.AppContextHolder (not in the first commit), written by this project.
package ctrip.voip.uikit.plugin;

import android.content.Context;

/**
 * The application context of the VoIP kit, set when the kit is initialised
 * (app.voip.CallResultHolder.init); null before that.
 */
public class AppContextHolder {
    public static Context appContext;
}
