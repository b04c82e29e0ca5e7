// Stand-in for the maker's com.ctrip.implus.lib.database.model.Message (not in the first commit), written by this project.
package com.ctrip.implus.lib.database.model;

/** A chat message, as table "message" stores it (see com.ctrip.dorlevio.lib.database.dao.MessageDao). */
public class Message {
    /**
     * Boxed Long rather than long, like every numeric field here, so a message made with the
     * no-argument constructor reports null, not zero, until it is set; callers that unbox must
     * check for null first.
     */
    private Long id;
    /**
     * local_id and msg_id are two independent string fields: neither setter checks, derives or
     * updates the other.
     */
    private String local_id;
    private String msg_id;
    private String conversation_id;
    /**
     * conversation_type, msg_type, direction and the status fields hold plain Integer codes; this
     * class neither validates them nor maps them to enums, so any int or null is accepted.
     */
    private Integer conversation_type;
    private Integer msg_type;
    private String biz_type;
    private String msg_from;
    private String msg_to;
    /**
     * msg_time and receipt_time are separate Long fields, and nothing here relates either one to
     * receipt_status or send_status.
     */
    private Long msg_time;
    private Integer direction;
    private Integer send_status;
    private Integer read_status;
    private Integer play_status;
    private Integer receipt_status;
    private Long receipt_time;
    /**
     * content and extra_content are free strings with no length or format check.
     */
    private String content;
    private String extra_content;
    private String thread_id;
    /**
     * is_delete is an Integer, not a Boolean; setting it changes only this field and removes
     * nothing.
     */
    private Integer is_delete;
    private String description;
    /**
     * The three extra_int and three extra_str fields have no meaning assigned in this class; they
     * are stored and returned as given.
     */
    private Integer extra_int_1;
    private Integer extra_int_2;
    private Integer extra_int_3;
    private String extra_str_1;
    private String extra_str_2;
    private String extra_str_3;

    /**
     * Leaves all 27 fields null. Each can then be filled through its setter in any order.
     */
    public Message() {
    }

    /**
     * Takes all 27 fields by position in declaration order. Several neighbours share a type, such
     * as msg_from and msg_to, or read_status and play_status, so swapped arguments still compile
     * and are stored in the wrong field.
     */
    public Message(Long id, String local_id, String msg_id, String conversation_id, Integer conversation_type, Integer msg_type, String biz_type, String msg_from, String msg_to, Long msg_time, Integer direction, Integer send_status, Integer read_status, Integer play_status, Integer receipt_status, Long receipt_time, String content, String extra_content, String thread_id, Integer is_delete, String description, Integer extra_int_1, Integer extra_int_2, Integer extra_int_3, String extra_str_1, String extra_str_2, String extra_str_3) {
        // Each argument is stored as given, nulls included, and none is checked.
        this.id = id;
        this.local_id = local_id;
        this.msg_id = msg_id;
        this.conversation_id = conversation_id;
        this.conversation_type = conversation_type;
        this.msg_type = msg_type;
        this.biz_type = biz_type;
        this.msg_from = msg_from;
        this.msg_to = msg_to;
        this.msg_time = msg_time;
        this.direction = direction;
        this.send_status = send_status;
        this.read_status = read_status;
        this.play_status = play_status;
        this.receipt_status = receipt_status;
        this.receipt_time = receipt_time;
        this.content = content;
        this.extra_content = extra_content;
        this.thread_id = thread_id;
        this.is_delete = is_delete;
        this.description = description;
        this.extra_int_1 = extra_int_1;
        this.extra_int_2 = extra_int_2;
        this.extra_int_3 = extra_int_3;
        this.extra_str_1 = extra_str_1;
        this.extra_str_2 = extra_str_2;
        this.extra_str_3 = extra_str_3;
    }

    /**
     * Returns null until an id has been set, either here or through the full constructor.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLocal_id() {
        return local_id;
    }

    public void setLocal_id(String local_id) {
        this.local_id = local_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getConversation_id() {
        return conversation_id;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public Integer getConversation_type() {
        return conversation_type;
    }

    public void setConversation_type(Integer conversation_type) {
        this.conversation_type = conversation_type;
    }

    public Integer getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(Integer msg_type) {
        this.msg_type = msg_type;
    }

    public String getBiz_type() {
        return biz_type;
    }

    public void setBiz_type(String biz_type) {
        this.biz_type = biz_type;
    }

    public String getMsg_from() {
        return msg_from;
    }

    public void setMsg_from(String msg_from) {
        this.msg_from = msg_from;
    }

    public String getMsg_to() {
        return msg_to;
    }

    public void setMsg_to(String msg_to) {
        this.msg_to = msg_to;
    }

    public Long getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(Long msg_time) {
        this.msg_time = msg_time;
    }

    /**
     * Returns an Integer, so compare it with equals or after a null check: == between two Integers
     * compares identity, and unboxing a null throws NullPointerException.
     */
    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    /**
     * Overwrites the status with no check of the value or of the status it replaces.
     */
    public Integer getSend_status() {
        return send_status;
    }

    public void setSend_status(Integer send_status) {
        this.send_status = send_status;
    }

    public Integer getRead_status() {
        return read_status;
    }

    public void setRead_status(Integer read_status) {
        this.read_status = read_status;
    }

    public Integer getPlay_status() {
        return play_status;
    }

    public void setPlay_status(Integer play_status) {
        this.play_status = play_status;
    }

    public Integer getReceipt_status() {
        return receipt_status;
    }

    public void setReceipt_status(Integer receipt_status) {
        this.receipt_status = receipt_status;
    }

    public Long getReceipt_time() {
        return receipt_time;
    }

    public void setReceipt_time(Long receipt_time) {
        this.receipt_time = receipt_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra_content() {
        return extra_content;
    }

    public void setExtra_content(String extra_content) {
        this.extra_content = extra_content;
    }

    public String getThread_id() {
        return thread_id;
    }

    public void setThread_id(String thread_id) {
        this.thread_id = thread_id;
    }

    public Integer getIs_delete() {
        return is_delete;
    }

    /**
     * Any Integer, or null, is accepted here.
     */
    public void setIs_delete(Integer is_delete) {
        this.is_delete = is_delete;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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
