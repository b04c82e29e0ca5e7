/*
 * Maps between the AgentInfo model and stored Agent rows, and reads and writes those rows through
 * the agent DAO via the database handles inherited from BaseRecord, all through one lazily created
 * instance. insertAgent finds rows by agent id and then inserts a new row, updates the one it
 * found through updateAgent, or replaces duplicates. queryAgent and getConfigOption read a row by
 * uid and map it back. List-valued fields are stored as JSON array strings, with null lists
 * written as empty strings that the reverse mapping turns back into null. The write methods log
 * exceptions and return -1 or false, while the two read methods let exceptions reach the caller.
 */
package com.ctrip.dorlevio.lib.database.record;

import android.common.lib.logcat.L;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.lib.database.dao.AgentDao;
import com.ctrip.dorlevio.lib.database.model.Agent;
import com.ctrip.implus.lib.manager.DorleVioAccountManager;
import com.ctrip.dorlevio.lib.model.AgentInfo;
import com.ctrip.dorlevio.lib.model.ConfigOptionInfo;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import java.util.List;

/**
 * Each getReadableDB and getWriteableDB call here uses the handles BaseRecord provides.
 */
public class AgentRecord extends BaseRecord {
    private static AgentRecord agentRecord;
    /**
     * The method is synchronized on the class, so threads calling it at the same moment still
     * share one instance. The private constructor forces every caller through here.
     */
    public synchronized static AgentRecord getInstance() {
        if (agentRecord == null) {
            agentRecord = new AgentRecord();
        }
        return agentRecord;
    }
    private AgentRecord() {

    }

    /**
     * 插入agent
     * @param agentInfo 必须传入
     */
    public long insertAgent(AgentInfo agentInfo) {
        // Returns -1 without touching the database when the input is null, has id 0, or has an
        // empty uid. Otherwise it branches on how many stored rows share this agent id, and the
        // insert paths return the value the DAO's insert gives back.
        L.d("enter insertAgent method");
        long result = -1;
        if (agentInfo == null || agentInfo.getId() == 0 || StringUtils.isEmpty(agentInfo.getCtripUid())) {
            L.w("insertAgent; param is null");
            return -1;
        }
        try {
            // Matches on Agent_id, the AgentInfo id, not the uid, and queries through the writable
            // handle.
            List<Agent> agentList = getWriteableDB().getAgentDao().queryBuilder().where(AgentDao.Properties.Agent_id.eq(agentInfo.getId())).list();

            if (CollectionUtils.isEmpty(agentList)) { // 没有
                Agent agent = this.agent2Agent(agentInfo);
                result = getWriteableDB().getAgentDao().insert(agent);
            } else if (agentList.size() == 1) { // 正常
                // Updates the existing row in place. updateAgent keeps stored names and the avatar
                // when the incoming value is empty, but replaces every other column, and its
                // boolean result is ignored here.
                updateAgent(agentInfo, agentList.get(0));
            } else { // 脏数据情况,删除
                // Two or more rows share this agent id: all of them are deleted in one
                // transaction, then one fresh row is inserted. These are separate operations, so
                // if the insert throws, the deleted rows are not restored.
                getWriteableDB().getAgentDao().deleteInTx(agentList);
                Agent agent = this.agent2Agent(agentInfo);
                result = getWriteableDB().getAgentDao().insert(agent);
            }

            L.d("exit insertAgent method; result = " + result);
        } catch (Exception e) {
            // The exception is logged and swallowed, and result keeps whatever it held, -1 unless
            // an insert had already returned.
            L.e(e.getMessage());
            L.exception(e);
        }
        return result;
    }

