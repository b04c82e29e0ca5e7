package com.ctrip.implus.lib.listener;

import com.ctrip.dorlevio.lib.sdkenum.AgentState;

public interface OnAgentStateChangedListener {
    void onChanged(AgentState state, boolean fromServer);
}
