/*
 * Callback type that receives a touch event, an int level and its Activity.
 */
package app.monitor;

import android.app.Activity;
import android.view.MotionEvent;

public interface TouchDispatcher {
    void onDispatchTouch(int level, MotionEvent event, Activity activity);
}
