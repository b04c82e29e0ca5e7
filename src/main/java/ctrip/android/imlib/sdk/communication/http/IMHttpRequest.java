// Stand-in for the maker's ctrip.android.imlib.sdk.communication.http.IMHttpRequest (not in the first commit), written by this project.
package ctrip.android.imlib.sdk.communication.http;

/** A gateway request of the sdk variant: its url, and the head and fields that are posted as JSON. */
public abstract class IMHttpRequest {

    private Object head;

    public Object getHead() {
        return head;
    }

    public void setHead(Object head) {
        this.head = head;
    }

    /** The full url the request is posted to. */
    public abstract String url();

    /** The service path ("18088/json/getImServer"), for logs. */
    public String path() {
        return "";
    }
}
