// Stand-in for the maker's ctrip.android.pushsdk.connect.ProtocolException (not in the first commit), written by this project.
package ctrip.android.pushsdk.connect;

/**
 * A push packet that cannot be decoded.
 */
public class ProtocolException extends Exception {
    public ProtocolException(Throwable cause) {
        super(cause);
    }
}
