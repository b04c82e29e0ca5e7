/*
 * Holds a user's language, terminal channel, channel user id, time zone and customer source, and
 * converts it to and from a JSON string with fastjson.
 */
package com.ctrip.dorlevio.lib.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LanguageInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 语种
     */
    private String lang;

    /**
     * 终端渠道来源代码
     */
    private String terminalChannel;

    /**
     * 用户在调用端的唯一id
     */
    private String terminalChannelUid;

    /**
     * 时区
     */
    private String timeZone;

    /**
     * 客户来源
     */
    private String customerSource;

    public String getCustomerSource() {
        return customerSource;
    }

    public String getLang() {
        return lang;
    }

    public String getTerminalChannel() {
        return terminalChannel;
    }

    public String getTerminalChannelUid() {
        return terminalChannelUid;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setCustomerSource(String customerSource) {
        this.customerSource = customerSource;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setTerminalChannel(String terminalChannel) {
        this.terminalChannel = terminalChannel;
    }

    public void setTerminalChannelUid(String terminalChannelUid) {
        this.terminalChannelUid = terminalChannelUid;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Returns null for a null or empty string. Otherwise fastjson maps the JSON keys onto the bean
     * properties of the same names.
     */
    public static LanguageInfo obtainLanguageInfo(String languageInfoStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{languageInfoStr}, null, changeQuickRedirect, true, 5350, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (LanguageInfo) proxyResult.result;
        }
        if (TextUtils.isEmpty(languageInfoStr)) {
            return null;
        }
        return JSON.parseObject(languageInfoStr, LanguageInfo.class);
    }

    /**
     * Returns null for a null argument. The five keys written are the property names that
     * obtainLanguageInfo reads back, so the two methods round-trip. A new field must be added here
     * by hand to be serialized.
     */
    public static String serialLanguageInfo(LanguageInfo info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 5349, new Class[]{LanguageInfo.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (info == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lang", info.getLang());
        jsonObject.put("terminalChannel", info.getTerminalChannel());
        jsonObject.put("terminalChannelUid", info.getTerminalChannelUid());
        jsonObject.put("timeZone", info.getTimeZone());
        jsonObject.put("customerSource", info.getCustomerSource());
        return jsonObject.toJSONString();
    }
}
