// Stand-in for the maker's title/subtitle text builder (ctrip.android.basebusiness.utils.CtripSpannableUtil), not in the first commit.
package ctrip.android.basebusiness.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;

import java.util.Map;

/** Joins title and subtitle as given (the callers put the newline between them) with a style (or a size in dp) for each. */
public class CtripSpannableUtil {
    private final Context context;

    public CtripSpannableUtil(Context context) {
        this.context = context;
    }

    /** Each of titleStyle/subTitleStyle is a style resource id, or else a text size in dp; 0 leaves the line plain. */
    public SpannableStringBuilder getSpannableString(String title, String subTitle, int titleStyle, int subTitleStyle) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        append(sb, title, titleStyle == 0 ? null : styleOrSize(titleStyle), null);
        if (!TextUtils.isEmpty(subTitle)) {
            append(sb, subTitle, subTitleStyle == 0 ? null : styleOrSize(subTitleStyle), null);
        }
        return sb;
    }

    /** Keys: titleSize, subTitleSize (dp), titleColor, subTitleColor (ARGB). */
    public SpannableStringBuilder getSpannableString(String title, String subTitle, Map<String, Integer> params) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        append(sb, title, size(params, "titleSize"), color(params, "titleColor"));
        if (!TextUtils.isEmpty(subTitle)) {
            append(sb, subTitle, size(params, "subTitleSize"), color(params, "subTitleColor"));
        }
        return sb;
    }

    /** As above with a drawable before the title. */
    public SpannableStringBuilder getSpannableStringWithImage(String title, int resourceId, String subTitle, Map<String, Integer> params) {
        SpannableStringBuilder sb = new SpannableStringBuilder(" ");
        try {
            sb.setSpan(new ImageSpan(context, resourceId), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            sb.clear();
        }
        sb.append(getSpannableString(title, subTitle, params));
        return sb;
    }

    private Object styleOrSize(int value) {
        return (value >>> 24) != 0 ? new TextAppearanceSpan(context, value) : new AbsoluteSizeSpan(value, true);
    }

    private static Object size(Map<String, Integer> params, String key) {
        Integer v = params == null ? null : params.get(key);
        return v == null || v <= 0 ? null : new AbsoluteSizeSpan(v, true);
    }

    private static Object color(Map<String, Integer> params, String key) {
        Integer v = params == null ? null : params.get(key);
        return v == null ? null : new ForegroundColorSpan(v);
    }

    private static void append(SpannableStringBuilder sb, String text, Object span1, Object span2) {
        if (text == null) {
            return;
        }
        int start = sb.length();
        sb.append(text);
        for (Object span : new Object[]{span1, span2}) {
            if (span != null) {
                sb.setSpan(span, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
