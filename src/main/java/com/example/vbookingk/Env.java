/*
 * Builds request URLs for the current environment. The host is chosen from
 * ctrip.android.basebusiness.env.Env: UAT, then FAT, otherwise production. The path is looked up
 * in a static map by a flag key. getCtripHost, getCtripUrl, getGetWayUrl and getOpUrl first ask
 * PatchProxy whether a patch handles the call, and if so return its result unchanged. The helpers
 * at the end reuse getCtripUrl and getGetWayUrl, adding a test host or adjusting the subEnv query.
 */
package com.example.vbookingk;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class Env {

    /**
     * Passed to PatchProxy.proxy by each proxied method. When the proxy reports isSupported, that
     * method returns the proxy's result instead of building a URL.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 各环境配置
    private static Map<String, String> map = new HashMap<String, String>();

    /**
     * Production hosts. The Fat and Uat constants below take their place when the environment
     * check reports FAT or UAT.
     */
    private static final String pHostCtrip = "https://m.travel.example/";
    private static final String pHostGetWay = "https://sec-m.travel.example/restapi/soa2/";

    private static final String pHostFatCtrip = "https://m.app.fat67.qa.internal.example/";
    private static final String pHostFatGetWay = "https://gateway.m.fws.qa.internal.example/restapi/soa2/";

    private static final String pHostFat58Ctrip = "https://m.app.fat58.qa.internal.example/";
    private static final String pHostFat66Ctrip = "https://m.app.fat66.qa.internal.example/";

    private static final String pHostUatCtrip = "https://m.app.uat.qa.internal.example/";
    private static final String pHostUatGetWay = "https://gateway.m.uat.qa.internal.example/restapi/soa2/";

    /**
     * A separate host set used only by getOpUrl. Its FAT host uses http rather than https.
     */
    private static final String pOpHostA = "https://m.travel.example/";
    private static final String pOpFatHostA = "http://m.app.fat27.qa.internal.example/";
    private static final String pOpUatHostA = "https://m.uat.qa.internal.example/";


    static {
        //----------------------------主页面
        map.put("main", "webapp/vacations/csplatform/detail?");

        //----------------------------登录
        map.put("getLoginAdvisorOpenInfo", "11419/getLoginAdvisorOpenInfo.json");

        // Paths are relative: no leading slash, since each host ends in "/". A flag can be given
        // to any getter, which joins it to that getter's host.
        map.put("vbkNewCurrentUserInfo", "12405/getcurrentuserinfo.json");
        map.put("vbkRegisterDeviceToken", "12405/bindDeviceToken.json");
        map.put("vbkunbindWeChat", "12405/unbindWeChat.json");
        map.put("vbklogout", "12405/logout.json");
        // The subEnv query is part of the stored path, so it is sent in every environment.
        map.put("authToken", "12405/authToken?subEnv=fat67");

        //---------------------------qconfig
        map.put("vbkQConfig", "12446/qConfig");

        //---------------------------待办事项数量查询
        map.put("vbkGetToDoListCount", "16566/querycountbyeid.json");

        //---------------------------消息通知查询
        map.put("vbkQueryMessageNotify", "16871/queryEvent");

        //----------------------------消息中心
        map.put("vbkMessageList", "order_event/eventListNew?applicationCode=offline_vbk_app");

        //----------------------------B端授权、绑定
        map.put("switchBAuth", "12405/switchBAuth.json");
        map.put("vbkBindUser", "12405/bindUser.json");

        //----------------------------首页
        map.put("vbkNewBanner", "16566/queryBanner.json");
        map.put("vbkNewBusinessCount", "16566/queryBusinessCount.json");
        map.put("vbkQuerySystemBulletin", "16871/querySystemBulletin.json");
        map.put("vbkDashboardProviderType", "16566/getDashboardProviderType.json");

        //----------------------------顾问 (the two AdvisorSwitchBusySenders read one endpoint under two names)
        map.put("vbkGetAdvisorInfo", "11419/getAdvisorInfo.json");
        map.put("vbkGetBanner", "11419/getAdvisorBanner.json");
        map.put("vbkAdvisorNotification", "11419/getAdvisorNotification.json");
        map.put("vbkSwitchAdvisorRole", "11419/switchAdvisorBusy.json");
        map.put("vbkSwitchisBusy", "11419/switchAdvisorBusy.json");
        map.put("vbkUnProcessOrderCount", "11419/getUnProcessOrderCount.json");

        //----------------------------H5 页面 (a "locale=" is appended to the ones ending in "?")
        map.put("helpCenter", "webapp/vbk/helpCenter?isHideNavBar=YES");
        map.put("accountInfo", "webapp/vbk/accountInfo?isHideNavBar=YES");
        map.put("vbkBindPhone", "webapp/vbk/bindPhone?isHideNavBar=YES&");
        map.put("vbkFeedback", "webapp/vbk/feedback?isHideNavBar=YES&");
        map.put("vbkAnnouncementList", "webapp/vbk/announcementList?isHideNavBar=YES&");
    }

    public static String getCtripHost(){
        // Each proxied method passes its own constant id along with its argument values and types.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6186, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // UAT is tested before FAT, so if both report true the UAT host wins.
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

        // An empty or null flag yields the bare host. A flag missing from map appends the text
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

        // Uses the gateway hosts, whose paths already end in "restapi/soa2/" before the service
        // number from map.
        StringBuilder url = new StringBuilder();
        if (ctrip.android.basebusiness.env.Env.isUAT()) {
            url.append(pHostUatGetWay);
        } else if (ctrip.android.basebusiness.env.Env.isFAT()) {
            url.append(pHostFatGetWay);
        } else {
            url.append(pHostGetWay);
        }

        if (!TextUtils.isEmpty(flag)) {
            String path = map.get(flag);
            url.append(path);
            // In FAT only, paths of the 11419 service get a subEnv query. For example,
            // "vbkGetAdvisorInfo" gives the FAT gateway host +
            // "11419/getAdvisorInfo.json?subEnv=fat1".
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
            host = pOpFatHostA;
        } else {
            host = pOpHostA;
        }

        // Flag handling matches getCtripUrl: an empty flag yields the bare host.
        if (!TextUtils.isEmpty(flag)) {
            host += map.get(flag);
        }
        return host;
    }




    /** getCtripUrl with the fat58 test host in FAT. */
    public static String getCtripUrlFat58(String flag) {
        return getCtripUrlOnFatHost(flag, pHostFat58Ctrip);
    }

    /** getCtripUrl with the fat66 test host in FAT. */
    public static String getCtripUrlFat66(String flag) {
        return getCtripUrlOnFatHost(flag, pHostFat66Ctrip);
    }

    private static String getCtripUrlOnFatHost(String flag, String fatHost) {
        // In FAT, the given test host is used and the patch hook is skipped. Elsewhere the call
        // falls back to getCtripUrl, so the UAT and production hosts and the patch hook still
        // apply.
        if (ctrip.android.basebusiness.env.Env.isFAT()) {
            return TextUtils.isEmpty(flag) ? fatHost : fatHost + map.get(flag);
        }
        return getCtripUrl(flag);
    }

    /** getGetWayUrl2, with the sub-environment query (e.g. "subEnv=fat29") added in FAT. */
    public static String getGateWayUrlWithSubEnv(String flag, String subEnv) {
        // Starts from the suffix-free URL, so in FAT a caller's subEnv replaces the fat1 one
        // instead of following it.
        String url = getGetWayUrl2(flag);
        if (ctrip.android.basebusiness.env.Env.isFAT() && !TextUtils.isEmpty(subEnv)) {
            // subEnv is a whole query pair, joined with "&" when the URL already has a query. For
            // example, FAT "authToken" with "subEnv=fat29" ends in
            // "authToken?subEnv=fat67&subEnv=fat29".
            url += (url.contains("?") ? "&" : "?") + subEnv;
        }
        return url;
    }

    /** The gateway URL of flag, without getGetWayUrl's FAT sub-environment suffix. */
    public static String getGetWayUrl2(String flag) {
        String url = getGetWayUrl(flag);
        // Cuts from the suffix onward, so FAT "vbkGetBanner" becomes the gateway host +
        // "11419/getAdvisorBanner.json". URLs without the suffix, including all non-FAT ones, are
        // returned unchanged.
        int i = url.indexOf("?subEnv=fat1");
        return i >= 0 ? url.substring(0, i) : url;
    }
}
