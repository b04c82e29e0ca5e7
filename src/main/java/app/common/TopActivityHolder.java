/*
 * Exposes the most recently added activity from a static list, reading it under the class lock.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class TopActivityHolder {
    @SuppressLint({"StaticFieldLeak"})
    private static volatile Activity currentActivity = null;
    private static List<Activity> activities = new ArrayList<>();

    @Nullable
    public static Activity getTopActivity() {
        // Returns the last element of the list, or null when the list is empty.
        synchronized (TopActivityHolder.class) {
            if (!activities.isEmpty()) {
                return activities.get(activities.size() - 1);
            }
            return null;
        }
    }
}
