package ctrip.android.pushsdk.connect;

/**
 * A push packet that cannot be decoded.
 */
public class ProtocolException extends Exception {
    public ProtocolException(Throwable cause) {
        super(cause);
    }
}
