/*
 * Reads the CommonBetaNewConfig mobile config to decide which network requests get extra beta-new
 * handling. enableBetaNewSource2 reads the isSourceEnable switch and, when it is on, loads the
 * SOTP_TOKEN and SOA_TOKEN arrays into the two static sign lists. betaNewBnlabel2Open then matches
 * a request sign against those lists, so it returns false until enableBetaNewSource2 has run with
 * the switch on. enableBroadCase reads the separate isOpen switch, and isOverSeaAppForNetwork says
 * whether the app counts as overseas for networking.
 */
package ctrip.android.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkConfigUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and not final, so any code can replace this key.
     */
    public static String betaNewBnLabel2Key = "x-payload-bnlabel2";
    /**
     * Static lists shared by all callers; enableBetaNewSource2 replaces each one as a whole rather
     * than editing it.
     */
    private static List<String> sotpSignList = new ArrayList<>();
    private static List<String> soaSignList = new ArrayList<>();

    /**
     * An SOTP sign needs an exact match with a list entry, while an SOA sign matches when it
     * contains any non-empty entry as a substring. For example, with SOA_TOKEN ["13012"] the sign
     * "13012/json/getOrder" returns true. An empty sign is always false.
     */
    public static boolean betaNewBnlabel2Open(boolean isSotp, String sign) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isSotp ? (byte) 1 : (byte) 0), sign}, null, changeQuickRedirect, true, 24779, new Class[]{Boolean.TYPE, String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }


        if (TextUtils.isEmpty(sign))
            return false;

        boolean isOpen = false;
        try {
            if (isSotp) {
                //sotp协议
                if (sotpSignList != null && sotpSignList.contains(sign)) {
                    isOpen = true;
                }
            } else {
                //soa协议
                if (soaSignList != null && soaSignList.size() > 0) {
                    for (int i = 0; i < soaSignList.size(); i++) {
                        String item = soaSignList.get(i);
                        // Skipping empty entries matters because indexOf("") is 0, which would
                        // match every sign.
                        if (!TextUtils.isEmpty(item)) {
                            int index = sign.indexOf(soaSignList.get(i));
                            if (index != -1) {
                                isOpen = true;
                                break;
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpen;

    }

    /**
     * Lists are reassigned only when the switch is on and the matching array is present. A later
     * call with the switch off, or with an array missing, keeps the previously loaded lists.
     */
    public static boolean enableBetaNewSource2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24778, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isOpen = false;
        try {
            // Without a base info provider, or without the config category, the result is false
            // and the lists are left as they were.
            if (FoundationLibConfig.getBaseInfoProvider() != null) {
                JSONObject jsonObject = FoundationLibConfig.getBaseInfoProvider().getMobileConfigModelByCategory("CommonBetaNewConfig");
                if (null != jsonObject) {
                    isOpen = jsonObject.optBoolean("isSourceEnable", false);
                    if (isOpen) {
                        JSONArray sotpJson = jsonObject.optJSONArray("SOTP_TOKEN");
                        JSONArray soaJson = jsonObject.optJSONArray("SOA_TOKEN");
                        if (sotpJson != null)
                            sotpSignList = formatSingList(sotpJson);
                        if (soaJson != null)
                            soaSignList = formatSingList(soaJson);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return isOpen;
    }

    /**
     * Same isOpen == "1" test as the broadcast switch, but read through the base info provider; a
     * missing provider or config returns false.
     */
    public static boolean enableBroadCase() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24777, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isOpen = false;
        try {
            if (FoundationLibConfig.getBaseInfoProvider() == null)
                return false;
            else {
                JSONObject jsonObject = FoundationLibConfig.getBaseInfoProvider().getMobileConfigModelByCategory("CommonBetaNewConfig");
                if (jsonObject != null) {
                    isOpen = "1".equals(jsonObject.optString("isOpen", ""));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isOpen;
    }


    /**
     * Keeps each non-empty entry, trimmed, in array order; for example, ["  a1 ", ""] gives
     * ["a1"]. An empty or null array gives an empty list.
     */
    private static List<String> formatSingList(JSONArray jsonArray) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonArray}, null, changeQuickRedirect, true, 24781, new Class[]{JSONArray.class});
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<String> list = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() >= 1) {
            for (int i = 0; i < jsonArray.length(); i++) {
                String item = jsonArray.optString(i);
                if (StringUtil.isNotEmpty(item))
                    list.add(item.trim());
            }
        }

        return list;
    }

    /**
     * The provider's isOverSeaApp answer wins when it is true; otherwise, including when no
     * provider is set, AppInfoUtil.isInIBUApp decides.
     */
    public static boolean isOverSeaAppForNetwork() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24780, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (FoundationLibConfig.getBaseInfoProvider() != null && FoundationLibConfig.getBaseInfoProvider().isOverSeaApp()) {
            return true;
        }
        return AppInfoUtil.isInIBUApp();
    }
}
