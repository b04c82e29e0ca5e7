/*
 * QQ variant of the third-party login request, sent to 22160/qqThirdPartLogin. The code given to
 * setCode is what buildCode later returns. Response bodies are parsed into LoginUserInfoModel.
 */
package ctrip.android.login.lib.m.sm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.login.lib.m.base.ThirdPartyBaseLoginSM;
import ctrip.foundation.util.JsonUtils;

import org.json.JSONException;

public class ThirdPartyQQLoginSM extends ThirdPartyBaseLoginSM {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setCode is called, and it is returned unchanged by buildCode.
     */
    private String code;

    @Override
    public String getPath() {
        return "22160/qqThirdPartLogin";
    }

    @Override
    public String buildCode() {
        return code;
    }

    @Override
    public Object parseResponse(String body) throws JSONException {
        // A hot patch installed through changeQuickRedirect can supply the result here. Otherwise
        // parsing goes through parseLoginUserInfo.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 16481, new Class[]{String.class});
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 16480, new Class[]{String.class});
        // Maps the JSON body onto LoginUserInfoModel with JsonUtils unless a patch answers first.
        return proxyResult.isSupported ? (LoginUserInfoModel) proxyResult.result : JsonUtils.parse(body, LoginUserInfoModel.class);
    }

    @Override
    public String getUrl() {
        return null;
    }
}
