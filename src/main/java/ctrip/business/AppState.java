/*
 * Exposes one shared AppState, built eagerly by a nested holder class, whose foreground flag
 * starts false and is read through isInForeground.
 */
package ctrip.business;

import com.meituan.robust.ChangeQuickRedirect;

public class AppState {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean inForeground = false;

    public static AppState getInstance() {
        return AppStateHolder.getInstance();
    }


    public boolean isInForeground() {
        return inForeground;
    }


    public static class AppStateHolder {
        /**
         * Created when the holder class is first loaded, so every getInstance call returns this
         * same object.
         */
        private static AppState instance = new AppState();
        static AppState getInstance() {
            return instance;
        }
    }
}
