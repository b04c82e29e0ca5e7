/*
 * Holds one conversation as a plain mutable bean. Every field is a wrapper or String reference
 * with a matching getter and setter, and no method checks, converts or links values, so whatever
 * one caller sets is exactly what another caller reads back.
 */
package com.ctrip.dorlevio.lib.database.model;

/**
 * Every field is a wrapper type, so a field that was never set reads back as null rather than 0 or
 * false. A caller that unboxes such a result, for example assigning getUnread_count() to an int or
 * testing getIs_block() directly in an if, throws NullPointerException.
 */
public class Conversation {
    /**
     * Long identifier kept apart from the String conversation_id below. The one-argument
     * constructor sets only this field, so an object built that way has every other field null.
     */
    private Long id;
    /**
     * The identifier and text fields are free-form; nothing here checks format, emptiness or
     * uniqueness. An empty string and null remain distinct values that callers must handle
     * themselves.
     */
    private String conversation_id;
    private String conversation_key;
    private String thread_id;
    private String session_id;
    private String skill_group_code;
    private String ref_id;
    private String target_id;
    private String customer_uid;
    private String ven_agent_id;
    private String ctrip_agent_id;
    /**
     * type, direction and channel are bare Integers with no range or set of allowed values
     * enforced here. Any int, including a negative one, or null is accepted and stored as given.
     */
    private Integer type;
    private Integer direction;
    private String title;
    private String avatar;
    private Integer channel;
    /**
     * The four time fields are raw Long values with no ordering enforced. create_time can end up
     * later than first_msg_time if a caller sets them that way.
     */
    private Long create_time;
    private Long first_msg_time;
    private Long last_msg_time;
    private Long last_active_time;
    private String last_msg;
    /**
     * Nothing keeps unread_count non-negative or ties it to last_msg or last_msg_time; each setter
     * changes only its own field.
     */
    private Integer unread_count;
    /**
     * The Boolean flags hold one of three states, TRUE, FALSE or null, and each setter keeps null
     * as null.
     */
    private Boolean is_block;
    private Long top_time;
    private Integer star;
    private Integer status;                 //会话状态
    /**
     * setStatus does not move the old status into this field. To keep the prior value, a caller
     * must read getStatus() and pass it to setLast_status before calling setStatus.
     */
    private Integer last_status;
    private String biz_type;
    private Boolean is_owner;
    private String sensitive_words;
    private String language_info;
    private Boolean customer_in_group;
    private Boolean in_group;
    private String ext;
    /**
     * The extra_int and extra_str slots carry no meaning defined here; they are stored and
     * returned unchanged.
     */
    private Integer extra_int_1;
    private Integer extra_int_2;
    private Integer extra_int_3;
    private String extra_str_1;
    private String extra_str_2;
    private String extra_str_3;

    /**
     * Leaves all fields null so that mapping code can fill the object one setter at a time.
     */
    public Conversation() {
    }

