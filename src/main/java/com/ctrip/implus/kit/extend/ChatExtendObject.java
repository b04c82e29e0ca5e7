/*
 * Describes one extended chat message type: the MessageContent subclass it handles, a view type,
 * an optional action string and the ChatExtendHolderFactory that goes with it. Two instances
 * compare equal by message class and action, not by view type or factory.
 */
package com.ctrip.implus.kit.extend;

import android.text.TextUtils;

import com.ctrip.dorlevio.lib.model.message.MessageContent;

public class ChatExtendObject<T extends MessageContent> {

    private int viewType;

    private Class<T> messageClass;

    private ChatExtendHolderFactory listener;
    private String action;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public Class<T> getMessageClass() {
        return messageClass;
    }

    public void setMessageClass(Class<T> messageClass) {
        this.messageClass = messageClass;
    }

    public ChatExtendHolderFactory getListener() {
        return listener;
    }

    public void setListener(ChatExtendHolderFactory listener) {
        this.listener = listener;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public ChatExtendObject(Class<T> messageContentClass, ChatExtendHolderFactory listener) {
        setAction(null);
        // The two-argument form stores -2 as the view type and null as the action; only the
        // four-argument constructor sets a non-null action.
        setViewType(-2);
        setMessageClass(messageContentClass);
        setListener(listener);
    }

    public ChatExtendObject(int viewType, Class<T> messageContentClass, ChatExtendHolderFactory listener) {
        setAction(null);
        setViewType(viewType);
        setMessageClass(messageContentClass);
        setListener(listener);
    }

    public ChatExtendObject(String action, int viewType, Class<T> messageContentClass, ChatExtendHolderFactory listener) {
        setAction(action);
        setViewType(viewType);
        setMessageClass(messageContentClass);
        setListener(listener);
    }

    /**
     * When the other object is a ChatExtendObject with a non-null message class, equality is
     * decided by that class plus a null-safe action match (TextUtils.equals treats two nulls as
     * equal); otherwise it falls back to identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ChatExtendObject) {
            ChatExtendObject ex = (ChatExtendObject) obj;
            if (ex.getMessageClass() != null) {
                return  ex.messageClass.equals(this.messageClass) && TextUtils.equals(ex.action,this.action);
            }
        }
        return super.equals(obj);
    }
}
