/*
 * Binds one chat message row around a content layout that the subclass supplies, adding an avatar,
 * sender title, role badge, send-status icons, time and an optional cited-message view. The
 * constructor inflates a left or right shell and inflates contentResId() into its content frame.
 * It records the first content child's clickable, enabled and focus-in-touch states so that
 * setDataForHolder can disable that child when a custom message's see value is "2" and restore it
 * otherwise. setData stores the message, conversation and members, which the long-press popup,
 * avatar tap, cite checks and feedback handling read later, so it must run before them. Resend
 * taps go through the Message stored as a tag on the status icons.
 */
package com.ctrip.dorlevio.kit.adapter.chatholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.events.ActionTranslateMessageEvent;
import com.ctrip.implus.kit.events.ChatAvatarClickEvent;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.dorlevio.kit.utils.TimeUtils;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.implus.kit.view.widget.cite.ChatMsgCiteView;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.TranslateMsgModel;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.CustomSystemMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.dorlevio.lib.model.message.TextMessage;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.sdkenum.MessageDirection;
import com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.GroupMembersUtils;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.agent.MessageDbManager;
import app.chat.voice.MessageResendListener;
import app.chat2.AccountInfoHolder;
import app.chat2.ChatConfig;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.ctrip.implus.kit.adapter.chatholder.QAMessageHolder;

