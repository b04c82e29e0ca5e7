// Stand-in for the maker's com.ctrip.dorlevio.lib.database.model.CommonFastReply (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.database.model;

/** When a quick reply was last sent, as table "common_fast_reply" stores it. */
public class CommonFastReply {
    /**
     * Boxed, like every field here, so it can be null.
     */
    private Long id;
    /**
     * reply_id and reply_content are independent fields; nothing here ties the content to the id
     * or checks either one.
     */
    private Long reply_id;
    private String reply_content;
    /**
     * Kept as a nullable Long; the class stores whatever number it is given and does no
     * conversion.
     */
    private Long reply_send_time;
    private Integer extra_int;
    private String extra_str;

    /**
     * Leaves all six fields null.
     */
    public CommonFastReply() {
    }

    /**
     * Arguments follow field order. id, reply_id and reply_send_time are all Longs, so swapping
     * two of them still compiles and stores the values in the wrong fields.
     */
    public CommonFastReply(Long id, Long reply_id, String reply_content, Long reply_send_time, Integer extra_int, String extra_str) {
        this.id = id;
        this.reply_id = reply_id;
        this.reply_content = reply_content;
        this.reply_send_time = reply_send_time;
        this.extra_int = extra_int;
        this.extra_str = extra_str;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getReply_id() {
        return reply_id;
    }

    public void setReply_id(Long reply_id) {
        this.reply_id = reply_id;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public Long getReply_send_time() {
        return reply_send_time;
    }

    public void setReply_send_time(Long reply_send_time) {
        this.reply_send_time = reply_send_time;
    }

    /**
     * Returns null when unset, so unboxing it to int throws NullPointerException.
     */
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
