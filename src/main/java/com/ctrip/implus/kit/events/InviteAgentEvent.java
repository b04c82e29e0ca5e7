// Stand-in for the maker's com.ctrip.implus.kit.events.InviteAgentEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

import com.ctrip.dorlevio.lib.model.StartChatC2ORequestParam;

public class InviteAgentEvent {
    public StartChatC2ORequestParam param;

    public InviteAgentEvent(StartChatC2ORequestParam param) {
        this.param = param;
    }
}
