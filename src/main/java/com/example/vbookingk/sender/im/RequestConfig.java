/*
 * Holds one lazily created instance that maps request names to an Env of three gateway URLs, and
 * resolves a name to the URL for the running environment. Each URL is a per-environment domain
 * plus a service number and path, filled in by the constructor. GetEnvURL checks FAT, then UAT,
 * then production and returns the matching field, or "" for an unknown name.
 */
package com.example.vbookingk.sender.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class RequestConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String fatDomain = "http://gateway.fat.example/restapi/soa2/";
    private String uatDomain =
        "https://gateway.uat.example/restapi/soa2/";
    private String prdDomain ="https://gateway.prd.example/restapi/soa2/";

    private static RequestConfig config;

    /**
     * The map field is initialised before this body runs, even though it is declared below, so the
     * puts here see a non-null map.
     */
    private RequestConfig() {
        map.put("index_DorleVioProviderUrl", new Env(
                fatDomain + "15529/getProviderJumpUrl",
                uatDomain + "15529/getProviderJumpUrl", prdDomain + "15529/getProviderJumpUrl"));
        map.put("appNoticeCallBack", new Env(
                fatDomain + "17092/appNoticeCallBack",
                uatDomain + "17092/appNoticeCallBack", prdDomain + "17092/appNoticeCallBack"));

    }

    public HashMap<String,Env> map = new HashMap<>();

    /**
     * An installed PatchProxy patch may supply the result. Otherwise the first call builds the
     * instance and later calls return it, and synchronized keeps two threads from each building
     * one.
     */
    public synchronized static RequestConfig GetInstance(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7289, new Class[0]);
        if (result.isSupported) {
            return (RequestConfig) result.result;
        }
        if (config == null){
            config = new RequestConfig();
        }
        return config;
    }

    public String GetEnvURL(String name){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 7290, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        Env env = map.get(name);
        if (env==null) return "";
        if (ctrip.android.basebusiness.env.Env.isFAT()){
            return env.fat;
        }
        if (ctrip.android.basebusiness.env.Env.isUAT()){
            return env.uat;
        }
        if (ctrip.android.basebusiness.env.Env.isProductEnv()){
            return env.prd;
        }
        // When none of the three environment checks matches, the production URL is used.
        return map.get(name).prd;
    }
}
