// Stand-in for the maker's IM bridge (ctrip.android.imbridge, the host-app side of the IM library): an event sent to React Native pages of the chat.
package ctrip.android.imbridge.callback;

import org.json.JSONObject;

public interface CTIMRNEventCallback {
    void onEvent(String eventName, JSONObject params);
}
