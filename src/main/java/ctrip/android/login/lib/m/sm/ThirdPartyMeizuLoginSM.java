/*
 * Third-party login request for the 22160/thirdPartLogin path. A caller stores an authorization
 * code with setCode, and buildCode returns that same string. parseResponse turns the response body
 * into a LoginUserInfoModel.
 */
package ctrip.android.login.lib.m.sm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.login.lib.m.base.ThirdPartyBaseLoginSM;
import ctrip.foundation.util.JsonUtils;

import org.json.JSONException;

public class ThirdPartyMeizuLoginSM extends ThirdPartyBaseLoginSM {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until setCode runs, and buildCode returns it as stored.
     */
    private String code;

    @Override
    public String getPath() {
        return "22160/thirdPartLogin";
    }

    @Override
    public String buildCode() {
        return code;
    }

    @Override
    public Object parseResponse(String body) throws JSONException {
        // If a Robust hot patch on changeQuickRedirect handles this method, its result is returned
        // as is and the local parse is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 16479, new Class[]{String.class});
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 16478, new Class[]{String.class});
        // Without a patch, JsonUtils deserializes the whole body into a LoginUserInfoModel, and a
        // JSONException propagates to the caller.
        return proxyResult.isSupported ? (LoginUserInfoModel) proxyResult.result : JsonUtils.parse(body, LoginUserInfoModel.class);
    }

    @Override
    public String getUrl() {
        return null;
    }
}
