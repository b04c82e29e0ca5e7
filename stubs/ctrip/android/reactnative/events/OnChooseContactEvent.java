// Stand-in for the maker's CRN (Ctrip React Native) SDK, not in the first commit: called members only.
package ctrip.android.reactnative.events;

import android.net.Uri;

/** Posted (event bus) when a contact pick started for a CRN page ends. */
public class OnChooseContactEvent {
    public String id;
    public boolean success;
    public Uri contactUri;

    public OnChooseContactEvent(String id, boolean success, Uri contactUri) {
        this.id = id;
        this.success = success;
        this.contactUri = contactUri;
    }
}
