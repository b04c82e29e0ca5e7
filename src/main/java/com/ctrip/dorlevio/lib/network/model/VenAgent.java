/*
 * Holds an agent's profile and settings as plain fields with getters and setters, and turns them
 * into an AgentInfo business object. toBusinessModel copies most scalar and list fields one to
 * one. Only when venAgentOption is present does it read three keys out of that loose JSON object,
 * parse them into ConfigOption values and convert each into the ConfigOptionInfo attached to the
 * result. toString and toBusinessModel first ask the Robust PatchProxy hook through the shared
 * static changeQuickRedirect, and return its result instead of running their own body when it
 * reports the call as supported. No method depends on another being called first.
 */
package com.ctrip.dorlevio.lib.network.model;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.lib.model.AgentInfo;
import com.ctrip.dorlevio.lib.model.ConfigOptionInfo;
import com.ctrip.dorlevio.lib.model.ConfigOptionItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class VenAgent {
    /**
     * Static hook read by PatchProxy.proxy in toString and toBusinessModel; being static, it is
     * shared by every instance, so setting it redirects those calls for all VenAgent objects at
     * once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long id;
    private String loginName;
    private String agentRefId;
    private String ctripUid;
    private String nickname;
    private String avatar;
    private int buId;
    private int serviceLimit;
    /**
     * The four im* settings are boxed Boolean, so each can be null when never set, unlike the
     * primitive boolean fields below, which default to false; code that unboxes one of their
     * getters into a boolean throws NullPointerException on null.
     */
    private Boolean imUserMessageShow;
    private Boolean imEnterSendMsg;
    private Boolean imAutoMatchKnowledgeBase;
    private Boolean imOverConversation;
    /**
     * Kept and printed by toString but, like serviceLimit and the four im* settings, not passed on
     * to AgentInfo by toBusinessModel.
     */
    private List<SkillGroupDTO> skillGroups; // 技能组信息
    /**
     * 呼入关闭转接上级坐席业务类型列表
     */
    private List<String> c2BCloseTransferMasterAgentBizTypes;
    /**
     * 非呼入不允许关闭业务类型列表
     */
    private List<String> o2BNotAllowCloseBizTypes;
    /**
     * 坐席设置不允许编辑
     */
    private boolean disableSetting;
    /**
     * 业务类型列表，关闭后允许主动的业务类型列表
     */
    private List<String> bizTypesAllowActiveWhenClose;
    /**
     * 支持Url解析成卡片的域名列表
     */
    private List<String> url2CardDomains;
    /**
     * 是否显示单聊Tab
     */
    private boolean showSingleChatTab;
    /**
     * 是否显示系统消息Tab
     */
    private boolean showSystemNoticeTab;
    /**
     * 不允许点赞/点踩的业务类型
     */
    private List<String> disableCommentBizTypes;
    /**
     * 系统消息业务类型
     */
    private List<String> systemNoticeBizTypes;
    /**
     * 部门信息
     */
    private List<String> departments;
    /**
     * 岗位信息
     */
    private String jobPosition;
    /**
     * 语言简称
     */
    private String locale;
    /**
     * 语言全称
     */
    private String localeName;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 坐席自定义配置信息
     */
    private JSONObject venAgentOption;

    public String getAgentRefId() {
        return agentRefId;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<String> getBizTypesAllowActiveWhenClose() {
        return bizTypesAllowActiveWhenClose;
    }

    public int getBuId() {
        return buId;
    }

    public List<String> getC2BCloseTransferMasterAgentBizTypes() {
        return c2BCloseTransferMasterAgentBizTypes;
    }

    public String getCtripUid() {
        return ctripUid;
    }

    public List<String> getDepartments() {
        return departments;
    }

    public List<String> getDisableCommentBizTypes() {
        return disableCommentBizTypes;
    }

    public String getEmail() {
        return email;
    }

    public long getId() {
        return id;
    }

    public Boolean getImAutoMatchKnowledgeBase() {
        return imAutoMatchKnowledgeBase;
    }

    public Boolean getImEnterSendMsg() {
        return imEnterSendMsg;
    }

    public Boolean getImOverConversation() {
        return imOverConversation;
    }

    public Boolean getImUserMessageShow() {
        return imUserMessageShow;
    }

    public String getJobPosition() {
        return jobPosition;
    }

    public String getLocale() {
        return locale;
    }

    public String getLocaleName() {
        return localeName;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getNickname() {
        return nickname;
    }

    public List<String> getO2BNotAllowCloseBizTypes() {
        return o2BNotAllowCloseBizTypes;
    }

    public int getServiceLimit() {
        return serviceLimit;
    }

    public List<SkillGroupDTO> getSkillGroups() {
        return skillGroups;
    }

    public List<String> getSystemNoticeBizTypes() {
        return systemNoticeBizTypes;
    }

    public List<String> getUrl2CardDomains() {
        return url2CardDomains;
    }

    /**
     * Returns the raw JSON object itself; toBusinessModel reads only its serviceTypeOptionList,
     * skillGroupOptionList and agentOption keys, so any other key present here is not carried into
     * AgentInfo.
     */
    public JSONObject getVenAgentOption() {
        return venAgentOption;
    }

    public boolean isDisableSetting() {
        return disableSetting;
    }

    public boolean isShowSingleChatTab() {
        return showSingleChatTab;
    }

    public boolean isShowSystemNoticeTab() {
        return showSystemNoticeTab;
    }

    public void setAgentRefId(String agentRefId) {
        this.agentRefId = agentRefId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBizTypesAllowActiveWhenClose(List<String> bizTypesAllowActiveWhenClose) {
        this.bizTypesAllowActiveWhenClose = bizTypesAllowActiveWhenClose;
    }

    public void setBuId(int buId) {
        this.buId = buId;
    }

    public void setC2BCloseTransferMasterAgentBizTypes(List<String> c2BCloseTransferMasterAgentBizTypes) {
        this.c2BCloseTransferMasterAgentBizTypes = c2BCloseTransferMasterAgentBizTypes;
    }

    public void setCtripUid(String ctripUid) {
        this.ctripUid = ctripUid;
    }

    public void setDepartments(List<String> departments) {
        this.departments = departments;
    }

    public void setDisableCommentBizTypes(List<String> disableCommentBizTypes) {
        this.disableCommentBizTypes = disableCommentBizTypes;
    }

    public void setDisableSetting(boolean disableSetting) {
        this.disableSetting = disableSetting;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImAutoMatchKnowledgeBase(Boolean imAutoMatchKnowledgeBase) {
        this.imAutoMatchKnowledgeBase = imAutoMatchKnowledgeBase;
    }

    public void setImEnterSendMsg(Boolean imEnterSendMsg) {
        this.imEnterSendMsg = imEnterSendMsg;
    }

    public void setImOverConversation(Boolean imOverConversation) {
        this.imOverConversation = imOverConversation;
    }

    public void setImUserMessageShow(Boolean imUserMessageShow) {
        this.imUserMessageShow = imUserMessageShow;
    }

    public void setJobPosition(String jobPosition) {
        this.jobPosition = jobPosition;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setLocaleName(String localeName) {
        this.localeName = localeName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setO2BNotAllowCloseBizTypes(List<String> o2BNotAllowCloseBizTypes) {
        this.o2BNotAllowCloseBizTypes = o2BNotAllowCloseBizTypes;
    }

    public void setServiceLimit(int serviceLimit) {
        this.serviceLimit = serviceLimit;
    }

    public void setShowSingleChatTab(boolean showSingleChatTab) {
        this.showSingleChatTab = showSingleChatTab;
    }

    public void setShowSystemNoticeTab(boolean showSystemNoticeTab) {
        this.showSystemNoticeTab = showSystemNoticeTab;
    }

    public void setSkillGroups(List<SkillGroupDTO> skillGroups) {
        this.skillGroups = skillGroups;
    }

    public void setSystemNoticeBizTypes(List<String> systemNoticeBizTypes) {
        this.systemNoticeBizTypes = systemNoticeBizTypes;
    }

    public void setUrl2CardDomains(List<String> url2CardDomains) {
        this.url2CardDomains = url2CardDomains;
    }

    public void setVenAgentOption(JSONObject venAgentOption) {
        this.venAgentOption = venAgentOption;
    }

    @Override
    public String toString() {
        // When the Robust hook reports this call as supported, its result is returned and the
        // string below is never built.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5556, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints every field except locale, localeName, email and jobPosition; venAgentOption goes
        // through fastjson's JSONObject.toString, which gives its JSON text, and a null option
        // appears as the quoted text 'null'.
        return "VenAgent{" +
                "id=" + id +
                ", loginName='" + loginName + '\'' +
                ", agentRefId='" + agentRefId + '\'' +
                ", ctripUid='" + ctripUid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", buId=" + buId +
                ", serviceLimit=" + serviceLimit +
                ", imUserMessageShow=" + imUserMessageShow +
                ", imEnterSendMsg=" + imEnterSendMsg +
                ", imAutoMatchKnowledgeBase=" + imAutoMatchKnowledgeBase +
                ", imOverConversation=" + imOverConversation +
                ", skillGroups=" + skillGroups +
                ", c2BCloseTransferMasterAgentBizTypes=" + c2BCloseTransferMasterAgentBizTypes +
                ", o2BNotAllowCloseBizTypes=" + o2BNotAllowCloseBizTypes +
                ", disableSetting=" + disableSetting +
                ", bizTypesAllowActiveWhenClose=" + bizTypesAllowActiveWhenClose +
                ", url2CardDomains=" + url2CardDomains +
                ", showSingleChatTab=" + showSingleChatTab +
                ", showSystemNoticeTab=" + showSystemNoticeTab +
                ", disableCommentBizTypes=" + disableCommentBizTypes +
                ", systemNoticeBizTypes=" + systemNoticeBizTypes +
                ", departments=" + departments +
                ", venAgentOption='" + venAgentOption + '\'' +
                '}';
    }

    /**
     * Builds a fresh AgentInfo on each call; its own body never returns null, but when the hook
     * handles the call, whatever the hook supplies is cast and returned as is.
     */
    @NonNull
    public AgentInfo toBusinessModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5557, new Class[0]);
        if (result.isSupported) {
            return (AgentInfo) result.result;
        }
        AgentInfo agentInfo = new AgentInfo();
        agentInfo.setId(this.id);
        agentInfo.setAgentRefId(this.agentRefId);
        agentInfo.setCtripUid(this.ctripUid);
        agentInfo.setLoginName(this.loginName);
        // Several target setters use other names: nickname goes to setNickName, showSingleChatTab
        // to setShowSingleChat, showSystemNoticeTab to setShowSystemNotify and
        // systemNoticeBizTypes to setSystemNotifyBizTypes, so a rename on either side must keep
        // these pairs matched.
        agentInfo.setNickName(this.nickname);
        agentInfo.setAvatar(this.avatar);
        agentInfo.setBuId(this.buId);
        agentInfo.setDisableSetting(this.disableSetting);
        agentInfo.setShowSingleChat(this.showSingleChatTab);
        agentInfo.setShowSystemNotify(this.showSystemNoticeTab);
        agentInfo.setSystemNotifyBizTypes(this.systemNoticeBizTypes);
        agentInfo.setC2BCloseTransferMasterAgentBizTypes(this.c2BCloseTransferMasterAgentBizTypes);
        agentInfo.setO2BNotAllowCloseBizTypes(this.o2BNotAllowCloseBizTypes);
        agentInfo.setBizTypesAllowActiveWhenClose(this.bizTypesAllowActiveWhenClose);
        agentInfo.setUrl2CardDomains(this.url2CardDomains);
        agentInfo.setDepartments(this.departments);
        agentInfo.setLocale(this.locale);
        agentInfo.setLocaleName(this.localeName);
        agentInfo.setEmail(this.email);
        agentInfo.setJobPosition(this.jobPosition);
        // Without venAgentOption no ConfigOptionInfo is set at all; with it, one is always
        // attached, even when none of the three keys exists, and it then stays exactly as newly
        // constructed.
        if (this.venAgentOption != null) {
            // getJSONArray gives null for a missing key, leaving the list null so its conversion
            // block below is skipped.
            JSONArray jsonArray = this.venAgentOption.getJSONArray("serviceTypeOptionList");
            List<ConfigOption> serviceTypeOptionList = null;
            if (jsonArray != null) {
                // Serialises the array back to text and parses it again so each element becomes a
                // typed ConfigOption rather than a generic JSON map.
                serviceTypeOptionList = JSON.parseArray(jsonArray.toJSONString(), ConfigOption.class);
            }
            JSONArray jsArray = this.venAgentOption.getJSONArray("skillGroupOptionList");
            List<ConfigOption> skillGroupOptionList = null;
            if (jsArray != null) {
                skillGroupOptionList = JSON.parseArray(jsArray.toJSONString(), ConfigOption.class);
            }

            ConfigOptionInfo coInfo = new ConfigOptionInfo();
            // getObject converts the nested agentOption value into a ConfigOption, or gives null
            // when the key is absent, in which case no agent option is set.
            ConfigOption agentOption = this.venAgentOption.getObject("agentOption", ConfigOption.class);
            if (agentOption != null) {
                coInfo.setAgentOption(agentOption.toBusinessModel());
            }
            // A null or empty list leaves serviceTypeOptions unset rather than set to an empty
            // list. Null entries are skipped, so an array of three entries with one null yields
            // two ConfigOptionItems.
            if (serviceTypeOptionList != null && serviceTypeOptionList.size() > 0) {
                List<ConfigOptionItem> serviceTypeOptions = new ArrayList<>();
                for (ConfigOption configOption :
                        serviceTypeOptionList) {
                    if (configOption != null) {
                        serviceTypeOptions.add(configOption.toBusinessModel());
                    }
                }
                coInfo.setServiceTypeOptions(serviceTypeOptions);
            }
            // Same handling as the service-type list: only a non-empty list is converted, and null
            // entries are dropped before setSkillGroupOptions.
            if (skillGroupOptionList != null && skillGroupOptionList.size() > 0) {
                List<ConfigOptionItem> skillGroupOptions = new ArrayList<>();
                for (ConfigOption configOption :
                        skillGroupOptionList) {
                    if (configOption != null) {
                        skillGroupOptions.add(configOption.toBusinessModel());
                    }
                }
                coInfo.setSkillGroupOptions(skillGroupOptions);
            }
            agentInfo.setConfigOptionInfo(coInfo);
        }
        return agentInfo;
    }
}
