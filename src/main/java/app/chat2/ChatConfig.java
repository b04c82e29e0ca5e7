/*
 * Holds one process-wide set of chat settings: session identifiers and switches set by callers,
 * plus feature switches read from a ConfigOptionInfo that getConfigOptionInfo loads lazily from
 * AgentRepository and keeps until clearConfigOptionInfo drops it. Agent-level switches go through
 * getAgentOptionFlag, keyed by the current account id. Per-owner switches go through
 * getServiceTypeOptionValue, or through getConfigOptionDetail and getOptionBoolean, keyed by an
 * owner code. In the switches that read "Y", only "Y" means true, while several options are
 * instead parsed as pipe-separated segments, a "2" marker, semicolon lists, JSON or a number. Most
 * public methods first ask the patch proxy, and when it reports isSupported its result is returned
 * instead of the method's own logic.
 */
package app.chat2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ctrip.dorlevio.lib.R;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.logtrace.UBTModeType;
import com.ctrip.dorlevio.lib.model.ConfigOptionDetail;
import com.ctrip.dorlevio.lib.model.ConfigOptionInfo;
import com.ctrip.dorlevio.lib.model.ConfigOptionItem;
import com.ctrip.dorlevio.lib.sdkenum.OSType;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.implus.lib.utils.OSUtils;
import com.ctrip.dorlevio.lib.utils.SharedPreferencesUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.agent.AgentRepository;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * IM-sdk配置参数
 */
public class ChatConfig {
    /**
     * Passed to every PatchProxy.proxy call below; each call also carries its own fixed method
     * number and parameter types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //是否是客服
    private boolean agentFlag = false;
    //是否是机构人员
    private boolean contractorFlag;
    //为null时从SP文件（"abtest"）读取；setUseIqNotify(boolean)会同时写入SP文件
    private Boolean useIqNotify;
    //设备操作系统类型
    private OSType osType;
    //服务code
    private String appId;
    /**
     * Only stored by setOwnerId and returned by getOwnerId; the option lookups take their owner
     * code as a parameter and never read this field.
     */
    private String ownerId;
    //访客id
    private String visitorId;
    /**
     * Stays null until setGroupId is called; nothing here derives it.
     */
    private String groupId;
    //会话Id
    private String sessionId;
    //角色类型，组长为LEADER
    private String roleType;
    //渠道代码(服务方设置渠道code)
    private String channelCode = "32";
    //来源渠道代码
    private String sourceCode = "01";
    //是否允许客服关闭聊天
    private boolean closeable = false;
    //自动翻译开关(true为开启)
    private boolean autoTranslation;
    //快捷回复开关(true为开启)
    private boolean quickReply;
    //是否处于可编辑状态
    private boolean editable;
    //是否启用IM功能，由外部配置（true为启用）
    private boolean enabled = true;
    //是否显示客服入口，由外部配置（true为显示）
    private boolean visible;
    //埋点上传模式
    private UBTModeType ubtMode = UBTModeType.USEUBT_APP;
    //客服配置信息
    private ConfigOptionInfo configOptionInfo;

    /**
     * Volatile so that a thread which sees a non-null reference in getInstance's unlocked first
     * check also sees the constructor's writes, such as the default appId.
     */
    private static volatile ChatConfig instance;

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private ChatConfig() {
        // Default service code until setAppId replaces it; with this value none of the
        // isServiceCode checks match, so isSpecialService and isUseIqNotify both return false.
        appId = "99999";
    }

