/*
 * Holds one agent account's profile, display flags, business-type lists and setting options as a
 * mutable bean, with static helpers that pack email, locale name and job position into one JSON
 * string and read each value back. serialExtStr writes that string, and the three deserialize
 * methods each parse it again on their own, so the three values travel as one text and are read
 * one at a time. Methods that call PatchProxy.proxy first let a Robust hot patch supply the
 * result, and the body runs only when no patch answers. setCtripUid is the only setter that
 * changes its input, lowercasing the uid; every other setter stores the value as given.
 */
package com.ctrip.dorlevio.lib.model;

import android.common.lib.logcat.L;
import android.text.TextUtils;

import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONObject;

/**
 * 负责人信息
 */

public class AgentInfo {
    /**
     * Robust patch hook passed to every PatchProxy.proxy call in this class; the static methods
     * pass null as the target and true for static, and the instance methods pass this and false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 账号id
     */
    private long id;
    /**
     * 用户名
     */
    private String loginName;
    private String agentRefId;
    /**
     * 用户Ctrip uid，存储为小写
     */
    private String ctripUid;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 是否禁用设置
     */
    private boolean isDisableSetting;
    /**
     * 是否显示单聊
     */
    private boolean isShowSingleChat;
    /**
     * 是否显示系统通知
     */
    private boolean isShowSystemNotify;
    /**
     * 系统通知的业务线
     */
    private List<String> systemNotifyBizTypes;
    private List<String> c2BCloseTransferMasterAgentBizTypes;
    private List<String> o2BNotAllowCloseBizTypes;
    private List<String> bizTypesAllowActiveWhenClose;
    /**
     * 可转为卡片的url域名列表
     */
    private List<String> url2CardDomains;
    /**
     * 该用户所属部门列表
     */
    private List<String> departments;
    /**
     * bu Id
     */
    private int buId;
    /**
     * 设置配置项
     */
    private ConfigOptionInfo configOptionInfo;
    /**
     * 语言区域
     */
    private String locale;
    /**
     * 邮箱
     */
    private String email;
    /**
     * locale_name
     */
    private String localeName;
    /**
     * 岗位
     */
    private String jobPosition;

