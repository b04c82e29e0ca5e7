// Stand-in for the maker's shaded Smack (ctrip.android.jivesoftware): an error answer of the server.
package ctrip.android.jivesoftware.smack;

public class XMPPException extends Exception {
    public XMPPException(String message, Throwable cause) {
        super(message, cause);
    }
}
