/*
 * Carries the extra attributes of a network conversation, such as tokens, trip addresses, phone
 * numbers and an order detail URL. It serializes them, together with role and vendor data, into
 * one JSON string. Conversation.toBusinessModel is the caller shown here. It passes its own ext,
 * currentConversationRole, vendorRole, relationOrderId and vendorName to serialExt.
 */
package com.ctrip.dorlevio.lib.network.model;

import android.common.lib.logcat.L;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class ConversationExt {
    /**
     * Static hook handed to the PatchProxy.proxy call in serialExt.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String appvbkorderdetailurl;
    private String vtoken;
    private String thirdPartytoken;
    private String imToken;
    private String drivertitle;
    private String arriveaddress;
    private String departaddress;
    private String drivermobile;
    private String passengermobile;

    /**
     * Static so it can run with a null ext; the proxy call passes null as its target and true as
     * its static flag.
     */
    public static String serialExt(ConversationExt ext, int currentConversationRole, String vendorRole, String relationOrderId, String vendorName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ext, new Integer(currentConversationRole), vendorRole, relationOrderId, vendorName}, null, changeQuickRedirect, true, 5511, new Class[]{ConversationExt.class, Integer.TYPE, String.class, String.class, String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // Role 0 short-circuits to an empty string, so nothing is serialized, not even a non-null
        // ext.
        if (currentConversationRole == 0) {
            return "";
        }
        try {
            JSONObject object = new JSONObject();
            // A null ext skips every ext key, but the role and vendor keys below are still
            // written.
            if (ext != null) {
                // The three tokens are written unconditionally, so an empty token appears as an
                // empty string; org.json's put removes the key when the value is null.
                object.put("thirdPartytoken", ext.getThirdPartytoken());
                object.put("imToken", ext.getImToken());
                object.put("vtoken", ext.getVtoken());
                //司机
                if (!TextUtils.isEmpty(ext.getDrivertitle())) {
                    object.put("driverTitle", ext.getDrivertitle());
                }
                //上车地点
                if (!TextUtils.isEmpty(ext.getDepartaddress())) {
                    object.put("departAddress", ext.getDepartaddress());
                }
                //下车地点
                if (!TextUtils.isEmpty(ext.getArriveaddress())) {
                    object.put("arriveAddress", ext.getArriveaddress());
                }
                //客户电话
                if (!TextUtils.isEmpty(ext.getPassengermobile())) {
                    object.put("passengerMobile", ext.getPassengermobile());
                }
                // Optional keys are added only when non-empty and are renamed to camelCase, e.g.
                // drivertitle is written as driverTitle; the order detail URL keeps its lower-case
                // name.
                if (!TextUtils.isEmpty(ext.getAppvbkorderdetailurl())) {
                    object.put("appvbkorderdetailurl", ext.getAppvbkorderdetailurl());
                }
            }
            // Always true at this point because role 0 already returned, so every non-empty result
            // carries currentConversationRole.
            if (currentConversationRole != 0) {
                object.put("currentConversationRole", currentConversationRole);
            }
            if (!TextUtils.isEmpty(vendorRole)) {
                object.put("vendorRole", vendorRole);
            }
            if (!TextUtils.isEmpty(relationOrderId)) {
                object.put("relationOrderId", relationOrderId);
            }
            if (!TextUtils.isEmpty(vendorName)) {
                object.put("vendorName", vendorName);
            }

            // For role 2, vendorRole "V", a null ext and empty order id and vendor name, the
            // result is {"currentConversationRole":2,"vendorRole":"V"}.
            return object.toString();
        } catch (Exception e) {
            // Any exception while building the JSON is logged through L.exception, and the method
            // falls through to return an empty string, the same value as role 0.
            L.exception(e);
        }
        return "";
    }

    public String getAppvbkorderdetailurl() {
        return appvbkorderdetailurl;
    }

    public String getArriveaddress() {
        return arriveaddress;
    }

    public String getDepartaddress() {
        return departaddress;
    }

    public String getDrivermobile() {
        return drivermobile;
    }

    public String getDrivertitle() {
        return drivertitle;
    }

    public String getImToken() {
        return imToken;
    }

    public String getPassengermobile() {
        return passengermobile;
    }

    public String getThirdPartytoken() {
        return thirdPartytoken;
    }

    public String getVtoken() {
        return vtoken;
    }

    public void setAppvbkorderdetailurl(String appvbkorderdetailurl) {
        this.appvbkorderdetailurl = appvbkorderdetailurl;
    }

    public void setArriveaddress(String arriveaddress) {
        this.arriveaddress = arriveaddress;
    }

    public void setDepartaddress(String departaddress) {
        this.departaddress = departaddress;
    }

    public void setDrivermobile(String drivermobile) {
        this.drivermobile = drivermobile;
    }

    public void setDrivertitle(String drivertitle) {
        this.drivertitle = drivertitle;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public void setPassengermobile(String passengermobile) {
        this.passengermobile = passengermobile;
    }

    public void setThirdPartytoken(String thirdPartytoken) {
        this.thirdPartytoken = thirdPartytoken;
    }

    public void setVtoken(String vtoken) {
        this.vtoken = vtoken;
    }
}
