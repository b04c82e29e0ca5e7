package com.example.vbookingk;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts follow the environment. UAT is checked before FAT, so UAT wins if both report true, and
 * anything else gets production.
 */
public class Env {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 各环境配置
    private static Map<String, String> map = new HashMap<String, String>();

    private static final String pHostCtrip = "https://m.travel.example/";
    private static final String pHostGetWay = "https://sec-m.travel.example/restapi/soa2/";

    private static final String pHostFatCtrip = "https://m.app.fat67.qa.internal.example/";
    private static final String pHostFatGetWay = "https://gateway.m.fws.qa.internal.example/restapi/soa2/";

    private static final String pHostUatCtrip = "https://m.app.uat.qa.internal.example/";
    private static final String pHostUatGetWay = "https://gateway.m.uat.qa.internal.example/restapi/soa2/";

    private static final String pOpHostA = "https://m.travel.example/";
    private static final String pOpFatHostA = "http://m.app.fat27.qa.internal.example/";
    private static final String pOpUatHostA = "https://m.uat.qa.internal.example/";


    static {
        //----------------------------主页面
        map.put("main", "webapp/vacations/csplatform/detail?");

        //----------------------------登录
        map.put("getLoginAdvisorOpenInfo", "11419/getLoginAdvisorOpenInfo.json");

        map.put("vbkNewCurrentUserInfo", "12405/getcurrentuserinfo.json");
        map.put("vbkRegisterDeviceToken", "12405/bindDeviceToken.json");
        map.put("vbkunbindWeChat", "12405/unbindWeChat.json");
        map.put("vbklogout", "12405/logout.json");
        // This path carries its own subEnv value in every environment.
        map.put("authToken", "12405/authToken?subEnv=fat67");

        //---------------------------qconfig
        map.put("vbkQConfig", "12446/qConfig");

        //---------------------------待办事项数量查询
        map.put("vbkGetToDoListCount", "16566/querycountbyeid.json");

        //---------------------------消息通知查询
        map.put("vbkQueryMessageNotify", "16871/queryEvent");

        //----------------------------消息中心
        map.put("vbkMessageList", "order_event/eventListNew?applicationCode=offline_vbk_app");
    }

    public static String getCtripHost(){
        // When PatchProxy reports the call as supported, its result is returned instead of running
        // the body. Each method passes its own number.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6186, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (ctrip.android.basebusiness.env.Env.isUAT()) {
            return pHostUatCtrip;
        } else if (ctrip.android.basebusiness.env.Env.isFAT()) {
            return pHostFatCtrip;
        } else {
            return pHostCtrip;
        }
    }

    public static String getCtripUrl(String flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{flag}, null, changeQuickRedirect, true, 6187,
                new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        String host = "";
        if (ctrip.android.basebusiness.env.Env.isUAT()) {
            host = pHostUatCtrip;
        } else if (ctrip.android.basebusiness.env.Env.isFAT()) {
            host = pHostFatCtrip;
        } else {
            host = pHostCtrip;
        }

        // A null or empty flag yields the bare host. A flag missing from map appends the text
        // "null".
        if (!TextUtils.isEmpty(flag)) {
            host += map.get(flag);
        }
        return host;
    }


    public static String getGetWayUrl(String flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{flag}, null, changeQuickRedirect, true, 6185,
                new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }

        StringBuilder url = new StringBuilder();
        if (ctrip.android.basebusiness.env.Env.isUAT()) {
            url.append(pHostUatGetWay);
        } else if (ctrip.android.basebusiness.env.Env.isFAT()) {
            url.append(pHostFatGetWay);
        } else {
            url.append(pHostGetWay);
        }

        // StringBuilder.append of a null path likewise appends "null".
        if (!TextUtils.isEmpty(flag)) {
            String path = map.get(flag);
            url.append(path);
            // In FAT, "getLoginAdvisorOpenInfo" gives the FAT gateway +
            // "11419/getLoginAdvisorOpenInfo.json?subEnv=fat1". Other paths get no suffix.
            if (!TextUtils.isEmpty(path) && path.contains("11419") && ctrip.android.basebusiness.env.Env.isFAT()) {
                url.append("?subEnv=fat1");
            }
        }
        return url.toString();
    }


    public static String getOpUrl(String flag){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{flag}, null, changeQuickRedirect, true, 6184,
                new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        String host = "";
        if (ctrip.android.basebusiness.env.Env.isUAT()) {
            host = pOpUatHostA;
        } else if (ctrip.android.basebusiness.env.Env.isFAT()) {
            // Unlike the other hosts, the FAT Op host uses plain http.
            host = pOpFatHostA;
        } else {
            host = pOpHostA;
        }

        if (!TextUtils.isEmpty(flag)) {
            host += map.get(flag);
        }
        return host;
    }



}
