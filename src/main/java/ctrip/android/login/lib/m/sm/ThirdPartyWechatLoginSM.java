/*
 * WeChat third-party login request for 22160/weChatThirdPartLogin. Unlike the sibling requests, it
 * holds a whole ThirdPartyLoginReqModel set through setThirdPartyLoginReqModel. buildCode reads
 * only that model's code field. Responses are parsed into LoginUserInfoModel.
 */
package ctrip.android.login.lib.m.sm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.login.lib.m.base.ThirdPartyBaseLoginSM;
import ctrip.android.login.lib.m.req.ThirdPartyLoginReqModel;
import ctrip.foundation.util.JsonUtils;

import org.json.JSONException;

public class ThirdPartyWechatLoginSM extends ThirdPartyBaseLoginSM {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be set before buildCode runs. buildCode dereferences it without a null check, so a
     * missing model throws NullPointerException.
     */
    private ThirdPartyLoginReqModel thirdPartyLoginReqModel;

    @Override
    public String getPath() {
        return "22160/weChatThirdPartLogin";
    }

    @Override
    public String buildCode() {
        // Only the code field of the request model is used here. Its other fields are not read
        // anywhere in this class.
        return thirdPartyLoginReqModel.code;
    }

    @Override
    public Object parseResponse(String body) throws JSONException {
        // A Robust patch result takes priority. Otherwise the body goes to parseLoginUserInfo.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 16483, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return proxyResult.result;
        } else {
            return parseLoginUserInfo(body);
        }
    }

    public void setThirdPartyLoginReqModel(ThirdPartyLoginReqModel thirdPartyLoginReqModel) {
        this.thirdPartyLoginReqModel = thirdPartyLoginReqModel;
    }

    public LoginUserInfoModel parseLoginUserInfo(String body) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 16482, new Class[]{String.class});
        // JsonUtils builds the LoginUserInfoModel straight from the body string.
        return proxyResult.isSupported ? (LoginUserInfoModel) proxyResult.result : JsonUtils.parse(body, LoginUserInfoModel.class);
    }

    @Override
    public String getUrl() {
        return null;
    }
}
