// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.morepanel.ModuleProxy (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget.morepanel;

import com.ctrip.dorlevio.lib.model.message.Message;

/** The chat screen as seen by the more-panel actions: they hand it the messages they make. */
public interface ModuleProxy {
    void sendMessage(Message message);
}
