/*
 * Stores and loads agent profiles in the greenDAO agent table, mapping each AgentInfo to a
 * ConnectionInfo row and back. toAgentInfo and toEntity hold the field mapping, and list and
 * config fields are kept as JSON strings. insertAgent upserts by agent id, and updateAgent
 * rewrites a row that is already loaded. findByUid, getConfigOptionInfo and updateAgentProfile
 * look rows up by uid. Lookups use either the read session or the write session from AgentDaoBase,
 * and every write goes through the write session. Each method first defers to PatchProxy and
 * returns its result when the proxy reports the call as supported.
 */
package app.agent;

import android.common.lib.logcat.L;
import android.text.TextUtils;

import app.chat2.AccountInfoHolder;
import app.dao.ConnectionInfo;

import com.alibaba.fastjson.JSON;
import com.ctrip.dorlevio.lib.database.model.AgentDao;
import com.ctrip.dorlevio.lib.model.AgentInfo;
import com.ctrip.dorlevio.lib.model.ConfigOptionInfo;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class AgentRepository extends AgentDaoBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    private AgentRepository() {
    }

    private static AgentRepository instance;

    /**
     * Lazily creates the single repository; the method is synchronized so concurrent first calls
     * cannot build two instances.
     */
    public static synchronized AgentRepository getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4653, new Class[0]);
        if (proxyResult.isSupported) {
            return (AgentRepository) proxyResult.result;
        }
        if (null == instance) {
            instance = new AgentRepository();
        }
        return instance;
    }

    /**
     * Maps a stored row to an AgentInfo, or returns null for a null row. Columns carry unrelated
     * names: the agent id is in timestamp, the uid in networkType, buId in endTime, login name in
     * carrier, nickname in apn and avatar in deviceModel. The three flags are in success,
     * reachable and available.
     */
    public AgentInfo toAgentInfo(ConnectionInfo entity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 4659, new Class[]{ConnectionInfo.class});
        if (proxyResult.isSupported) {
            return (AgentInfo) proxyResult.result;
        }
        if (entity != null) {
            AgentInfo model = new AgentInfo();
            model.setId(entity.getTimestamp());
            model.setCtripUid(entity.getNetworkType());
            // A null endTime reads as buId 0. intValue keeps only the low 32 bits, but toEntity
            // stores an int widened to long, so the value comes back unchanged.
            model.setBuId(entity.getEndTime() == null ? 0 : entity.getEndTime().intValue());
            model.setLoginName(entity.getCarrier());
            model.setNickName(entity.getApn());
            model.setAgentRefId(entity.getHost());
            model.setAvatar(entity.getDeviceModel());
            model.setDisableSetting(entity.getSuccess());
            model.setShowSingleChat(entity.getReachable());
            model.setShowSystemNotify(entity.getAvailable());
            // Empty or null JSON text maps to a null list. toEntity writes a null list as "", so
            // null round-trips as null. An empty list is written as [] and comes back as an empty
            // list.
            if (!TextUtils.isEmpty(entity.getRegion())) {
                model.setSystemNotifyBizTypes(JSON.parseArray(entity.getRegion(), String.class));
            } else {
                model.setSystemNotifyBizTypes(null);
            }
            if (!TextUtils.isEmpty(entity.getUrl())) {
                model.setC2BCloseTransferMasterAgentBizTypes(JSON.parseArray(entity.getUrl(), String.class));
            } else {
                model.setC2BCloseTransferMasterAgentBizTypes(null);
            }
            if (!TextUtils.isEmpty(entity.getSourceTag())) {
                model.setO2BNotAllowCloseBizTypes(JSON.parseArray(entity.getSourceTag(), String.class));
            } else {
                model.setO2BNotAllowCloseBizTypes(null);
            }
            if (!TextUtils.isEmpty(entity.getProtocol())) {
                model.setBizTypesAllowActiveWhenClose(JSON.parseArray(entity.getProtocol(), String.class));
            } else {
                model.setBizTypesAllowActiveWhenClose(null);
            }
            if (!TextUtils.isEmpty(entity.getProvince())) {
                model.setUrl2CardDomains(JSON.parseArray(entity.getProvince(), String.class));
            } else {
                model.setUrl2CardDomains(null);
            }
            if (!TextUtils.isEmpty(entity.getCity())) {
                model.setDepartments(JSON.parseArray(entity.getCity(), String.class));
            } else {
                model.setDepartments(null);
            }
            // The operator column holds the ConfigOptionInfo as one JSON object, parsed with
            // fastjson; text that is not valid JSON makes parseObject throw out of this method.
            if (!TextUtils.isEmpty(entity.getOperator())) {
                model.setConfigOptionInfo(JSON.parseObject(entity.getOperator(), ConfigOptionInfo.class));
            } else {
                model.setConfigOptionInfo(null);
            }
            // cellInfo packs email, locale name and job position into one string built by
            // serialExtStr in toEntity and updateAgent; each deserialize call reads its own part
            // of it.
            model.setEmail(AgentInfo.deserializeEmail(entity.getCellInfo()));
            model.setLocaleName(AgentInfo.deserializeLocaleName(entity.getCellInfo()));
            model.setJobPosition(AgentInfo.deserializeJobPosition(entity.getCellInfo()));
            return model;
        }

        return null;
    }

    /**
     * Reverse of toAgentInfo, returning null for a null model. A null list or a null config is
     * written as an empty string, which toAgentInfo reads back as null.
     */
    public ConnectionInfo toEntity(AgentInfo model) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 4658, new Class[]{AgentInfo.class});
        if (proxyResult.isSupported) {
            return (ConnectionInfo) proxyResult.result;
        }
        if (model != null) {
            ConnectionInfo entity = new ConnectionInfo();
            entity.setTimestamp(model.getId());
            entity.setNetworkType(model.getCtripUid());
            entity.setEndTime((long) model.getBuId());
            entity.setCarrier(model.getLoginName());
            entity.setApn(model.getNickName());
            entity.setHost(model.getAgentRefId());
            entity.setDeviceModel(model.getAvatar());
            entity.setSuccess(model.isDisableSetting());
            entity.setReachable(model.isShowSingleChat());
            entity.setAvailable(model.isShowSystemNotify());
            entity.setRegion(model.getSystemNotifyBizTypes() != null ? JSON.toJSONString(model.getSystemNotifyBizTypes()) : "");
            entity.setUrl(model.getC2BCloseTransferMasterAgentBizTypes() != null ? JSON.toJSONString(model.getC2BCloseTransferMasterAgentBizTypes()) : "");
            entity.setSourceTag(model.getO2BNotAllowCloseBizTypes() != null ? JSON.toJSONString(model.getO2BNotAllowCloseBizTypes()) : "");
            entity.setProtocol(model.getBizTypesAllowActiveWhenClose() != null ? JSON.toJSONString(model.getBizTypesAllowActiveWhenClose()) : "");
            entity.setProvince(model.getUrl2CardDomains() != null ? JSON.toJSONString(model.getUrl2CardDomains()) : "");
            entity.setCity(model.getDepartments() != null ? JSON.toJSONString(model.getDepartments()) : "");
            entity.setOperator(model.getConfigOptionInfo() != null ? JSON.toJSONString(model.getConfigOptionInfo()) : "");
            entity.setCellInfo(AgentInfo.serialExtStr(model.getEmail(), model.getLocaleName(), model.getJobPosition()));
            return entity;
        }

        return null;
    }

    /**
     * Loads the signed-in account's config. The account id is lowercased before matching
     * Agent_uid, while findByUid and updateAgentProfile match the uid as given. Returns null when
     * there is no account id, no matching row, or an empty operator column.
     */
    public ConfigOptionInfo getConfigOptionInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4660, new Class[0]);
        if (proxyResult.isSupported) {
            return (ConfigOptionInfo) proxyResult.result;
        }
        String uid = AccountInfoHolder.getInstance().getAccountId();
        if (!TextUtils.isEmpty(uid)) {
            uid = StringUtils.toLowerCase(uid);
            // With limit(1), unique() sees at most one row and returns null when none matches.
            ConnectionInfo entity = getWriteSession().getAgentDao().queryBuilder().where(AgentDao.Properties.Agent_uid.eq(uid)).limit(1).unique();
            if (entity != null && !TextUtils.isEmpty(entity.getOperator())) {
                return JSON.parseObject(entity.getOperator(), ConfigOptionInfo.class);
            }
        }
        return null;
    }

    /**
     * Upserts by agent id. Returns the new row id from insert, or -1 when the model is rejected,
     * when an existing row was updated, or when an exception was caught and logged. A model needs
     * a non-zero id and a non-empty ctripUid to be written.
     */
    public long insertAgent(AgentInfo model) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 4654, new Class[]{AgentInfo.class});
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        L.d("enter insertAgent method");
        long result = -1L;
        if (model != null && model.getId() != 0L && !TextUtils.isEmpty(model.getCtripUid())) {
            try {
                List<ConnectionInfo> entityList = getWriteSession().getAgentDao().queryBuilder().where(AgentDao.Properties.Agent_id.eq(model.getId())).list();
                if (CollectionUtils.isEmpty(entityList)) {
                    ConnectionInfo entity = toEntity(model);
                    result = getWriteSession().getAgentDao().insert(entity);
                } else if (entityList.size() == 1) {
                    // Exactly one match is updated in place; result stays -1 in this branch even
                    // when updateAgent returns true.
                    updateAgent(model, entityList.get(0));
                } else {
                    // When two or more rows share this id, all of them are deleted in one
                    // transaction and a single fresh row replaces them. For example, three
                    // duplicate rows become one new row, and its row id is returned.
                    getWriteSession().getAgentDao().deleteInTx(entityList);
                    ConnectionInfo entity = toEntity(model);
                    result = getWriteSession().getAgentDao().insert(entity);
                }
                L.d("exit insertAgent method; result = " + result);
            } catch (Exception e) {
                L.e(e.getMessage());
                L.exception(e);
            }
        } else {
            L.w("insertAgent; param is null");
        }
        return result;
    }

    /**
     * Returns null for an empty uid or when no row matches; the uid is compared exactly as passed,
     * without lowercasing.
     */
    public AgentInfo findByUid(String uid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 4657, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (AgentInfo) proxyResult.result;
        }
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        ConnectionInfo entity = getReadSession().getAgentDao().queryBuilder()
                .where(AgentDao.Properties.Agent_uid.eq(uid)).limit(1).unique();
        return toAgentInfo(entity);
    }

    /**
     * Copies a model onto a loaded row and writes it. Returns true after update. Returns false
     * when the model is null or has id 0, when the row is null or has sessionId 0, or when an
     * exception was caught and logged. The agent id stored in timestamp is not rewritten.
     */
    public boolean updateAgent(AgentInfo model, ConnectionInfo entity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model, entity}, this, changeQuickRedirect, false, 4655, new Class[]{AgentInfo.class, ConnectionInfo.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (model != null && model.getId() != 0L && entity != null && entity.getSessionId() != 0L) {
            try {
                // Login name, nickname and avatar are overwritten only when the model has
                // non-empty values, so a partial model keeps the stored ones. Every other field
                // below is always overwritten, and null lists are stored as empty strings.
                if (!TextUtils.isEmpty(model.getLoginName())) {
                    entity.setCarrier(model.getLoginName());
                }
                if (!TextUtils.isEmpty(model.getNickName())) {
                    entity.setApn(model.getNickName());
                }
                if (!TextUtils.isEmpty(model.getAvatar())) {
                    entity.setDeviceModel(model.getAvatar());
                }
                entity.setNetworkType(model.getCtripUid());
                entity.setHost(model.getAgentRefId());
                entity.setEndTime((long) model.getBuId());
                entity.setSuccess(model.isDisableSetting());
                entity.setReachable(model.isShowSingleChat());
                entity.setAvailable(model.isShowSystemNotify());
                entity.setRegion(model.getSystemNotifyBizTypes() != null ? JSON.toJSONString(model.getSystemNotifyBizTypes()) : "");
                entity.setUrl(model.getC2BCloseTransferMasterAgentBizTypes() != null ? JSON.toJSONString(model.getC2BCloseTransferMasterAgentBizTypes()) : "");
                entity.setSourceTag(model.getO2BNotAllowCloseBizTypes() != null ? JSON.toJSONString(model.getO2BNotAllowCloseBizTypes()) : "");
                entity.setProtocol(model.getBizTypesAllowActiveWhenClose() != null ? JSON.toJSONString(model.getBizTypesAllowActiveWhenClose()) : "");
                entity.setProvince(model.getUrl2CardDomains() != null ? JSON.toJSONString(model.getUrl2CardDomains()) : "");
                entity.setCity(model.getDepartments() != null ? JSON.toJSONString(model.getDepartments()) : "");
                entity.setOperator(model.getConfigOptionInfo() != null ? JSON.toJSONString(model.getConfigOptionInfo()) : "");
                entity.setCellInfo(AgentInfo.serialExtStr(model.getEmail(), model.getLocaleName(), model.getJobPosition()));
                getWriteSession().getAgentDao().update(entity);
                return true;
            } catch (Exception ex) {
                L.exception(ex);
            }
        }

        return false;
    }

    /**
     * Patches only the nickname and avatar of the row matching uid; an empty argument leaves that
     * column unchanged. Returns true once the row is written, even if both arguments were empty.
     * Returns false for an empty uid, no matching row, or a caught exception.
     */
    public boolean updateAgentProfile(String uid, String nickname, String avatar) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uid, nickname, avatar}, this, changeQuickRedirect, false, 4656, new Class[]{String.class, String.class, String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        try {
            // The row is read through the read session but saved through the write session's
            // AgentDao.
            ConnectionInfo entity = getReadSession().getAgentDao().queryBuilder().where(AgentDao.Properties.Agent_uid.eq(uid)).limit(1).unique();
            if (entity != null) {
                if (!TextUtils.isEmpty(nickname)) {
                    entity.setApn(nickname);
                }
                if (!TextUtils.isEmpty(avatar)) {
                    entity.setDeviceModel(avatar);
                }
                getWriteSession().getAgentDao().update(entity);
                return true;
            }
        } catch (Exception ex) {
            L.exception(ex);
        }
        return false;
    }

}
