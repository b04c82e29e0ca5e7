// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.event.IMConnectionEvent (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.event;

/** EventBus event of the XMPP connection's state. */
public class IMConnectionEvent {

    public enum Event {
        CONNECTING_MSG_SERVER, CONNECT_MSG_SERVER_SUCCESS, CONNECT_MSG_SERVER_FAILED, RECONNECTING_MSG_SERVER,
        RECONNECTING_MSG_SERVER_SUCCESS, RECONNECTING_MSG_SERVER_FAILED, MSG_SERVER_DISCONNECT, MSG_SERVER_ERR
    }

    private final Event event;

    public IMConnectionEvent(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }
}
