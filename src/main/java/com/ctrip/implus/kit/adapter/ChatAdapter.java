/*
 * Drives the chat message list: it keeps its own copy of the conversation's messages and group
 * members, picks a holder type for each message through ChatHolderFactory, and binds each message
 * with a read or unread tag. When load-more is enabled and at least one page of ten messages is
 * held, one extra row at the end reports view type -1 and is drawn by a LoadingHolder. Message
 * holders report resend taps back to this adapter, which marks the message as sending and then
 * forwards it to the listener set by setOnReSendClickedListener. Most methods first offer the call
 * to PatchProxy through changeQuickRedirect and return the proxy's result when it reports
 * isSupported.
 */
package com.ctrip.implus.kit.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.adapter.chatholder.AudioMessageHolder;
import com.ctrip.dorlevio.kit.adapter.chatholder.BaseChatHolder;
import com.ctrip.dorlevio.kit.adapter.chatholder.BaseMessageHolder;
import com.ctrip.dorlevio.kit.adapter.chatholder.LoadingHolder;
import com.ctrip.dorlevio.kit.adapter.chatholder.ChatHolderFactory;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.implus.kit.presenter.Presenter;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.sdkenum.MessageDirection;
import com.ctrip.dorlevio.lib.sdkenum.MessageReadStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageReceiptStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.chat2.ChatConfig;

import java.util.ArrayList;
import java.util.List;

import app.chat.voice.AudioController;
import app.chat.voice.MessageResendListener;

public class ChatAdapter extends RecyclerView.Adapter implements MessageResendListener {

    /**
     * 会话
     */
    private Conversation mConversation;

    /**
     * 消息
     */
    private List<Message> messages;
    /**
     * 群聊成员
     */
    private List<GroupMember> chatMembers;

    /**
     * 重发监听
     */
    private MessageResendListener onReSendClickedListener;

