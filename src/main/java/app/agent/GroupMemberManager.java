/*
 * Stores group member records in the GroupMember2 table, looking rows up by group id plus user id.
 * entityFromGroupMember and groupMemberFromEntity map between the GroupMember model and the row,
 * storing the role lists as text columns. insertGroupMember inserts a member, replaces a stored
 * one in place or collapses duplicates into one row. The getters read one member, or a group's
 * members in join-time order. updateGroupMemberRemark and deleteGroupMembers look rows up by a
 * lower-cased user id.
 */
package app.agent;

import android.common.lib.logcat.L;
import android.text.TextUtils;

import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.dao.GroupMember2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 群成员信息
 */
public class GroupMemberManager extends AgentDaoBase {

    private static GroupMemberManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    private GroupMemberManager() {
        super();
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized GroupMemberManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4698, new Class[0]);
        if (proxyResult.isSupported) {
            return (GroupMemberManager) proxyResult.result;
        }
        if (null == instance) {
            instance = new GroupMemberManager();
        }
        return instance;
    }

    /**
     * Builds an unsaved row from a member and sets no member id. Top becomes 1 or 0 in muteState,
     * and the two role lists are stored as text via serializeRoles and serializeRolesV2. A null
     * member gives null.
     */
    public static GroupMember2 entityFromGroupMember(GroupMember groupMember) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupMember}, null, changeQuickRedirect, true, 4705, new Class[]{GroupMember.class});
        if (proxyResult.isSupported) {
            return (GroupMember2) proxyResult.result;
        }
        if (null != groupMember) {
            GroupMember2 entity = new GroupMember2();

            entity.setGroupId(groupMember.getGroupId());
            entity.setNickname(groupMember.getUserId());
            entity.setMuteState(groupMember.isTop()?1:0);
            entity.setPermission(groupMember.getKickState());
            entity.setInviter(groupMember.getUserAvatar());
            entity.setJoinTime(groupMember.getUserJoinTime());
            entity.setNotice(groupMember.getUserName());
            entity.setAvatarUrl(groupMember.getUserNickName());
            entity.setRole(groupMember.getUserRole());
            entity.setAlias(groupMember.serializeRoles());
            entity.setDisplayName(groupMember.getRemarkName());
            entity.setRemark(groupMember.serializeRolesV2());

            return entity;
        }

        return null;
    }

    /**
     * Reverses entityFromGroupMember; only a stored muteState of exactly 1 reads back as top, and
     * the role texts are parsed back with GroupMember.deserializationRoles and
     * deserializationRolesV2.
     */
    public static GroupMember groupMemberFromEntity(GroupMember2 entity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, null, changeQuickRedirect, true, 4704, new Class[]{GroupMember2.class});
        if (proxyResult.isSupported) {
            return (GroupMember) proxyResult.result;
        }
        if (null != entity) {
            GroupMember groupMember = new GroupMember();

            groupMember.setGroupId(entity.getGroupId());
            groupMember.setUserId(entity.getNickname());
            groupMember.setTop(entity.getMuteState() == 1);
            groupMember.setKickState(entity.getPermission());
            groupMember.setUserAvatar(entity.getInviter());
            groupMember.setUserJoinTime(entity.getJoinTime());
            groupMember.setUserName(entity.getNotice());
            groupMember.setUserNickName(entity.getAvatarUrl());
            groupMember.setUserRole(entity.getRole());
            groupMember.setUserRoles(GroupMember.deserializationRoles(entity.getAlias()));
            groupMember.setRemarkName(entity.getDisplayName());
            groupMember.setRolesV2(GroupMember.deserializationRolesV2(entity.getRemark()));

            return groupMember;
        }

        return null;
    }

    /**
     * 群成员信息入库
     */
    public long insertGroupMember(GroupMember groupMember) {
        // Returns the inserted row id, or -1 in three cases: the member, group id or user id is
        // empty, an existing row is replaced by update, or a database step throws.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupMember}, this, changeQuickRedirect, false, 4699, new Class[]{GroupMember.class});
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        L.d("enter insertGroupMember method");
        long result = -1;

        if (groupMember == null || TextUtils.isEmpty(groupMember.getGroupId()) || TextUtils.isEmpty(groupMember.getUserId())) {
            L.w("insertGroupMember; param is null");
            return result;
        }

        try {
            // Both ids are compared exactly, without lower-casing, so "AbC" and "abc" count as
            // different users here.
            List<GroupMember2> exists = getWriteSession().e().queryBuilder()
                    .where(com.ctrip.dorlevio.lib.database.model.GroupMemberDao.Properties.Group_id.eq(groupMember.getGroupId()))
                    .where(com.ctrip.dorlevio.lib.database.model.GroupMemberDao.Properties.User_id.eq(groupMember.getUserId()))
                    .list();
            if (CollectionUtils.isEmpty(exists)) { //data not exist, should insert
                GroupMember2 entity = entityFromGroupMember(groupMember);
                result = getWriteSession().e().insert(entity);
            } else if (exists.size() == 1) {
                // Every column is rebuilt from the incoming member, so values it lacks overwrite
                // stored ones; only the member id is taken from the stored row before update.
                GroupMember2 entity = entityFromGroupMember(groupMember);
                GroupMember2 existEntity = exists.get(0);

                entity.setMemberId(existEntity.getMemberId());

                getWriteSession().e().update(entity);
            } else {
                // Two or more rows for the same group and user are deleted together and replaced
                // by a single new row.
                getWriteSession().e().deleteInTx(exists);
                GroupMember2 entity = entityFromGroupMember(groupMember);
                result = getWriteSession().e().insert(entity);
            }

            L.d("exit insertGroupMember method; result = " + result);
        } catch (Exception ex) {
            L.exception(ex);
        }

        return result;
    }

    /**
     * 获取群成员
     */
    public List<GroupMember> getGroupMembers(String groupId, boolean includeKick) {
        // Returns members ordered by join time, oldest first. An empty group id or no rows gives
        // null, not an empty list, and null rows are skipped. Query exceptions are not caught
        // here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupId, new Byte(includeKick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4700, new Class[]{String.class, Boolean.TYPE});
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        if (TextUtils.isEmpty(groupId)) {
            return null;
        }

        QueryBuilder<GroupMember2> queryBuilder = getReadSession().e().queryBuilder();

        queryBuilder.where(com.ctrip.dorlevio.lib.database.model.GroupMemberDao.Properties.Group_id.eq(groupId));
        if (!includeKick) {
            // Without includeKick, only rows whose kick state equals 1 are returned.
            queryBuilder.where(com.ctrip.dorlevio.lib.database.model.GroupMemberDao.Properties.Kick_state.eq(1));
        }
        queryBuilder.orderAsc(com.ctrip.dorlevio.lib.database.model.GroupMemberDao.Properties.User_join_time);

        List<GroupMember2> list = queryBuilder.build().list();
        if (null != list && list.size() > 0) {
            List<GroupMember> result = new ArrayList<>();

            for (GroupMember2 entity : list) {
                if (entity != null) {
                    result.add(groupMemberFromEntity(entity));
                }
            }

            return result;
        }
        return null;
    }

    /**
     * 获取指定群内的成员信息
     */
    public GroupMember getGroupMember(String groupId, String userId) {
        // Returns the first row for the exact group id and user id, or null for empty ids, no row
        // or a thrown exception; limit(1) keeps unique from failing on duplicates.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupId, userId}, this, changeQuickRedirect, false, 4701, new Class[]{String.class, String.class});
        if (proxyResult.isSupported) {
            return (GroupMember) proxyResult.result;
        }
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
            return null;
        }
        try {
            QueryBuilder<GroupMember2> queryBuilder = getReadSession().e().queryBuilder();

            queryBuilder.where(com.ctrip.dorlevio.lib.database.model.GroupMemberDao.Properties.Group_id.eq(groupId))
                    .where(com.ctrip.dorlevio.lib.database.model.GroupMemberDao.Properties.User_id.eq(userId));
            queryBuilder.limit(1);

            return groupMemberFromEntity(queryBuilder.build().unique());
        } catch (Exception ex) {
            L.exception(ex);
        }

        return null;
    }

    /**
     * 更新群名片
     */
    public boolean updateGroupMemberRemark(String groupId, String userId, String remarkName) {
        // Only the lower-cased user id is matched, so for "AbC" only rows stored as "abc" are
        // found. With an empty group id the remark name is set on that user's rows in every group.
        // Returns false for an empty user id, no match or an exception.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupId, userId, remarkName}, this, changeQuickRedirect, false, 4703, new Class[]{String.class, String.class, String.class});
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        try {
            String temp = StringUtils.toLowerCase(userId);

            QueryBuilder<GroupMember2> queryBuilder = null;
            List<GroupMember2> list = null;

            if (TextUtils.isEmpty(groupId)) {
                queryBuilder = getWriteSession().e().queryBuilder();
                queryBuilder.where(com.ctrip.dorlevio.lib.database.model.GroupMemberDao.Properties.User_id.eq(temp));

                list = queryBuilder.list();
            } else {
                queryBuilder = getWriteSession().e().queryBuilder();
                queryBuilder.where(com.ctrip.dorlevio.lib.database.model.GroupMemberDao.Properties.Group_id.eq(groupId));
                queryBuilder.where(com.ctrip.dorlevio.lib.database.model.GroupMemberDao.Properties.User_id.eq(temp));
                list = queryBuilder.list();
            }
            if (CollectionUtils.isEmpty(list)) {
                return false;
            }
            // One row is written with update, several in one updateInTx transaction.
            if (list.size() == 1) {
                GroupMember2 tempEntity = list.get(0);
                if (tempEntity != null) {
                    tempEntity.setDisplayName(remarkName);
                    getWriteSession().e().update(tempEntity);
                }
            } else {
                for (GroupMember2 tempEntity : list) {
                    if (tempEntity != null) {
                        tempEntity.setDisplayName(remarkName);
                    }
                }
                getWriteSession().e().updateInTx(list);
            }
        } catch (Exception ex) {
            L.exception(ex);
            return false;
        }

        return true;
    }

    /**
     * 删除群成员
     */
    public boolean deleteGroupMembers(String groupId, List<String> idList) {
        // Runs one query per user id, lower-casing each, gathers every matching row in this group
        // and deletes them in one transaction. Ids without a row are ignored, so true comes back
        // even if nothing was deleted; false means empty input or an exception.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupId, idList}, this, changeQuickRedirect, false, 4702, new Class[]{String.class, List.class});
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (TextUtils.isEmpty(groupId) || CollectionUtils.isEmpty(idList)) {
            return false;
        }

        try {
            List<GroupMember2> toDeletes = new ArrayList<>();
            for (String userId : idList) {
                List<GroupMember2> list = getReadSession().e().queryBuilder()
                        .where(com.ctrip.dorlevio.lib.database.model.GroupMemberDao.Properties.Group_id.eq(groupId))
                        .where(com.ctrip.dorlevio.lib.database.model.GroupMemberDao.Properties.User_id.eq(StringUtils.toLowerCase(userId))).list();
                if (CollectionUtils.isNotEmpty(list)) {
                    toDeletes.addAll(list);
                }
            }
            if (CollectionUtils.isNotEmpty(toDeletes)) {
                getWriteSession().e().deleteInTx(toDeletes);
            }
            return true;
        } catch (Exception ex) {
            L.exception(ex);
            return false;
        }
    }
}
