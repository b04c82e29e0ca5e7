// Stand-in for the maker's com.ctrip.dorlevio.kit.extend.ChatHolderFactory (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.extend;

import com.ctrip.dorlevio.kit.adapter.chatholder.ChatHolderCreator;
import com.ctrip.dorlevio.lib.model.message.MessageContent;

/** A host's maker of rows for its own message type, as handed to "dorlevio/registerCustomMsg". */
public interface ChatHolderFactory extends ChatHolderCreator<MessageContent> {
}
