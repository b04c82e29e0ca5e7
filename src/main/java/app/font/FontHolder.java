/*
 * Declares an empty Handle interface and a static getter that, as written, returns null.
 */
package app.font;

import com.meituan.robust.ChangeQuickRedirect;

public class FontHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Handle getHandle() {
        return null;
    }

    public interface Handle {
    }
}
