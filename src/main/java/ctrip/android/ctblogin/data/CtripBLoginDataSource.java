/*
 * Keeps the in-memory state of one login session. That state covers the last server result, what
 * the user typed (mobile, account, password, country code), the previous login name and type, the
 * chosen login and third-party types, and a non-member flag. The fields are plain getters and
 * setters with no validation or persistence, and they start as null or false. getLoginBGViedoPath
 * is the exception: it reads a saved path from key-value storage and returns it only if the file
 * still exists.
 */
package ctrip.android.ctblogin.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.ctblogin.util.LoginKVStorageUtil;
import ctrip.android.ctbloginlib.enums.LoginType;
import ctrip.android.ctbloginlib.enums.ThirdLoginType;
import ctrip.android.ctbloginlib.network.BLoginResultModel;
import ctrip.android.ctbloginlib.network.ResultModel;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;

public class CtripBLoginDataSource {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced on each saveUserResult call; getUserResultModel returns null until the first one.
     */
    private ResultModel resultModel;//最后一次请求的model

    private String mobile;//最后一次输入的手机号
    private String accountName;
    private String password;
    private String lastLoginName;//上一次登录的用户名
    private String lastLoginType;
    private String countryCode;//国家代码

    private ThirdLoginType thirdType;
    private BLoginResultModel loginResultModel;
    private LoginType loginType;
    /**
     * Read and written through isNeedNonmember and setNeedNonmember, whose names differ from this
     * field's name.
     */
    private boolean isNonmember;


    public ResultModel getUserResultModel() {
        return resultModel;
    }

    public void saveUserResult(ResultModel resultModel) {
        this.resultModel = resultModel;
    }

    public ThirdLoginType getThirdType() {
        return thirdType;
    }

    public void setThirdType(ThirdLoginType thirdType) {
        this.thirdType = thirdType;
    }

    public BLoginResultModel getLoginResultModel() {
        return loginResultModel;
    }

    public void setLoginResultModel(BLoginResultModel loginResultModel) {
        this.loginResultModel = loginResultModel;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLastLoginName() {
        return lastLoginName;
    }

    public void setLastLoginName(String lastLoginName) {
        this.lastLoginName = lastLoginName;
    }

    public String getLastLoginType() {
        return lastLoginType;
    }

    public void setLastLoginType(String lastLoginType) {
        this.lastLoginType = lastLoginType;
    }

    public boolean isNeedNonmember() {
        return isNonmember;
    }

    public void setNeedNonmember(boolean isNeedNonmember) {
        this.isNonmember = isNeedNonmember;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getLoginBGViedoPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11963, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A missing key falls back to the empty string.
        String path = LoginKVStorageUtil.getString("LoginBGVideoPath", "");
        // Returns an empty string, never null, when no path is stored or the stored file no longer
        // exists. For example, a stored path whose file was deleted yields "".
        return !StringUtil.emptyOrNull(path) && FileUtil.isFileExist(path) ? path : "";
    }
}