    /**
     * Resolved once, with a null context, when the adapter is constructed, so the read and unread
     * labels stay fixed for this adapter's lifetime.
     */
    String read = I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_have_read);
    String unread = I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_no_read);
    /**
     * Text colours applied to the read label and to the unread label respectively.
     */
    int readTxtColor = Color.parseColor("#999999");
    int unreadTxtColor = Color.parseColor("#FF6913");
    private AudioController audioController;
    /**
     * Page size used only by needLoading: the loading row can appear once at least this many
     * messages are held.
     */
    private int onePageMessageCount = 10;
    /**
     * Starts true; when false, getItemViewType never returns the loading type and getItemCount
     * adds no extra row.
     */
    private boolean needLoadMore = true;
    private Presenter mPresenter;

    public ChatAdapter(Conversation conversation, Presenter presenter) {
        this.mConversation = conversation;
        messages = new ArrayList<>();
        chatMembers = new ArrayList<>();
        this.mPresenter = presenter;
    }

    /**
     * Rebuilds the list from a non-null newMessages, skipping messages already added (equals via
     * contains). The first sent message already read (receipt status in groups, read status in
     * single chats), or first message received from a sender other than "system" in any case, sets
     * a flag; every later message is then marked READ in place, but not the triggering one.
     * Example: sent unread, received from system, received from a user, sent unread marks only the
     * fourth.
     */
    private void replaceMessages(List<Message> newMessages) {
        if (PatchProxy.proxy(new Object[]{newMessages}, this, changeQuickRedirect, false, 342, new Class[]{List.class}).isSupported) {
            return;
        }
        messages.clear();
        boolean hasAddSend = false; // 标记位，置位后之后的消息都设置为已读
        for (int index = 0; index < newMessages.size(); index++) {
            Message m = newMessages.get(index);
            if (!messages.contains(m)) {
                messages.add(m);
                if (ConversationType.GROUP == m.getConversationType()) { // 群聊
                    if (hasAddSend) {
                        m.setReceiptStatus(MessageReceiptStatus.READ);
                    } else if ((MessageDirection.SEND == m.getMessageDirection() && MessageReceiptStatus.READ == m.getReceiptStatus()) || (MessageDirection.RECEIVE == m.getMessageDirection() && !m.getMessageFromId().equalsIgnoreCase("system"))) {
                        // 自己发送的已读消息或收到的非系统消息之后的消息设置为已读
                        hasAddSend = true;
                    }
                } else if (ConversationType.SINGLE == m.getConversationType()) {// 单聊
                    if (hasAddSend) {
                        m.setReadStatus(MessageReadStatus.READ);
                    } else if ((MessageDirection.SEND == m.getMessageDirection() && MessageReadStatus.READ == m.getReadStatus()) || (MessageDirection.RECEIVE == m.getMessageDirection() && !m.getMessageFromId().equalsIgnoreCase("system"))) {
                        // 自己发送的已读消息或收到的非系统消息之后的消息设置为已读
                        hasAddSend = true;
                    }
                }
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Public entry to replaceMessages; the given messages are copied into the adapter's own list,
     * so later changes to the caller's list are not seen until the next call.
     */
    public void setMessages(List<Message> messages) {
        if (PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 341, new Class[]{List.class}).isSupported) {
            return;
        }
        replaceMessages(messages);
    }

    public void setAudioController(AudioController audioController) {
        this.audioController = audioController;
    }

    public void setOnReSendClickedListener(MessageResendListener sendResendListener) {
        this.onReSendClickedListener = sendResendListener;
    }

    /**
     * Copies the members into the adapter's own list without notifying, so holders see the new
     * members only on their next bind; the argument must be non-null for addAll.
     */
    public void setMembers(List<GroupMember> chatMembers) {
        if (PatchProxy.proxy(new Object[]{chatMembers}, this, changeQuickRedirect, false, 343, new Class[]{List.class}).isSupported) {
            return;
        }

        this.chatMembers.clear();
        this.chatMembers.addAll(chatMembers);
    }

    /**
     * Positions at or past the message count belong to the loading row and get no binding. For
     * message holders, the read tag shows only when ChatConfig is enabled, the conversation exists
     * and is not a single chat, the message did not fail to send and the adapter is not in
     * cite-dialog mode. Its text and colour come from read status for single-chat messages and
     * receipt status for group messages.
     */
    public void onBindViewHolder(BaseChatHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 345, new Class[]{BaseChatHolder.class, Integer.TYPE}).isSupported) {
            return;
        }

        if (position >= messages.size()) {
            return;
        }
        Message m = messages.get(position);
        holder.setDataForHolder(m, m.getContent(), mConversation, chatMembers);

        if (holder instanceof BaseMessageHolder) {

            TextView readTag = ((BaseMessageHolder) holder).readTag;
            if (readTag != null) {
                if (ChatConfig.getInstance().isEnabled()) {
                    // 只在非单聊会话中显示已读标记
                    if (mConversation != null && mConversation.getType() != ConversationType.SINGLE && m.getSendStatus() != MessageSendStatus.ERROR && !ChatAdapter.this.fromCiteDialog) {
                        if (ConversationType.SINGLE == m.getConversationType()) {
                            readTag.setText(MessageReadStatus.READ == m.getReadStatus() ? read : unread);
                            readTag.setTextColor(MessageReadStatus.READ == m.getReadStatus() ? readTxtColor : unreadTxtColor);
                        } else if (ConversationType.GROUP == m.getConversationType()) {
                            readTag.setText(MessageReceiptStatus.READ == m.getReceiptStatus() ? read : unread);
                            readTag.setTextColor(MessageReceiptStatus.READ == m.getReceiptStatus() ? readTxtColor : unreadTxtColor);
                        }

                        readTag.setVisibility(View.VISIBLE);

                    } else {
                        readTag.setVisibility(View.GONE);
                    }
                } else {
                    readTag.setVisibility(View.GONE);
                }
            }

            // Runs after the branch above so a self system revoke message hides the tag even when
            // every visibility condition passed.
            if (MessageUtils.isSelfSystemRevokeMessage(m) && readTag != null) {
                readTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copied into each message holder as it is created and also read directly when binding read
     * tags, so a change after holders exist reaches only the read-tag check and holders created
     * later.
     */
    private boolean fromCiteDialog = false;

    public void setFromCiteDialog(boolean fromCiteDialog) {
        this.fromCiteDialog = fromCiteDialog;
    }

    /**
     * View type -1, the loading row, gets a LoadingHolder with no presenter or listeners. Every
     * other type comes from ChatHolderFactory and receives the presenter; message holders also get
     * this adapter as resend listener plus the current cite-dialog flag, and audio holders get the
     * audio controller held at creation time.
     */
    public BaseChatHolder createChatHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 344, new Class[]{ViewGroup.class, Integer.TYPE});
        if (proxyResult.isSupported) {
            return (BaseChatHolder) proxyResult.result;
        }

        if (viewType == -1) {
            return new LoadingHolder(parent.getContext());
        }
        BaseChatHolder holder = ChatHolderFactory.createSendHolder(parent.getContext(), viewType);
        holder.setPresenter(mPresenter);
        if (holder instanceof BaseMessageHolder) {
            ((BaseMessageHolder) holder).setOnReSendClickedListener(this);
            ((BaseMessageHolder) holder).setFromCiteDialog(fromCiteDialog);
        }
        if (holder instanceof AudioMessageHolder) {
            ((AudioMessageHolder) holder).setAudioController(audioController);
        }
        return holder;
    }

    /**
     * Called by the message holders this adapter registers itself with. Except for self system
     * revoke messages, the message is set to SENDING and the list rebinds so that state shows
     * before the outer listener, if one is set, is called.
     */
    @Override
    public void onReSend(Message m) {
        if (PatchProxy.proxy(new Object[]{m}, this, changeQuickRedirect, false, 350, new Class[]{Message.class}).isSupported) {
            return;
        }

        if (!MessageUtils.isSelfSystemRevokeMessage(m)) {
            m.setSendStatus(MessageSendStatus.SENDING);
            notifyDataSetChanged();
        }

        if (onReSendClickedListener != null) {
            onReSendClickedListener.onReSend(m);
        }
    }

    /**
     * fromId must be non-empty and msgSendTime positive, or nothing changes; when both hold, every
     * held message is marked read, using receipt status for group and read status for single
     * chats. hasRead only decides whether the list rebinds now; with false the statuses change but
     * show on a later bind.
     */
    public void refreshReadTag(String fromId, long msgSendTime, boolean hasRead) {
        if (PatchProxy.proxy(new Object[]{fromId, msgSendTime, new Byte(hasRead ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 351, new Class[]{String.class, Long.TYPE, Boolean.TYPE}).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(fromId) && msgSendTime > 0) {
            for (Message m : messages) {
                if (ConversationType.GROUP == m.getConversationType()) {
                    m.setReceiptStatus(MessageReceiptStatus.READ);
                } else if (ConversationType.SINGLE == m.getConversationType()) {
                    m.setReadStatus(MessageReadStatus.READ);
                }
            }
            if (hasRead) {
                this.notifyDataSetChanged();
            }

        }
    }

    /**
     * Negative positions map to -2. With load-more enabled, the position equal to the message
     * count is the loading row (-1), and getItemCount includes it only when needLoading() holds.
     * Example: 12 messages give 13 items, so position 12 returns -1; with 5 messages the count is
     * 5 and position 5 is never requested.
     */
    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 349, new Class[]{Integer.TYPE});
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (position < 0) return -2;
        if (needLoadMore) {
            if (position == messages.size()) {
                return -1;
            } else {
                return ChatHolderFactory.getMessageType(messages.get(position));
            }
        } else {
            return ChatHolderFactory.getMessageType(messages.get(position));
        }
    }

    /**
     * Linear, case-insensitive match on message id that returns -1 when absent; messageId must be
     * non-null since equalsIgnoreCase is called on it. Indexes equal adapter positions because any
     * loading row comes last.
     */
    public int getPositionByMessageId(String messageId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{messageId}, this, changeQuickRedirect, false, 352, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        for (int i = 0; i < messages.size(); i++) {
            if (messageId.equalsIgnoreCase(messages.get(i).getMessageId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True only with load-more enabled and at least onePageMessageCount (10) messages held; for
     * example, 9 messages give false even when enabled.
     */
    public boolean needLoading() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 348, new Class[]{});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return messages.size() >= onePageMessageCount && messages.size() != 0 && needLoadMore;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 346, new Class[]{});
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int num = messages.size();
        int count;
        if (needLoading()) {
            count = num + 1;
        } else {
            count = num;
        }
        return count;
    }

    /**
     * Rebinds everything because the change adds or removes the trailing loading row and changes
     * the view type at that position.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 347, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        needLoadMore = enabled;
        notifyDataSetChanged();
    }

    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 354, new Class[]{ViewGroup.class, Integer.TYPE});
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        return createChatHolder(parent, viewType);
    }

    /**
     * Hands RecyclerView's generic bind to the BaseChatHolder overload above, which is chosen at
     * compile time by the cast.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 353, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        // The cast holds because createChatHolder only returns BaseChatHolder instances.
        onBindViewHolder((BaseChatHolder) holder, position);
    }
}
