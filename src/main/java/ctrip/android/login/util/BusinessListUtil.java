// Stand-in for the maker's ctrip.android.login.util.BusinessListUtil (not in the first commit), written by this project.
package ctrip.android.login.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Copies of bean lists: each item is copied with its own clone(). */
public class BusinessListUtil {

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> cloneList(List<T> list) {
        ArrayList<T> copy = new ArrayList<>();
        if (list == null) {
            return copy;
        }
        for (T item : list) {
            if (item == null) {
                copy.add(null);
                continue;
            }
            try {
                Method clone = item.getClass().getMethod("clone");
                copy.add((T) clone.invoke(item));
            } catch (Exception e) {
                copy.add(item);
            }
        }
        return copy;
    }
}
