// Stand-in for the maker's shaded Smack (ctrip.android.jivesoftware): the exceptions its connection throws.
package ctrip.android.jivesoftware.smack;

public class SmackException extends Exception {
    public SmackException(String message) {
        super(message);
    }

    public SmackException(Throwable cause) {
        super(cause);
    }

    public static class NotConnectedException extends SmackException {
        public NotConnectedException(String message) {
            super(message);
        }
    }

    public static class AlreadyConnectedException extends SmackException {
        public AlreadyConnectedException() {
            super("already connected");
        }
    }

    public static class AlreadyLoggedInException extends SmackException {
        public AlreadyLoggedInException() {
            super("already logged in");
        }
    }
}
