/*
 * Stores members of chat groups in a local greenDAO table, one row per group id and user id pair,
 * and maps between the GroupMember model and its row. insertGroupMember upserts a member by exact
 * group id and user id. The reads list a group's members in join order or fetch a single member.
 * The deletes and remark updates match user ids as given or lowercased. The two static
 * member2Member overloads are where fields are copied in each direction, so a new column needs
 * both of them changed.
 */
package com.ctrip.dorlevio.lib.database.record;

import android.common.lib.logcat.L;
import android.text.TextUtils;

import com.ctrip.dorlevio.lib.database.dao.GroupMemberDao;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * achieve GroupMember insert query etc
 */
public class GroupMemberRecord extends BaseRecord{
    /**
     * Lazily created single instance; getInstance is synchronized so concurrent first calls still
     * create only one.
     */
    private static GroupMemberRecord memberRecord;

    public synchronized static GroupMemberRecord getInstance() {
        if (memberRecord == null) {
            memberRecord = new GroupMemberRecord();
        }

        return memberRecord;
    }

    private GroupMemberRecord() {
    }

    /**
     * insert a group member, or update it if it is already stored
     */
    public long insertGroupMember(GroupMember member) {
        L.d("enter insertGroupMember method");
        long result = -1;

        // Both the group id and the user id are required, because together they identify a row.
        if (member == null || StringUtils.isEmpty(member.getGroupId()) || StringUtils.isEmpty(member.getUserId())) {
            L.w("insertGroupMember; param is null");
            return result;
        }

        try {
            // Unlike the deletes and remark updates, this lookup matches group id and user id
            // exactly, without the lowercase variant.
            List<com.ctrip.dorlevio.lib.database.model.GroupMember> models = getWriteableDB().getGroupMemberDao().queryBuilder().
                    where(GroupMemberDao.Properties.Group_id.eq(member.getGroupId())).
                    where(GroupMemberDao.Properties.User_id.eq(member.getUserId())).list();

            if (CollectionUtils.isEmpty(models)) {
                com.ctrip.dorlevio.lib.database.model.GroupMember model = member2Member(member);
                result = getWriteableDB().getGroupMemberDao().insert(model);
            } else if (models.size() == 1) {
                // The whole row is rebuilt from member and given the existing primary key, so
                // update overwrites every column, including with null or empty values from member;
                // result stays -1 on this path.
                com.ctrip.dorlevio.lib.database.model.GroupMember model = member2Member(member);
                model.setId(models.get(0).getId());
                getWriteableDB().getGroupMemberDao().update(model);
            } else {
                // Duplicate rows for the pair are all removed and replaced by one fresh row, whose
                // id is returned.
                getWriteableDB().getGroupMemberDao().deleteInTx(models);

                com.ctrip.dorlevio.lib.database.model.GroupMember model = member2Member(member);
                result = getWriteableDB().getGroupMemberDao().insert(model);
            }

            L.d("exit insertGroupMember method; result = " + result);
        } catch (Exception e) {
            L.exception(e);
        }

        return result;
    }

    /**
     * according to groupId, query all groupMember; kicked members only when includeOut is set
     */
    public List<GroupMember> queryMembersByGroupId(String groupId, boolean includeOut) {
        if (StringUtils.isEmpty(groupId)) {
            return null;
        }

        QueryBuilder<com.ctrip.dorlevio.lib.database.model.GroupMember> builder = getReadableDB().getGroupMemberDao().queryBuilder();
        builder.where(GroupMemberDao.Properties.Group_id.eq(groupId));
        // Without includeOut, only rows whose kick state is 1 are returned; with it, every state
        // is included.
        if (!includeOut) {
            builder.where(GroupMemberDao.Properties.Kick_state.eq(1));
        }
        // Members come back by ascending join time.
        builder.orderAsc(GroupMemberDao.Properties.User_join_time);
        // This call is not wrapped in try, so database errors reach the caller. An empty result
        // gives null rather than an empty list, and null rows are skipped.
        List<com.ctrip.dorlevio.lib.database.model.GroupMember> models = builder.build().list();

        // transfer
        List<GroupMember> members = null;
        if (models != null && models.size() > 0) {
            members = new ArrayList<>();
            for (com.ctrip.dorlevio.lib.database.model.GroupMember m : models) {
                if (m != null) {
                    members.add(member2Member(m));
                }
            }
        }

        return members;
    }

    /**
     * according to groupId, userId, Acquisition of group members
     */
    public GroupMember getGroupMember(String groupId, String userId) {
        GroupMember member = null;

        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
            return member;
        }

        try {
            QueryBuilder<com.ctrip.dorlevio.lib.database.model.GroupMember> builder =
                    getReadableDB().getGroupMemberDao().queryBuilder();
            builder.where(GroupMemberDao.Properties.Group_id.eq(groupId)).
                    where(GroupMemberDao.Properties.User_id.eq(userId));
            // limit(1) makes unique return the first match even when duplicates exist. Null is
            // returned when nothing matches, on empty input or on error.
            builder.limit(1);
            com.ctrip.dorlevio.lib.database.model.GroupMember model = builder.build().unique();
            member = member2Member(model);
        } catch (Exception e) {
            L.exception(e);
        }

