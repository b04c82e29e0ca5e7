// Stand-in for the maker's CRN (Ctrip React Native) SDK, not in the first commit: called members only.
package ctrip.android.reactnative.events;

import com.facebook.react.bridge.Callback;

/** Posted (event bus) when a page opened with a callback returns, carrying that callback. */
public class ToggleUrlCallbackEvent {
    public Callback openURLCallback;

    public ToggleUrlCallbackEvent(Callback openURLCallback) {
        this.openURLCallback = openURLCallback;
    }
}
