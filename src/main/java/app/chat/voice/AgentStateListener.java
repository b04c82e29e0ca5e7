/*
 * Callback for agent state changes and for the session view closing.
 */
package app.chat.voice;

import com.ctrip.dorlevio.lib.sdkenum.AgentState;

/**
 * 客服状态变化与会话视图关闭的回调接口
 */
public interface AgentStateListener {
    public  void onAgentStateChanged(AgentState agentState);
    public void onViewDismiss();
}
