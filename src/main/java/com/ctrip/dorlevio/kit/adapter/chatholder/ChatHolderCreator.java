// Stand-in for the maker's com.ctrip.dorlevio.kit.adapter.chatholder.ChatHolderCreator (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.adapter.chatholder;

/** Makes the chat row for a custom message registered with ChatHolderFactory.registerCustomHolder. */
public interface ChatHolderCreator<T> {
    BaseChatHolder createHolder(Class<?> messageContentClass, boolean extended);
}
