// Stand-in for the maker's base-business third-party login callback (ctrip.android.basebusiness.login,
// not in the first commit).
package ctrip.android.basebusiness.login;

public interface LoginThirdCallback {
    void onResponse(LoginThirdResponse loginThirdResponse);
}
