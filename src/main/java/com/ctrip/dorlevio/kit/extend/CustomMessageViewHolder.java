// Stand-in for the maker's com.ctrip.dorlevio.kit.extend.CustomMessageViewHolder (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.extend;

import com.ctrip.implus.kit.extend.ChatExtendHolderFactory;

/** A host app's maker of chat rows for its custom messages, as the app registers it. */
public interface CustomMessageViewHolder extends ChatExtendHolderFactory {
}