    public boolean updateAgent(AgentInfo agentInfo, Agent agent) {
        // Both ids must be non-zero. agent must already be a stored row, because update writes by
        // its key.
        if (agentInfo == null || agentInfo.getId() == 0 || agent == null || agent.getId() == 0) {
            return false;
        }
        try {
            // Login name, nickname and avatar are overwritten only when the incoming value is
            // non-empty; the columns below are replaced even with null. For example, a stored
            // nickname "A" with an incoming "" stays "A", while an incoming null ref id clears the
            // stored one.
            if (StringUtils.isNotEmpty(agentInfo.getLoginName())) {
                agent.setLogin_name(agentInfo.getLoginName());
            }
            if (StringUtils.isNotEmpty(agentInfo.getNickName())) {
                agent.setNick_name(agentInfo.getNickName());
            }
            if (StringUtils.isNotEmpty(agentInfo.getAvatar())) {
                agent.setAvatar(agentInfo.getAvatar());
            }
            agent.setAgent_uid(agentInfo.getCtripUid());
            agent.setAgent_ref_id(agentInfo.getAgentRefId());
            // The int bu id is widened to long here; agent2Agent(Agent) narrows it back with
            // intValue.
            agent.setBu_id((long) agentInfo.getBuId());
            agent.setDisable_setting(agentInfo.isDisableSetting());
            agent.setShow_single_chat_tab(agentInfo.isShowSingleChat());
            agent.setShow_system_notice_tab(agentInfo.isShowSystemNotify());
            // A null list is stored as "", which the reverse mapping turns back into null. An
            // empty list serializes to "[]" and reads back as an empty list, so the difference
            // between null and empty survives the round trip.
            agent.setSystem_notify_biz_types(agentInfo.getSystemNotifyBizTypes() != null ? JSON.toJSONString(agentInfo.getSystemNotifyBizTypes()) : "");
            agent.setC2b_close_transfer_master_biz_types(agentInfo.getC2BCloseTransferMasterAgentBizTypes() != null ? JSON.toJSONString(agentInfo.getC2BCloseTransferMasterAgentBizTypes()) : "");
            agent.setO2b_not_allow_close_biz_types(agentInfo.getO2BNotAllowCloseBizTypes() != null ? JSON.toJSONString(agentInfo.getO2BNotAllowCloseBizTypes()) : "");
            agent.setBiz_type_allow_active_when_close(agentInfo.getBizTypesAllowActiveWhenClose() != null ? JSON.toJSONString(agentInfo.getBizTypesAllowActiveWhenClose()) : "");
            agent.setUrl_to_card_domains(agentInfo.getUrl2CardDomains() != null ? JSON.toJSONString(agentInfo.getUrl2CardDomains()) : "");
            agent.setDepartments(agentInfo.getDepartments() != null ? JSON.toJSONString(agentInfo.getDepartments()) : "");
            agent.setOption_config(agentInfo.getConfigOptionInfo() != null ? JSON.toJSONString(agentInfo.getConfigOptionInfo()) : "");
            // Email, locale name and job position are packed together into extra_str; the
            // reverse mapping unpacks all three from the same string.
            agent.setExtra_str(AgentInfo.serialExtStr(agentInfo.getEmail(), agentInfo.getLocaleName(), agentInfo.getJobPosition()));
            // Writes through the writable handle. Any exception, including one thrown by JSON
            // serialization, becomes a false return.
            getWriteableDB().getAgentDao().update(agent);
            return true;
        } catch (Exception e) {
            L.exception(e);
            return false;
        }
    }


    /**
     * 更新agent uid 对应的头像和昵称
     */
    public boolean updateAgentNickAndAvatar(String uid, String nickName, String avatar) {
        // Looks the row up by agent_uid exactly as given, without the lower-casing that
        // getConfigOption applies.
        if (StringUtils.isEmpty(uid)) {
            return false;
        }
        try {
            // limit(1) keeps unique() from seeing more than one row, so when uids repeat only the
            // first returned row is changed. The read goes through the readable handle and the
            // write through the writable one.
            Agent agent = getReadableDB().getAgentDao().queryBuilder().where(AgentDao.Properties.Agent_uid.eq(uid)).limit(1).unique();
            if (agent != null) {
                if (StringUtils.isNotEmpty(nickName)) {
                    agent.setNick_name(nickName);
                }
                if (StringUtils.isNotEmpty(avatar)) {
                    agent.setAvatar(avatar);
                }
                getWriteableDB().getAgentDao().update(agent);
                return true;
            }
            // No row has this uid, so nothing is inserted and the method reports false.
            return false;
        } catch (Exception e) {
            L.exception(e);
            return false;
        }
            }

