/*
 * Keeps named synchronisation flags as name/value rows through SyncFlagDao, aiming at one row per
 * name. insertSyncFlag turns the pair into a SyncFlag entity, then upserts it: it looks up a row
 * with the same name, reuses that row's id and updates, or inserts a new row. syncFlagForName
 * reads a flag back by name. Empty names are ignored or answered with null, and database errors
 * are printed and swallowed rather than thrown.
 */
package ctrip.android.imlib.nodb.sdk.db.store;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.db.dao.SyncFlagDao;
import ctrip.android.imlib.nodb.sdk.db.entity.SyncFlag;

public class CTChatSyncFlagStore extends CTChatDbStoreTool {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static CTChatSyncFlagStore syncFlagStore;

    /**
     * Double-checked locking creates the shared store on the first call, so concurrent first
     * callers normally get the same instance.
     */
    public static CTChatSyncFlagStore instance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7476, new Class[0], CTChatSyncFlagStore.class);
        if (proxy.isSupported) {
            return (CTChatSyncFlagStore) proxy.result;
        }
        if (syncFlagStore == null) {
            synchronized (CTChatSyncFlagStore.class) {
                if (syncFlagStore == null) {
                    syncFlagStore = new CTChatSyncFlagStore();
                }
            }
        }
        return syncFlagStore;

    }

    /**
     * Only the name is validated; a null value is stored as given.
     */
    private SyncFlag insertionRecordForSyncFlag(String flagName, String flagValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{flagName, flagValue}, this, changeQuickRedirect, false, 7477, new Class[]{String.class, String.class}, SyncFlag.class);
        if (proxy.isSupported) {
            return (SyncFlag) proxy.result;
        } else if (TextUtils.isEmpty(flagName)) {
            return null;
        } else {
            SyncFlag syncFlag = new SyncFlag();
            syncFlag.setSyncFlagName(flagName);
            syncFlag.setSyncFlagValue(flagValue);
            return syncFlag;
        }
    }

    /**
     * GreenDAO's unique() throws when more than one row has the name; the catch then drops the
     * write. Copying the id makes update overwrite the existing row. For example, if row id 5
     * holds name "x", the new entity gets id 5 and its value replaces the old one.
     */
    private void insertSyncFlagWithEntity(SyncFlag syncFlag) {
        if (PatchProxy.proxy(new Object[]{syncFlag}, this, changeQuickRedirect, false, 7478, new Class[]{SyncFlag.class}, Void.TYPE).isSupported || syncFlag == null) {
            return;
        }
        try {
            SyncFlag syncFlag2 = (SyncFlag) getOpenReadableDb().getSyncFlagDao().queryBuilder().where(SyncFlagDao.Properties.SyncFlagName.eq(syncFlag.getSyncFlagName())).unique();
            SyncFlagDao syncFlagDao = getOpenWritableDb().getSyncFlagDao();
            if (syncFlag2 != null) {
                syncFlag.setId(syncFlag2.getId());
                syncFlagDao.update(syncFlag);
            } else {
                syncFlagDao.insert(syncFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The empty-name check here returns early, so the helper's own null result is not reached from
     * this path.
     */
    public void insertSyncFlag(String flagName, String flag) {
        if (PatchProxy.proxy(new Object[]{flagName, flag}, this, changeQuickRedirect, false, 7479, new Class[]{String.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(flagName)) {
            return;
        }
        insertSyncFlagWithEntity(insertionRecordForSyncFlag(flagName, flag));
    }

    /**
     * Returns null for an empty name, for no matching row, and for a failed query such as
     * duplicate names, so callers cannot tell these cases apart.
     */
    public SyncFlag syncFlagForName(String syncName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{syncName}, this, changeQuickRedirect, false, 7480, new Class[]{String.class}, SyncFlag.class);
        if (patchProxyResult.isSupported) {
            return (SyncFlag) patchProxyResult.result;
        }
        if (TextUtils.isEmpty(syncName)) {
            return null;
        }
        try {
            SyncFlag flag = (SyncFlag) getOpenReadableDb().getSyncFlagDao().queryBuilder().where(SyncFlagDao.Properties.SyncFlagName.eq(syncName)).unique();
            return flag;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
