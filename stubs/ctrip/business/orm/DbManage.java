// Stand-in for the maker's ORM (database) SDK, not in the first commit: called members only.
package ctrip.business.orm;

import android.content.Context;

public class DbManage {
    private static Context context;

    public static void setContext(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static Context getContext() {
        return context;
    }
}
