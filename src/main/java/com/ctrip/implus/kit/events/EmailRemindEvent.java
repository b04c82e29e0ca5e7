package com.ctrip.implus.kit.events;

public class EmailRemindEvent {
    public Boolean isOpenEmailRemind;
    public String email;

    public EmailRemindEvent(Boolean isOpenEmailRemind, String email) {
        this.isOpenEmailRemind = isOpenEmailRemind;
        this.email = email;
    }
}
