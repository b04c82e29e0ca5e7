/*
 * Helpers for the login screens. getClickableHtml parses HTML and passes each link span to
 * setLinkClickable, which swaps it in place for a span that opens the URL through CTRouter and
 * colors it. inflateViewStubIfNeed inflates a stub on first use, and isValidEMail does a regex
 * email check.
 */
package ctrip.android.ctbloginlib.utils;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewStub;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.crouter.CTRouter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static CharSequence getClickableHtml(String htmlString, String linkColorStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{htmlString, linkColorStr}, null, changeQuickRedirect, true, 12862,
                new Class[]{String.class, String.class});
        if (result.isSupported) {
            return (CharSequence) result.result;
        }

        // Html.fromHtml turns anchor tags into URLSpans. Copying the result into a
        // SpannableStringBuilder lets those spans be replaced.
        CharSequence sequence = Html.fromHtml(htmlString);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urlSpans = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urlSpans) {
            setLinkClickable(strBuilder, span, linkColorStr);
        }
        return strBuilder;
    }

    /**
     * Returns oldView when it is already set. Otherwise it inflates the stub with id and looks up
     * viewId under rootView. It returns null when rootView is null or no stub with that id is
     * found, so callers should keep the result and pass it back as oldView.
     */
    public static <T extends View> T inflateViewStubIfNeed(int id, int viewId, T oldView, View rootView) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), new Integer(viewId), oldView, rootView}, null, changeQuickRedirect, true, 12861,
                new Class[]{int.class, int.class, View.class, View.class});
        if (result.isSupported) {
            return (T) result.result;
        }
        if (rootView == null) {
            return null;
        }
        if (oldView == null) {
            // inflate view stub
            ViewStub viewStub = rootView.findViewById(id);
            if (viewStub == null) {
                return null;
            }
            viewStub.inflate();
            return rootView.findViewById(viewId);
        }
        return oldView;
    }

    /**
     * 邮箱正则验证
     *
     * @param email
     * @return
     */
    public static int isValidEMail(String email) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{email}, null, changeQuickRedirect, true, 12860,
                new Class[]{String.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }

        Pattern p = Pattern.compile("\\S+@(\\S+\\.)+[\\S]{1,6}");

        Matcher m = p.matcher(email);
        if (m.matches()) {
            return 1;
        } else {
            return 0;
        }
    }

    private static void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                         final URLSpan urlSpan, String linkColorStr) {
        if (PatchProxy.proxy(new Object[]{clickableHtmlBuilder, urlSpan, linkColorStr}, null, changeQuickRedirect, true, 12863,
                new Class[]{SpannableStringBuilder.class, URLSpan.class, String.class}).isSupported) {
            return;
        }

        // Start, end and flags are read before the URLSpan is removed, because the builder no
        // longer knows its position after removal.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() { // strange but final is necessary
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12864,
                        new Class[]{View.class}).isSupported) {
                    return;
                }

                // Do something with span.getURL() to handle the link click...
                CTRouter.openUri(FoundationContextHolder.getContext(), urlSpan.getURL());
            }
        };
        // The new span uses the old span's range and flags, so the clickable area matches the
        // original link.
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
        // The original URLSpan is removed so that only the ClickableSpan reacts to taps.
        clickableHtmlBuilder.removeSpan(urlSpan);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; a form
        // such as "#FF6600" is accepted.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(linkColorStr));
        clickableHtmlBuilder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
