/*
 * Base request builder for login service calls, typed by the response T that
 * LoginHttpServiceManager handles. buildRequest supplies the common body: a fixed access code plus
 * client info from LoginSenderUtil. getFrontRiskInfo turns a risk model into JSON for a request.
 * The two extension setters pass SOA header extensions to the inherited setSOAExtensions, one with
 * a single appId entry and one with any number of name/value pairs.
 */
package ctrip.android.login.lib.m.base;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.login.lib.m.FrontRiskInfoModel;
import ctrip.android.login.lib.utils.LoginSenderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseLoginSM<T> extends LoginHttpServiceManager<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String accessCode = "VBKAPPAUTEHNTICATE";

    @Override
    public Map<String, Object> buildRequest() {
        // When an installed Robust patch reports that it handles this method, its result is
        // returned and the body below is skipped; the same guard opens each method in this class.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16415, new Class[0]);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> hashMap = new HashMap<>();
        // Client info is built outside the try block, so an exception thrown inside
        // LoginSenderUtil is not caught here and reaches the caller.
        JSONObject clientInfo = LoginSenderUtil.setupClientInfoByJson();
        try {
            hashMap.put("accessCode", "VBKAPPAUTEHNTICATE");
            hashMap.put("clientInfo", clientInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Builds the front risk section of a request from the model's four fields. A null model yields
     * an empty JSON object rather than null.
     */
    public JSONObject getFrontRiskInfo(FrontRiskInfoModel frontRiskInfoModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{frontRiskInfoModel}, this, changeQuickRedirect, false, 16418, new Class[]{FrontRiskInfoModel.class});
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject riskInfo = new JSONObject();
        if (frontRiskInfoModel != null) {
            riskInfo.put("token", frontRiskInfoModel.token);
            riskInfo.put("rid", frontRiskInfoModel.rid);
            riskInfo.put("sliderVersion", frontRiskInfoModel.sliderVersion);
            riskInfo.put("businessSite", frontRiskInfoModel.businessSite);
        }
        return riskInfo;
    }

    public void setExtensionsWithAppid(String appId) {
        if (PatchProxy.proxy(new Object[]{appId}, this, changeQuickRedirect, false, 16416, new Class[]{String.class}).isSupported) {
            return;
        }
        // Sends appId as the only extension, passing setSOAExtensions a new one-element list on
        // each call.
        CTHTTPRequest.SOAExtension extension = new CTHTTPRequest.SOAExtension();
        extension.name = "appId";
        extension.value = appId;
        List<CTHTTPRequest.SOAExtension> arrayList = new ArrayList<>();
        arrayList.add(extension);
        setSOAExtensions(arrayList);
    }

    // Arguments are read as alternating name/value pairs.
    public void setHeadExtensions(Object... params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 16417, new Class[]{Object[].class}).isSupported) {
            return;
        }
        List<CTHTTPRequest.SOAExtension> arrayList = new ArrayList<>();
        // params.length must be even, since an odd count reads past the end and throws
        // ArrayIndexOutOfBoundsException. Every element must be a String or null, or the cast
        // throws ClassCastException.
        for (int i = 0; i < params.length; i += 2) {
            String name = (String) params[i];
            String value = (String) params[i + 1];
            CTHTTPRequest.SOAExtension extension = new CTHTTPRequest.SOAExtension();
            extension.name = name;
            extension.value = value;
            arrayList.add(extension);
        }
        // An empty params array passes an empty list, since the loop body never runs.
        setSOAExtensions(arrayList);
    }
}
