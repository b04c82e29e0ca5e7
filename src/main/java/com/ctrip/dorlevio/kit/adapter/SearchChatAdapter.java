/*
 * Lists a conversation's chat messages, with an optional loading row above them (refresh) and one
 * below them (load more). needRefresh and needLoadMore decide that layout, and getItemCount,
 * getItemViewType and onBindViewHolder all apply the same offset: with the top row on, message i
 * sits at position i + 1. createChatHolder builds a LoadingHolder for view type -1 and a message
 * holder from ChatHolderFactory otherwise, and it hands audio holders the shared AudioController.
 * New message lists are swapped in on the main thread. Every bound row receives the conversation
 * and the current member list.
 */
package com.ctrip.dorlevio.kit.adapter;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.adapter.chatholder.AudioMessageHolder;
import com.ctrip.dorlevio.kit.adapter.chatholder.BaseChatHolder;
import com.ctrip.dorlevio.kit.adapter.chatholder.ChatHolderFactory;
import com.ctrip.dorlevio.kit.adapter.chatholder.LoadingHolder;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import app.chat.voice.AudioController;

public class SearchChatAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Adapter-owned copy behind every position lookup; setMessages replaces its contents only on
     * the main thread.
     */
    private List<Message> messages;
    private Conversation mConversation;
    private List<GroupMember> chatMembers;
    /**
     * Both loading rows start enabled.
     */
    private boolean needLoadMore = true;
    private boolean needRefresh = true;

    private AudioController audioController;

    public SearchChatAdapter(Conversation conversation) {
        mConversation = conversation;
        messages = new ArrayList<>();
        chatMembers = new ArrayList<>();
    }

    /**
     * Only holders created after this call receive the controller, because createChatHolder passes
     * it at creation time.
     */
    public void setAudioController(AudioController audioController) {
        this.audioController = audioController;
    }

    public void setChatMembers(List<GroupMember> members) {
        if (PatchProxy.proxy(new Object[]{members}, this, changeQuickRedirect, false, 510, new Class[]{List.class}).isSupported) {
            return;
        }
        // A list rejected by CollectionUtils.isNotEmpty keeps the previous members. Nothing is
        // notified, so rows show the new members only when next bound.
        if (CollectionUtils.isNotEmpty(members)) {
            chatMembers.clear();
            chatMembers.addAll(members);
        }
    }

    /**
     * Copies the contents. RecyclerView must be updated and notified on the main thread, so a
     * call from another thread posts the update and the notify there.
     */
    public void setMessages(List<Message> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 509, new Class[]{List.class}).isSupported) {
            return;
        }
        // The copy is taken on the calling thread, so the posted update sees the list as it was at
        // call time even if the caller keeps changing it; a null list fails here.
        final List<Message> copy = new ArrayList<>(list);
        if (Looper.myLooper() == Looper.getMainLooper()){
            messages.clear();
            messages.addAll(copy);
            notifyDataSetChanged();
        }else {
            ThreadUtils.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 520, new Class[0]).isSupported) {
                        return;
                    }
                    messages.clear();
                    messages.addAll(copy);
                    notifyDataSetChanged();
                }
            });
        }
    }
    /**
     * Sets the messages and both loading-row flags in one step, so a single notifyDataSetChanged
     * covers them and no layout pass sees new messages with old flags.
     */
    public void setMessages(List<Message> list, boolean refreshEnable,boolean loadMoreEnable) {
        if (PatchProxy.proxy(new Object[]{list, new Byte(refreshEnable ? (byte) 1 : (byte) 0), new Byte(loadMoreEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 511, new Class[]{List.class, boolean.class, boolean.class}).isSupported) {
            return;
        }
        final List<Message> copy = new ArrayList<>(list);
        if (Looper.myLooper() == Looper.getMainLooper()){
            messages.clear();
            messages.addAll(copy);
            needRefresh = refreshEnable;
            needLoadMore = loadMoreEnable;
            notifyDataSetChanged();
        }else {
            ThreadUtils.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 521, new Class[0]).isSupported) {
                        return;
                    }
                    messages.clear();
                    messages.addAll(copy);
                    needRefresh = refreshEnable;
                    needLoadMore = loadMoreEnable;
                    notifyDataSetChanged();
                }
            });
        }
    }
    /**
     * Unlike setMessages, these two notify on the calling thread, so they must be called on the
     * main thread.
     */
    public void setRefreshEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 515, new Class[]{boolean.class}).isSupported) {
            return;
        }
        needRefresh = enabled;
        notifyDataSetChanged();
    }
    public void setLoadMoreEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 516, new Class[]{boolean.class}).isSupported) {
            return;
        }
        needLoadMore = enabled;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 514, new Class[0]);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int count = 0;
        // The top row counts only when there are messages, so an empty list gives 0 rows, or 1
        // with load more on. With 5 messages and both flags on: 1 + 1 + 5 = 7 rows.
        if (needRefreshing() && messages.size() != 0) count++;
        if (needLoading()) count++;
        return count + messages.size();
    }

    // -2: no layout, -1: loading row
    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 517, new Class[]{int.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (position < 0) return -2;
        // Matches getItemCount: with 5 messages and both rows on, positions 0 and 6 are loading
        // rows and 1 to 5 map to messages 0 to 4.
        if (needLoading() && needRefreshing()) {
            if (position > messages.size() + 1) return -2;
            if (position == 0) return -1;
            if (position == messages.size() + 1) return -1;
            return ChatHolderFactory.getMessageType(messages.get(position -1 ));
        } else if (needLoading()) {
            if (position > messages.size()) return -2;
            if (position == messages.size()) return -1;
            return ChatHolderFactory.getMessageType(messages.get(position));
        } else if (needRefreshing()) {
            if (position > messages.size()) return -2;
            if (position == 0) return -1;
            return ChatHolderFactory.getMessageType(messages.get(position - 1));
        }
        // With neither row on, positions map straight to messages.
        return ChatHolderFactory.getMessageType(messages.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 519, new Class[]{ViewGroup.class, int.class});
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createChatHolder(parent, viewType);
    }

    public BaseChatHolder createChatHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 512, new Class[]{ViewGroup.class, int.class});
        if (result.isSupported) {
            return (BaseChatHolder) result.result;
        }
        // -1 is the loading type from getItemViewType; every other value is a message type from
        // ChatHolderFactory.getMessageType.
        if (viewType == -1) {
            return new LoadingHolder(parent.getContext());
        } else {
            BaseChatHolder holder = ChatHolderFactory.createHistoryHolder(parent.getContext(), viewType);
            if (holder instanceof AudioMessageHolder) {
                AudioMessageHolder _holder = (AudioMessageHolder) holder;
                _holder.setAudioController(audioController);
            }
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 518, new Class[]{RecyclerView.ViewHolder.class, int.class}).isSupported) {
            return;
        }
        // Every holder comes from createChatHolder, whose return type is BaseChatHolder, so this
        // cast holds.
        onBindViewHolder((BaseChatHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull BaseChatHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 513, new Class[]{BaseChatHolder.class, int.class}).isSupported) {
            return;
        }
        // Follows the same branches as getItemViewType: loading rows take no data and are skipped,
        // and the index shifts by one when the top row is on.
        if (position < 0) return;
        if (needLoading() && needRefreshing()) {
            if (position > messages.size() + 1) return;
            if (position == 0) return;
            if (position == messages.size() + 1) return;

            Message message = messages.get(position - 1);
            holder.setDataForHolder(message, message.getContent(), mConversation, chatMembers);
        } else if (needLoading()) {
            if (position > messages.size()) return;
            if (position == messages.size()) return;

            Message message = messages.get(position);
            holder.setDataForHolder(message, message.getContent(), mConversation, chatMembers);
        } else if (needRefreshing()) {
            if (position > messages.size()) return;
            if (position == 0) return;

            Message message = messages.get(position - 1);
            holder.setDataForHolder(message, message.getContent(), mConversation, chatMembers);
        } else {
            Message message = messages.get(position);
            holder.setDataForHolder(message, message.getContent(), mConversation, chatMembers);
        }
    }

    /**
     * Read by the counting, typing and binding methods, so changing either flag moves where
     * messages sit.
     */
    public boolean needRefreshing() {
        return needRefresh;
    }

    public boolean needLoading() {
        return needLoadMore;
    }
}
