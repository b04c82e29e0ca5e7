// Stand-in for the maker's com.ctrip.implus.kit.events.LocationMessageClickEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

import com.ctrip.dorlevio.lib.model.message.LocationMessage;

public class LocationMessageClickEvent {
    public LocationMessage message;

    public LocationMessageClickEvent(LocationMessage message) {
        this.message = message;
    }
}
