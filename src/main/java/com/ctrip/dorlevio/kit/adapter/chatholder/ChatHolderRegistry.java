// Stand-in for the maker's com.ctrip.dorlevio.kit.adapter.chatholder.ChatHolderRegistry (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.adapter.chatholder;

import com.ctrip.dorlevio.kit.extend.CustomMessageViewHolder;

/** Registration of a host app's chat rows, kept by MessageHolderFactory. */
public class ChatHolderRegistry {

    /** Rows for custom messages of one business type (action) and content class. */
    public static void registerCustomMessage(String bizType, Class<?> clazz, CustomMessageViewHolder holder) {
        MessageHolderFactory.registerCustomMessage(bizType, clazz, holder);
    }

    /** Rows for every message of a content class. */
    public static void registerMessageType(Class<?> clazz, CustomMessageViewHolder holder) {
        MessageHolderFactory.registerMessageType(clazz, holder);
    }
}