    public AgentInfo queryAgent(String agentUid){
        // A null or empty uid gives null. There is no try/catch here, so DAO or JSON parse errors
        // reach the caller. When no row matches, unique() yields null, which agent2Agent(Agent)
        // maps to null.
        if (TextUtils.isEmpty(agentUid )){
            return null;
        }
        Agent agent = getReadableDB().getAgentDao().queryBuilder().where(AgentDao.Properties.Agent_uid.eq(agentUid)).limit(1).unique();
        return agent2Agent(agent);
    }

    /**
     * Builds a new row without setting its primary key, leaving that to insert. Unlike
     * updateAgent, this takes nullable names as they are.
     */
    public Agent agent2Agent(AgentInfo agentInfo) {
                // Uses the same JSON and extra_str conversions as updateAgent, so rows written by
                // either path read back the same way through agent2Agent(Agent).
                if (agentInfo != null) {
                    Agent agent = new Agent();
                    agent.setAgent_id(agentInfo.getId());
                    agent.setAgent_uid(agentInfo.getCtripUid());
                    agent.setBu_id((long) agentInfo.getBuId());
                    agent.setLogin_name(agentInfo.getLoginName());
                    agent.setNick_name(agentInfo.getNickName());
                    agent.setAgent_ref_id(agentInfo.getAgentRefId());
                    agent.setAvatar(agentInfo.getAvatar());
                    agent.setDisable_setting(agentInfo.isDisableSetting());
                    agent.setShow_single_chat_tab(agentInfo.isShowSingleChat());
                    agent.setShow_system_notice_tab(agentInfo.isShowSystemNotify());
                    agent.setSystem_notify_biz_types(agentInfo.getSystemNotifyBizTypes() != null ? JSON.toJSONString(agentInfo.getSystemNotifyBizTypes()) : "");
                    agent.setC2b_close_transfer_master_biz_types(agentInfo.getC2BCloseTransferMasterAgentBizTypes() != null ? JSON.toJSONString(agentInfo.getC2BCloseTransferMasterAgentBizTypes()) : "");
                    agent.setO2b_not_allow_close_biz_types(agentInfo.getO2BNotAllowCloseBizTypes() != null ? JSON.toJSONString(agentInfo.getO2BNotAllowCloseBizTypes()) : "");
                    agent.setBiz_type_allow_active_when_close(agentInfo.getBizTypesAllowActiveWhenClose() != null ? JSON.toJSONString(agentInfo.getBizTypesAllowActiveWhenClose()) : "");
                    agent.setUrl_to_card_domains(agentInfo.getUrl2CardDomains() != null ? JSON.toJSONString(agentInfo.getUrl2CardDomains()) : "");
                    agent.setDepartments(agentInfo.getDepartments() != null ? JSON.toJSONString(agentInfo.getDepartments()) : "");
                    agent.setOption_config(agentInfo.getConfigOptionInfo() != null ? JSON.toJSONString(agentInfo.getConfigOptionInfo()) : "");
                    agent.setExtra_str(AgentInfo.serialExtStr(agentInfo.getEmail(), agentInfo.getLocaleName(), agentInfo.getJobPosition()));
            return agent;
                }
        return null;
            }

