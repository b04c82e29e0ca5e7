// Stand-in for the maker's com.ctrip.dorlevio.lib.database.model.GroupMember (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.database.model;

/** A member of a group conversation, as table "group_member" stores it. */
public class GroupMember {
    /**
     * Every field uses a boxed type (Long, Integer or String), so any of them can be null; the
     * class sets no defaults and checks no values.
     */
    private Long id;
    private String group_id;
    private String user_id;
    private String user_nick_name;
    /**
     * user_role, user_roles and user_roles_v2 are three separate fields; writing one through its
     * setter leaves the other two unchanged.
     */
    private Integer user_role;
    private String user_roles;
    private Long user_join_time;
    private String user_avatar;
    private String user_name;
    private Integer is_top;
    private Integer kick_state;
    private String user_remark;
    private String user_roles_v2;
    private Integer extra_int;
    private String extra_str;

    /**
     * Leaves all fifteen fields null, so a caller must fill each needed value through the setters
     * before use.
     */
    public GroupMember() {
    }

    /**
     * Takes the fifteen values in the order the fields are declared. Many adjacent parameters are
     * String, so swapping two of them still compiles and only shows up as data in the wrong field.
     */
    public GroupMember(Long id, String group_id, String user_id, String user_nick_name, Integer user_role, String user_roles, Long user_join_time, String user_avatar, String user_name, Integer is_top, Integer kick_state, String user_remark, String user_roles_v2, Integer extra_int, String extra_str) {
        this.id = id;
        this.group_id = group_id;
        this.user_id = user_id;
        this.user_nick_name = user_nick_name;
        this.user_role = user_role;
        this.user_roles = user_roles;
        this.user_join_time = user_join_time;
        this.user_avatar = user_avatar;
        this.user_name = user_name;
        this.is_top = is_top;
        this.kick_state = kick_state;
        this.user_remark = user_remark;
        this.user_roles_v2 = user_roles_v2;
        this.extra_int = extra_int;
        this.extra_str = extra_str;
    }

    /**
     * Each getter and setter reads or writes its one field directly, with no validation, so null
     * is accepted and returned as is.
     */
    public Long getId() {
        return id;
    }

    /**
     * Overwrites the key unconditionally; nothing here stops it changing after the object is in
     * use.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }

    public Integer getUser_role() {
        return user_role;
    }

    public void setUser_role(Integer user_role) {
        this.user_role = user_role;
    }

    public String getUser_roles() {
        return user_roles;
    }

    public void setUser_roles(String user_roles) {
        this.user_roles = user_roles;
    }

    /**
     * Returns the boxed Long, so assigning it to a long when the field is unset throws
     * NullPointerException through unboxing.
     */
    public Long getUser_join_time() {
        return user_join_time;
    }

    public void setUser_join_time(Long user_join_time) {
        this.user_join_time = user_join_time;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Same unboxing rule as the other Integer getters: comparing the result with == against an int
     * unboxes it and throws NullPointerException when the field is null.
     */
    public Integer getIs_top() {
        return is_top;
    }

    public void setIs_top(Integer is_top) {
        this.is_top = is_top;
    }

    public Integer getKick_state() {
        return kick_state;
    }

    public void setKick_state(Integer kick_state) {
        this.kick_state = kick_state;
    }

    public String getUser_remark() {
        return user_remark;
    }

    public void setUser_remark(String user_remark) {
        this.user_remark = user_remark;
    }

    public String getUser_roles_v2() {
        return user_roles_v2;
    }

    public void setUser_roles_v2(String user_roles_v2) {
        this.user_roles_v2 = user_roles_v2;
    }

    public Integer getExtra_int() {
        return extra_int;
    }

    public void setExtra_int(Integer extra_int) {
        this.extra_int = extra_int;
    }

    public String getExtra_str() {
        return extra_str;
    }

    public void setExtra_str(String extra_str) {
        this.extra_str = extra_str;
    }
}
