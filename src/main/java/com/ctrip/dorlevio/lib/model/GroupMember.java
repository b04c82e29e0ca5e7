/*
 * Models one group member as a mutable bean with profile fields, role data, and pin and kick
 * state. Roles exist in two forms, a list of integers and a RolesV2 object, and each form has a
 * fastjson pair: an instance method that writes the field as JSON text and a static method that
 * parses such text back. Identity rests on userId alone. setUserId lowercases it, equals compares
 * it ignoring case, and hashCode hashes it the same way, so two members whose ids differ only in
 * case match. Methods that call PatchProxy.proxy first let a Robust hot patch supply the result.
 */
package com.ctrip.dorlevio.lib.model;

import com.alibaba.fastjson.JSON;
import com.ctrip.dorlevio.lib.network.model.RolesV2;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 群成员信息
 */
public class GroupMember {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 群成员id，存储为小写
     */
    private String userId;
    /**
     * 群Id
     */
    private String groupId;
    /**
     * 群成员在群内的名字
     */
    private String userName;
    /**
     * 群成员角色
     */
    private int userRole;
    /**
     * 用户群内昵称
     */
    private String userNickName;
    /**
     * 用户群内头像
     */
    private String userAvatar;
    /**
     * userJoinTime
     */
    private long userJoinTime;
    /**
     * userRoles，群成员角色列表
     */
    private List<Integer> userRoles;

    /**
     * 用户的群内备注名
     */
    private String remarkName;
    /**
     * 是否置顶
     */
    private boolean isTop;
    /**
     * 退群/踢群状态
     */
    private int kickState;

    /**
     * 角色信息
     */
    private RolesV2 rolesV2;

    /**
     * Reverses serializeRoles: JSON array text such as "[1,3]" becomes a list holding 1 and 3,
     * parsed by fastjson.
     */
    public static List<Integer> deserializationRoles(String origin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{origin}, null, changeQuickRedirect, true, 5336, new Class[]{String.class});
        if (result.isSupported) {
            return (List<Integer>) result.result;
        }
        return JSON.parseArray(origin, Integer.class);
    }

    /**
     * Reverses serializeRolesV2, mapping JSON object text onto a RolesV2 through fastjson's bean
     * binding.
     */
    public static RolesV2 deserializationRolesV2(String origin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{origin}, null, changeQuickRedirect, true, 5338, new Class[]{String.class});
        if (result.isSupported) {
            return (RolesV2) result.result;
        }
        return JSON.parseObject(origin, RolesV2.class);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 5334, new Class[]{String.class}).isSupported) {
            return;
        }
        // Ids that differ only in case are stored the same way, which keeps the stored form in
        // line with the case-insensitive equals and hashCode.
        this.userId = StringUtils.toLowerCase(userId);
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public long getUserJoinTime() {
        return userJoinTime;
    }

    public void setUserJoinTime(long userJoinTime) {
        this.userJoinTime = userJoinTime;
    }

    public List<Integer> getUserRoles() {
        return userRoles;
    }

    public void setUserRoles(List<Integer> userRoles) {
        this.userRoles = userRoles;
    }

    /**
     * 序列化身份角色
     *
     * @return 角色列表的JSON，为空时返回"[]"
     */
    public String serializeRoles() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5335, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: roles 1 and 3 give "[1,3]", which deserializationRoles turns back into the same
        // list.
        return userRoles == null ? "[]" : JSON.toJSONString(userRoles);
    }

    /**
     * 序列化身份角色列表
     *
     * @return str
     */
    public String serializeRolesV2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5337, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Writes rolesV2 as fastjson object text, the form deserializationRolesV2 reads back.
        return JSON.toJSONString(rolesV2);
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public int getKickState() {
        return kickState;
    }

    public void setKickState(int kickState) {
        this.kickState = kickState;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public RolesV2 getRolesV2() {
        return rolesV2;
    }

    public void setRolesV2(RolesV2 rolesV2) {
        this.rolesV2 = rolesV2;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5339, new Class[]{Object.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the user ids are compared, ignoring case, so "abc" and "ABC" match. groupId and the
        // other fields are not checked, so the same user taken from two different groups counts as
        // equal.
        if (o instanceof GroupMember) {
            return StringUtils.isEqualsIgnoreCase(this.getUserId(), ((GroupMember) o).getUserId());
        }
        // For null or any non-GroupMember, Object.equals compares identity, which gives false
        // because o cannot be this object.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes the user id with each char folded as equalsIgnoreCase folds it, so members that
        // equals treats as equal share a hash code.
        return StringUtils.hashCodeIgnoreCase(userId);
    }
}
