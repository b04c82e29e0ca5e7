/*
 * Stores named sync timestamps as SyncFlag rows through greenDAO, aiming for one row per name,
 * behind a lazily created singleton. Each per-conversation helper passes the conversation id
 * through StringUtils.toLowerCase, appends a fixed suffix to form the row name, and then calls
 * insertSyncFlag or querySyncTime. A write and a read therefore meet on the same row only when
 * they use the same suffix. Reads return 0 when the name is empty, the row is absent or the query
 * throws.
 */
package com.ctrip.dorlevio.lib.database.record;

import android.common.lib.logcat.L;

import com.ctrip.dorlevio.lib.database.dao.SyncFlagDao;
import com.ctrip.dorlevio.lib.database.model.SyncFlag;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class SyncFlagRecord extends BaseRecord {
    /**
     * Created on first use; getInstance is synchronized, so concurrent first callers all receive
     * this one object.
     */
    private static SyncFlagRecord messageRecord;

    public static synchronized SyncFlagRecord getInstance() {
        if (messageRecord == null) {
            messageRecord = new SyncFlagRecord();
        }
        return messageRecord;
    }

    private SyncFlagRecord() {
    }


    /**
     * 存储同步时间
     *
     * @param sync_name
     * @param oldtime
     * @return
     */
    public long insertSyncFlag(String sync_name, long oldtime) {
        L.d("enter insertSyncFlag method");
        if (StringUtils.isEmpty(sync_name)) {
            L.w("insertSyncFlag; param is null");
            return -1;
        }
        // Stays -1 if the query or a write throws, because the exception is only logged. Otherwise
        // it holds the row id returned by insert or insertOrReplace.
        long result = -1;
        try {
            // Fetches every row with this name rather than at most one, so that duplicate rows can
            // be detected and collapsed below.
            List<SyncFlag> syncFlags = getReadableDB().getSyncFlagDao().queryBuilder()
                    .where(SyncFlagDao.Properties.Sync_name.eq(sync_name))
                    .list();
            if (CollectionUtils.isEmpty(syncFlags)) {
                SyncFlag syncFlag = new SyncFlag();
                syncFlag.setSync_name(sync_name);
                syncFlag.setSync_time(oldtime);
                result = getWriteableDB().getSyncFlagDao().insert(syncFlag);
            } else if (syncFlags.size() == 1) { // 正常状态下只有一条
                // The existing row keeps its key, so insertOrReplace overwrites its time in place
                // instead of adding a second row.
                SyncFlag syncFlag = syncFlags.get(0);
                if (syncFlag == null) {
                    return -1;
                }
                syncFlag.setSync_time(oldtime);
                result = getWriteableDB().getSyncFlagDao().insertOrReplace(syncFlag);
            } else {
                //如果出现异常多条，则删除已有所有的，添加一条
                getWriteableDB().getSyncFlagDao().deleteInTx(syncFlags);
                // The duplicates were removed by deleteInTx just above; one fresh row replaces
                // them. For example, three rows named "x" become a single "x" row holding oldtime.
                SyncFlag syncFlag = new SyncFlag();
                syncFlag.setSync_name(sync_name);
                syncFlag.setSync_time(oldtime);
                result = getWriteableDB().getSyncFlagDao().insert(syncFlag);
            }
            L.d("exit insertSyncFlag method; result = " + result);
        } catch (Exception e) {
            L.exception(e);
        }
        return result;
    }

    /**
     * 存某个会话对应的最新时间
     *
     * @param conid
     * @param oldtime
     */
    public void insertConLatestTime(String conid, long oldtime) {
        // An empty id or a negative time writes nothing and gives no signal. The key is the
        // lowercased id plus "_latest_msg_time", which queryConLatestTime must rebuild exactly.
        if (!StringUtils.isEmpty(conid) && oldtime >= 0) {
            insertSyncFlag(StringUtils.toLowerCase(conid) + "_latest_msg_time", oldtime);
        }
    }

    /**
     * 存某个会话对应的最远时间
     *
     * @param conid
     * @param oldtime
     */
    public void insertConOldestTime(String conid, long oldtime) {
        // Same rule as above; the key suffix here is "_oldest_msg_time".
        if (!StringUtils.isEmpty(conid) && oldtime >= 0) {
            insertSyncFlag(StringUtils.toLowerCase(conid) + "_oldest_msg_time", oldtime);
        }
    }

    /**
     * 存群会话同步最新时间
     *
     * @param conid
     * @param oldtime
     */
    public void insertGroupConsSyncTime(String conid, long oldtime) {
        // Same rule as above; the key suffix here is "_group_cons_sync_time".
        if (!StringUtils.isEmpty(conid) && oldtime >= 0) {
            insertSyncFlag(StringUtils.toLowerCase(conid) + "_group_cons_sync_time", oldtime);
        }
    }

    /**
     * 存人会话同步最新时间
     *
     * @param conid
     * @param oldtime
     */
    public void insertSingleConsSyncTime(String conid, long oldtime) {
        // Same rule as above; the key suffix here is "_single_cons_sync_time".
        if (!StringUtils.isEmpty(conid) && oldtime >= 0) {
            insertSyncFlag(StringUtils.toLowerCase(conid) + "_single_cons_sync_time", oldtime);
        }
    }

    /**
     * 存群会话同步补偿时间
     *
     * @param conid
     * @param oldtime
     */
    public void insertGroupConsCompenTime(String conid, long oldtime) {
        // Same rule as above; the key suffix here is "_group_cons_compen_sync_time".
        if (!StringUtils.isEmpty(conid) && oldtime >= 0) {
            insertSyncFlag(StringUtils.toLowerCase(conid) + "_group_cons_compen_sync_time", oldtime);
        }
    }


    /**
     * 按sync_name查询，返回同步时间，如果为空字符串，返回0
     *
     * @param sync_name
     * @return
     */
    public long querySyncTime(String sync_name) {
        // Callers cannot tell a stored time of 0 from a missing row, because both return 0.
        if (StringUtils.isEmpty(sync_name)) {
            return 0;
        }
        try {
            QueryBuilder<SyncFlag> builder = getReadableDB().getSyncFlagDao().queryBuilder();
            builder.where(SyncFlagDao.Properties.Sync_name.eq(sync_name));
            // With limit(1), unique() sees at most one row. greenDAO's unique() throws when more
            // than one row matches, so this keeps duplicate rows from turning the read into an
            // exception.
            builder.limit(1);
            SyncFlag syncFlag = builder.unique();
            if (null != syncFlag) {
                return syncFlag.getSync_time();
            }
        } catch (Exception e) {
            // The exception is logged and the method falls through to return 0.
            L.exception(e);
        }
        return 0;
    }

    /**
     * 查询某个会话对应的最新时间
     *
     * @param conid
     * @return
     */
    public long queryConLatestTime(String conid) {
        if (StringUtils.isEmpty(conid)) {
            return 0;
        }
        // The suffix must match insertConLatestTime character for character, or the read looks up
        // a different row and returns 0.
        return querySyncTime(StringUtils.toLowerCase(conid) + "_latest_msg_time");
    }

    /**
     * 查询某个会话对应的最远时间
     *
     * @param conid
     * @return
     */
    public long queryConOldestTime(String conid) {
        if (StringUtils.isEmpty(conid)) {
            return 0;
        }
        return querySyncTime(StringUtils.toLowerCase(conid) + "_oldest_msg_time");
    }

    /**
     * 查询群会话同步时间
     *
     * @param conid
     * @return
     */
    public long queryGroupConsSyncTime(String conid) {
        if (StringUtils.isEmpty(conid)) {
            return 0;
        }
        return querySyncTime(StringUtils.toLowerCase(conid) + "_group_cons_sync_time");
    }

    /**
     * 查询人会话同步最新时间
     *
     * @param conid
     * @return
     */
    public long querySingleConsSyncTime(String conid) {
        if (StringUtils.isEmpty(conid)) {
            return 0;
        }
        return querySyncTime(StringUtils.toLowerCase(conid) + "_single_cons_sync_time");
    }

    /**
     * 查询群会话同步补偿时间
     *
     * @param conid
     * @return
     */
    public long queryGroupConsCompenTime(String conid) {
        if (StringUtils.isEmpty(conid)) {
            return 0;
        }
        return querySyncTime(StringUtils.toLowerCase(conid) + "_group_cons_compen_sync_time");
    }

}