public abstract class BaseMessageHolder<T extends MessageContent> extends BaseChatHolder<T> implements View.OnClickListener {
    /**
     * Most methods pass their arguments to PatchProxy.proxy with this field first. When the result
     * reports the call as supported, they return its result instead of running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView ivSendStatus;
    /**
     * Result of the visibility rule for the bound content, set in setData and used as the first
     * condition of supportCiteShow.
     */
    public boolean mCiteShow;
    public List<GroupMember> chatMembers;
    /**
     * When true, long press and avatar tap do nothing, and the flag is passed on to the cite view.
     */
    public boolean fromCiteDialog = false;
    public TextView readTag;
    protected Context mContext;
    /**
     * Fixed in the constructor. It selects the shell layout and decides whether uid is the current
     * account or the sender, whether status icons are updated, which timestamp is shown and the
     * fallback avatar.
     */
    protected boolean right;
    protected View llAvatarLayout;
    protected ImageView ivAvatar;
    protected TextView tvTitle;
    protected TextView tvRoleTip;
    protected ProgressBar progressBar;
    /**
     * The account id for right rows and the sender id for left rows. It is used to find the member
     * and as the masked fallback title.
     */
    protected String uid;
    protected ChatMsgCiteView citeMsgView;
    protected Message message;
    protected Conversation conversation;
    /**
     * Before opening the popup, it copies the sender nickname into text content. Cite eligibility
     * is evaluated at press time, so the message age and the status icon's current visibility are
     * what count.
     */
    protected View.OnLongClickListener onPopWindowLongClickListener = new View.OnLongClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onLongClick(View v) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 606, new Class[]{View.class});
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            if (fromCiteDialog) {
                return true;
            }

            // Depends on setData having stored message; before any bind, message is null.
            MessageContent msgContent = message.getContent();
            if (msgContent instanceof TextMessage) {
                ((TextMessage) msgContent).username = username;
                message.setContent(msgContent);
            }

            ChatMessageManager.getInstance().showPopup(v, message, conversation, chatMembers, getPopActions(), supportCiteShow(), right);
            return true;
        }
    };
    private GroupMember chatMember;
    private MessageResendListener onReSendClickedListener;
    private ViewGroup ffContent;
    private ImageView ivRevokeTag;
    private TextView chatMsgTime;
    /**
     * The first view inflated into the content frame, or the whole row if nothing was inflated. It
     * is kept with its inflated states so the see gate can be undone when the holder is reused.
     */
    private final View seeActionView;
    private final boolean originClickState;
    private final boolean originEnableState;
    private final boolean originTouchState;
    /**
     * The nickname from processUsername, copied into text content before the popup opens. It is
     * null when no member matched.
     */
    private String username;

    public BaseMessageHolder(Context context, boolean dir) {
        // Passing null as the parent means the root view's layout params are not taken from a
        // parent.
        super(LayoutInflater.from(context).inflate(dir ? R.layout.dorlevio_recycle_item_chat_base_right : R.layout.dorlevio_recycle_item_chat_base_left, null));
        mContext = context;
        this.right = dir;
        ffContent = FindViewUtils.findView(itemView, R.id.chat_content_layout);
        // contentResId is called from the constructor, before subclass fields are initialised, so
        // its result cannot depend on them.
        LayoutInflater.from(mContext).inflate(contentResId(), ffContent);
        seeActionView = ffContent.getChildCount() > 0 ? ffContent.getChildAt(0) : itemView;
        originClickState = seeActionView.isClickable();
        originEnableState = seeActionView.isEnabled();
        originTouchState = seeActionView.isFocusableInTouchMode();

        llAvatarLayout = itemView.findViewById(R.id.avatar_layout);
        ivAvatar = FindViewUtils.findView(itemView, R.id.chat_image);
        tvTitle = FindViewUtils.findView(itemView, R.id.chat_title);
        tvRoleTip = FindViewUtils.findView(itemView, R.id.role_tip);
        ivSendStatus = FindViewUtils.findView(itemView, R.id.chat_message_status);
        ivRevokeTag = FindViewUtils.findView(itemView, R.id.chat_message_revoke);
        progressBar = FindViewUtils.findView(itemView, R.id.chat_message_status_progress);
        readTag = FindViewUtils.findView(itemView, R.id.chat_read);
        chatMsgTime = FindViewUtils.findView(itemView, R.id.chat_msg_time);
        // Both status icons route to onClick, which reads the Message that updateChatMemberInfo
        // stores as their tag.
        ivSendStatus.setOnClickListener(this);
        ivRevokeTag.setOnClickListener(this);
        ivAvatar.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{new Byte(dir ? (byte) 1 : (byte) 0), v}, this, changeQuickRedirect, false, 605, new Class[]{Boolean.TYPE, View.class}).isSupported) {
                return;
            }
            if (fromCiteDialog) {
                return;
            }
            // Posted on the main thread with the bound message, its partner id, sender id, side
            // and the avatar view.
            EventBusManager2.postOnMain(new ChatAvatarClickEvent(message, message.getPartnerId(), message.getMessageFromId(), dir, ivAvatar));

        });
    }


    /**
     * Case-insensitive linear search for the first member whose user id equals from, skipping null
     * entries. Returns null for an empty list, an empty id or no match.
     */
    private GroupMember getChatMember(List<GroupMember> chatMembers, String from) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chatMembers, from}, this, changeQuickRedirect, false, 599, new Class[]{List.class, String.class});
        if (proxy.isSupported) {
            return (GroupMember) proxy.result;
        }
        if (!CollectionUtils.isEmpty(chatMembers) && !TextUtils.isEmpty(from)) {
            for (GroupMember chatMember : chatMembers) {
                if (chatMember == null) {
                    continue;
                }
                if (StringUtils.isEqualsIgnoreCase(from, chatMember.getUserId())) {
                    return chatMember;
                }
            }
        }
        return null;
    }


    /**
     * Last gate in supportCiteShow. Non-custom content passes. Custom content fails when
     * MessageUtils does not count its message id as effective. With an effective id it passes,
     * except for action CBZ04 in a QAMessageHolder, which passes only with a non-empty answer
     * list. If the JSON fails to parse, the initial true stays.
     */
    private boolean isFakeOrCBZ04Msg() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 602, new Class[0]);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        MessageContent msgContent = message.getContent();
        boolean qaMsg = msgContent instanceof CustomMessage;
        if (qaMsg) {
            qaMsg = true;
            String msgContentJson = ((CustomMessage) msgContent).getContent();
            try {
                JSONObject jsonObject = new JSONObject(msgContentJson);
                // A missing action becomes "", which falls to the non-CBZ04 branch.
                String action = jsonObject.optString("action", "");
                // custom messages without an effective id can't be cited
                if (MessageUtils.effectiveID(message.getMessageId())) {
                    if ("CBZ04".equalsIgnoreCase(action) && this instanceof QAMessageHolder) {
                        qaMsg = ((QAMessageHolder) this).getQaModel().answerList != null
                                && !((QAMessageHolder) this).getQaModel().answerList.isEmpty();
                    } else {
                        qaMsg = true;
                    }
                } else {
                    qaMsg = false;
                }
            } catch (JSONException e) {

            }
        } else {
            qaMsg = true;
        }
        return qaMsg;
    }

    /**
     * Agent and robot members are checked first. Otherwise right rows get the agent placeholder
     * and left rows the customer one. A null member gives a null URL, so the placeholder is shown.
     */
    private void processAvatar(GroupMember chatMember, boolean right) {
        if (PatchProxy.proxy(new Object[]{chatMember, new Byte(right ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 597, new Class[]{GroupMember.class, Boolean.TYPE}).isSupported) {
            return;
        }
        int defaultAvatarDrawableId;
        if (GroupMembersUtils.isCtripAgent(chatMember)) {
            defaultAvatarDrawableId = R.drawable.dorlevio_common_default_agent_avatar;
        } else if (GroupMembersUtils.isRobot(chatMember)) {
            defaultAvatarDrawableId = R.drawable.dorlevio_common_default_robot_avatar;
        } else if (right) {
            defaultAvatarDrawableId = R.drawable.dorlevio_common_default_agent_avatar;
        } else {
            defaultAvatarDrawableId = R.drawable.dorlevio_common_default_customer_avatar;
        }
        IMImageLoaderUtil.displayRoundImage(chatMember != null ? chatMember.getUserAvatar() : null, ivAvatar, defaultAvatarDrawableId, defaultAvatarDrawableId);
    }

    /**
     * A badge shows only on left rows for agent or customer members. Every other case hides it, so
     * a reused view never keeps an old badge.
     */
    private void processRoleTip(TextView tvRoleTip, GroupMember chatMember, boolean dir, String bizType) {
        if (PatchProxy.proxy(new Object[]{tvRoleTip, chatMember, new Byte(dir ? (byte) 1 : (byte) 0), bizType}, this, changeQuickRedirect, false, 598, new Class[]{TextView.class, GroupMember.class, Boolean.TYPE, String.class}).isSupported) {
            return;
        }
        if (GroupMembersUtils.isCtripAgent(chatMember)) {
            if (!dir) {
                // The label key depends on bizType and is translated. If the key or its
                // translation is empty, the built-in agent string is used instead.
                String sharkUserTipKey = ChatConfig.getInstance().getRoleDisplayName(bizType, "ctrip");
                String roleTipText = null;
                if (!TextUtils.isEmpty(sharkUserTipKey)) {
                    sharkUserTipKey = I18NStringManager.getInstance().getSharkStringNoContext(sharkUserTipKey);
                }
                roleTipText = sharkUserTipKey;

                if (TextUtils.isEmpty(roleTipText)) {
                    roleTipText = I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_ctrip);
                }
                tvRoleTip.setVisibility(View.VISIBLE);
                tvRoleTip.setText(roleTipText);
                tvRoleTip.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.dorlevio_shape_round_rect_ctrip, null));
            } else {
                tvRoleTip.setVisibility(View.GONE);
            }
        } else if (GroupMembersUtils.isRobot(chatMember)) {
            tvRoleTip.setVisibility(View.GONE);
        } else if (GroupMembersUtils.isCustomer(chatMember)) {
            if (!dir) {
                tvRoleTip.setVisibility(View.VISIBLE);
                tvRoleTip.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_visitor));
                tvRoleTip.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.dorlevio_shape_round_rect_owner, null));
            } else {
                tvRoleTip.setVisibility(View.GONE);
            }
        } else {
            tvRoleTip.setVisibility(View.GONE);
        }
    }

    /**
     * The title prefers the remark name, then the nickname, then the masked uid. username always
     * takes the nickname alone, or null when there is no member.
     */
    private void processUsername(GroupMember chatMember) {
        if (PatchProxy.proxy(new Object[]{chatMember}, this, changeQuickRedirect, false, 596, new Class[]{GroupMember.class}).isSupported) {
            return;
        }
        String userTitle;
        if (chatMember != null) {
            userTitle = !TextUtils.isEmpty(chatMember.getRemarkName()) ? chatMember.getRemarkName() : chatMember.getUserNickName();
            if (TextUtils.isEmpty(userTitle)) {
                userTitle = StringUtils.encryptUID(uid);
            }
            username = chatMember.getUserNickName();
        } else {
            userTitle = StringUtils.encryptUID(uid);
            username = null;
        }
        tvTitle.setText(userTitle);
    }


    @Override
    public void setData(Message message, T t, Conversation conversation, List<GroupMember> chatMembers) {
        if (PatchProxy.proxy(new Object[]{message, t, conversation, chatMembers}, this, changeQuickRedirect, false, 592, new Class[]{Message.class, MessageContent.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        this.message = message;
        this.chatMembers = chatMembers;
        this.conversation = conversation;
        uid = (right) ? AccountInfoHolder.getInstance().getAccountId() : message.getMessageFromId();

        mCiteShow = supportCiteWithVisibleRuleCheck(t);

        // A title shows only on other people's messages in group conversations.
        if (conversation.getType() == ConversationType.GROUP) {
            tvTitle.setVisibility(right ? View.GONE : View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (right) {
            MessageSendStatus status = this.message.getSendStatus();
            updateSendStatus(status);

            // Right rows show the send time, prefixed with the system-revoke notice and " | " when
            // revoked. Left rows show the received time.
            String time = TimeUtils.getChatTimeStr(mContext, this.message.getSendTime(), true);
            if (status == MessageSendStatus.SYSTEM_REVOKE) {
                time = I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_system_revoke_notice) + " | " + time;
            }
            chatMsgTime.setText(time);
        } else {
            String time = TimeUtils.getChatTimeStr(mContext, this.message.getReceivedTime(), true);
            chatMsgTime.setText(time);
        }

        updateChatMemberInfo(this.message, chatMembers);
        showCiteMsgView();
    }

    private void updateChatMemberInfo(Message message, List<GroupMember> chatMembers) {
        if (PatchProxy.proxy(new Object[]{message, chatMembers}, this, changeQuickRedirect, false, 595, new Class[]{Message.class, List.class}).isSupported) {
            return;
        }
        chatMember = getChatMember(chatMembers, uid);

        processAvatar(chatMember, right);

        processUsername(chatMember);

        processRoleTip(tvRoleTip, chatMember, right, message.getBizType());

        // The tags let onClick act on the message bound now, not on one captured at construction.
        ivSendStatus.setTag(R.id.dorlevio_message_tag, message);
        ivRevokeTag.setTag(R.id.dorlevio_message_tag, message);
    }

    /**
     * Only custom and custom-system content with a positive visible value can fail. Custom passes
     * when visible is 7 or its card is hidden; custom system passes only when visible is 7. For
     * example, a custom message with visible 3 and its card shown returns false. Zero, negative
     * values and other content types pass.
     */
    private boolean supportCiteWithVisibleRuleCheck(T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 593, new Class[]{MessageContent.class});
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        boolean supportCite;
        if (t instanceof CustomMessage) {
            CustomMessage tMsg = (CustomMessage) t;
            if (tMsg.getVisible() > 0) {
                supportCite = tMsg.getVisible() == 7 || tMsg.getCardHide();
            } else {
                supportCite = true;
            }

        } else if (t instanceof CustomSystemMessage) {
            CustomSystemMessage tMsg = (CustomSystemMessage) t;
            if (tMsg.getVisible() > 0) {
                supportCite = tMsg.getVisible() == 7;
            } else {
                supportCite = true;
            }
        } else {
            supportCite = true;
        }
        return supportCite;
    }


    /**
     * Every condition must hold. The presenter check passes when there is no presenter or view.
     */
    public boolean supportCiteShow() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 601, new Class[0]);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }

        long receivedTime = message.getReceivedTime();
        // Sent messages are aged by send time, others by received time. The 1000L keeps the limit
        // as a long: 60*24*60*60*1000 is 5,184,000,000 ms, which is past the int maximum.
        long msgTime = message.getMessageDirection() == MessageDirection.SEND ? message.getSendTime() : receivedTime;
        // messages older than 60 days can't be cited
        boolean timeOut = System.currentTimeMillis() - msgTime > 60 * 24 * 60 * 60 * 1000L;

        // Because of the status-icon term, a failed send that shows the error icon cannot be
        // cited. This relies on updateSendStatus having run in setData.
        return mCiteShow && message.getReceiptRange() != 1 && (presenter == null || presenter.getView() == null || this.presenter.getView().supportCite()) && !timeOut
                && !(ivSendStatus != null && ivSendStatus.getVisibility() == View.VISIBLE)
                && isFakeOrCBZ04Msg();
    }

    /**
     * ERROR, SYSTEM_REVOKE and SENDING each show exactly one of the error icon, the revoke tag or
     * the progress bar. Any other status, including null, hides all three.
     */
    private void updateSendStatus(MessageSendStatus status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 600, new Class[]{MessageSendStatus.class}).isSupported) {
            return;
        }
        if (status == MessageSendStatus.ERROR) {
            ivSendStatus.setVisibility(View.VISIBLE);
            ivRevokeTag.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else if (status == MessageSendStatus.SYSTEM_REVOKE) {
            ivSendStatus.setVisibility(View.GONE);
            ivRevokeTag.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            if (status == MessageSendStatus.SENDING) {
                ivSendStatus.setVisibility(View.GONE);
                ivRevokeTag.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                ivSendStatus.setVisibility(View.GONE);
                ivRevokeTag.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 603, new Class[]{View.class}).isSupported) {
            return;
        }
        // Views without a Message tag, including taps before any bind, are ignored.
        Object mgsTag = v.getTag(R.id.dorlevio_message_tag);
        if (!(mgsTag instanceof Message)) {
            return;
        }

        Message msg = (Message) mgsTag;
        // Both failed and system-revoked messages go to the resend listener. The tap is logged
        // only when a listener is set.
        if (msg.getSendStatus() == MessageSendStatus.ERROR || msg.getSendStatus() == MessageSendStatus.SYSTEM_REVOKE) {

            if (null != onReSendClickedListener) {
                onReSendClickedListener.onReSend(msg);
                ImLogTrace.logWrongClick(msg);
            }
        }
    }

    public void setFromCiteDialog(boolean fromCiteDialog) {
        this.fromCiteDialog = fromCiteDialog;
    }



    public void setOnReSendClickedListener(MessageResendListener onReSendClickedListener) {
        this.onReSendClickedListener = onReSendClickedListener;
    }

    /**
     * citeMsgView is only used when non-null. It receives the same row state plus the dialog flag.
     */
    public void showCiteMsgView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 594, new Class[0]).isSupported) {
            return;
        }
        if (citeMsgView != null) {
            this.citeMsgView.showCiteView(message, conversation, right, chatMembers, presenter, fromCiteDialog);
        }
    }

    /**
     * Layout inflated into the content frame; called from the constructor.
     */
    public abstract int contentResId();

    /**
     * Actions offered in the long-press popup.
     */
    public abstract List<ChatMessageManager.PopActions> getPopActions();


    /**
     * Does nothing when there is no translated content. Otherwise it shows a thanks toast, marks
     * the translation as rated and good or bad, posts an update event on the main thread, and
     * saves the rating on a background thread.
     */
    public void processFeedBackClickCommon(boolean isGood) {
        if (PatchProxy.proxy(new Object[]{new Byte(isGood ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 604, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }

        if (message.getTranslateContent() == null) {
            return;
        }
        ToastUtils.showShortToast(mContext, I18NStringManager.getInstance().getI18NString(mContext, R.string.key_dorlevio_translate_feedback_thanks));

        final TranslateMsgModel translateModel = message.getTranslateContent();
        // Captured in a final local so the background write uses this message's id even if the
        // holder is rebound first.
        final Message feedbackMessage = message;
        translateModel.setFeedBack(true);
        translateModel.setGood(isGood);
        message.setTranslateContent(translateModel);
        EventBusManager2.postOnMain(new ActionTranslateMessageEvent(message, true));
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 607, new Class[0]).isSupported) {
                    return;
                }
                MessageDbManager.getInstance().updateTranslateContent(feedbackMessage.getMessageId(), translateModel);
            }
        });
    }



    @Override
    public void setDataForHolder(Message msg, T t, Conversation conversation, List<GroupMember> chatMembers) {
        if (PatchProxy.proxy(new Object[]{msg, t, conversation, chatMembers}, this, changeQuickRedirect, false, 591, new Class[]{Message.class, MessageContent.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        if (t != null) {
            boolean see = false;
            if (t instanceof CustomSystemMessage) {
                see = TextUtils.equals("2", ((CustomSystemMessage) t).getSee());
            } else if (t instanceof CustomMessage) {
                see = TextUtils.equals("2", ((CustomMessage) t).getSee());
            }

            if (see) {
                seeActionView.setEnabled(false);
                seeActionView.setClickable(false);
                seeActionView.setFocusableInTouchMode(false);
            } else {
                seeActionView.setEnabled(originEnableState);
                seeActionView.setClickable(originClickState);
                seeActionView.setFocusableInTouchMode(originTouchState);
            }
        }
        super.setDataForHolder(msg, t, conversation, chatMembers);
    }
}
