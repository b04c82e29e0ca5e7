/*
 * Stores and reads per-session timestamps in the SyncFlag table, one row per name string built by
 * lowercasing a session id and appending a fixed suffix. Each setter checks its input, builds the
 * name and hands off to insertSyncFlag, which inserts, updates or de-duplicates the row. Each
 * getter builds the same name and reads it through querySyncTime. Reads use getReadSession and
 * writes use getWriteSession from AgentDaoBase, and every caller shares the single lazily created
 * instance.
 */
package app.agent;

import android.common.lib.logcat.L;
import android.text.TextUtils;

import com.ctrip.dorlevio.lib.database.model.SyncFlagDao;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import app.dao.SyncFlag2;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 同步标记的存取
 */
public class SyncFlagManager extends AgentDaoBase {

    /**
     * Created on the first getInstance call; that method is synchronized, so two threads racing on
     * the first call still end up sharing one object.
     */
    private static SyncFlagManager instance;

    private SyncFlagManager() {
    }

    /**
     * 单例模式
     */
    public static synchronized SyncFlagManager getInstance() {
        if (instance == null) {
            instance = new SyncFlagManager();
        }
        return instance;
    }

    /**
     * For ("Chat1", 1000) this upserts the row named "chat1_latest_msg_time" with 1000, so ids
     * that differ only in case share a row. An empty id or a negative time is dropped silently,
     * while 0 is stored.
     */
    public void setLatestMsgTime(String sessionId, long time) {
        if (TextUtils.isEmpty(sessionId) || time < 0) {
            return;
        }
        String syncName = StringUtils.toLowerCase(sessionId) + "_latest_msg_time";
        insertSyncFlag(syncName, time);
    }

    public void setOldestMsgTime(String sessionId, long time) {
        if (TextUtils.isEmpty(sessionId) || time < 0) {
            return;
        }
        String syncName = StringUtils.toLowerCase(sessionId) + "_oldest_msg_time";
        insertSyncFlag(syncName, time);
    }

    /**
     * Uses the same checks and name scheme as the two setters above, differing only in the suffix,
     * which must match the one used by its getter.
     */
    public void setGroupConsSyncTime(String sessionId, long time) {
        if (TextUtils.isEmpty(sessionId) || time < 0) {
            return;
        }
        String syncName = StringUtils.toLowerCase(sessionId) + "_group_cons_sync_time";
        insertSyncFlag(syncName, time);
    }

    public void setSingleConsSyncTime(String sessionId, long time) {
        if (TextUtils.isEmpty(sessionId) || time < 0) {
            return;
        }
        String syncName = StringUtils.toLowerCase(sessionId) + "_single_cons_sync_time";
        insertSyncFlag(syncName, time);
    }

    public void setGroupConsCompenSyncTime(String sessionId, long time) {
        if (TextUtils.isEmpty(sessionId) || time < 0) {
            return;
        }
        String syncName = StringUtils.toLowerCase(sessionId) + "_group_cons_compen_sync_time";
        insertSyncFlag(syncName, time);
    }

    /**
     * Returns the new row id when it inserts, and -1 otherwise: an empty name, the update path, a
     * null row or a caught exception.
     */
    public long insertSyncFlag(String syncName, long time) {
        L.d("enter insertSyncFlag method");
        long result = -1;
        if (TextUtils.isEmpty(syncName)) {
            L.w("insertSyncFlag; param is null");
            return result;
        }
        try {
            // Fetches every row with this name, so the branches below can tell no row, one row and
            // duplicates apart.
            List<SyncFlag2> list = getReadSession().getSyncFlagDao()
                    .queryBuilder()
                    .where(SyncFlagDao.Properties.Sync_name.eq(syncName))
                    .list();

            if (CollectionUtils.isEmpty(list)) {//空列表，直接将结果插入db
                SyncFlag2 syncFlag = new SyncFlag2();
                syncFlag.setSyncType(syncName);
                syncFlag.setLastSyncTime(time);
                result = getWriteSession().getSyncFlagDao().insert(syncFlag);
            } else if (list.size() == 1) {//如果结果只有一条，则走更新操作
                SyncFlag2 syncFlag = list.get(0);
                if (syncFlag == null) {
                    return -1;
                }
                syncFlag.setLastSyncTime(time);
                getWriteSession().getSyncFlagDao().update(syncFlag);
            } else {//存在脏数据
                // Duplicate rows are deleted in one transaction and replaced by a single fresh
                // row, so later reads of the name find one row.
                getWriteSession().getSyncFlagDao().deleteInTx(list);
                SyncFlag2 syncFlag = new SyncFlag2();
                syncFlag.setSyncType(syncName);
                syncFlag.setLastSyncTime(time);
                result = getWriteSession().getSyncFlagDao().insert(syncFlag);
            }
            L.d("exit insertSyncFlag method; result = " + result);

        } catch (Exception e) {
            L.exception(e);
        }
        return result;
    }

    /**
     * Returns 0 for an empty id, a missing row or a failed read, which a caller cannot tell apart
     * from a stored time of 0.
     */
    public long getLatestMsgTime(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return 0;
        }
        String syncName = StringUtils.toLowerCase(sessionId) + "_latest_msg_time";
        return querySyncTime(syncName);
    }

    public long getOldestMsgTime(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return 0;
        }
        String syncName = StringUtils.toLowerCase(sessionId) + "_oldest_msg_time";
        return querySyncTime(syncName);
    }

    public long getGroupConsSyncTime(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return 0;
        }
        String syncName = StringUtils.toLowerCase(sessionId) + "_group_cons_sync_time";
        return querySyncTime(syncName);
    }

    public long getSingleConsSyncTime(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return 0;
        }
        String syncName = StringUtils.toLowerCase(sessionId) + "_single_cons_sync_time";
        return querySyncTime(syncName);
    }

    public long getGroupConsCompenSyncTime(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return 0;
        }
        String syncName = StringUtils.toLowerCase(sessionId) + "_group_cons_compen_sync_time";
        return querySyncTime(syncName);
    }

    public long querySyncTime(String syncName) {
        if (TextUtils.isEmpty(syncName)) {
            return 0;
        }
        long result = 0;
        try {
            QueryBuilder<SyncFlag2> qb = getReadSession().getSyncFlagDao().queryBuilder();
            qb.where(SyncFlagDao.Properties.Sync_name.eq(syncName));
            // Capping the query at one row keeps unique() from meeting several matches when
            // duplicate rows exist.
            qb.limit(1);
            SyncFlag2 syncFlag = qb.unique();
            if (syncFlag != null) {
                result = syncFlag.getLastSyncTime();
            }
        } catch (Exception e) {
            L.exception(e);
        }
        return result;
    }
}
