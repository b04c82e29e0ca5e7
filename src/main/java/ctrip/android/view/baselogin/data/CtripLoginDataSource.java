/*
 * Holds the state of a login screen flow as plain fields: account, mobile, country code, password,
 * security code, login type, account system, user info model and security info. Each field is
 * written by its setter and read back unchanged. No setter validates or copies its argument, so
 * readers see exactly the last value stored, and every object field stays null until set. The one
 * derived value is the background video path, which is read from shared preferences and checked
 * against the file system on every call.
 */
package ctrip.android.view.baselogin.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.enums.LoginAccountSystemEnum;
import ctrip.android.login.enums.LoginType;
import ctrip.android.login.network.BindThirdType;
import ctrip.android.login.lib.m.LoginSecurityInfo;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;

public class CtripLoginDataSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String accountName;
    private LoginAccountSystemEnum accountSystemEnum;
    private String countryCode;
    /**
     * Read through isNeedNonmember and written through setNeedNonmember; false until set.
     */
    private boolean isNonmember;
    private String lastLoginName;
    /**
     * Kept as a String, separate from the LoginType enum in loginType; nothing here converts
     * between the two.
     */
    private String lastLoginType;
    private LoginSecurityInfo loginSecurityInfo;
    private LoginType loginType;
    private String mobile;
    private String password;
    private String securityCode;
    private BindThirdType thirdType;
    /**
     * Written only by saveUserInfo; there is no setter of the usual name.
     */
    private LoginUserInfoViewModel userInfoViewModel;

    public String getAccountName() {
        return this.accountName;
    }

    public LoginAccountSystemEnum getAccountSystemEnum() {
        return this.accountSystemEnum;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getLastLoginName() {
        return this.lastLoginName;
    }

    public String getLastLoginType() {
        return this.lastLoginType;
    }

    public String getLoginBGViedoPath() {
        // When a loaded Robust patch reports the call as supported, its result is returned and the
        // body below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24897, new Class[0]);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Yields an empty string when the key has never been written, such as before any video
        // download has finished.
        String string = SharedPreferenceUtil.getString("LoginBGVideoPath", "");
        // Existence is checked on each call. A stored path whose file has since been deleted
        // yields an empty string, as does a null or empty stored value, so callers get either a
        // path to an existing file or an empty string.
        return (StringUtil.emptyOrNull(string) || !FileUtil.isFileExist(string)) ? "" : string;
    }

    public LoginSecurityInfo getLoginSecurityInfo() {
        return this.loginSecurityInfo;
    }

    public LoginType getLoginType() {
        return this.loginType;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getPassword() {
        return this.password;
    }

    public String getSecurityCode() {
        return this.securityCode;
    }

    public BindThirdType getThirdType() {
        return this.thirdType;
    }

    public LoginUserInfoViewModel getUserInfoViewModel() {
        return this.userInfoViewModel;
    }

    public boolean isNeedNonmember() {
        return this.isNonmember;
    }

    public void saveUserInfo(LoginUserInfoViewModel loginUserInfoViewModel) {
        this.userInfoViewModel = loginUserInfoViewModel;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountSystemEnum(LoginAccountSystemEnum loginAccountSystemEnum) {
        this.accountSystemEnum = loginAccountSystemEnum;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLastLoginName(String lastLoginName) {
        this.lastLoginName = lastLoginName;
    }

    public void setLastLoginType(String lastLoginType) {
        this.lastLoginType = lastLoginType;
    }

    public void setLoginSecurityInfo(LoginSecurityInfo loginSecurityInfo) {
        this.loginSecurityInfo = loginSecurityInfo;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNeedNonmember(boolean isNonmember) {
        this.isNonmember = isNonmember;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public void setThirdType(BindThirdType bindThirdType) {
        this.thirdType = bindThirdType;
    }
}
