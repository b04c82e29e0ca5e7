/*
 * A TextView that rewrites its own text while drawing. If the last line is not ellipsized, it
 * passes the text and keyword to StringUtils.getSpannableString. Otherwise it shortens the text to
 * fit its line limit and appends "..." plus the part from the last "(" onward. autoSplitText then
 * breaks the result into lines, and colorSpan colours the trailing bracket part. The new text is
 * set before super.onDraw runs.
 */
package com.ctrip.dorlevio.kit.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 省略显示时保留末尾括号内的内容并以灰色显示，同时高亮关键字
 */
public class EllipsizeTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Field initializers run after the superclass constructor, so this holds the text set from XML
     * attributes. Later setText calls do not change it.
     */
    private final String originalText = getText().toString();  //原始的文本
    private final ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
    private String keyword = "";
    public EllipsizeTextView(Context context) {
        super(context);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 3109, new Class[]{Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3110, new Class[]{Canvas.class}).isSupported) {
            return;
        }
        if (getLineCount() == 0)
            return;
        if (getLayout() == null)
            return;
        // The ellipsis count of the last line is zero when the text fits without being cut.
        if (getLayout().getEllipsisCount(getLineCount()-1) == 0) {
            setText(StringUtils.getSpannableString(getText().toString(), keyword, 0xFF2C7AFF));
        } else {
            String sub = getText().toString();
            //括号内容
            int quoteStart = sub.lastIndexOf("(");
            // With no "(" the quote is empty, and only "..." is appended.
            String quote = quoteStart >= 0 ? sub.substring(quoteStart) : "";
            // This is the width of one text line times the line limit, less a fixed margin. For
            // example, width 300, padding 10 and 10, and maxLines 2 give 280 × 2 − 40 = 520.
            int showWidth = (getMeasuredWidth() - getPaddingStart() - getPaddingEnd()) * getMaxLines() - 40;
            while (true) {
                // Each pass drops one trailing character until sub + "..." + quote fits or sub is
                // empty. Since sub starts as the whole text, the bracket part inside sub is
                // trimmed first.
                if (sub.length() > 0 && getPaint().measureText(sub + "..." + quote) > showWidth) {
                    sub = sub.substring(0, sub.length() - 1);
                } else {
                    break;
                }
            }
            String splitString = autoSplitText(sub + "..." + quote);
            SpannableString spannableString = StringUtils.getSpannableString(splitString, keyword, 0xFF2C7AFF);
            // The colour runs from the last "(" to the end, which is the appended quote when there
            // is one.
            if (splitString.lastIndexOf("(") >= 0) {
                spannableString.setSpan(colorSpan, splitString.lastIndexOf("("), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            setText(spannableString);
        }
        super.onDraw(canvas);
    }

    /**
     * Inserts hard line breaks so that no line is wider than the content width, measuring each
     * character with the view's paint. Any exception yields an empty string.
     */
    private String autoSplitText(final String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 3111, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String rawText = content;

        try {
            final Paint tvPaint = getPaint();
            final float tvWidth = getMeasuredWidth() - getPaddingStart() - getPaddingEnd();
            final String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
            final StringBuilder sbNewText = new StringBuilder();
            for (final String rawTextLine : rawTextLines) {
                if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                    sbNewText.append(rawTextLine);
                } else {
                    float lineWidth = 0;
                    for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                        char ch = rawTextLine.charAt(cnt);
                        float chWidth = tvPaint.measureText(String.valueOf(ch));
                        lineWidth += chWidth;
                        // The lineWidth == chWidth test accepts a character that is alone on its
                        // line even when it is wider than the view, so the loop always moves
                        // forward.
                        if (lineWidth <= tvWidth || lineWidth == chWidth) {
                            sbNewText.append(ch);
                        } else {
                            sbNewText.append("\n");
                            lineWidth = 0;
                            // The overflowing character is processed again at the start of the new
                            // line. For example, width 100 and 30-pixel characters turn "abcd"
                            // into "abc\nd".
                            --cnt;
                        }
                    }
                }
                sbNewText.append("\n");
            }
            // Every source line got a trailing "\n". The last one is dropped unless the input
            // itself ended with a newline.
            if (!rawText.endsWith("\n")) {
                sbNewText.deleteCharAt(sbNewText.length() - 1);
            }
            return sbNewText.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取TextView原始的文本
     */
    public String getOriginalText() {
        return originalText;
    }

    /**
     * The keyword is only read in onDraw, so a new value shows on the next draw.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
