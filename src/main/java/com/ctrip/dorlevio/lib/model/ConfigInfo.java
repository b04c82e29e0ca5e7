package com.ctrip.dorlevio.lib.model;

import com.ctrip.dorlevio.lib.logtrace.UBTModeType;
import com.ctrip.dorlevio.lib.sdkenum.DorleVioEnv;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Start-up settings passed in once. Apart from isNeedI18N and subEnv, every field is fixed by the
 * constructor and has no setter.
 */
public class ConfigInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * app id
     */
    private String appId;

    /**
     * 客户端标识
     */
    private String clientId;
    /**
     * app版本
     */
    private String appVersion;
    /**
     * debug开关
     */
    private boolean isDebug;

    /**
     * 环境
     */
    private DorleVioEnv environment;

    /**
     * 是否开启消息后台通知？
     */
    private boolean enableMsgNotify;
    /**
     * 渠道
     */
    private String channel;


    /**
     * ubt config
     */
    private UBTModeType ubtModeType;

    /**
     * 国际化需求
     */
    private boolean isNeedI18N;

    /**
     * Not set by any constructor; stays null until setSubEnv is called.
     */
    private String subEnv;

    /**
     * 初始化对象
     *
     * @param appId              app id
     * @param clientId           客户端标识
     * @param appVersion         app版本
     * @param envType            环境
     * @param isDebug            debug开关
     * @param enableMsgNotify    是否开启消息后台通知？
     * @param channel            渠道
     */
    public ConfigInfo(String appId, String clientId, String appVersion, DorleVioEnv envType, boolean isDebug, boolean enableMsgNotify, String channel) {
        // Leaves ubtModeType null and isNeedI18N false. Use a longer overload to set them at
        // construction.
        this.appId = appId;
        this.environment = envType;
        this.isDebug = isDebug;
        this.clientId = clientId;
        this.appVersion = appVersion;
        this.enableMsgNotify = enableMsgNotify;
        this.channel = channel;
    }

    /**
     * 初始化对象
     *
     * @param appId              app id
     * @param clientId           客户端标识
     * @param appVersion         app版本
     * @param envType            环境
     * @param isDebug            debug开关
     * @param enableMsgNotify    是否开启消息后台通知？
     * @param channel            渠道
     * @param ubtModeType        ubt config
     */
    public ConfigInfo(String appId, String clientId, String appVersion, DorleVioEnv envType, boolean isDebug, boolean enableMsgNotify, String channel, UBTModeType ubtModeType) {
        // Same as the seven-argument constructor plus ubtModeType. isNeedI18N stays false unless
        // setIsNeedI18N is called later.
        this.appId = appId;
        this.environment = envType;
        this.isDebug = isDebug;
        this.clientId = clientId;
        this.appVersion = appVersion;
        this.enableMsgNotify = enableMsgNotify;
        this.channel = channel;
        this.ubtModeType = ubtModeType;
    }

    /**
     * 初始化对象
     *
     * @param appId              app id
     * @param clientId           客户端标识
     * @param appVersion         app版本
     * @param envType            环境
     * @param isDebug            debug开关
     * @param enableMsgNotify    是否开启消息后台通知？
     * @param channel            渠道
     * @param ubtModeType        ubt config
     * @param isNeedI18N         国际化
     */
    public ConfigInfo(String appId, String clientId, String appVersion, DorleVioEnv envType, boolean isDebug,
                      boolean enableMsgNotify, String channel, UBTModeType ubtModeType, boolean isNeedI18N) {
        this.appId = appId;
        this.environment = envType;
        this.isDebug = isDebug;
        this.clientId = clientId;
        this.appVersion = appVersion;
        this.enableMsgNotify = enableMsgNotify;
        this.channel = channel;
        this.ubtModeType = ubtModeType;
        this.isNeedI18N = isNeedI18N;
    }

    public String getAppId() {
        return appId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public DorleVioEnv getEnvironment() {
        return environment;
    }

    public boolean isEnableMsgNotify() {
        return enableMsgNotify;
    }

    public String getChannel() {
        return channel;
    }


    /**
     * Null when the seven-argument constructor was used.
     */
    public UBTModeType getUbtModeType() {
        return ubtModeType;
    }

    public boolean isNeedI18N() {
        return isNeedI18N;
    }

    /**
     * The only setter for a constructor argument, so i18n can still be switched after the object
     * is built.
     */
    public void setIsNeedI18N(boolean isNeedI18N) {
        this.isNeedI18N = isNeedI18N;
    }

    public String getSubEnv() { return subEnv; }

    public void setSubEnv(String subEnv) { this.subEnv = subEnv; }

}
