// Stand-in for the maker's launcher helper (one-word package launcher, no copy in the tree): starts an
// activity from any context, in a new task when the context is not an Activity, and reports a missing target.
package launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ActivityStarter {
    public static boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null) return false;
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e("ActivityStarter", "cannot start " + intent, e);
            return false;
        }
    }
}
