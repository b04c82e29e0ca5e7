// Stand-in for the call kit's SIP sign-in helper (callkit.auth.CallKitLoginHelper), which asks the
// maker's VoIP account server for a SIP token. That server and its SDK are not here: the stand-in
// checks the arguments as the helper does and reports that no token can be issued.
package callkit.auth;

public class CallKitLoginHelper {

    public interface AuthResultListener {
        void onSuccess(String token);

        void onFailed(int code, String message);
    }

    public static void login(String uid, String auth, String serverAddress, String phoneNumber, String from, AuthResultListener listener) {
        if (listener == null) {
            return;
        }
        if (uid == null || uid.isEmpty() || auth == null || auth.isEmpty()) {
            listener.onFailed(-1, "uid or auth is empty");
        } else {
            listener.onFailed(-2, "no VoIP account server: " + serverAddress);
        }
    }
}
