// Stand-in for the maker's exception of CTHTTPClient (ctrip.android.httpv2.CTHTTPException).
// errorCode: -101 network failure, -102 HTTP status not 2xx, -105 request body not serializable,
// -106 reply not parseable, -107 gateway reply with ResponseStatus.Ack "Failure" (message = reply body).
package ctrip.android.httpv2;

public class CTHTTPException extends Exception {
    public int errorCode;
    private byte[] responseRawBodyData;

    public CTHTTPException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    CTHTTPException withBody(String body) {
        responseRawBodyData = body == null ? null : body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return this;
    }

    /** The reply body of a -102 or -107 failure, else null. */
    public byte[] getResponseRawBodyData() {
        return responseRawBodyData;
    }
}
