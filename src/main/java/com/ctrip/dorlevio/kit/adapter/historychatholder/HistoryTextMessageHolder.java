/*
 * Shows history text messages with long-press disabled. For the conversation's last message only,
 * and when its extra string is non-empty, the text is rebuilt with links and highlights.
 * changeHttpOrTelURLView builds one Spannable: URLs are linked first, digit runs are linked only
 * if no URL was found, and occurrences of the string are highlighted last. It then sets the result
 * and a movement method on the TextView.
 */
package com.ctrip.dorlevio.kit.adapter.historychatholder;

import android.common.lib.logcat.L;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.ctrip.implus.kit.adapter.chatholder.TextMessageHolder;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.utils.URLUtils;
import com.ctrip.dorlevio.kit.view.widget.LinkTextViewMovementMethod;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.TextMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天文本信息处理
 */
public class HistoryTextMessageHolder extends TextMessageHolder {
    /**
     * Robust patch hook consulted at the start of setData and changeHttpOrTelURLView.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public HistoryTextMessageHolder(Context context, boolean msgFromMe) {
        super(context, msgFromMe);
        messageText.setOnLongClickListener(null);
    }

    /**
     * 处理超链接部分(http:// 或者 https:// 或者 www. 或者 五位以上数字的电话号码), 并高亮显示关键词
     */
    public void changeHttpOrTelURLView(TextView textView, String fullText, String keyword) {
        if (PatchProxy.proxy(new Object[]{textView, fullText, keyword}, this, changeQuickRedirect, false, 832, new Class[]{TextView.class, String.class, String.class}).isSupported) {
            return;
        }

        String text;
        // A null text is treated as empty and gives an empty result, but keyword must be non-null
        // because toLowerCase is called on it below.
        if (fullText == null) {
            text = "";
        } else {
            text = fullText;
        }

        Spannable sp = new SpannableString(text);
        // Matches five or more consecutive digits, greedily: "call 1234567" yields one span over
        // all seven digits, while "1234" yields none.
        Pattern patternTel = Pattern.compile("\\d{5}(\\d)*");
        Pattern patternHttp = Pattern.compile("([H|h][T|t][T|t][P|p][S|s]?|[W|w]{3}\\.)[^ ]*");
        Matcher matcherTel = patternTel.matcher(text);
        Matcher matcherHttp = patternHttp.matcher(text);

        //匹配HTTP
        boolean hasHttpLink = false;
        for (int i = 0; i < text.length() && matcherHttp.find(i); i = matcherHttp.end() + 1) {
            String url = text.substring(matcherHttp.start(), matcherHttp.end());
            sp.setSpan(new URLUtils.HttpURLSpan("url:" + url, Color.parseColor("#167ffa")), matcherHttp.start(), matcherHttp.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hasHttpLink = true;
        }
        //匹配Tel,如果已匹配到HTTP，则不设置TELURL跳转
        if (!hasHttpLink) {
            // Skipped whenever any URL matched, so digits inside a URL never get a second span.
            // Numbers elsewhere in that message stay unlinked too.
            for (int i = 0; i < text.length() && matcherTel.find(i); i = matcherTel.end() + 1) {
                String tel = text.substring(matcherTel.start(), matcherTel.end());
                sp.setSpan(new URLUtils.TelURLSpan("tel:" + tel, Color.parseColor("#167ffa")), matcherTel.start(), matcherTel.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        String tmpFullText = text.toLowerCase();
        String tmpKeyword = keyword.toLowerCase();

        if (tmpFullText.contains(tmpKeyword)) {            //通过正则查找进行高亮

            try {
                // Matches against sp, whose characters equal text, so highlight offsets line up
                // with any link spans they overlap.
                Pattern p = Pattern.compile(Pattern.quote(tmpKeyword), Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(sp);
                int start;
                int end;
                while (m.find()) {
                    start = m.start();
                    end = m.end();
                    if (right)//如果消息发送是自己,设置不同颜色的高亮
                    {
                        sp.setSpan(new ForegroundColorSpan(0xffffc255), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        sp.setSpan(new ForegroundColorSpan(0xffff8b2b), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Each match is also made bold, on top of its color.
                    sp.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                L.exception(e);
            }
        }

        textView.setText(sp);
        textView.setMovementMethod(LinkTextViewMovementMethod.getInstance());
    }

    @Override
    public void setData(Message message, TextMessage textMessage, Conversation conversation, List<GroupMember> groupMemberList) {
        if (PatchProxy.proxy(new Object[]{message, textMessage, conversation, groupMemberList}, this, changeQuickRedirect, false, 831, new Class[]{Message.class, TextMessage.class, Conversation.class, List.class}).isSupported) {
            return;
        }

        super.setData(message, textMessage, conversation, groupMemberList);
        //对最后一条消息进行高亮处理
        if (conversation.getLastMsg().getMessageId().equals(message.getMessageId())) {
            String keyword = conversation.getExtraStr1();
            if (!TextUtils.isEmpty(keyword)) {
                // The message's raw text is passed, so a null text is caught by the null guard in
                // changeHttpOrTelURLView.
                changeHttpOrTelURLView(messageText, textMessage.getText(), keyword);
            }
        }
    }

    @Override
    public List<ChatMessageManager.PopActions> getPopActions() {
        // History text offers no pop-up actions, and null is returned rather than an empty list.
        return null;
    }
}
