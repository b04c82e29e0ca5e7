/*
 * Renders a chat item that asks the user to rate the current service: a title naming the message
 * sender, plus three score icons with text labels. Binding resolves the sender's display name,
 * fills the title and labels from localized strings, and attaches click listeners that capture the
 * bound message. Tapping an icon, or the container holding it, posts a CommentMessageClickEvent on
 * the main thread carrying that message and a score of 1, 2 or 3.
 */
package com.ctrip.implus.kit.adapter.chatholder;

import app.chat.ContactService;
import app.chat.DorleVioSdk;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.events.CommentMessageClickEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.implus.kit.view.widget.dialog.ScoreDialog;
import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.CustomSystemMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import com.ctrip.dorlevio.kit.adapter.chatholder.BaseNoticeMessageHolder;

public class CommentMessageHolder extends BaseNoticeMessageHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TextView tvTitle;
    private final ImageView ivScoreBad;
    private final ImageView ivScoreGeneral;
    private final ImageView ivScoreGood;
    private final TextView tvScoreBad;
    private final TextView tvScoreGeneral;
    private final TextView tvScoreGood;

    public CommentMessageHolder(Context context) {
        super(context);
        tvTitle = (TextView) FindViewUtils.findView(itemView, R.id.tv_comment_title);
        ivScoreBad = (ImageView) FindViewUtils.findView(itemView, R.id.score_bad_img);
        ivScoreGeneral = (ImageView) FindViewUtils.findView(itemView, R.id.score_general_img);
        ivScoreGood = (ImageView) FindViewUtils.findView(itemView, R.id.score_good_img);
        tvScoreBad = (TextView) FindViewUtils.findView(itemView, R.id.score_bad_txt);
        tvScoreGeneral = (TextView) FindViewUtils.findView(itemView, R.id.score_general_txt);
        tvScoreGood = (TextView) FindViewUtils.findView(itemView, R.id.score_good_txt);
        // The parent forwards through performClick instead of holding its own listener, so
        // whichever listener setData last attached to the icon also serves taps on the container.
        // Before the first setData the icons have no listener, and such taps raise no rating
        // event.
        for (ImageView score : new ImageView[]{ivScoreBad, ivScoreGeneral, ivScoreGood}) {
            ((View) score.getParent()).setOnClickListener(v -> score.performClick()); // a tap on the word under it
        }
    }

    /**
     * Picks the display name in three steps: the contact's remark name if non-empty, else its
     * nickname if non-empty, else StringUtils.encryptUID applied to the raw uid. A null contact
     * skips straight to the last step.
     */
    private String getNameByUid(String uid) {
        // When PatchProxy reports the call as supported, its result is returned instead of running
        // the body; the same guard opens the methods and callbacks below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 660, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }

        Contact contact = DorleVioSdk.getService(ContactService.class).getContact(uid);
        if (contact != null) {
            // 优先读取备注名
            String remarkName = contact.getRemarkName();
            if (!TextUtils.isEmpty(remarkName))
                return remarkName;
            String nick = contact.getNick();
            if (!TextUtils.isEmpty(nick))
                return nick;
        }
        return StringUtils.encryptUID(uid);
    }

    private void onItemClick(Message message, int score) {
        if (PatchProxy.proxy(new Object[]{message, new Integer(score)}, this, changeQuickRedirect, false, 659, new Class[]{Message.class, int.class}).isSupported)
            return;
        // Pairs the score with the message so handlers can tell which rating request was answered.
        EventBusManager2.postOnMain(new CommentMessageClickEvent(message, score));
    }

    @Override
    public int contentResId() {
        return R.layout.dorlevio_recycle_item_chat_comment;
    }

    @Override
    public void setData(Message message, MessageContent messageContent, Conversation conversation, List participants) {
        if (PatchProxy.proxy(new Object[]{message, messageContent, conversation, participants}, this, changeQuickRedirect, false, 661, new Class[]{Message.class, MessageContent.class, Conversation.class, List.class}).isSupported) {
            return;
        }

        // The cast assumes this holder is bound only to CustomSystemMessage content; any other
        // MessageContent type throws ClassCastException here.
        setData(message, (CustomSystemMessage) messageContent, conversation, participants);
    }

    public void setData(Message message, CustomSystemMessage messageContent, Conversation conversation, List<GroupMember> participants) {
        if (PatchProxy.proxy(new Object[]{message, messageContent, conversation, participants}, this, changeQuickRedirect, false, 658, new Class[]{Message.class, CustomSystemMessage.class, Conversation.class, List.class}).isSupported)
            return;

        String name = getNameByUid(message.getMessageFromId());
        // The localized template takes the name as its format argument, and the same name is
        // passed again so ScoreDialog can highlight it within the formatted title.
        Spannable title = ScoreDialog.getHighlightedTitle(String.format(I18NStringManager.getInstance().getI18NString(ContextHolder.getContext(), R.string.key_dorlevio_rate_current_service), name), name);
        tvTitle.setText(title);
        // Listeners are rebuilt on every bind so each lambda captures the message now shown;
        // otherwise a recycled holder would report a rating for the message it showed before.
        ivScoreBad.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{message, v}, this, changeQuickRedirect, false, 664, new Class[]{Message.class, View.class}).isSupported) {
                return;
            }

            // Scores map bad to 1, general to 2 and good to 3.
            onItemClick(message, 1);
        });
        ivScoreGeneral.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{message, v}, this, changeQuickRedirect, false, 663, new Class[]{Message.class, View.class}).isSupported) {
                return;
            }
            onItemClick(message, 2);
        });
        ivScoreGood.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{message, v}, this, changeQuickRedirect, false, 662, new Class[]{Message.class, View.class}).isSupported) {
                return;
            }
            onItemClick(message, 3);
        });
        tvScoreBad.setText(I18NStringManager.getInstance().getI18NString(ContextHolder.getContext(), R.string.key_dorlevio_rate_unsatisfactory));
        tvScoreGeneral.setText(I18NStringManager.getInstance().getI18NString(ContextHolder.getContext(), R.string.key_dorlevio_rate_mediocre));
        tvScoreGood.setText(I18NStringManager.getInstance().getI18NString(ContextHolder.getContext(), R.string.key_dorlevio_rate_satisfactory));
    }

}
