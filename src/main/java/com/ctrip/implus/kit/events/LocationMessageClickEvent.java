package com.ctrip.implus.kit.events;

import com.ctrip.dorlevio.lib.model.message.LocationMessage;

public class LocationMessageClickEvent {
    public LocationMessage message;

    public LocationMessageClickEvent(LocationMessage message) {
        this.message = message;
    }
}
