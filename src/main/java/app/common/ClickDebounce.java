/*
 * Reports whether a click arrives less than 500 ms after the last accepted one, using one static
 * timestamp shared by every caller.
 */
package app.common;

public class ClickDebounce {
    private static long lastClickTime;

    public static boolean isRapidClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - lastClickTime;
        // A zero or negative gap, as when the clock moves back, counts as a new accepted click and
        // resets the stamp.
        if (0 >= elapsed || elapsed >= 500) {
            lastClickTime = currentTimeMillis;
            return false;
        }
        return true;
    }
}
