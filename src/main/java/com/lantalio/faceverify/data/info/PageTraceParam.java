/*
 * Builds one page-trace log record for the face flow. The constructor fills the record fields from
 * the action id and derives a page counter from a fixed set of actions. It also collects device
 * info and serialises a nested CtxData object to JSON for the ctx field. A per-install identifier
 * is read from private SharedPreferences, or created once as a prefixed random UUID and reused on
 * later records. That identifier and the app category are only set when a Context is given.
 */
package com.lantalio.faceverify.data.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.lantalio.faceverify.utils.DeviceInfoCollector2;

import java.io.Serializable;
import java.util.UUID;

public class PageTraceParam implements Serializable {

    private static final long serialVersionUID = 1;

    public String pid; //页面id
    public String sc; //监控码
    public String aid; //页面计数
    public String di; //设备信息
    public String ctx; //上下文内容，JSON格式
    /**
     * Captured once per instance at construction, in milliseconds since the epoch.
     */
    public String _t = String.valueOf(System.currentTimeMillis()); //生成 log 时的时间戳
    public String curl; //当前页面标识
    public String an; //app 的类别

    /**
     * @param pid action
     * @param stcode 服务端错误码
     * @param ext 额外参数
     */
    public PageTraceParam(Context context, String userId, String pid, String stcode, String ext) {
        this.pid = pid;
        // The current-page marker reuses the action id, so both fields always match.
        curl = pid;
        // The status code is fixed to "200" whatever stcode is passed; stcode only goes into ctx.
        sc = "200";
        // Page counter by action: entering the face page or showing the tips alert gives "0",
        // closing gives "3", and any other action gives "10". A null pid throws
        // NullPointerException here, because a switch on a String calls hashCode.
        switch (pid) {
            case "FaceSDK_EnterFacePage":
            case "FaceSDK_TipsAlert":
                aid = "0";
                break;
            case "FaceSDK_Close":
                aid = "3";
                break;
            default:
                aid = "10";
                break;
        }

        // Stays empty without a Context, so ctx then carries an empty vdid and an is left null.
        String vDid = "";
        if (context != null) {
            an = "face_" + context.getPackageName();
            vDid = getVDid(context);
        }
        di = DeviceInfoCollector2.collectDeviceInfo(context);
        ctx = CtxData.getCtxInfo(pid, vDid, userId, stcode, ext);
    }

    public static class CtxData implements Serializable {
        private static final long serialVersionUID = 1;

        /**
         * Builds a CtxData from the arguments plus a fixed SDK version and platform, then returns
         * it as a JSON string. Page is never set here, and fastjson leaves null fields out by
         * default.
         */
        public static String getCtxInfo(String action, String vdid, String userId, String stcode, String ext) {
            CtxData ctxData = new CtxData();
            ctxData.setAction(action);
            ctxData.setUid(userId);
            ctxData.setVdid(vdid);
            ctxData.setStcode(stcode);
            ctxData.setFaceVersion("13_3.5.7A");
            ctxData.setExt(ext);
            ctxData.setPlatform("android");
            return JSON.toJSONString(ctxData);
        }

        private String platform; //平台类型
        private String vdid; //全局唯一标识
        private String faceVersion;//人脸SDK版本
        private String uid; //用户id
        /**
         * Serialised under the key action-type instead of the field name.
         */
        @JSONField(name = "action-type")
        private String action; //页面id与 PageTraceParam.pid 相同
        private String ext; //扩展信息
        private String stcode; //服务端错误码
        private String page;

        public String getAction() {
            return action;
        }

        public String getExt() {
            return ext;
        }

        public String getFaceVersion() {
            return faceVersion;
        }

        public String getPage() {
            return page;
        }

        public String getPlatform() {
            return platform;
        }

        public String getStcode() {
            return stcode;
        }

        public String getUid() {
            return uid;
        }

        public String getVdid() {
            return vdid;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setFaceVersion(String faceVersion) {
            this.faceVersion = faceVersion;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setStcode(String stcode) {
            this.stcode = stcode;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setVdid(String vdid) {
            this.vdid = vdid;
        }
    }

    /**
     * Vdid是"face_" + 随机生成, 需要在存储中保存下来，防止重复创建
     */
    private String getVDid(Context context) {
        String vdid;
        // Every record reads the same private preferences file, so the identifier survives
        // restarts and stays the same across records.
        SharedPreferences sp = context.getSharedPreferences("facesdk", Context.MODE_PRIVATE);
        if (sp.contains("vdid")) {
            vdid = sp.getString("vdid", "");
        } else {
            vdid = null;
        }
        // An absent key and a stored empty string both fall through to generating a new id.
        if (!TextUtils.isEmpty(vdid)) {
            return vdid;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("face_");
        String uuid = UUID.randomUUID().toString();
        builder.append(uuid);
        vdid = builder.toString();
        // apply() writes asynchronously, so the returned value can be used at once, even before
        // the write reaches disk.
        sp.edit().putString("vdid", vdid).apply();
        return vdid;
    }

}
