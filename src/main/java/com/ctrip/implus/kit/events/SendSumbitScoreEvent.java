// Stand-in for the maker's com.ctrip.implus.kit.events.SendSumbitScoreEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

public class SendSumbitScoreEvent {
    public String msg;
    public boolean isRobotMode;

    public SendSumbitScoreEvent(String msg, boolean isRobotMode) {
        this.msg = msg;
        this.isRobotMode = isRobotMode;
    }
}
