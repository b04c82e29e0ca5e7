/*
 * Weibo third-party login request aimed at 22160/weiboThirdPartLogin. setCode stores the code and
 * buildCode hands it back. The reply is read as a LoginUserInfoModel.
 */
package ctrip.android.login.lib.m.sm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.login.lib.m.base.ThirdPartyBaseLoginSM;
import ctrip.foundation.util.JsonUtils;

import org.json.JSONException;

public class ThirdPartyWeiboLoginSM extends ThirdPartyBaseLoginSM {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds whatever setCode last stored, and is null before any call.
     */
    private String code;

    @Override
    public String getPath() {
        return "22160/weiboThirdPartLogin";
    }

    @Override
    public String buildCode() {
        return code;
    }

    @Override
    public Object parseResponse(String body) throws JSONException {
        // Returns a hot patch's result when one is registered for this method, and otherwise
        // delegates to parseLoginUserInfo.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 16485, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return proxyResult.result;
        } else {
            return parseLoginUserInfo(body);
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    public LoginUserInfoModel parseLoginUserInfo(String body) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 16484, new Class[]{String.class});
        // Parses the body into LoginUserInfoModel via JsonUtils. Malformed JSON surfaces as
        // JSONException.
        return proxyResult.isSupported ? (LoginUserInfoModel) proxyResult.result : JsonUtils.parse(body, LoginUserInfoModel.class);
    }

    @Override
    public String getUrl() {
        return null;
    }
}
