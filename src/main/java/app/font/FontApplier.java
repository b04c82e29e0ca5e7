/*
 * Sets a shared static typeface on a TextView, preferring a primary typeface and falling back to a
 * secondary one; both typefaces live in static fields, so every caller sees the same pair.
 */
package app.font;

import android.graphics.Typeface;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FontApplier {
    private static Typeface primaryTypeface;//主字体
    private static Typeface fallbackTypeface;//回退字体

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void applyFont(TextView textView) {
        // When the patch proxy reports the call as handled, the rest of the body is skipped.
        if (PatchProxy.proxy(new Object[]{textView}, null, changeQuickRedirect, true, 43444, new Class[]{TextView.class}).isSupported) {
            return;
        }
        if (textView == null) return;
        // If neither typeface is set, the view keeps whatever typeface it already has.
        if (primaryTypeface != null) {
            textView.setTypeface(primaryTypeface);//优先使用主字体
        } else if (fallbackTypeface != null) {
            textView.setTypeface(fallbackTypeface);//主字体为空时使用回退字体
        }
    }

    public static void applyFallbackFont(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, null, changeQuickRedirect, true, 43445, new Class[]{TextView.class}).isSupported) {
            return;
        }
        if (textView == null) return;
        if (fallbackTypeface != null) {
            textView.setTypeface(fallbackTypeface);
        }
    }
}
