/*
 * Shows a one-line system notice for a recalled message, and picks the wording by who recalled it:
 * another party, the current user or the system. setData first runs the base class binding. It
 * then tests the MessageUtils checks in that order, and only the first one that matches sets the
 * text. If none match, the view keeps whatever text it already had. When the current user recalled
 * a text message recently enough, a tappable "edit again" suffix is added. Tapping it posts an
 * ActionRecallMessageReEditEvent carrying the partner id and the original text.
 */
package com.ctrip.dorlevio.kit.adapter.chatholder;

import android.common.lib.logcat.L;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.events.ActionRecallMessageReEditEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.view.widget.ChatClickableSpan;
import com.ctrip.dorlevio.kit.view.widget.LinkTextViewMovementMethod;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.dorlevio.lib.model.message.TextMessage;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class RevokeMessageHolder extends BaseNoticeMessageHolder<MessageContent> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView tvMessage;

    /**
     * 撤回后可重新编辑的最长时间（毫秒）
     */
    private static final long MAX_RE_EDIT_TIME = (5 * 60 * 1000) + (2 * 60 * 1000);


    public RevokeMessageHolder(Context context) {
        super(context);

        tvMessage = (TextView) FindViewUtils.findView(itemView, R.id.chat_text);

        // A movement method such as this is what lets the clickable span built in
        // setSelfRecallMessage receive taps. Without it, the "edit again" suffix would show but do
        // nothing.
        tvMessage.setMovementMethod(LinkTextViewMovementMethod.getInstance());

    }

    @Override
    public int contentResId() {
        return R.layout.dorlevio_recycle_item_chat_system;
    }

    @Override
    public void setData(Message message, MessageContent messageContent, Conversation conversation, List<GroupMember> groupMembers) {
        if (PatchProxy.proxy(new Object[]{message, messageContent, conversation, groupMembers}, this, changeQuickRedirect, false, 760, new Class[]{Message.class, MessageContent.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        // The base class binding runs before this class sets the recall text.
        super.setData(message, messageContent, conversation, groupMembers);

        // The order of the checks decides the wording if more than one check could match the same
        // message.
        if (MessageUtils.isOtherRevokeMessage(message)) {
            setOtherRecallMessage(message);

        } else if (MessageUtils.isSelfRevokeMessage(message)) {
            setSelfRecallMessage(message, messageContent);

        } else if (MessageUtils.isOtherSystemRevokeMessage(message)) {
            setSystemRecallMessage(message);
        }
    }

    private void setOtherRecallMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 761, new Class[]{Message.class}).isSupported) {
            return;
        }
        String nick = "";

        String otherRecallText = MessageUtils.getOtherRevokeMessageText(message, nick);

        L.d("RecallHolder", "otherRecallText = " + otherRecallText);
        tvMessage.setText(otherRecallText);

    }

    private void setSelfRecallMessage(final Message message, final MessageContent messageContent) {
        if (PatchProxy.proxy(new Object[]{message, messageContent}, this, changeQuickRedirect, false, 762, new Class[]{Message.class, MessageContent.class}).isSupported) {
            return;
        }
        String selfRecallText = I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_you_revoke_message);
        // Only a TextMessage has text that can be handed back for editing, so any other content
        // type gets the plain notice with no link.
        if (!(messageContent instanceof TextMessage)) {
            tvMessage.setText(selfRecallText);
        } else {
            final String SourceMessage = ((TextMessage) messageContent).getText();

            if (checkCanReEdit(message.getSendTime())) {
                String reEditText = I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_edit_again);

                // The span covers only the appended suffix. For example, a 10-character notice
                // plus a 4-character suffix makes the span [10, 14). SPAN_EXCLUSIVE_EXCLUSIVE
                // keeps text inserted at either edge outside the span.
                Spannable spannable = new SpannableString(selfRecallText + reEditText);
                spannable.setSpan(new ChatClickableSpan(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 765, new Class[]{View.class}).isSupported) {
                            return;
                        }
                        // The listener uses the final message and original text captured when the
                        // holder was bound. A later tap re-edits that message even if the time
                        // limit has since passed.
                        EventBusManager2.post2(new ActionRecallMessageReEditEvent(message.getPartnerId(), SourceMessage));
                    }
                }),selfRecallText.length(), selfRecallText.length() + reEditText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvMessage.setText(spannable);

            } else {
                tvMessage.setText(selfRecallText);
            }
        }
        L.d("RecallHolder", "selfRecallText = " + selfRecallText);
    }

    private void setSystemRecallMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 763, new Class[]{Message.class}).isSupported) {
            return;
        }
        String systemRecallText = I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_note_sensitive_sys_revoke);

        L.d("RecallHolder", "systemRecallText = " + systemRecallText);
        tvMessage.setText(systemRecallText);
    }


    /**
     * 检查是否可以重新编辑该条撤回消息
     */
    private boolean checkCanReEdit(long sendTime) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(sendTime)}, this, changeQuickRedirect, false, 764, new Class[]{Long.TYPE});
        if (patchProxyResult.isSupported) {
            // When the redirect handles the call, its boxed result is returned in place of the
            // time check.
            return (Boolean) patchProxyResult.result;
        }
        // The current time comes from Calendar as epoch milliseconds, and the time zone does not
        // affect that value. sendTime must be in the same units.
        long elapsed = Calendar.getInstance(TimeZone.getDefault()).getTimeInMillis() - sendTime;
        // For example, a message sent 3 minutes ago gives 180,000, which is within the 420,000
        // limit, so it returns true. One sent 8 minutes ago gives 480,000, so it returns false. A
        // sendTime at or after now gives 0 or less, which also returns false.
        return elapsed > 0 && elapsed <= MAX_RE_EDIT_TIME;
    }
}
