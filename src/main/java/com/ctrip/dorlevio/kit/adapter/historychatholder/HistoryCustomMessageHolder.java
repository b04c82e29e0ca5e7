/*
 * Renders custom messages in history with long-press disabled on the text view. setData binds
 * through the parent first. Then, only for the conversation's last message and only when the
 * conversation's extra string is non-empty, highLightKeyword colors every case-insensitive
 * occurrence of that string inside the inherited title and writes the result to messageText.
 */
package com.ctrip.dorlevio.kit.adapter.historychatholder;

import android.common.lib.logcat.L;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.adapter.chatholder.CustomMessageHolder;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HistoryCustomMessageHolder extends CustomMessageHolder {
    /**
     * Robust patch hook checked at the start of both methods, under indices 828 and 829.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public HistoryCustomMessageHolder(Context context, boolean msgFromMe) {
        super(context, msgFromMe);
        FindViewUtils.findView(itemView, R.id.chat_text).setOnLongClickListener(null);
    }

    /**
     * 高亮显示关键词
     */
    private void highLightKeyword(String fullText, String keyword) {
        if (PatchProxy.proxy(new Object[]{fullText, keyword}, this, changeQuickRedirect, false, 829, new Class[]{String.class, String.class}).isSupported) {
            return;
        }

        Spannable spannable = new SpannableString(fullText);
        // The lowercase contains check only decides whether to do the work. Matching runs on the
        // original text, so span offsets stay aligned with it.
        String tmpFullText = fullText.toLowerCase();
        String tmpKeyword = keyword.toLowerCase();

        if (tmpFullText.contains(tmpKeyword)) {
            try {
                // Quoting makes regex characters literal, so a keyword like "a.b" highlights only
                // "a.b" and never "axb". A pattern failure is logged, not thrown.
                Pattern p = Pattern.compile(Pattern.quote(tmpKeyword), Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(spannable);
                int start;
                int end;
                while (m.find()) {
                    start = m.start();
                    end = m.end();
                    if (right)//如果消息发送是自己,设置不同颜色的高亮
                    {
                        spannable.setSpan(new ForegroundColorSpan(0xffffc255), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // continue keeps this match from also getting the other color set below.
                        continue;
                    }
                    spannable.setSpan(new ForegroundColorSpan(0xffff8b2b), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                L.exception(e);
            }
        }
        // Runs even when nothing matched, so messageText always ends up showing the plain title
        // here.
        messageText.setText(spannable);
    }

    @Override
    public void setData(Message message, CustomMessage customMessage, Conversation conversation, List<GroupMember> groupMemberList) {
        if (PatchProxy.proxy(new Object[]{message, customMessage, conversation, groupMemberList}, this, changeQuickRedirect, false, 828, new Class[]{Message.class, CustomMessage.class, Conversation.class, List.class}).isSupported) {
            return;
        }

        super.setData(message, customMessage, conversation, groupMemberList);
        //对最后一条数据进行高亮显示
        if (conversation.getLastMsg().getMessageId().equals(message.getMessageId())) {
            String keyword = conversation.getExtraStr1();
            if (!TextUtils.isEmpty(keyword)) {
                highLightKeyword(title, keyword);
            }
        }
    }
}