    public Conversation(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned by position in field declaration order. Many neighbouring parameters
     * share the type String or Integer, so swapping two of them still compiles and silently stores
     * values in the wrong fields; call sites must follow this order exactly.
     */
    public Conversation(Long id, String conversation_id, String conversation_key, String thread_id, String session_id, String skill_group_code, String ref_id, String target_id, String customer_uid, String ven_agent_id, String ctrip_agent_id, Integer type, Integer direction, String title, String avatar, Integer channel, Long create_time, Long first_msg_time, Long last_msg_time, Long last_active_time, String last_msg, Integer unread_count, Boolean is_block, Long top_time, Integer star, Integer status, Integer last_status, String biz_type, Boolean is_owner, String sensitive_words, String language_info, Boolean customer_in_group, Boolean in_group, String ext, Integer extra_int_1, Integer extra_int_2, Integer extra_int_3, String extra_str_1, String extra_str_2, String extra_str_3) {
        this.id = id;
        this.conversation_id = conversation_id;
        this.conversation_key = conversation_key;
        this.thread_id = thread_id;
        this.session_id = session_id;
        this.skill_group_code = skill_group_code;
        this.ref_id = ref_id;
        this.target_id = target_id;
        this.customer_uid = customer_uid;
        this.ven_agent_id = ven_agent_id;
        this.ctrip_agent_id = ctrip_agent_id;
        this.type = type;
        this.direction = direction;
        this.title = title;
        this.avatar = avatar;
        this.channel = channel;
        this.create_time = create_time;
        this.first_msg_time = first_msg_time;
        this.last_msg_time = last_msg_time;
        this.last_active_time = last_active_time;
        this.last_msg = last_msg;
        this.unread_count = unread_count;
        this.is_block = is_block;
        this.top_time = top_time;
        this.star = star;
        this.status = status;
        this.last_status = last_status;
        this.biz_type = biz_type;
        this.is_owner = is_owner;
        this.sensitive_words = sensitive_words;
        this.language_info = language_info;
        this.customer_in_group = customer_in_group;
        this.in_group = in_group;
        this.ext = ext;
        this.extra_int_1 = extra_int_1;
        this.extra_int_2 = extra_int_2;
        this.extra_int_3 = extra_int_3;
        this.extra_str_1 = extra_str_1;
        this.extra_str_2 = extra_str_2;
        this.extra_str_3 = extra_str_3;
    }

    /**
     * Each getter returns the stored reference directly, and each setter replaces it without
     * validation. Wrapper and String values are immutable, so a returned reference cannot be used
     * to change the stored value.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConversation_id() {
        return conversation_id;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public String getConversation_key() {
        return conversation_key;
    }

    public void setConversation_key(String conversation_key) {
        this.conversation_key = conversation_key;
    }

    public String getThread_id() {
        return thread_id;
    }

    public void setThread_id(String thread_id) {
        this.thread_id = thread_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getSkill_group_code() {
        return skill_group_code;
    }

    public void setSkill_group_code(String skill_group_code) {
        this.skill_group_code = skill_group_code;
    }

    public String getRef_id() {
        return ref_id;
    }

    public void setRef_id(String ref_id) {
        this.ref_id = ref_id;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getCustomer_uid() {
        return customer_uid;
    }

    public void setCustomer_uid(String customer_uid) {
        this.customer_uid = customer_uid;
    }

    public String getVen_agent_id() {
        return ven_agent_id;
    }

    public void setVen_agent_id(String ven_agent_id) {
        this.ven_agent_id = ven_agent_id;
    }

    public String getCtrip_agent_id() {
        return ctrip_agent_id;
    }

    public void setCtrip_agent_id(String ctrip_agent_id) {
        this.ctrip_agent_id = ctrip_agent_id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public Long getFirst_msg_time() {
        return first_msg_time;
    }

    public void setFirst_msg_time(Long first_msg_time) {
        this.first_msg_time = first_msg_time;
    }

    public Long getLast_msg_time() {
        return last_msg_time;
    }

    public void setLast_msg_time(Long last_msg_time) {
        this.last_msg_time = last_msg_time;
    }

    public Long getLast_active_time() {
        return last_active_time;
    }

    public void setLast_active_time(Long last_active_time) {
        this.last_active_time = last_active_time;
    }

    public String getLast_msg() {
        return last_msg;
    }

    public void setLast_msg(String last_msg) {
        this.last_msg = last_msg;
    }

    public Integer getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(Integer unread_count) {
        this.unread_count = unread_count;
    }

    /**
     * Returns Boolean, not boolean, so a caller must check for null before using the result as a
     * condition.
     */
    public Boolean getIs_block() {
        return is_block;
    }

    public void setIs_block(Boolean is_block) {
        this.is_block = is_block;
    }

    public Long getTop_time() {
        return top_time;
    }

    public void setTop_time(Long top_time) {
        this.top_time = top_time;
    }

    public Integer getStar() {
        return star;
    }

    public void setStar(Integer star) {
        this.star = star;
    }

    /**
     * Comparing this result with an int literal using == unboxes it and throws
     * NullPointerException when status is unset.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getLast_status() {
        return last_status;
    }

    public void setLast_status(Integer last_status) {
        this.last_status = last_status;
    }

    public String getBiz_type() {
        return biz_type;
    }

    public void setBiz_type(String biz_type) {
        this.biz_type = biz_type;
    }

    public Boolean getIs_owner() {
        return is_owner;
    }

    public void setIs_owner(Boolean is_owner) {
        this.is_owner = is_owner;
    }

    public String getSensitive_words() {
        return sensitive_words;
    }

    public void setSensitive_words(String sensitive_words) {
        this.sensitive_words = sensitive_words;
    }

    public String getLanguage_info() {
        return language_info;
    }

    public void setLanguage_info(String language_info) {
        this.language_info = language_info;
    }

    public Boolean getCustomer_in_group() {
        return customer_in_group;
    }

    public void setCustomer_in_group(Boolean customer_in_group) {
        this.customer_in_group = customer_in_group;
    }

    /**
     * in_group and customer_in_group are set separately; setting one never changes the other.
     */
    public Boolean getIn_group() {
        return in_group;
    }

    public void setIn_group(Boolean in_group) {
        this.in_group = in_group;
    }

    /**
     * ext is kept as an opaque String; any structure inside it is parsed by callers, not here.
     */
    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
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
}
