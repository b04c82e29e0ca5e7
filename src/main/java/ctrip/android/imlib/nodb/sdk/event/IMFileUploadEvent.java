// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.event.IMFileUploadEvent (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.event;

/** EventBus event: a message's file upload started or ended. */
public class IMFileUploadEvent {
    public final String localId;
    public final boolean isUploading;

    public IMFileUploadEvent(String localId, boolean isUploading) {
        this.localId = localId;
        this.isUploading = isUploading;
    }

    public String getLocalId() {
        return localId;
    }

    public boolean isUploading() {
        return isUploading;
    }
}
