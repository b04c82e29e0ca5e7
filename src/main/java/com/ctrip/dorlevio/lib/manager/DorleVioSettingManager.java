/*
 * Holds process-wide chat settings in one lazily created instance and answers feature-switch
 * queries from a configuration object that is loaded from AgentRecord and then cached.
 * Per-business switches match an owner code against the service-type option items, then an option
 * code within the first matching item's detail list. Account-level switches instead read the
 * single agent option item and match it against the logged-in uid. Most public checks fix an
 * option code and a fallback value, then delegate to isSupportFunction,
 * isSupportFunctionWithAccount or getContentFromServer; the last returns the raw value, which some
 * callers split on pipes or semicolons.
 */
package com.ctrip.dorlevio.lib.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.lib.R;
import com.ctrip.dorlevio.lib.database.record.AgentRecord;
import com.ctrip.dorlevio.lib.logtrace.UBTModeType;
import com.ctrip.dorlevio.lib.model.ConfigOptionDetail;
import com.ctrip.dorlevio.lib.model.ConfigOptionInfo;
import com.ctrip.dorlevio.lib.model.ConfigOptionItem;
import com.ctrip.dorlevio.lib.sdkenum.OSType;
import com.ctrip.implus.lib.utils.OSUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import com.ctrip.implus.lib.manager.DorleVioAccountManager;

/**
 * 用于传递implus的设置相关的manager
 */
public class DorleVioSettingManager {

    /**
     * Fixed library version string, returned unchanged by getDorleVioVersion.
     */
    private static final String DORLEVIO_VERSION = "1.6.7.3";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile DorleVioSettingManager mInstance;

    private boolean isShowSingleChat;

    private boolean isShowSystemNotify;

    /**
     * 是否允许消息提醒
     */
    private boolean enableMsgNotify;
    /**
     * 设置appId
     */
    private String appId = "99999";

    /**
     * 设置系统编号
     */
    private String systemCode = "32";

    /**
     * 设置语言代码
     */
    private String lang = "01";

    private String appVersion;

    private String clientId;

    /**
     * 设置UBT模式类型
     */
    private UBTModeType ubtModeType = UBTModeType.USEUBT_APP;


    private String channel;

    /**
     * 子环境标识
     */
    private String subEnv;

    /**
     * 是否需要I18N
     */
    private boolean isNeedI18N;

    /**
     * 系统信息
     */
    private OSType osType = null;

    /**
     * 当前配置是否开启自动翻译
     */
    private boolean openAutoTranslate;

    /**
     * 当前配置是否添加邮件渠道
     */
    private boolean openEmailRemind;

    /**
     * 当前开放的一级配置功能
     */
    private ConfigOptionInfo configOptionInfo;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private DorleVioSettingManager() {
    }

    public void setShowSingleChat(boolean showSingleChat) {
        isShowSingleChat = showSingleChat;
    }

    public boolean isShowSingleChat() {
        return isShowSingleChat;
    }

    public void setShowSystemNotify(boolean showSystemNotify) {
        isShowSystemNotify = showSystemNotify;
    }

    public boolean isShowSystemNotify() {
        return isShowSystemNotify;
    }

    /**
     * The first null check runs without the lock, so later calls stay lock-free. The second check
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static DorleVioSettingManager getInstance() {
        if (mInstance == null) {
            synchronized (DorleVioSettingManager.class) {
                if (mInstance == null) {
                    mInstance = new DorleVioSettingManager();
                }
            }
        }
        return mInstance;
    }


    public boolean isEnableMsgNotify() {
        return enableMsgNotify;
    }

    public void setEnableMsgNotify(boolean enableMsgNotify) {
        this.enableMsgNotify = enableMsgNotify;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public UBTModeType getUbtModeType() {
        return ubtModeType;
    }

    public void setUbtModeType(UBTModeType ubtModeType) {
        this.ubtModeType = ubtModeType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }


    public String getSubEnv() {
        return subEnv;
    }

    public void setSubEnv(String subEnv) {
        this.subEnv = subEnv;
    }

    public boolean isNeedI18N() {
        return isNeedI18N;
    }

    public void setNeedI18N(boolean needI18N) {
        isNeedI18N = needI18N;
    }

    /**
     * Detection runs only while no OS type is set: EMUI if OSUtils reports it, otherwise UNKNOW.
     * The result is cached in osType, so later calls skip detection, and calling setOsType with
     * null makes the next call detect again.
     */
    public OSType getOsType() {
        if (osType == null){
            if (OSUtils.isEmui()){
                osType = OSType.EMUI;
            } else {
                osType = OSType.UNKNOW;
            }
        }
        return osType;
    }

