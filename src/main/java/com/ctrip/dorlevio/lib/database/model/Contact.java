// Stand-in for the maker's com.ctrip.dorlevio.lib.database.model.Contact (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.database.model;

/** A contact (customer or agent), as table "contact" stores it. */
public class Contact {
    /**
     * Boxed, so an unsaved contact can hold null. The fields from here to extra_str_6 follow the
     * columns that ContactDao.createTable creates, name for name and in the same order, starting
     * with the key column "_id".
     */
    private Long id;
    /**
     * Kept in snake_case, so its accessors are getContact_id and setContact_id; every other
     * underscore field follows the same pattern.
     */
    private String contact_id;
    /**
     * Integer rather than int, so null can stand for an unset value. The class puts no range on
     * it, nor on status or the extra_int fields.
     */
    private Integer type;
    private String name;
    private String nick;
    private String avatar;
    /**
     * Held as free text; no date format is parsed or checked here.
     */
    private String birthday;
    private Integer status;
    private String extra_str_1;
    private String extra_str_2;
    private String extra_str_3;
    /**
     * Sits between extra_str_3 and extra_int_1, in the same position as the REMARK column in the
     * table.
     */
    private String remark;
    private Integer extra_int_1;
    private Integer extra_int_2;
    private Integer extra_int_3;
    private String extra_str_4;
    private String extra_str_5;
    private String extra_str_6;

    /**
     * Leaves every field null, since all of them are reference types; values go in through the
     * setters.
     */
    public Contact() {
    }

    /**
     * Assigns each argument as given, with no null or range checks. Arguments are positional in
     * column order, so remark comes after extra_str_3 and extra_str_4 to extra_str_6 come after
     * the three ints. Swapping two String arguments still compiles.
     */
    public Contact(Long id, String contact_id, Integer type, String name, String nick, String avatar, String birthday, Integer status, String extra_str_1, String extra_str_2, String extra_str_3, String remark, Integer extra_int_1, Integer extra_int_2, Integer extra_int_3, String extra_str_4, String extra_str_5, String extra_str_6) {
        this.id = id;
        this.contact_id = contact_id;
        this.type = type;
        this.name = name;
        this.nick = nick;
        this.avatar = avatar;
        this.birthday = birthday;
        this.status = status;
        this.extra_str_1 = extra_str_1;
        this.extra_str_2 = extra_str_2;
        this.extra_str_3 = extra_str_3;
        this.remark = remark;
        this.extra_int_1 = extra_int_1;
        this.extra_int_2 = extra_int_2;
        this.extra_int_3 = extra_int_3;
        this.extra_str_4 = extra_str_4;
        this.extra_str_5 = extra_str_5;
        this.extra_str_6 = extra_str_6;
    }

    /**
     * Returns null until an id has been set by the full constructor or by setId.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContact_id() {
        return contact_id;
    }

    public void setContact_id(String contact_id) {
        this.contact_id = contact_id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getExtra_str_1() {
        return extra_str_1;
    }

    public void setExtra_str_1(String extra_str_1) {
        this.extra_str_1 = extra_str_1;
    }

    public String getExtra_str_2() {
        return extra_str_2;
    }

    public void setExtra_str_2(String extra_str_2) {
        this.extra_str_2 = extra_str_2;
    }

    public String getExtra_str_3() {
        return extra_str_3;
    }

    public void setExtra_str_3(String extra_str_3) {
        this.extra_str_3 = extra_str_3;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getExtra_int_1() {
        return extra_int_1;
    }

    public void setExtra_int_1(Integer extra_int_1) {
        this.extra_int_1 = extra_int_1;
    }

    public Integer getExtra_int_2() {
        return extra_int_2;
    }

    public void setExtra_int_2(Integer extra_int_2) {
        this.extra_int_2 = extra_int_2;
    }

    public Integer getExtra_int_3() {
        return extra_int_3;
    }

    public void setExtra_int_3(Integer extra_int_3) {
        this.extra_int_3 = extra_int_3;
    }

    public String getExtra_str_4() {
        return extra_str_4;
    }

    public void setExtra_str_4(String extra_str_4) {
        this.extra_str_4 = extra_str_4;
    }

    public String getExtra_str_5() {
        return extra_str_5;
    }

    public void setExtra_str_5(String extra_str_5) {
        this.extra_str_5 = extra_str_5;
    }

    public String getExtra_str_6() {
        return extra_str_6;
    }

    /**
     * Last field in column order; like every setter here, it stores the value without checks.
     */
    public void setExtra_str_6(String extra_str_6) {
        this.extra_str_6 = extra_str_6;
    }
}
