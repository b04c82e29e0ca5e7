// Stand-in for the maker's android.common.lib.imageloader.utils.StringUtil (not in the first commit), written by this project.
package android.common.lib.imageloader.utils;

/** String helpers of the image loader. */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
