/*
 * Returns the touch listener currently set on a View, which View does not expose publicly. It
 * calls the private getListenerInfo through reflection and reads its mOnTouchListener field. Any
 * reflection failure prints a stack trace and yields null, as does a view with no listener set.
 */
package android.common.lib.imageloader.fresco;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TouchListenerUtils {

    public static View.OnTouchListener getOnTouchListener(View view) {
        try {
            Method method = View.class.getDeclaredMethod("getListenerInfo");
            method.setAccessible(true);
            Object listenerInfo = method.invoke(view);
            Field mOnTouchListener = listenerInfo.getClass().getDeclaredField("mOnTouchListener");
            mOnTouchListener.setAccessible(true);
            return (View.OnTouchListener) mOnTouchListener.get(listenerInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
