package com.ctrip.dorlevio.kit.adapter.chatholder;

/** Makes the chat row for a custom message registered with ChatHolderFactory.registerCustomHolder. */
public interface ChatHolderCreator<T> {
    BaseChatHolder createHolder(Class<?> messageContentClass, boolean extended);
}
