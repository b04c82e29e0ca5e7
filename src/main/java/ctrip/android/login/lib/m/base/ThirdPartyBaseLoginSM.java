/*
 * Third-party login requests reuse the parent's request map and add an authenticateInfo object
 * whose only key, code, comes from the subclass's buildCode().
 */
package ctrip.android.login.lib.m.base;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public abstract class ThirdPartyBaseLoginSM<T> extends BaseLoginSM<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Map<String, Object> buildRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16457, new Class[0]);
        if (result.isSupported) {
            return (Map<String, Object>) result.result;
        }
        Map<String, Object> param = super.buildRequest();
        //三方，code 使用并且转换成 authenticate
        JSONObject jsonObject = new JSONObject();
        try {
            // Example: if buildCode() returns "abc", the map gains authenticateInfo =
            // {"code":"abc"}. If adding fails, the exception is printed and the map is returned
            // without the entry.
            jsonObject.put("code", buildCode());
            param.put("authenticateInfo", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return param;
    }

    /**
     * Supplies the third-party code; it is called once per buildRequest.
     */
    public abstract String buildCode();

}
