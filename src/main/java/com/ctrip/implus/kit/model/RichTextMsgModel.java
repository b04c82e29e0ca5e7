/*
 * Converts a list of QADecorate trees into Answer objects, one per top-level decorate, each
 * holding either styled Spannable text or an image url. parseRichText wraps each top-level text in
 * a SpannableString, gives the whole string a default size and colour, then hands it to
 * parseAnswer. parseAnswer walks the decorate tree depth-first and uses the Answer's
 * spannableIndex as a cursor, so each leaf styles the next slice of the top-level text. The leaf
 * texts are therefore expected to appear, in tree order, as consecutive pieces of the parent text.
 * Clickable slices route taps by clickType to an H5 page, an email chooser or a phone dialog.
 */
package com.ctrip.implus.kit.model;

import android.common.lib.logcat.L;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.manager.H5Navigator;
import com.ctrip.dorlevio.kit.utils.URLUtils;
import com.ctrip.dorlevio.kit.view.widget.RichTextClickableSpan;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class RichTextMsgModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Result for one top-level decorate; spannableIndex is the cursor that parseAnswer advances
     * while it applies spans.
     */
    public static class Answer {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 分词图片url
         */
        public String imgUrl;
        /**
         * 分词文本
         */
        public Spannable partAnswer;
        /**
         * 下一个分词需要设置的起始点
         */
        private int spannableIndex;

    }

    /**
     * Same as the two-argument form with isSelf false, so text gets the dark default colour.
     */
    public static List<Answer> parseRichText(List<QADecorate> decorates) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{decorates}, null, changeQuickRedirect, true, 1236, new Class[]{List.class});
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        return parseRichText(decorates, false);
    }

    /**
     * isSelf picks white default text instead of dark grey and is passed on to clickable spans. A
     * null or empty list gives null, not an empty list.
     */
    public static List<Answer> parseRichText(List<QADecorate> decorates, boolean isSelf) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{decorates, new Byte(isSelf ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1237, new Class[]{List.class, Boolean.TYPE});
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (decorates == null || decorates.size() == 0) {
            return null;
        }
        List<Answer> answers = new ArrayList<>();
        for (QADecorate decorate : decorates) {
            final Answer answer = new Answer();

            //最外层的text保存在answer中，分词的text会存在decorate.text中，这里添加分词的text文本
            answer.partAnswer = new SpannableString(decorate.text);
            try {
                // The default-style step runs in its own try block, so if it fails the answer is
                // still parsed, just without a base appearance.
                ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor(isSelf ? "#FFFFFFFF" : "#FF333333"));
                int textSize = ContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.dorlevio_message_text_size);
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan("default",
                        Typeface.NORMAL, textSize, colorStateList, null);
                //对整个起始范围设置默认文字大小和颜色
                answer.partAnswer.setSpan(textAppearanceSpan, 0, answer.partAnswer.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            parseAnswer(answer, decorate, isSelf);
            answers.add(answer);
        }
        return answers;
    }

    /**
     * Example: top text "Call 123 now" with children "Call " (plain), "123" (clickUrl, type 3), "
     * now" (plain) moves the cursor 0→5, puts a clickable span on 5..8 with the cursor at 8, then
     * moves it 8→12.
     */
    private static void parseAnswer(final Answer answer, final QADecorate decorate, boolean isSelf) {
        if (PatchProxy.proxy(new Object[]{answer, decorate, new Byte(isSelf ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1239, new Class[]{Answer.class, QADecorate.class, Boolean.TYPE}).isSupported) {
            return;
        }
        if (decorate == null || answer == null) {
            return;
        }
        //图片分词
        if (StringUtils.isEquals(decorate.tag, "img")) {
            answer.imgUrl = decorate.clickUrl;
            return;
        }
        // Fallback for callers that did not build the text first; parseRichText always sets it.
        if (answer.partAnswer == null) {
            answer.partAnswer = new SpannableString(decorate.text);
        }
        // A slice that would run past the end of the text is skipped without moving the cursor, so
        // no out-of-range span is set.
        if (answer.partAnswer.toString().length() < answer.spannableIndex + decorate.text.length()) {
            return;
        }

        // A link takes priority over a highlight colour; only one style is applied to a node.
        if (!TextUtils.isEmpty(decorate.clickUrl)) {

            // 如果有链接
            RichTextClickableSpan partStyle =
                    new RichTextClickableSpan(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is created per node and holds that node, so each span
                            // opens its own clickUrl.
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1242, new Class[]{View.class}).isSupported) {
                                return;
                            }
                            // 1: 链接, 2: 邮件, 3: 电话
                            int clickType = decorate.clickType;
                            if (clickType == 1) {
                                // Other clickType values do nothing. H5 pages open with the held
                                // context, while email and phone use the tapped view's context.
                                H5Navigator.getInstance().openH5Url(ContextHolder.getContext(), decorate.clickUrl, null);
                            } else if (clickType == 2) {
                                makeEmail(v.getContext(), decorate.clickUrl);
                            } else if (clickType == 3) {
                                URLUtils.creatTelDialog(v.getContext(), decorate.clickUrl);
                            }
                        }
                    }, isSelf);
            answer.partAnswer.setSpan(partStyle, answer.spannableIndex, answer.spannableIndex + decorate.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            answer.spannableIndex += decorate.text.length();
        } else if (!TextUtils.isEmpty(decorate.highLightColor)) {

            // 如果有highlight
            try {
                int color = Color.parseColor(decorate.highLightColor);
                ForegroundColorSpan clickStyle = new ForegroundColorSpan(color);
                answer.partAnswer.setSpan(clickStyle, answer.spannableIndex, answer.spannableIndex + decorate.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                // An unparsable colour leaves the slice unstyled, but the cursor still advances
                // below so later slices stay aligned.
                e.printStackTrace();
            }
            answer.spannableIndex += decorate.text.length();


        } else {

            //循环该分词的decorate
            List<QADecorate> decorates = decorate.decorates;
            // A parent with children styles nothing itself; the children consume its text. A plain
            // leaf just moves the cursor past its text.
            if (decorates != null && decorates.size() > 0) {
                for (QADecorate subDecorate : decorates) {
                    parseAnswer(answer, subDecorate, isSelf);
                }
            } else {
                answer.spannableIndex += decorate.text.length();
            }

        }

    }

    /**
     * Builds a mailto: uri and opens a chooser for SENDTO apps; if no app can handle it, the error
     * is logged and nothing else happens.
     */
    private static void makeEmail(Context context, String email) {
        if (PatchProxy.proxy(new Object[]{context, email}, null, changeQuickRedirect, true, 1240, new Class[]{Context.class, String.class}).isSupported) {
            return;
        }
        Uri emails = Uri.parse("mailto:" + email);
        Intent carrier = new Intent(Intent.ACTION_SENDTO);
        carrier.setData(emails);
        try {
            context.startActivity(Intent.createChooser(carrier, "留言"));
        } catch (ActivityNotFoundException e) {
            L.e("makeEmail exception:" + e.getMessage());
        }
    }
}