    public void setOsType(OSType osType) {
        this.osType = osType;
    }

    public void setOpenAutoTranslate(boolean openAutoTranslate) {
        this.openAutoTranslate = openAutoTranslate;
    }

    public void setOpenEmailRemind(boolean openEmailRemind) {
        this.openEmailRemind = openEmailRemind;
    }

    /**
     * Loads from AgentRecord only while the cached value is null. A non-null result is reused by
     * every later lookup, while a null result is retried on the next call.
     */
    public ConfigOptionInfo getConfigOptionInfo() {
        if (configOptionInfo == null){
            configOptionInfo = AgentRecord.getInstance().getConfigOption();
        }
        return configOptionInfo;
    }

    /**
     *
     * @Title: isSupportFunction
     * @Description: 判断某个开关当前是否可用，只看第一个匹配ownerCode的配置项
     * @param optionCode        option_code
     * @param ownerCode         owner_code
     */
    public boolean isSupportFunction(String optionCode, String ownerCode) {
        // Any missing level of the configuration, either the info object or its item list, means
        // the switch is off.
        ConfigOptionInfo configOptionInfo = getConfigOptionInfo();
        if (configOptionInfo == null) {
            return false;
        }
        List<ConfigOptionItem> optionItems = configOptionInfo.getServiceTypeOptions();
        if (optionItems == null){
            return false;
        }
        if (optionItems != null && optionItems.size() > 0) {
            for (ConfigOptionItem optionItem : optionItems) {
                // Only the first item whose owner code matches is examined; the return false after
                // its detail loop means later items with the same owner code are never consulted.
                if (StringUtils.isEquals(optionItem.getOwnerCode(), ownerCode)){
                    List<ConfigOptionDetail> configOptionDetails = optionItem.getVenOptionList();
                        if (configOptionDetails != null && configOptionDetails.size() > 0) {
                            for (ConfigOptionDetail configOptionDetail : configOptionDetails) {
                                if (configOptionDetail == null)
                                    continue;
                                // A detail with the right code but a value other than exactly "Y"
                                // (for example "N" or "y") does not end the loop, so a later
                                // duplicate entry holding "Y" still turns the switch on.
                                if (StringUtils.isEquals(optionCode, configOptionDetail.getOptionCode())
                                        && StringUtils.isEquals("Y", configOptionDetail.getOptionValue())) {
                                    return true;
                                }
                            }
                        }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     *
     * @Title: isSupportFunction
     * @Description: 判断某个开关当前是否可用，defaultValue 表明拿不到某个配置的情况下，默认值是true,还是false
     * @param optionCode option_code
     * @param ownerCode owner_code
     */
    public boolean isSupportFunction(String optionCode, String ownerCode, boolean defaultValue) {
        // Unlike the two-argument overload, a missing configuration, owner item or option falls
        // back to defaultValue instead of false, and the first matching detail decides. For
        // example, isSupportQuickReply passes true, so with no "support_quick_reply" entry the
        // feature stays on, while an entry with "N" turns it off.
        ConfigOptionDetail detail = getConfigForBizTypeFunction(optionCode, ownerCode);
        if (detail != null){
            if (StringUtils.isEquals(optionCode, detail.getOptionCode())) {
                return StringUtils.isEquals("Y", detail.getOptionValue());
            }
        }
        return defaultValue;
    }

    /**
     *
     * @Title: getConfigForBizTypeFunction
     * @Description: 获取某个开关的配置，只看第一个匹配ownerCode的配置项
     * @param optionCode option_code
     * @param ownerCode owner_code
     */
    public ConfigOptionDetail getConfigForBizTypeFunction(String optionCode, String ownerCode) {
        // Returns the first non-null detail whose code equals optionCode, searching only the first
        // item whose owner code matches, or null at any missing level. The value is not inspected,
        // so callers decide how to read it.
        ConfigOptionInfo configOptionInfo = getConfigOptionInfo();
        if (configOptionInfo == null) {
            return null;
        }
        List<ConfigOptionItem> optionItems = configOptionInfo.getServiceTypeOptions();
        if (optionItems == null){
            return null;
        }
        if (optionItems != null && optionItems.size() > 0) {
            for (ConfigOptionItem optionItem : optionItems) {
                if (StringUtils.isEquals(optionItem.getOwnerCode(), ownerCode)){
                    List<ConfigOptionDetail> configOptionDetails = optionItem.getVenOptionList();
                    if (configOptionDetails != null && configOptionDetails.size() > 0) {
                        for (ConfigOptionDetail configOptionDetail : configOptionDetails) {
                            if (configOptionDetail == null)
                                continue;
                            if (StringUtils.isEquals(optionCode, configOptionDetail.getOptionCode())) {
                                return configOptionDetail;
                            }
                        }
                    }
                    return null;
                }

            }
        }
        return null;
    }

    /**
     * 获取服务端勾选的字符串
     */
    private String getContentFromServer(String optionCode, String ownerCode) {
        // Uses the same owner-then-option lookup as getConfigForBizTypeFunction, but yields the
        // option's raw value string instead of the detail object.
        ConfigOptionInfo configOptionInfo = getConfigOptionInfo();
        if (configOptionInfo == null) {
            return null;
        }
        List<ConfigOptionItem> optionItems = configOptionInfo.getServiceTypeOptions();
        if (optionItems == null || optionItems.size() == 0) {
            return null;
        }
        List<ConfigOptionDetail> configOptionDetails = null;
        // The loop breaks at the first owner match, so only that item's details are searched, even
        // if later items share the owner code.
        for (ConfigOptionItem optionItem : optionItems) {
            if (StringUtils.isEquals(optionItem.getOwnerCode(), ownerCode)){
                configOptionDetails = optionItem.getVenOptionList();
                break;
            }
        }
        if (configOptionDetails == null)
            return null;
        for (ConfigOptionDetail configOptionDetail : configOptionDetails) {
            if (StringUtils.isEquals(optionCode, configOptionDetail.getOptionCode())) {
                return configOptionDetail.getOptionValue();
            }
        }
        return null;
    }

    /**
     * Reads the "role_display_name" value as a JSON object and returns the entry under roleKey.
     * For example, content {"agent":"Host"} with roleKey "agent" gives "Host".
     */
    public String getRoleName(String ownerCode, String roleKey) {
        try {
            String content = getContentFromServer("role_display_name",ownerCode);
            if (StringUtils.isEmpty(content)){
                return null;
            }
            // A roleKey that is absent from the object yields null. Parse failures are caught
            // below and also yield null.
            JSONObject jsonObject = JSON.parseObject(content);
            return jsonObject.getString(roleKey);
        } catch (Exception e) {
            // invalid JSON content: no role name
        }
        return null;
    }

    public boolean isSupportScore(String ownerCode) {
        // An empty owner code short-circuits to the same value used as the default for a missing
        // option. Off-by-default switches such as this one therefore return false, and
        // on-by-default ones return true.
        if (StringUtils.isEmpty(ownerCode)) {
            return false;
        }
        return this.isSupportFunction("support_score", ownerCode, false);
    }

    public boolean isSupportCollectDemand(String ownerCode) {
        if (StringUtils.isEmpty(ownerCode)) {
            return false;
        }
        return this.isSupportFunction("questionnaire", ownerCode, false);
    }

    public boolean isSupportReport(String ownerCode) {
        if (StringUtils.isEmpty(ownerCode)) {
            return false;
        }
        return this.isSupportFunction("report_harassment", ownerCode, false);
    }

    public boolean isSupportQuickReply(String ownerCode) {
        if (StringUtils.isEmpty(ownerCode)) {
            // Quick reply is on by default: true both for an empty owner code and when no option
            // exists.
            return true;
        }
        return this.isSupportFunction("support_quick_reply", ownerCode, true);
    }

    public boolean isSupportVoiceMessage(String ownerCode) {
        if (StringUtils.isEmpty(ownerCode)) {
            // Voice messages are on by default, in the same way as quick reply.
            return true;
        }
        return this.isSupportFunction("send_voice_message", ownerCode, true);
    }

    /**
     * 是否需要显示PromptMessage
     */
    public boolean isSupportPromptMessage(String ownerCode) {
        if (StringUtils.isEmpty(ownerCode)) {
            return false;
        }
        return this.isSupportFunction("show_prompt_message", ownerCode, false);
    }

    /**
     * 显示PromptMessage的内容
     */
    public String getPromptMessageContent(String ownerCode) {
        // The local localized resource is used both for an empty owner code and when the server
        // value is empty or missing; a non-empty server value is returned as is.
        if (StringUtils.isEmpty(ownerCode)) {
            int langId = R.string.key_dorlevio_prompt_message;
            // Passing a null context makes getI18NString fall back to the context from
            // ContextHolder.
            return SharkI18NManagerLib.getInstance().getI18NString(null, langId);
        }
        String content = getContentFromServer("prompt_message_content", ownerCode);
        if (StringUtils.isNotEmpty(content)) {
            return content;
        }
        int langId = R.string.key_dorlevio_prompt_message;
        return SharkI18NManagerLib.getInstance().getI18NString(null, langId);
    }

    public boolean isSupportShowInsurance(String ownerCode) {
        if (StringUtils.isEmpty(ownerCode)) {
            return false;
        }
        return this.isSupportFunction("show_insurance_recommendation", ownerCode, false);
    }

    public boolean isSupportTranslate(String ownerCode) {
        if (StringUtils.isEmpty(ownerCode)) {
            return false;
        }
        return this.isSupportFunction("translate_message", ownerCode, false);
    }

    public boolean isSupportRelativeQuestions(String ownerCode) {
        if (StringUtils.isEmpty(ownerCode)) {
            return false;
        }
        return this.isSupportFunction("relative_questions_switch", ownerCode, false);
    }

    public int getRelativeQuestionSize(String ownerCode) {
        // Defaults to 3. A configured value replaces it only when it parses as an integer above
        // zero, so "5" gives 5 while "0", "-2" or "abc" leave 3.
        int questionSize = 3;
        ConfigOptionDetail detail = getConfigForBizTypeFunction("relative_questions_size", ownerCode);
        if (detail != null){
            try {
                int size = Integer.parseInt(detail.getOptionValue());
                if (size > 0){
                    questionSize = size;
                }
            }catch (Exception e){
                e.printStackTrace();
                questionSize = 3;
            }
        }
        return questionSize;
    }

    public boolean isSupportShowInvitePage(String ownerCode) {
        if (StringUtils.isEmpty(ownerCode)) {
            return false;
        }
        return this.isSupportFunction("show_invite_page", ownerCode, false);
    }

    public boolean isSupportShowYouYou(String ownerCode) {
        if (StringUtils.isEmpty(ownerCode)) {
            return true;
        }
        // YouYou is on by default: true for an empty owner code and when no option exists.
        return this.isSupportFunction("support_youyou", ownerCode, true);
    }

    /**
     * 没登录的默认支持
     * 登录的走账号开关
     */
    public boolean isSupportShowNewEmoji() {
        // Account-level switch: with no logged-in uid it returns true. Once logged in, the agent
        // option must belong to this uid, and a missing option falls back to false.
        String uid = DorleVioAccountManager.getInstance().getUid();
        if(StringUtils.isEmpty(uid)){
            return true;
        }
        return this.isSupportFunctionWithAccount("emojiFlag", uid, false);
    }

    /**
     * 是否展示工作时间
     */
    public boolean isSupportShowWorkTime() {
        String uid = DorleVioAccountManager.getInstance().getUid();
        if(StringUtils.isEmpty(uid)){
            return true;
        }
        // Viewing work time is allowed both when logged out and when the account has no such
        // option.
        return this.isSupportFunctionWithAccount("view_work_time", uid, true);
    }

    /**
     * 是否允许设置工作时间
     */
    public boolean isSupportEditWorkTime() {
        String uid = DorleVioAccountManager.getInstance().getUid();
        if(StringUtils.isEmpty(uid)){
            return false;
        }
        // Editing work time, avatar and nickname is off when logged out and off by default for a
        // logged-in account.
        return this.isSupportFunctionWithAccount("update_work_time", uid, false);
    }

    /**
     * 是否允许更改客服头像
     */
    public boolean isSupportEditAvatar() {
        String uid = DorleVioAccountManager.getInstance().getUid();
        if(StringUtils.isEmpty(uid)){
            return false;
        }
        return this.isSupportFunctionWithAccount("update_agent_avatar", uid, false);
    }

    /**
     * 是否允许更改客服昵称
     */
    public boolean isSupportEditNickName() {
        String uid = DorleVioAccountManager.getInstance().getUid();
        if(StringUtils.isEmpty(uid)){
            return false;
        }
        return this.isSupportFunctionWithAccount("update_agent_nickname", uid, false);
    }

    /**
     * 是否允许更改自动回复
     */
    public boolean isSupportEditAutoReplay() {
        String uid = DorleVioAccountManager.getInstance().getUid();
        if(StringUtils.isEmpty(uid)){
            return false;
        }
        // Returns false when logged out, but defaults to true when the logged-in account has no
        // such option.
        return this.isSupportFunctionWithAccount("update_auto_reply", uid, true);
    }

    /**
     * Unlike the service-type lookup, only the single agent option item is read, and its owner
     * code is compared case-insensitively with ownerCode, which callers pass as the uid. If the
     * item belongs to another account or lacks the option code, defaultValue is returned.
     * Otherwise the first non-null matching detail decides at once and is on only for "Y".
     */
    private boolean isSupportFunctionWithAccount(String optionCode, String ownerCode, boolean defaultValue) {
        ConfigOptionInfo configOptionInfo = getConfigOptionInfo();
        if (configOptionInfo == null)
            return defaultValue;

        ConfigOptionItem configOptionItem = configOptionInfo.getAgentOption();
        if (configOptionItem == null)
            return defaultValue;

        if (StringUtils.isEqualsIgnoreCase(configOptionItem.getOwnerCode(), ownerCode)) {
            List<ConfigOptionDetail> configOptionDetails = configOptionItem.getVenOptionList();
            if (configOptionDetails != null && configOptionDetails.size() > 0) {
                for (ConfigOptionDetail configOptionDetail : configOptionDetails) {
                    if (configOptionDetail == null)
                        continue;
                    if (StringUtils.isEquals(optionCode, configOptionDetail.getOptionCode())) {
                        return StringUtils.isEquals("Y", configOptionDetail.getOptionValue());
                    }
                }
            }
        }
        return defaultValue;
    }

    /**
     * 是否允许显示视频消息
     */
    public boolean isSupportVideoMessage(String ownerCode) {
        if (StringUtils.isEmpty(ownerCode)) {
            return false;
        }
        // Video messages are off for an empty owner code and off by default when the option is
        // missing.
        return this.isSupportFunction("ebk_send_video_check", ownerCode, false);
    }

    /**
     * 是否允许自动翻译
     */
    public boolean isSupportAutoTranslate() {
        // Plain flag from setOpenAutoTranslate, not derived from the server configuration;
        // isSupportEmailRemind works the same way with openEmailRemind.
        return openAutoTranslate;
    }

    /**
     * 是否添加邮件渠道
     */
    public boolean isSupportEmailRemind() {
        return openEmailRemind;
    }

    /**
     * 是否允许显示已读未读状态
     */
    public boolean isAllowShowReadStatus(String ownerCode){
        // 未登录时默认允许
        String uid = DorleVioAccountManager.getInstance().getUid();
        if(StringUtils.isEmpty(uid)){
            return true;
        }
        // When logged in, the check uses the service-type options for ownerCode rather than the
        // account option, and a missing entry also yields true.
        return this.isSupportFunction("display_msg_read_status", ownerCode, true);
    }

    /**
     * 是否允许关闭会话弹出评价框
     */
    public boolean isSupportScoreWhenClose(String ownerCode){
        // 未登录时默认允许
        String uid = DorleVioAccountManager.getInstance().getUid();
        if(StringUtils.isEmpty(uid)){
            return true;
        }
        // When logged in, a missing "over_support_score" entry yields false, so the true returned
        // when logged out is not the general default.
        return this.isSupportFunction("over_support_score", ownerCode, false);
    }

    /**
     * 是否允许在会话中邀请其他坐席给拉到到群会话中
     */
    public boolean isSupportInviteAgent(String ownerCode) {
        // The option value is a pipe-separated pair shared with isSupportInviteVendor: the first
        // field controls inviting agents and the second controls inviting vendors. For example,
        // "1|0" allows agents but not vendors. An absent or empty value, or an empty first field
        // such as in "|1", gives false here.
        String optionCode = "ebk_customer_allowed_to_invite";
        String content = getContentFromServer(optionCode, ownerCode);
        if (StringUtils.isNotEmpty(content)) {
            // The pipe is escaped because split takes a regex, where a bare | would match the
            // empty string and split between every character.
            String[] array = content.split("\\|");
            if (array.length > 0) {
                String value = array[0];
                if (StringUtils.isNotEmpty(value)) {
                    return value.trim().equals("1");
                }
            }
        }
        return false;
    }

    /**
     * 是否允许在会话中邀请供应商给拉到到群会话中
     */
    public boolean isSupportInviteVendor(String ownerCode) {
        String optionCode = "ebk_customer_allowed_to_invite";
        String content = getContentFromServer(optionCode, ownerCode);
        if (StringUtils.isNotEmpty(content)) {
            String[] array = content.split("\\|");
            // At least two fields are needed. Because split drops trailing empty strings, "1" and
            // "1|" both give one element and fall through to true, as a missing option does.
            if (array.length > 1) {
                String value = array[1];
                if (StringUtils.isNotEmpty(value)) {
                    return value.trim().equals("1");
                }
            }
        }
        return true;
    }

    /**
     * 是否显示邮件接入的入口
     */
    public boolean isSupportShowEmailEntry() {
        String uid = DorleVioAccountManager.getInstance().getUid();
        if(StringUtils.isEmpty(uid)){
            return false;
        }
        // The email entry is off when logged out and off by default for a logged-in account.
        return this.isSupportFunctionWithAccount("send_silence_email_notice_entry", uid, false);
    }

    /**
     * 服务的群会话列表，是否需要显示组头
     */
    public boolean isServerShowGroupTitle(String ownerCode) {
        String optionCode = "server_msglist_sessionshow";
        String content = getContentFromServer(optionCode, ownerCode);
        if (StringUtils.isNotEmpty(content)) {
            // Only an exact value of "2" shows group headers; any other non-empty value, or a
            // missing option, gives false.
            return StringUtils.isEquals(content, "2");
        }
        return false;
    }

    /**
     * 咨询的群会话列表，是否需要显示组头
     */
    public boolean isConsultShowGroupTitle(String ownerCode) {
        String optionCode = "contractor_msglist_sessionshow";
        String content = getContentFromServer(optionCode, ownerCode);
        if (StringUtils.isNotEmpty(content)) {
            return StringUtils.isEquals(content, "2");
        }
        return false;
    }


    /**
     * 咨询侧是否允许关闭聊天
     */
    public boolean isConsultChatCloseable(String ownerCode) {
        // Uses the same pipe-separated layout as the invite option: the first field is for the
        // consult side and the second, read by isServerChatCloseable, is for the server side.
        // Unlike isSupportInviteAgent, a missing or empty value defaults to true.
        String optionCode = "agent_closeable_chat";
        String content = getContentFromServer(optionCode, ownerCode);
        if (StringUtils.isNotEmpty(content)) {
            String[] array = content.split("\\|");
            if (array.length > 0) {
                String value = array[0];
                if (StringUtils.isNotEmpty(value)) {
                    return value.trim().equals("1");
                }
            }
        }
        return true;
    }


    /**
     * 服务侧是否允许关闭聊天
     */
    public boolean isServerChatCloseable(String ownerCode) {
        String optionCode = "agent_closeable_chat";
        String content = getContentFromServer(optionCode, ownerCode);
        if (StringUtils.isNotEmpty(content)) {
            String[] array = content.split("\\|");
            // For example, "0|1" gives true here and false for the consult side, while "0" alone
            // has no second field and yields true.
            if (array.length > 1) {
                String value = array[1];
                if (StringUtils.isNotEmpty(value)) {
                    return value.trim().equals("1");
                }
            }
        }
        return true;
    }

    /**
     * 获取支持批量关闭会话的业务场景
     */
    public List<String> getSupportB2MCBizType(String ownerCode) {
        String optionCode = "allow_b2mc_biztypes_config";
        String content = getContentFromServer(optionCode, ownerCode);
        if (StringUtils.isNotEmpty(content)) {
            // Splits a semicolon-separated list, so "a;b;" becomes [a, b] because trailing empty
            // strings are dropped. Arrays.asList returns a fixed-size list, so callers cannot add
            // or remove entries. A missing or empty option gives null, not an empty list.
            return Arrays.asList(content.split(";"));
        }
        return null;
    }

    public String getDorleVioVersion() {
        return DORLEVIO_VERSION;
    }

    public boolean isAllowViewMsgBeforeEnterGroup(String ownerCode) {
        // Returns true for every owner code; the argument is not consulted.
        return true;
    }

    public boolean isSupportShowScoreSecondaryLabel(String ownerCode) {
        // Returns true for every owner code; the argument is not consulted.
        return true;
    }
}
