// Stand-in for the maker's com.ctrip.implus.lib.listener.OnAgentStateChangedListener (not in the first commit), written by this project.
package com.ctrip.implus.lib.listener;

import com.ctrip.dorlevio.lib.sdkenum.AgentState;

public interface OnAgentStateChangedListener {
    void onChanged(AgentState state, boolean fromServer);
}
