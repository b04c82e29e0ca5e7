// Stand-in for the maker's login SDK callback ctrip.android.login.interfaces.ISimLoginResultListener
// (not in the first commit): the result of the carrier one-tap SDK as the older SimLoginManager reports it.
package ctrip.android.login.interfaces;

public interface ISimLoginResultListener {
    /** resultCode "103000" is success; the other values are empty when the SDK gave none. */
    void onComplete(String resultCode, String resultMsg, String securityPhone, String token,
                    String operatorType, String authType, String desc);
}
