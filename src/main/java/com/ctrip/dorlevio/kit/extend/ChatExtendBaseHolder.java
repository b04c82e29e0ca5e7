// Stand-in for the maker's com.ctrip.dorlevio.kit.extend.ChatExtendBaseHolder (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.extend;

import android.view.View;

import com.ctrip.dorlevio.kit.adapter.chatholder.BaseChatHolder;
import com.ctrip.dorlevio.lib.model.message.MessageContent;

/** Base of the chat rows that a host registers for its own message types. */
public class ChatExtendBaseHolder extends BaseChatHolder<MessageContent> {
    public ChatExtendBaseHolder(View view) {
        super(view);
    }
}
