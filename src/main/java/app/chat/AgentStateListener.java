// Stand-in for the maker's app.chat.AgentStateListener (not in the first commit), written by this project.
package app.chat;

import com.ctrip.dorlevio.lib.sdkenum.AgentState;

/** Told when the agent's work state changes. */
public interface AgentStateListener {
    void onAgentStateChanged(AgentState agentState, boolean showTip);
}
