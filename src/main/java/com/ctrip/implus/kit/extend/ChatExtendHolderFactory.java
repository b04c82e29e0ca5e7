// Stand-in for the maker's com.ctrip.implus.kit.extend.ChatExtendHolderFactory (not in the first commit), written by this project.
package com.ctrip.implus.kit.extend;

import com.ctrip.dorlevio.kit.extend.ChatExtendBaseHolder;

/** Makes the chat row for a registered custom message content class. */
public interface ChatExtendHolderFactory {
    ChatExtendBaseHolder getItemHolder(Class<?> contentClass, boolean isLeft);
}
