/*
 * Shows a bar above the chat input that previews the message being quoted, and clears it when the
 * user closes it. showCiteView stores the message, conversation and member list, then fills the
 * text view with the sender name followed by IMKitCiteUtil's preview text. The close button logs a
 * trace event and calls hideCiteView, which hides the bar and clears the stored message.
 * getCurrentCiteMsg therefore returns the quote that is still pending, or null after hideCiteView.
 * Every non-trivial method first calls PatchProxy.proxy and returns early when it reports
 * isSupported, so a Robust patch can replace the method body.
 */
package com.ctrip.implus.kit.view.widget.cite;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.view.widget.emoji.ChatEmojiTextView;
import com.ctrip.implus.kit.view.widget.iconfont.IconFontView;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.logtrace.LogTraceAgent;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.sdkenum.MessageType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.chat2.AccountInfoHolder;

import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.ctrip.dorlevio.kit.view.widget.cite.IMKitCiteUtil;

public class ChatBottomCiteView extends FrameLayout {
    /**
     * Static hook handed to each PatchProxy.proxy call; the early returns below depend on it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private LinearLayout citeLayout;
    private IconFontView citeCloseBtn;
    private ChatEmojiTextView citeTextView;
    /**
     * Quoted message; set by showCiteView and reset to null by hideCiteView.
     */
    private Message message;
    private Conversation conversation;
    /**
     * Built on the first showTipDialog call and reused afterwards.
     */
    private AlertDialog dialog;
    private View citeDividerView;
    private List<GroupMember> chatMembers;

    /**
     * Animator for children that appear in citeLayout: translationX runs from 50 to 0 pixels. The
     * translationY and alpha holders start and end on the same value, so they leave those
     * properties unchanged.
     */
    private Animator getInAnim() {
        // When a patch handles this method, its result is returned as the animator.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3520, new Class[0]);
        if (result.isSupported) {
            return (Animator) result.result;
        }
        PropertyValuesHolder translationIn =
                PropertyValuesHolder.ofFloat("translationX", 50, 0f);
        PropertyValuesHolder translationYHolder = PropertyValuesHolder
                .ofFloat("translationY", 0.0F, 0.0F);
        PropertyValuesHolder alphaHolder =
                PropertyValuesHolder.ofFloat("alpha", 1f, 1f);
        return ObjectAnimator
                .ofPropertyValuesHolder(this, translationYHolder, alphaHolder,
                        translationIn);
    }

    public ChatBottomCiteView(@NonNull Context context) {
        super(context);
        inflate(context);
    }

    public ChatBottomCiteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context);
    }

    public ChatBottomCiteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context);
    }

    /**
     * Every constructor calls this. It attaches the layout to this view, caches the child views
     * and sets up the appearing animation. If a patch takes over, the fields stay null.
     */
    private void inflate(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3519, new Class[]{Context.class}).isSupported) {
            return;
        }
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.imkit_chat_cite_bottom_layout, this, true);
        citeLayout = findViewById(R.id.cite_bottom_layout);
        citeDividerView = findViewById(R.id.cite_divider_view);
        citeDividerView.setAlpha(0.2f);
        // A child appearing in citeLayout slides in with getInAnim over 300 ms, with no start
        // delay.
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setDuration(LayoutTransition.APPEARING, 300);
        layoutTransition.setAnimator(LayoutTransition.APPEARING, getInAnim());
        layoutTransition.setStartDelay(LayoutTransition.APPEARING, 0);
        citeLayout.setLayoutTransition(layoutTransition);
        citeTextView = findViewById(R.id.cite_text_view);
        citeCloseBtn = findViewById(R.id.cite_close_icon);
        citeCloseBtn.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3524, new Class[]{View.class}).isSupported) {
                return;
            }
            // The trace is logged only while a quote is pending; conversation was stored in the
            // same showCiteView call as message. The bar hides either way.
            if (message != null) {
                Map<String, String> params = new HashMap<>();
                params.put("partnerJid", conversation.getPartnerId());
                params.put("bizType", message.getBizType());
                params.put("sessionId", conversation.getSessionId());
                ImLogTrace.addCommonParams(params);
                LogTraceAgent.getInstance().logDevTrace("c_dorlevio_messageaction_quote_delete", params);
            }
            hideCiteView();
        });
    }

    /**
     * Does nothing and keeps the previous state when message or conversation is null. chatMembers
     * may be any list that IMKitCiteUtil.getChatMember accepts; it is used to find the sender's
     * member entry.
     */
    public void showCiteView(Message message, Conversation conversation, List<GroupMember> chatMembers) {
        if (PatchProxy.proxy(new Object[]{message, conversation, chatMembers}, this, changeQuickRedirect, false, 3521, new Class[]{Message.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        if (message == null || conversation == null) {
            return;
        }
        this.message = message;
        this.conversation = conversation;
        this.chatMembers = chatMembers;
        GroupMember citeMember = IMKitCiteUtil.getChatMember(chatMembers, message.getMessageFromId());
        // The sender id is compared with the logged-in account id, ignoring case.
        boolean isSelf = StringUtil.equalsIgnoreCase(message.getMessageFromId(), AccountInfoHolder.getInstance().getAccountId());
        int messageType = IMKitCiteUtil.getMsgType(message);
        // Only image and video types count as media for the preview text.
        boolean isMedia = messageType == MessageType.IMAGE.getValue() || messageType == MessageType.VIDEO.getValue();
        // This view passes true here, while ChatMsgCiteView passes false to the same buildCiteText
        // parameter.
        boolean isClick = true;
        String nickNameView = IMKitCiteUtil.processUsername(citeMember, this.message.getMessageFromId(), mContext, isSelf, true);
        String showText = IMKitCiteUtil.buildCiteText(isMedia, this.message, isClick);
        boolean useBigFont = IMKitCiteUtil.isYouyouEmojiMsg(this.message);
        // The name prefix and the preview are concatenated into one string, so both are rendered
        // with the same emoji and font settings.
        citeTextView.setEmojiText(nickNameView + showText, useBigFont);
        setVisibility(VISIBLE);
    }

    public Message getCurrentCiteMsg() {
        return message;
    }

    /**
     * Only message is cleared; conversation and chatMembers keep their last values until the next
     * showCiteView.
     */
    public void hideCiteView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3522, new Class[0]).isSupported) {
            return;
        }
        setVisibility(GONE);
        message = null;

    }

    /**
     * Returns silently when mContext is null. The title and message are localized through
     * I18NStringManager.
     */
    public void showTipDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3523, new Class[0]).isSupported) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(I18NStringManager.getInstance().getI18NString(mContext, R.string.key_im_quote_tips)).setMessage(I18NStringManager.getInstance().getI18NString(mContext, R.string.key_im_recall));
            // The only button just dismisses the dialog; nothing else changes.
            builder.setPositiveButton(I18NStringManager.getInstance().getI18NString(mContext, R.string.key_dorlevio_ok), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 3525, new Class[]{DialogInterface.class, Integer.TYPE}).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                }
            });
            dialog = builder.create();

        }
        // The cached dialog is shown again on each call.
        dialog.show();
    }
}
