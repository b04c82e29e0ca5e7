/*
 * Builds the request for logging in automatically with a ticket, plus its reply. The constructor
 * picks the sysID from the shared login manager's model, falling back to the caller's sysId when
 * no model is set, and fills a device context with brand, IMEI, the current time, system language,
 * app version, app name and client ID. getUrl then selects the gateway host for the current
 * network environment. The static getSystemLanguage helper supplies the language tag for that
 * context.
 */
package ctrip.android.ctbloginlib.network;

import android.os.LocaleList;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通过ticket自动登录
 */
public class SMDoBLoginByCTicket {

    // 获取系统语言和地区
    public static String getSystemLanguage() {
        Locale locale;
        // On API levels above N (24) the first entry of the user's locale list is used; older
        // devices fall back to the default locale.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        // Joins language and country with a hyphen, so zh and CN give zh-CN; an empty country
        // leaves a trailing hyphen, as in en-.
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    @ProguardKeep
    public static class SMDoBLoginByCTicketRequest{
        public AccountHeadModel AccountHead;
        public DataModel Data;

        public SMDoBLoginByCTicketRequest(String appname, String sysId) {
            // The operation time uses the device's default time zone, Chinese year, month and day
            // markers, and a 24-hour clock.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            String dateNowStr = sdf.format(date);
            this.AccountHead = new AccountHeadModel();
            this.AccountHead.Platform = "app";
            this.Data = new DataModel();
            // A model in the manager takes priority over the sysId argument: a source account
            // sends its source sys id, otherwise the model's SYSID; the argument is used only when
            // no model exists.
            if (CtripBLoginManager.getInstance().getCtripBLoginModel() != null){
                if (CtripBLoginManager.getInstance().getCtripBLoginModel().isNeedSourceAccount()){
                    this.Data.sysID = CtripBLoginManager.getInstance().getCtripBLoginModel().getSourceSisId();
                }else {
                    this.Data.sysID = CtripBLoginManager.getInstance().getCtripBLoginModel().getSYSID();
                }
            }else {
                this.Data.sysID = sysId;
            }
            // ContextModel here resolves to the nested class below, which shadows the
            // package-level ContextModel of the same name.
            ContextModel context = new ContextModel();
            context.clientname = DeviceUtil.getDeviceBrand();
            context.hasloginctrip = "true";
            context.rmstoken = DeviceUtil.getTelePhoneIMEI();
            context.operationtime = dateNowStr;
            context.language = getSystemLanguage();
            context.version = DeviceUtil.getAppVersion();
            context.appname = appname;
            context.clientid = ClientID.getClientID();
            this.Data.context = context;
        }

        public String getUrl() {

            // Any environment type other than FAT or UAT, including production, falls to the
            // default gateway host.
            switch (Env.getNetworkEnvType()) {
                case FAT:
                    return "https://fat.gateway.example/gateway/api/soa2/17174/SMLoginByCticket.json";
                case UAT:
                    return "https://uat.gateway.example/gateway/api/soa2/17174/SMLoginByCticket.json";
                default:
                    return "https://gateway.example/gateway/api/soa2/17174/SMLoginByCticket.json";
            }
        }
    }

    /**
     * Body of the ticket login request; context is the nested ContextModel, whose values are all
     * strings, including hasloginctrip, which is set to "true".
     */
    public static class DataModel {
        public String sysID;//true	用户当前登录的SYSID
        public ContextModel context;//false	环境变量
    }

    public static class ContextModel {
        public String clientname;//false	设备品牌
        public String hasloginctrip;//false	判断该设备是否已经登录
        public String rmstoken;//false	设备token值
        public String operationtime;//false	设备操作时间
        public String language;//false	用户当前设备所处语言
        public String version;//false	客户端版本
        public String appname;
        public String clientid;
    }

    @ProguardKeep
    public static class SMDoBLoginByCTicketResponse{
        public int returnCode;
        public String message;
        public String result;
    }
}