    public static ChatConfig getInstance() {
        // This call passes no receiver because the method is static; a supported proxy result
        // replaces the singleton lookup entirely.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5200, new Class[0]);
        if (proxyResult.isSupported) {
            return (ChatConfig) proxyResult.result;
        }
        // Double-checked locking: the outer check avoids the lock once the instance exists, and
        // the inner check stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ChatConfig.class) {
                if (instance == null) {
                    instance = new ChatConfig();
                }
            }
        }
        return instance;
    }

    public boolean isAgentFlag() {
        return agentFlag;
    }

    public void setAgentFlag(boolean agentFlag) {
        this.agentFlag = agentFlag;
    }

    public boolean isContractorFlag() {
        return contractorFlag;
    }

    public void setContractorFlag(boolean contractorFlag) {
        this.contractorFlag = contractorFlag;
    }

    public boolean isQuickReply() {
        return quickReply;
    }

    public void setQuickReply(boolean quickReply) {
        this.quickReply = quickReply;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setAutoTranslation(boolean autoTranslation) {
        this.autoTranslation = autoTranslation;
    }

    /**
     * 获取是否自动翻译（autoTranslation）
     */
    public boolean isAutoTranslation() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5232, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String agentAccountId = AccountInfoHolder.getInstance().getAccountId();
        // With no account id, the value from setAutoTranslation is returned as is; otherwise the
        // agent option "automatic_translation" decides, and that value only serves as the
        // fallback. Example: autoTranslation true, account "a1" whose agent options hold
        // automatic_translation = "N" gives false.
        return TextUtils.isEmpty(agentAccountId) ? autoTranslation : getAgentOptionFlag("automatic_translation", agentAccountId, autoTranslation);
    }

    public void setContractorType(String contractorType) {
        // Stored as roleType, which isLeader compares against "LEADER".
        this.roleType = contractorType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    //表示是否对客服开放，由外部设置
    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    //始终返回true
    public boolean isAlwaysEnabled(String imNewOwnerCode) {
        // The argument is not read; the result is the constant true for any input, null included.
        return true;
    }

    public boolean isAgentCloseableChatFirst(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5240, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The option value is split on "|" and segment 0 decides this check. Example: "0|1" gives
        // false here and true in isAgentCloseableChatSecond. A missing or empty value, or an empty
        // first segment, falls through to true.
        String optionValue = getServiceTypeOptionValue("agent_closeable_chat", imNewOwnerCode);
        // The raw value, even null, is traced before parsing, so a trace entry is written on every
        // non-patched call.
        ImLogTrace.traceConfigOption(imNewOwnerCode, "agent_closeable_chat", optionValue);
        if (!TextUtils.isEmpty(optionValue)) {
            // String.split takes a regular expression, so the pipe must be escaped; an unescaped
            // "|" would split between every character.
            String[] arrChatStrategyValues = optionValue.split("\\|");
            if (arrChatStrategyValues.length > 0 && !TextUtils.isEmpty(arrChatStrategyValues[0])) {
                // Only the trimmed text "1" counts as true: " 1 " gives true, while "Y" or "true"
                // gives false.
                return arrChatStrategyValues[0].trim().equals("1");
            }
        }
        return true;
    }

    public boolean isAgentCloseableChatSecond(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5241, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String optionValue = getServiceTypeOptionValue("agent_closeable_chat", imNewOwnerCode);
        ImLogTrace.traceConfigOption(imNewOwnerCode, "agent_closeable_chat", optionValue);
        if (!TextUtils.isEmpty(optionValue)) {
            String[] arrChatStrategyValues = optionValue.split("\\|");
            // Needs at least two segments. String.split drops trailing empty strings, so "1" and
            // "1|" both give length 1 and this check falls back to true.
            if (arrChatStrategyValues.length > 1 && !TextUtils.isEmpty(arrChatStrategyValues[1])) {
                return arrChatStrategyValues[1].trim().equals("1");
            }
        }
        return true;
    }

    /**
     * @return 配置值第一段是否为"1"，未配置时为false
     */
    public boolean isEbkCustomerAllowedToInviteFirst(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5235, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Uses the same pipe format as agent_closeable_chat, but nothing is traced and the
        // fallback is false. Example: "1|0" gives true here and false for the second segment.
        String optionValue = getServiceTypeOptionValue("ebk_customer_allowed_to_invite", imNewOwnerCode);
        if (!TextUtils.isEmpty(optionValue)) {
            String[] arrChatStrategyValues = optionValue.split("\\|");
            if (arrChatStrategyValues.length > 0 && !TextUtils.isEmpty(arrChatStrategyValues[0])) {
                return arrChatStrategyValues[0].trim().equals("1");
            }
        }
        return false;
    }

    /**
     * @return 配置值第二段是否为"1"，未配置时为true
     */
    public boolean isEbkCustomerAllowedToInviteSecond(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5236, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Same parsing as the first segment, except it reads index 1 and falls back to true.
        // Example: "1" alone has one segment, so the result is true.
        String optionValue = getServiceTypeOptionValue("ebk_customer_allowed_to_invite", imNewOwnerCode);
        if (!TextUtils.isEmpty(optionValue)) {
            String[] arrChatStrategyValues = optionValue.split("\\|");
            if (arrChatStrategyValues.length > 1 && !TextUtils.isEmpty(arrChatStrategyValues[1])) {
                return arrChatStrategyValues[1].trim().equals("1");
            }
        }
        return true;
    }

    public boolean isReportHarassment(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5214, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // An empty owner code short-circuits to false without loading config; otherwise the option
        // "report_harassment" must be exactly "Y".
        return TextUtils.isEmpty(imNewOwnerCode) ? false : getOptionBoolean("report_harassment", imNewOwnerCode, false);
    }

    public boolean isSupportScore(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5211, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Same pattern as isReportHarassment for the option "support_score", with false both for
        // an empty owner code and for a missing option.
        return TextUtils.isEmpty(imNewOwnerCode) ? false : getOptionBoolean("support_score", imNewOwnerCode, false);
    }

    public boolean isOverSupportScore(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5234, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // With no account id, the result is true whatever the owner code is. Once an account
        // exists, the option must be "Y", and a missing option gives false.
        if (TextUtils.isEmpty(AccountInfoHolder.getInstance().getAccountId())) {
            return true;
        }
        return getOptionBoolean("over_support_score", imNewOwnerCode, false);
    }

    public boolean isTranslateMessage(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5220, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // False for an empty owner code or a missing option; only the value "Y" turns translation
        // of messages on.
        return TextUtils.isEmpty(imNewOwnerCode) ? false : getOptionBoolean("translate_message", imNewOwnerCode, false);
    }

    public boolean isRelativeQuestionsSwitch(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5221, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return TextUtils.isEmpty(imNewOwnerCode) ? false : getOptionBoolean("relative_questions_switch", imNewOwnerCode, false);
    }

    public boolean isShowInsuranceRecommendation(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5219, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // False for an empty owner code or a missing option; only "Y" enables it.
        return TextUtils.isEmpty(imNewOwnerCode) ? false : getOptionBoolean("show_insurance_recommendation", imNewOwnerCode, false);
    }

    public boolean isShowInvitePage(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5223, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return TextUtils.isEmpty(imNewOwnerCode) ? false : getOptionBoolean("show_invite_page", imNewOwnerCode, false);
    }

    public boolean isDisplayMsgReadStatus(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5233, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True when no account id exists. With an account, true also when the option is missing,
        // so only an explicit value other than "Y" hides the read status.
        if (TextUtils.isEmpty(AccountInfoHolder.getInstance().getAccountId())) {
            return true;
        }
        return getOptionBoolean("display_msg_read_status", imNewOwnerCode, true);
    }

    public boolean isShowDriverOrder(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5212, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return TextUtils.isEmpty(imNewOwnerCode) ? false : getOptionBoolean("show_driver_order", imNewOwnerCode, false);
    }

    public boolean isSupportYouyou(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5224, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Both fallbacks are true: an empty owner code or a missing option keeps this on, and only
        // a present value other than "Y" turns it off.
        return TextUtils.isEmpty(imNewOwnerCode) ? true : getOptionBoolean("support_youyou", imNewOwnerCode, true);
    }

    public boolean isServerMsgListSessionShow(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5238, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only the exact string "2" means true. "1", "0" or any other non-empty value gives false,
        // as does a missing option.
        String optionValue = getServiceTypeOptionValue("server_msglist_sessionshow", imNewOwnerCode);
        if (!TextUtils.isEmpty(optionValue)) {
            return TextUtils.equals(optionValue, "2");
        }
        return false;
    }

    public boolean isContractorMsgListSessionShow(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5239, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Same rule as isServerMsgListSessionShow, applied to the option
        // "contractor_msglist_sessionshow".
        String optionValue = getServiceTypeOptionValue("contractor_msglist_sessionshow", imNewOwnerCode);
        if (!TextUtils.isEmpty(optionValue)) {
            return TextUtils.equals(optionValue, "2");
        }
        return false;
    }

    public boolean isUpdateWorkTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5227, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isEmpty;
        // Agent-level options are keyed by the current account id rather than an owner code; with
        // no account id the result is false.
        String agentAccountId = AccountInfoHolder.getInstance().getAccountId();
        if (TextUtils.isEmpty(agentAccountId)) {
            isEmpty = false;
        } else {
            isEmpty = getAgentOptionFlag("update_work_time", agentAccountId, false);
        }
        return isEmpty;
    }

    public boolean isViewWorkTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5226, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isEmpty;
        String agentAccountId = AccountInfoHolder.getInstance().getAccountId();
        if (TextUtils.isEmpty(agentAccountId)) {
            // Unlike the update_ flags, both fallbacks are true: no account id, or no
            // "view_work_time" option for the account.
            isEmpty = true;
        } else {
            isEmpty = getAgentOptionFlag("view_work_time", agentAccountId, true);
        }
        return isEmpty;
    }

    public boolean isUpdateAgentAvatar() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5228, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isEmpty;
        String agentAccountId = AccountInfoHolder.getInstance().getAccountId();
        // With no account id the result is false; otherwise "update_agent_avatar" must be exactly
        // "Y".
        if (TextUtils.isEmpty(agentAccountId)) {
            isEmpty = false;
        } else {
            //是否允许客服修改头像
            isEmpty = getAgentOptionFlag("update_agent_avatar", agentAccountId, false);
        }
        return isEmpty;
    }

    public boolean isUpdateAgentNickname() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5229, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isEmpty;
        String agentAccountId = AccountInfoHolder.getInstance().getAccountId();
        // With no account id the result is false; otherwise "update_agent_nickname" must be
        // exactly "Y".
        if (TextUtils.isEmpty(agentAccountId)) {
            isEmpty = false;
        } else {
            //是否允许客服修改昵称
            isEmpty = getAgentOptionFlag("update_agent_nickname", agentAccountId, false);
        }

        return isEmpty;
    }

    public boolean isUpdateAutoReply() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5230, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isEmpty;
        String agentAccountId = AccountInfoHolder.getInstance().getAccountId();
        // The fallback differs by path: false when there is no account id, but true when an
        // account exists and it has no "update_auto_reply" option.
        if (TextUtils.isEmpty(agentAccountId)) {
            isEmpty = false;
        } else {
            isEmpty = getAgentOptionFlag("update_auto_reply", agentAccountId, true);
        }
        return isEmpty;
    }

    public boolean isEbkSendVideoCheck(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5231, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // False for an empty owner code or a missing option; only "Y" turns the video check on.
        return TextUtils.isEmpty(imNewOwnerCode) ? false : getOptionBoolean("ebk_send_video_check", imNewOwnerCode, false);
    }

    public boolean isSendSilenceEmailNoticeEntry() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5237, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isEmpty;
        String agentAccountId = AccountInfoHolder.getInstance().getAccountId();
        // With no account id the result is false; otherwise "send_silence_email_notice_entry" must
        // be exactly "Y".
        if (TextUtils.isEmpty(agentAccountId)) {
            isEmpty = false;
        } else {
            isEmpty = getAgentOptionFlag("send_silence_email_notice_entry", agentAccountId, false);
        }
        return isEmpty;
    }

    public boolean isEmojiEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5225, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean useEmoji;
        String agentAccountId = AccountInfoHolder.getInstance().getAccountId();
        // The fallback differs by path: true when there is no account id, but false when an
        // account exists and it has no "emojiFlag" option.
        if (TextUtils.isEmpty(agentAccountId)) {
            useEmoji = true;
        } else {
            useEmoji = getAgentOptionFlag("emojiFlag", agentAccountId, false);
        }
        return useEmoji;
    }

    public boolean isSpecialService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5243, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True when appId is "5206" or "5325"; for the constructor default or any other code it is
        // false.
        return isServiceCode5206() || isServiceCode5325();
    }

    public boolean isServiceCode5206() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5244, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The literal is compared first, so a null appId left by setAppId(null) gives false
        // instead of throwing.
        return "5206".equals(appId);
    }

    public boolean isServiceCode5325() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5245, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "5325".equals(appId);
    }

    public boolean isServiceCode5188() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5246, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "5188".equals(appId);
    }

    public boolean isServiceCode1001() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5247, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "1001".equals(appId);
    }

    //角色是否为LEADER
    public boolean isLeader() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5248, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // TextUtils.equals accepts a null roleType, and the match is case-sensitive, so "leader"
        // gives false.
        return TextUtils.equals("LEADER", roleType);
    }

    public boolean isCloseable() {
        return closeable;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public void setUbtMode(UBTModeType mode) {
        this.ubtMode = mode;
    }

    public UBTModeType getUbtMode() {
        return ubtMode;
    }

    /**
     * 仅服务code为1001时可能为true；参数为null时从SP文件读取，默认false
     */
    public boolean isUseIqNotify() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5202, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Any appId other than "1001" returns false at once, without reading the stored preference
        // and without caching it.
        if (!ChatConfig.getInstance().isServiceCode1001()) {
            return false;
        }
        // Nothing here resets the field to null once it is loaded or set, so the stored value in
        // the "abtest" file is read at most on the first call that reaches this line.
        if (useIqNotify == null) {
            useIqNotify = SharedPreferencesUtils.getBooleanWithCustomConfigName(ContextHolder.getContext(), "use_iq_notify", false, "abtest");
        }
        return useIqNotify;
    }

    //动态修改useIqNotify参数，同时写入SP文件
    public void setUseIqNotify(boolean useIqNotify) {
        if (PatchProxy.proxy(new Object[]{useIqNotify ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 5203, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        this.useIqNotify = useIqNotify;
        // Persisting under "use_iq_notify" lets a later process start, where the field begins as
        // null, read the same value back.
        SharedPreferencesUtils.putBooleanWithCustomConfigName(ContextHolder.getContext(), "use_iq_notify", this.useIqNotify, "abtest");
    }

    public OSType getOsType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5201, new Class[0]);
        if (proxyResult.isSupported) {
            return (OSType) proxyResult.result;
        }
        // Detected once and cached: EMUI when OSUtils.isEmui() reports it, UNKNOW otherwise.
        if (osType == null) {
            if (OSUtils.isEmui()) {
                osType = OSType.EMUI;
            } else {
                osType = OSType.UNKNOW;
            }
        }
        return osType;
    }

    public String getSdkVersion() {
        return "1.6.0";
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public String getAppId() {
        return appId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getRoleDisplayName(String imNewOwnerCode, String roleKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode, roleKey}, this, changeQuickRedirect, false, 5210, new Class[]{String.class, String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String reuslt = null;
        try {
            // The option holds a JSON object that maps role keys to names. Example:
            // {"agent":"Staff"} with roleKey "agent" gives "Staff", while an absent key gives
            // null. A missing option gives null, and so does malformed JSON, through the catch
            // below.
            String roleJson = getServiceTypeOptionValue("role_display_name", imNewOwnerCode);
            if (TextUtils.isEmpty(roleJson)) {
                return reuslt;
            }
            reuslt = JSON.parseObject(roleJson).getString(roleKey);
        } catch (Exception e) {
            return null;
        }
        return reuslt;
    }

    public String getPromptMessage(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5218, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // With no owner code, the lookup is skipped and the localized default prompt text is
        // returned.
        if (TextUtils.isEmpty(imNewOwnerCode)) {
            I18nStringResolver mI18nStringResolver = I18nStringResolver.getInstance();
            return mI18nStringResolver.getI18NString(null, R.string.key_dorlevio_prompt_message);
        }
        String optionValue = getServiceTypeOptionValue("prompt_message_content", imNewOwnerCode);
        // A non-empty configured text wins; an empty or missing value falls back to the same
        // localized default.
        if (!TextUtils.isEmpty(optionValue)) {
            return optionValue;
        }
        I18nStringResolver mI18nStringResolver = I18nStringResolver.getInstance();

        return mI18nStringResolver.getI18NString(null, R.string.key_dorlevio_prompt_message);
    }

    /**
     * @return 允许创建订单操作的业务类型，未配置时为null
     */
    public List<String> getAllowB2mcBiztypes(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5242, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Values are separated by semicolons. Example: "A;B" gives [A, B]. Arrays.asList returns a
        // fixed-size list, so add or remove on it throws. An unset option gives null rather than
        // an empty list, so callers must check for null.
        String optionValue = getServiceTypeOptionValue("allow_b2mc_biztypes_config", imNewOwnerCode);
        if (!TextUtils.isEmpty(optionValue)) {
            return Arrays.asList(optionValue.split(";"));
        }
        return null;
    }

    /**
     * Reads from the single agent option item, and only if its owner code matches the account id;
     * on any other path, or when the option code is absent, defaultValue is returned. Null entries
     * in the option list are skipped, and the first entry with a matching code decides the result.
     */
    private boolean getAgentOptionFlag(String optionCode, String agentAccountId, boolean defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{optionCode, agentAccountId, defaultValue ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 5209, new Class[]{String.class, String.class, Boolean.TYPE});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = defaultValue;
        ConfigOptionInfo optionInfo = getConfigOptionInfo();
        if (optionInfo == null) {
            return defaultValue;
        }
        ConfigOptionItem agentOption = optionInfo.getAgentOption();
        if (agentOption == null) {
            return defaultValue;
        }
        // Compared ignoring case, unlike the exact owner-code match in the service-type lookups
        // below.
        if (StringUtils.isEqualsIgnoreCase(agentOption.getOwnerCode(), agentAccountId)) {
            List<ConfigOptionDetail> venOptionList = agentOption.getVenOptionList();
            if (venOptionList == null) {
                return defaultValue;
            }
            for (ConfigOptionDetail option : venOptionList) {
                if (option != null && TextUtils.equals(optionCode, option.getOptionCode())) {
                    // A case-sensitive match: "Y" gives true, while "y", "N" or a null value gives
                    // false, even when defaultValue is true.
                    result = TextUtils.equals("Y", option.getOptionValue());
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the raw value string of the first matching option, or null when the config, the
     * owner entry or the option is absent. Only the first item whose owner code matches is
     * searched, so a later item with the same owner code is never consulted.
     */
    private String getServiceTypeOptionValue(String optionCode, String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{optionCode, imNewOwnerCode}, this, changeQuickRedirect, false, 5208, new Class[]{String.class, String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        ConfigOptionInfo optionInfo = getConfigOptionInfo();
        if (optionInfo == null) {
            return null;
        }
        List<ConfigOptionItem> serviceTypeOptions = optionInfo.getServiceTypeOptions();
        if (serviceTypeOptions == null || serviceTypeOptions.size() == 0) {
            return null;
        }
        List<ConfigOptionDetail> venOptionList = null;
        Iterator<ConfigOptionItem> iterator = serviceTypeOptions.iterator();
        while (iterator.hasNext()) {
            ConfigOptionItem option = iterator.next();
            // TextUtils.equals treats two nulls as equal, so a null owner code matches an item
            // whose owner code is null.
            if (TextUtils.equals(option.getOwnerCode(), imNewOwnerCode)) {
                venOptionList = option.getVenOptionList();
                break;
            }
        }

        if (venOptionList == null) {
            return null;
        }

        for (ConfigOptionDetail option : venOptionList) {
            if (TextUtils.equals(optionCode, option.getOptionCode())) {
                return option.getOptionValue();
            }
        }

        return null;
    }

    /**
     * Searches the same way as getServiceTypeOptionValue, but returns the whole detail and skips
     * null details. It gives null when nothing matches.
     */
    public ConfigOptionDetail getConfigOptionDetail(String optionCode, String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{optionCode, imNewOwnerCode}, this, changeQuickRedirect, false, 5207, new Class[]{String.class, String.class});
        if (proxyResult.isSupported) {
            return (ConfigOptionDetail) proxyResult.result;
        }
        ConfigOptionInfo optionInfo = getConfigOptionInfo();

        ConfigOptionDetail configOptionDetailResult = null;
        if (optionInfo != null) {
            List<ConfigOptionItem> serviceTypeOptions = optionInfo.getServiceTypeOptions();
            if (serviceTypeOptions != null && serviceTypeOptions.size() > 0) {
                for (ConfigOptionItem option : serviceTypeOptions) {
                    if (TextUtils.equals(option.getOwnerCode(), imNewOwnerCode)) {
                        List<ConfigOptionDetail> venOptionList = option.getVenOptionList();
                        if (venOptionList != null && venOptionList.size() > 0) {
                            for (ConfigOptionDetail detail : venOptionList) {
                                if (detail != null && TextUtils.equals(optionCode, detail.getOptionCode())) {
                                    configOptionDetailResult = detail;
                                    break;
                                }
                            }
                        }
                        // Leaves the owner loop after the first owner match even when that owner
                        // lacks the option, so later items with the same owner code are never
                        // searched.
                        break;
                    }

                }
            }
        }
        return configOptionDetailResult;
    }

    /**
     * A present option gives true only for the value "Y"; any other value, "N" or null included,
     * gives false. Only an absent option yields defaultValue.
     */
    public boolean getOptionBoolean(String optionCode, String imNewOwnerCode, boolean defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{optionCode, imNewOwnerCode, defaultValue ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 5206, new Class[]{String.class, String.class, Boolean.TYPE});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = defaultValue;
        ConfigOptionDetail option = getConfigOptionDetail(optionCode, imNewOwnerCode);
        if (option != null && TextUtils.equals(optionCode, option.getOptionCode())) {
            result = TextUtils.equals("Y", option.getOptionValue());
        }
        return result;
    }


    public boolean isQuestionnaire(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5213, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return TextUtils.isEmpty(imNewOwnerCode) ? false : getOptionBoolean("questionnaire", imNewOwnerCode, false);
    }

    public int getRelativeQuestionsSize(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5222, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Falls back to 3 unless the value parses to a positive number. Example: "5" gives 5; "0"
        // or "-2" gives 3; "abc", or a null value, throws NumberFormatException, which is printed
        // and then also gives 3.
        ConfigOptionDetail optionDetail = getConfigOptionDetail("relative_questions_size", imNewOwnerCode);
        if (optionDetail != null) {
            try {
                int value = Integer.parseInt(optionDetail.getOptionValue());
                if (value > 0) {
                    return value;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 3;
    }

    public boolean isShowPromptMessage(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5217, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // False for an empty owner code or a missing option; only "Y" shows the prompt message.
        return TextUtils.isEmpty(imNewOwnerCode) ? false : getOptionBoolean("show_prompt_message", imNewOwnerCode, false);
    }

    public boolean isSupportQuickReply(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5215, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Both fallbacks are true. This reads the per-owner option and is independent of the
        // quickReply field returned by isQuickReply.
        return TextUtils.isEmpty(imNewOwnerCode) ? true : getOptionBoolean("support_quick_reply", imNewOwnerCode, true);
    }

    public boolean isSendVoiceMessage(String imNewOwnerCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imNewOwnerCode}, this, changeQuickRedirect, false, 5216, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Both fallbacks are true; only a present value other than "Y" turns voice messages off.
        return TextUtils.isEmpty(imNewOwnerCode) ? true : getOptionBoolean("send_voice_message", imNewOwnerCode, true);
    }

    public void clearConfigOptionInfo() {
        // The next getConfigOptionInfo call fetches again from AgentRepository. Without this call,
        // the copy cached earlier keeps being used even after the repository's data changes.
        configOptionInfo = null;
    }

    public ConfigOptionInfo getConfigOptionInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5204, new Class[0]);
        if (proxyResult.isSupported) {
            return (ConfigOptionInfo) proxyResult.result;
        }
        // Loaded lazily. If the repository returns null, nothing is cached and each later call
        // asks it again.
        if (configOptionInfo == null) {
            configOptionInfo = AgentRepository.getInstance().getConfigOptionInfo();
        }
        return configOptionInfo;
    }


    /** Whether the chat shows the vendor's name under the title: only agents see it. */
    public boolean isShowVendorName() {
        // Mirrors agentFlag as set through setAgentFlag; no option from the loaded config is
        // consulted.
        return isAgentFlag();
    }
}
