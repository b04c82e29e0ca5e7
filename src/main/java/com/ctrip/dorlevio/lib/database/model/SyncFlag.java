// Stand-in for the maker's com.ctrip.dorlevio.lib.database.model.SyncFlag (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.database.model;

/** When a kind of data was last synced, as table "sync_flag" stores it. */
public class SyncFlag {
    private Long id;
    private String sync_name;
    private Long sync_time;
    private Integer extra_int;
    private String extra_str;

    public SyncFlag() {
    }

    public SyncFlag(Long id, String sync_name, Long sync_time, Integer extra_int, String extra_str) {
        this.id = id;
        this.sync_name = sync_name;
        this.sync_time = sync_time;
        this.extra_int = extra_int;
        this.extra_str = extra_str;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSync_name() {
        return sync_name;
    }

    public void setSync_name(String sync_name) {
        this.sync_name = sync_name;
    }

    public Long getSync_time() {
        return sync_time;
    }

    public void setSync_time(Long sync_time) {
        this.sync_time = sync_time;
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