    /**
     * Reverse mapping used by queryAgent; null input gives null.
     */
    public AgentInfo agent2Agent(Agent agent) {
                if (agent != null) {
                    AgentInfo agentInfo = new AgentInfo();
                    agentInfo.setId(agent.getAgent_id());
                    agentInfo.setCtripUid(agent.getAgent_uid());
                    // A null bu id is read as 0. A stored value outside the int range would be
                    // truncated by intValue.
                    agentInfo.setBuId(agent.getBu_id() == null ? 0 : agent.getBu_id().intValue());
                    agentInfo.setLoginName(agent.getLogin_name());
                    agentInfo.setNickName(agent.getNick_name());
                    agentInfo.setAgentRefId(agent.getAgent_ref_id());
                    agentInfo.setAvatar(agent.getAvatar());
                    agentInfo.setDisableSetting(agent.getDisable_setting());
                    agentInfo.setShowSingleChat(agent.getShow_single_chat_tab());
                    agentInfo.setShowSystemNotify(agent.getShow_system_notice_tab());

                    // Each JSON list column follows the same rule: a null or empty string gives a
                    // null list, and anything else is parsed as a JSON array of String, so the
                    // stored text ["a","b"] gives a two-element list. Malformed text makes
                    // parseArray throw.
                    if (StringUtils.isNotEmpty(agent.getSystem_notify_biz_types())) {
                        agentInfo.setSystemNotifyBizTypes(JSONObject.parseArray(agent.getSystem_notify_biz_types(), String.class));
                    } else {
                        agentInfo.setSystemNotifyBizTypes(null);
                    }


                    if (StringUtils.isNotEmpty(agent.getC2b_close_transfer_master_biz_types())) {
                        agentInfo.setC2BCloseTransferMasterAgentBizTypes(JSONObject.parseArray(agent.getC2b_close_transfer_master_biz_types(), String.class));
                    } else {
                        agentInfo.setC2BCloseTransferMasterAgentBizTypes(null);
                    }

                    if (StringUtils.isNotEmpty(agent.getO2b_not_allow_close_biz_types())) {
                        agentInfo.setO2BNotAllowCloseBizTypes(JSONObject.parseArray(agent.getO2b_not_allow_close_biz_types(), String.class));
                    } else {
                        agentInfo.setO2BNotAllowCloseBizTypes(null);
                    }

                    if (StringUtils.isNotEmpty(agent.getBiz_type_allow_active_when_close())) {
                        agentInfo.setBizTypesAllowActiveWhenClose(JSONObject.parseArray(agent.getBiz_type_allow_active_when_close(), String.class));
                    } else {
                        agentInfo.setBizTypesAllowActiveWhenClose(null);
                    }

                    if (StringUtils.isNotEmpty(agent.getUrl_to_card_domains())) {
                        agentInfo.setUrl2CardDomains(JSONObject.parseArray(agent.getUrl_to_card_domains(), String.class));
                    } else {
                        agentInfo.setUrl2CardDomains(null);
                    }

                    if (StringUtils.isNotEmpty(agent.getDepartments())) {
                        agentInfo.setDepartments(JSONObject.parseArray(agent.getDepartments(), String.class));
                    } else {
                        agentInfo.setDepartments(null);
                    }

                    // Unlike the list columns, option_config holds a single JSON object parsed
                    // into ConfigOptionInfo.
                    if (StringUtils.isNotEmpty(agent.getOption_config())) {
                        agentInfo.setConfigOptionInfo(JSON.parseObject(agent.getOption_config(), ConfigOptionInfo.class));
                    } else {
                        agentInfo.setConfigOptionInfo(null);
                    }

                    // All three values are decoded from the one extra_str column by AgentInfo's
                    // helpers.
                    agentInfo.setEmail(AgentInfo.deserializeEmail(agent.getExtra_str()));
                    agentInfo.setLocaleName(AgentInfo.deserializeLocaleName(agent.getExtra_str()));
                    agentInfo.setJobPosition(AgentInfo.deserializeJobPosition(agent.getExtra_str()));
                    return agentInfo;
                }
                return null;
            }

            /**
             * Reads the option config of the currently logged-in account. Returns null when there
             * is no uid, no matching row, or an empty config, and lets parse or DAO exceptions
             * reach the caller.
             */
            public ConfigOptionInfo getConfigOption() {
                String myUId = DorleVioAccountManager.getInstance().getUid();
                if (StringUtils.isNotEmpty(myUId)) {
                    // The uid is lower-cased before the lookup, so only a row whose agent_uid is
                    // already stored in lower case matches. insertAgent stores the uid exactly as
                    // it receives it.
                    myUId = StringUtils.toLowerCase(myUId);
                    // This read goes through the writable handle, unlike queryAgent, which uses
                    // the readable one.
                    Agent agent = getWriteableDB().getAgentDao().queryBuilder().where(AgentDao.Properties.Agent_uid.eq(myUId)).limit(1).unique();
                    if (agent != null && StringUtils.isNotEmpty(agent.getOption_config())) {
                        return JSON.parseObject(agent.getOption_config(), ConfigOptionInfo.class);
                    }
                }
                return null;
            }

                        }
