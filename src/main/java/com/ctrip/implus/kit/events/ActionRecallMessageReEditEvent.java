package com.ctrip.implus.kit.events;

public class ActionRecallMessageReEditEvent {
    public String getPartnerId;
    public String originText;

    public ActionRecallMessageReEditEvent(String getPartnerId, String originText) {
        this.getPartnerId = getPartnerId;
        this.originText = originText;
    }
}