    /**
     * Builds a JSON object and adds a key only when its value is non-null and non-empty. Example:
     * email "x", localeName null and jobPosition "y" give an object with just the email and
     * jobPosition keys, and three empty values give "{}". Any exception is logged and "" is
     * returned, which the deserialize methods treat as empty input and answer with null.
     */
    public static String serialExtStr(String email, String localeName, String jobPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{email, localeName, jobPosition}, null, changeQuickRedirect, true, 5306, new Class[]{String.class, String.class, String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(email)) {
                json.put("email", email);
            }
            if (!TextUtils.isEmpty(localeName)) {
                json.put("localeName", localeName);
            }
            if (!TextUtils.isEmpty(jobPosition)) {
                json.put("jobPosition", jobPosition);
            }
            return json.toString();
        } catch (Exception e) {
            L.exception(e);
        }
        return "";
    }

    /**
     * Reads the email key from a string made by serialExtStr. Returns null for null or empty
     * input, for a string without the key, and when parsing fails after logging the exception, so
     * callers must null-check the result.
     */
    public static String deserializeEmail(String extStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extStr}, null, changeQuickRedirect, true, 5307, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(extStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(extStr);
            // has is checked first because getString throws when the key is absent; without this
            // check a missing field would go through the catch and be logged as an exception.
            if (!json.has("email")) {
                return null;
            }
            return json.getString("email");
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    /**
     * Same steps as deserializeEmail, for the localeName key. Each call parses the whole string
     * again, so reading all three values parses it three times.
     */
    public static String deserializeLocaleName(String extStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extStr}, null, changeQuickRedirect, true, 5308, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(extStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(extStr);
            if (!json.has("localeName")) {
                return null;
            }
            return json.getString("localeName");
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    /**
     * Same steps as deserializeEmail, for the jobPosition key.
     */
    public static String deserializeJobPosition(String extStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extStr}, null, changeQuickRedirect, true, 5309, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(extStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(extStr);
            if (!json.has("jobPosition")) {
                return null;
            }
            return json.getString("jobPosition");
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getAgentRefId() {
        return agentRefId;
    }

    public void setAgentRefId(String agentRefId) {
        this.agentRefId = agentRefId;
    }

    public String getCtripUid() {
        return ctripUid;
    }

    /**
     * Stores the uid lowercased through StringUtils.toLowerCase, so getCtripUid returns one case
     * however the caller wrote it. If a patch answers the proxy call, the field is left unchanged.
     */
    public void setCtripUid(String ctripUid) {
        if (PatchProxy.proxy(new Object[]{ctripUid}, this, changeQuickRedirect, false, 5304, new Class[]{String.class}).isSupported) {
            return;
        }
        this.ctripUid = StringUtils.toLowerCase(ctripUid);
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isDisableSetting() {
        return isDisableSetting;
    }

    public void setDisableSetting(boolean disableSetting) {
        isDisableSetting = disableSetting;
    }

    public boolean isShowSingleChat() {
        return isShowSingleChat;
    }

    public void setShowSingleChat(boolean showSingleChat) {
        isShowSingleChat = showSingleChat;
    }

    public boolean isShowSystemNotify() {
        return isShowSystemNotify;
    }

    public void setShowSystemNotify(boolean showSystemNotify) {
        isShowSystemNotify = showSystemNotify;
    }

    public List<String> getSystemNotifyBizTypes() {
        return systemNotifyBizTypes;
    }

    /**
     * Stores the caller's list object itself rather than a copy, so later changes to that list
     * show through the getter; the other list setters behave the same way.
     */
    public void setSystemNotifyBizTypes(List<String> systemNotifyBizTypes) {
        this.systemNotifyBizTypes = systemNotifyBizTypes;
    }

    public List<String> getC2BCloseTransferMasterAgentBizTypes() {
        return c2BCloseTransferMasterAgentBizTypes;
    }

    public void setC2BCloseTransferMasterAgentBizTypes(List<String> c2BCloseTransferMasterAgentBizTypes) {
        this.c2BCloseTransferMasterAgentBizTypes = c2BCloseTransferMasterAgentBizTypes;
    }

    public List<String> getO2BNotAllowCloseBizTypes() {
        return o2BNotAllowCloseBizTypes;
    }

    public void setO2BNotAllowCloseBizTypes(List<String> o2BNotAllowCloseBizTypes) {
        this.o2BNotAllowCloseBizTypes = o2BNotAllowCloseBizTypes;
    }

    public List<String> getBizTypesAllowActiveWhenClose() {
        return bizTypesAllowActiveWhenClose;
    }

    public void setBizTypesAllowActiveWhenClose(List<String> bizTypesAllowActiveWhenClose) {
        this.bizTypesAllowActiveWhenClose = bizTypesAllowActiveWhenClose;
    }

    public List<String> getUrl2CardDomains() {
        return url2CardDomains;
    }

    public void setUrl2CardDomains(List<String> url2CardDomains) {
        this.url2CardDomains = url2CardDomains;
    }

    public List<String> getDepartments() {
        return departments;
    }

    public void setDepartments(List<String> departments) {
        this.departments = departments;
    }

    public int getBuId() {
        return buId;
    }

    public void setBuId(int buId) {
        this.buId = buId;
    }

    public ConfigOptionInfo getConfigOptionInfo() {
        return configOptionInfo;
    }

    /**
     * Held by reference like the lists, so changes made later through the ConfigOptionInfo setters
     * show up here too.
     */
    public void setConfigOptionInfo(ConfigOptionInfo configOptionInfo) {
        this.configOptionInfo = configOptionInfo;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLocaleName() {
        return localeName;
    }

    public void setLocaleName(String localeName) {
        this.localeName = localeName;
    }

    public String getJobPosition() {
        return jobPosition;
    }

    public void setJobPosition(String jobPosition) {
        this.jobPosition = jobPosition;
    }

    @Override
    public String toString() {
        // Builds a debug text by plain concatenation: null fields print as null, strings are
        // wrapped in single quotes, and the lists and configOptionInfo print through their own
        // toString.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5305, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "AgentInfo{" +
                "id=" + id +
                ", loginName='" + loginName + '\'' +
                ", agentRefId='" + agentRefId + '\'' +
                ", ctripUid='" + ctripUid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", buId=" + buId +
                ", isDisableSetting=" + isDisableSetting +
                ", isShowSingleChat=" + isShowSingleChat +
                ", isShowSystemNotify=" + isShowSystemNotify +
                ", systemNotifyBizTypes=" + systemNotifyBizTypes +
                ", c2BCloseTransferMasterAgentBizTypes=" + c2BCloseTransferMasterAgentBizTypes +
                ", o2BNotAllowCloseBizTypes=" + o2BNotAllowCloseBizTypes +
                ", bizTypesAllowActiveWhenClose=" + bizTypesAllowActiveWhenClose +
                ", url2CardDomains=" + url2CardDomains +
                ", departments=" + departments +
                ", configOptionInfo=" + configOptionInfo +
                '}';
    }
}
