/*
 * Displays text in which bracketed emoji codes are turned into image spans. setEmojiText either
 * sets the text as given or first runs wrapTextEmoji, which finds each bracketed token, asks
 * EmoUtils for a drawable resource and covers the token with a ChatEmojiSpan when one exists.
 * Every constructor runs init, which registers an input filter through IMTextUtils.
 */
package com.ctrip.dorlevio.kit.view.widget.emoji;

import android.common.lib.logcat.L;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ctrip.dorlevio.kit.utils.IMTextUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.ctrip.implus.kit.view.widget.emoji.EmoUtils;

public class ChatEmojiTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ChatEmojiTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3824, new Class[0]).isSupported) {
            return;
        }
        IMTextUtils.addInputFilter(this);
    }

    private CharSequence wrapTextEmoji(Context context, CharSequence source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, source}, this, changeQuickRedirect, false, 3826, new Class[]{Context.class, CharSequence.class});
        if (proxy.isSupported) {
            return (CharSequence) proxy.result;
        }
        // Null or empty text is returned unchanged, so setText receives it as it is.
        if (TextUtils.isEmpty(source)) {
            return source;
        }
        String matchStr = source.toString();
        // The builder keeps the source's existing spans and has the same length as matchStr, so
        // match offsets index it directly.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(source);
        // Matches a '[' followed by any characters other than brackets up to the next ']', e.g. in
        // "hi[ab]c" it finds "[ab]" with start 2 and end 6; in "[a[b]" only "[b]" matches.
        Pattern pattern2 = Pattern.compile("\\[[^\\[\\]]*\\]");
        Matcher matcher = pattern2.matcher(matchStr);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            L.d("start:" + start + ",end:" + end);
            String group = matchStr.substring(start, end);
            L.d("emojiInfo:" + group);
            int resId = EmoUtils.getEmotionRes(group);
            L.d("emotionRes:" + resId);
            // Tokens without a positive resource id stay as plain text. Matched characters remain
            // in the text but are drawn as the image.
            if (resId > 0) {
                spanBuilder.setSpan(ChatEmojiSpan.get(context, resId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanBuilder;
    }


    public void setEmojiText(CharSequence source, boolean isTrans) {
        if (PatchProxy.proxy(new Object[]{source, new Byte(isTrans ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3825, new Class[]{CharSequence.class, Boolean.TYPE}).isSupported) {
            return;
        }
        // true skips emoji conversion and shows the text exactly as passed.
        if (!isTrans) {
            source = wrapTextEmoji(getContext(), source);
        }
        setText(source);
    }


    public ChatEmojiTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatEmojiTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

}