        return member;
    }

    /**
     * delete groupMembers
     */
    public boolean deleteGroupMembers(String groupId, List<String> userIds) {
        if (TextUtils.isEmpty(groupId) || CollectionUtils.isEmpty(userIds)) {
            return false;
        }

        try {
            List<com.ctrip.dorlevio.lib.database.model.GroupMember> allModels =
                    new ArrayList<>();

            // One query per user id. User ids are matched as given or lowercased; the group id is matched as given.
            for (String userId : userIds) {
                List<com.ctrip.dorlevio.lib.database.model.GroupMember> models =
                        getReadableDB().getGroupMemberDao().queryBuilder().
                                where(GroupMemberDao.Properties.Group_id.eq(groupId)).
                                where(GroupMemberDao.Properties.User_id.in(userId, StringUtils.toLowerCase(userId))).list();

                if (CollectionUtils.isNotEmpty(models)) {
                    allModels.addAll(models);
                }
            }

            // Returns true even when no user id matched; false comes only from empty input or an
            // error.
            if (CollectionUtils.isNotEmpty(allModels)) {
                getWriteableDB().getGroupMemberDao().deleteInTx(allModels);
            }
        } catch (Exception e) {
            L.exception(e);
            return false;
        }

        return true;
    }


    /**
     * Sets the remark on the member rows of contactId, as given or lowercased. With an empty
     * groupId every group the user belongs to is updated, otherwise only that group, and a null or
     * empty remark is written as is.
     */
    public boolean updateRemarkName(String groupId, String contactId, String remark) {
        if (StringUtils.isEmpty(contactId)) {
            return false;
        }

        try {
            QueryBuilder<com.ctrip.dorlevio.lib.database.model.GroupMember> qb = null;
            if (StringUtils.isEmpty(groupId)) {
                qb = getWriteableDB().getGroupMemberDao().queryBuilder().
                        where(GroupMemberDao.Properties.User_id.in(contactId, StringUtils.toLowerCase(contactId)));
            } else {
                qb = getWriteableDB().getGroupMemberDao().queryBuilder().
                        where(GroupMemberDao.Properties.Group_id.eq(groupId)).
                        where(GroupMemberDao.Properties.User_id.in(contactId, StringUtils.toLowerCase(contactId)));
            }

            List<com.ctrip.dorlevio.lib.database.model.GroupMember> models = qb.list();

            if (CollectionUtils.isEmpty(models)) {
                return false;
            }

            if (models.size() == 1) {
                com.ctrip.dorlevio.lib.database.model.GroupMember model = models.get(0);
                // A single null entity is reported as success, though nothing is written.
                if (model == null) {
                    return true;
                }

                model.setUser_remark(remark);

                getWriteableDB().getGroupMemberDao().update(model);
            } else {
                // Several matches, for example the same user in several groups, are changed in
                // memory and written in one transaction.
                for (com.ctrip.dorlevio.lib.database.model.GroupMember model : models) {
                    if (model == null) {
                        continue;
                    }

                    model.setUser_remark(remark);
                }
                getWriteableDB().getGroupMemberDao().updateInTx(models);
            }

            return true;
        } catch (Exception e) {
            L.exception(e);
        }

        return false;
    }

    /**
     * GroupMember -> DBModel
     */
    public static com.ctrip.dorlevio.lib.database.model.GroupMember member2Member(GroupMember member) {
        if (member == null) {
            return null;
        }

        com.ctrip.dorlevio.lib.database.model.GroupMember model = new com.ctrip.dorlevio.lib.database.model.GroupMember();
        model.setGroup_id(member.getGroupId());
        model.setUser_id(member.getUserId());
        // The top flag is stored as 1 or 0 and is read back as true only for 1.
        model.setIs_top(member.isTop() ? 1 : 0);
        model.setKick_state(member.getKickState());
        model.setUser_avatar(member.getUserAvatar());
        model.setUser_join_time(member.getUserJoinTime());
        model.setUser_name(member.getUserName());
        model.setUser_nick_name(member.getUserNickName());
        model.setUser_role(member.getUserRole());
        // Role lists are stored as strings made by serializeRoles and serializeRolesV2, and are
        // parsed back with the matching GroupMember deserialization methods.
        model.setUser_roles(member.serializeRoles());
        model.setUser_remark(member.getRemarkName());
        model.setUser_roles_v2(member.serializeRolesV2());
        return model;
    }

    /**
     * DBModel -> GroupMember
     */
    public static GroupMember member2Member(com.ctrip.dorlevio.lib.database.model.GroupMember model) {
        if (model == null) {
            return null;
        }

        GroupMember member = new GroupMember();
        member.setGroupId(model.getGroup_id());
        member.setUserId(model.getUser_id());
        member.setTop(model.getIs_top().intValue() == 1);
        member.setKickState(model.getKick_state());
        member.setUserAvatar(model.getUser_avatar());
        member.setUserJoinTime(model.getUser_join_time());
        member.setUserName(model.getUser_name());
        member.setUserNickName(model.getUser_nick_name());
        member.setUserRole(model.getUser_role());
        member.setUserRoles(GroupMember.deserializationRoles(model.getUser_roles()));
        member.setRemarkName(model.getUser_remark());
        member.setRolesV2(GroupMember.deserializationRolesV2(model.getUser_roles_v2()));
        return member;
    }
}
