/*
 * Holds one row for the table that ChatDaoSession pairs with SyncFlagDao, as five nullable fields
 * with a getter and a setter for each. The object is filled either through the setters or in one
 * call through the full constructor, and the no-argument constructor leaves all five null.
 */
package app.dao;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 同步标记表
 */
public class SyncFlag2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Long syncId;
    private String syncType;
    /**
     * lastSyncTime is a Long, so assigning it to a long unboxes it and throws NullPointerException
     * while it is unset.
     */
    private Long lastSyncTime;
    private Integer syncState;
    private String syncToken;

    public Integer getSyncState() {
        return this.syncState;
    }

    public String getSyncToken() {
        return this.syncToken;
    }

    public Long getSyncId() {
        return this.syncId;
    }

    public String getSyncType() {
        return this.syncType;
    }

    public Long getLastSyncTime() {
        return this.lastSyncTime;
    }

    public void setSyncState(Integer syncState) {
        this.syncState = syncState;
    }

    public void setSyncToken(String syncToken) {
        this.syncToken = syncToken;
    }

    public void setSyncId(Long syncId) {
        this.syncId = syncId;
    }

    public void setSyncType(String syncType) {
        this.syncType = syncType;
    }

    public void setLastSyncTime(Long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    /**
     * The arguments follow field declaration order.
     */
    public SyncFlag2(Long syncId, String syncType, Long lastSyncTime,
                     Integer syncState, String syncToken) {
        this.syncId = syncId;
        this.syncType = syncType;
        this.lastSyncTime = lastSyncTime;
        this.syncState = syncState;
        this.syncToken = syncToken;
    }

    public SyncFlag2() {
    }
}
