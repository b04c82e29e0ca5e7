// Stand-in for the maker's com.ctrip.implus.kit.events.EmailRemindEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

public class EmailRemindEvent {
    public Boolean isOpenEmailRemind;
    public String email;

    public EmailRemindEvent(Boolean isOpenEmailRemind, String email) {
        this.isOpenEmailRemind = isOpenEmailRemind;
        this.email = email;
    }
}
