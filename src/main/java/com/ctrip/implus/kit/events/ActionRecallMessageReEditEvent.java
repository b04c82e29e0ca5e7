// Stand-in for the maker's com.ctrip.implus.kit.events.ActionRecallMessageReEditEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

public class ActionRecallMessageReEditEvent {
    public String getPartnerId;
    public String originText;

    public ActionRecallMessageReEditEvent(String getPartnerId, String originText) {
        this.getPartnerId = getPartnerId;
        this.originText = originText;
    }
}
