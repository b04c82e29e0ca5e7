// Stand-in for the maker's com.ctrip.implus.kit.events.NickNameChangeEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

public class NickNameChangeEvent {
    public String nickName;
    public String changeType;

    public NickNameChangeEvent(String nickName, String changeType) {
        this.nickName = nickName;
        this.changeType = changeType;
    }
}
