/*
 * Stores chat group metadata in a table reached through GroupInfoDao, keyed by conversation ID,
 * and converts between the IMGroupInfo model and the GroupInfo row. Insert paths map each model to
 * a row and then upsert it: they look the row up by ConversationID on the readable database, then
 * update or insert on the writable one. Read paths map rows back to models. Most database
 * exceptions are caught and printed, so callers get null or no effect rather than an error. Every
 * method first asks PatchProxy whether a patch handles the call, and if so returns that result
 * instead of running its own body.
 */
package ctrip.android.imlib.nodb.sdk.db.store;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.db.dao.GroupInfoDao;
import ctrip.android.imlib.nodb.sdk.db.entity.GroupInfo;
import ctrip.android.imlib.nodb.sdk.model.IMGroupInfo;

import java.util.ArrayList;
import java.util.List;

public class CTChatGroupInfoDbStore extends CTChatDbStoreTool {
    /**
     * Static hook passed to each PatchProxy.proxy call below, together with that method's own
     * numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lazily created shared instance returned by instance().
     */
    private static CTChatGroupInfoDbStore groupInfoDbStore;

    /**
     * The double null check means the lock is only taken while the instance is still missing, and
     * a second thread that waited on the lock reuses the object the first thread built.
     */
    public static CTChatGroupInfoDbStore instance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7367, new Class[0], CTChatGroupInfoDbStore.class);
        if (proxyResult.isSupported) {
            return (CTChatGroupInfoDbStore) proxyResult.result;
        }
        if (groupInfoDbStore == null) {
            synchronized (CTChatGroupInfoDbStore.class) {
                if (groupInfoDbStore == null) {
                    groupInfoDbStore = new CTChatGroupInfoDbStore();
                }
            }
        }
        return groupInfoDbStore;
    }

    /**
     * Copies model fields onto a new row, renaming groupId to ConversationID, portraitUri to
     * groupAvatar and desc to summary. The row id is left unset so the upsert can decide it.
     * Returns null for a null model or an empty group ID, and callers pass that null on.
     */
    private GroupInfo insertionRecordForGroupInfo(IMGroupInfo groupInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupInfo}, this, changeQuickRedirect, false, 7368, new Class[]{IMGroupInfo.class}, GroupInfo.class);
        if (proxyResult.isSupported) {
            return (GroupInfo) proxyResult.result;
        }
        if (groupInfo == null || TextUtils.isEmpty(groupInfo.getGroupId())) {
            return null;
        }
        GroupInfo record = new GroupInfo();
        record.setConversationID(groupInfo.getGroupId());
        record.setGroupAvatar(groupInfo.getPortraitUri());
        record.setBulletin(groupInfo.getBulletin());
        record.setBulletinTitle(groupInfo.getBulletinTitle());
        record.setExtend(groupInfo.getExtend());
        record.setGroupName(groupInfo.getGroupName());
        record.setGroupType(groupInfo.getGroupType());
        record.setMemberCount(groupInfo.getMemberCount());
        record.setSummary(groupInfo.getDesc());
        return record;
    }

    /**
     * Upserts one row by ConversationID. A null argument does nothing, and any database exception
     * is printed and dropped.
     */
    public void insertGroupInfoWithEntity(GroupInfo groupInfo) {
        if (PatchProxy.proxy(new Object[]{groupInfo}, this, changeQuickRedirect, false, 7369, new Class[]{GroupInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (groupInfo != null) {
            try {
                GroupInfoDao readDao = getOpenReadableDb().getGroupInfoDao();
                GroupInfoDao writeDao = getOpenWritableDb().getGroupInfoDao();
                // unique() returns null when nothing matches, and it fails if several rows share
                // the ID; the catch below absorbs that failure, so nothing is written.
                GroupInfo oldRecord = readDao.queryBuilder().where(GroupInfoDao.Properties.ConversationID.eq(groupInfo.getConversationID())).unique();
                if (oldRecord != null) {
                    // Copying the stored id makes update() overwrite the existing row instead of
                    // adding a second one with the same conversation ID.
                    groupInfo.setId(oldRecord.getId());
                    // The stored group type wins over the incoming one. For example, a row saved
                    // with type 2 and refreshed with type 5 keeps type 2. Only the first insert
                    // sets the type.
                    groupInfo.setGroupType(oldRecord.getGroupType());
                    writeDao.update(groupInfo);
                } else {
                    writeDao.insert(groupInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Upserts each element in turn with no shared transaction. A null element or one with an empty
     * ID becomes a null row and is skipped, while the rest are still written.
     */
    public void insertGroupInfos(List<IMGroupInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7370, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list != null && list.size() != 0) {
            int j = list.size();
            for (int i = 0; i < j; i++) {
                insertGroupInfoWithEntity(insertionRecordForGroupInfo(list.get(i)));
            }
        }
    }

    public void insertGroupInfo(IMGroupInfo iMGroupInfo) {
        if (PatchProxy.proxy(new Object[]{iMGroupInfo}, this, changeQuickRedirect, false, 7371, new Class[]{IMGroupInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Repeats the mapper's guard so an unusable model never reaches the upsert.
        if (iMGroupInfo != null && !TextUtils.isEmpty(iMGroupInfo.getGroupId())) {
            insertGroupInfoWithEntity(insertionRecordForGroupInfo(iMGroupInfo));
        }
    }

    /**
     * Returns true only when a row with the model's group ID can be read. An empty ID, a missing
     * row or a failed query all give false, because recordForGroupId returns null in each case.
     */
    public boolean containGroupInfo(IMGroupInfo groupInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupInfo}, this, changeQuickRedirect, false, 7372, new Class[]{IMGroupInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (groupInfo == null) {
            return false;
        } else {
            return recordForGroupId(groupInfo.getGroupId()) == null ? false : true;
        }
    }

    /**
     * Inverse of insertionRecordForGroupIds's field mapping: ConversationID becomes groupId,
     * groupAvatar becomes portraitUri and summary becomes desc.
     */
    private IMGroupInfo groupInfoWithEntity(GroupInfo groupInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupInfo}, this, changeQuickRedirect, false, 7373, new Class[]{GroupInfo.class}, IMGroupInfo.class);
        if (proxyResult.isSupported) {
            return (IMGroupInfo) proxyResult.result;
        }
        if (groupInfo == null) {
            return null;
        }
        IMGroupInfo info = new IMGroupInfo();
        info.setGroupId(groupInfo.getConversationID());
        info.setPortraitUri(groupInfo.getGroupAvatar());
        info.setBulletin(groupInfo.getBulletin());
        info.setBulletinTitle(groupInfo.getBulletinTitle());
        info.setExtend(groupInfo.getExtend());
        info.setGroupName(groupInfo.getGroupName());
        info.setGroupType(groupInfo.getGroupType());
        info.setMemberCount(groupInfo.getMemberCount());
        info.setDesc(groupInfo.getSummary());
        return info;
    }

    /**
     * Returns the model for one conversation ID, or null when the ID is empty, no row matches or
     * the query throws.
     */
    public IMGroupInfo recordForGroupId(String groupID) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupID}, this, changeQuickRedirect, false, 7374, new Class[]{String.class}, IMGroupInfo.class);
        if (proxyResult.isSupported) {
            return (IMGroupInfo) proxyResult.result;
        }
        if (TextUtils.isEmpty(groupID)) {
            return null;
        }
        try {
            GroupInfo groupInfo = getOpenReadableDb().getGroupInfoDao().queryBuilder().where(GroupInfoDao.Properties.ConversationID.eq(groupID)).unique();
            if (groupInfo != null) {
                return groupInfoWithEntity(groupInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as recordForGroupId but returns the raw row, and any exception is swallowed
     * without printing.
     */
    public GroupInfo getGroupInfoByGroupId(String groupId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupId}, this, changeQuickRedirect, false, 7375, new Class[]{String.class}, GroupInfo.class);
        if (proxyResult.isSupported) {
            return (GroupInfo) proxyResult.result;
        }
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        try {
            GroupInfo groupInfo = getOpenReadableDb().getGroupInfoDao().queryBuilder().where(GroupInfoDao.Properties.ConversationID.eq(groupId)).unique();
            if (groupInfo != null) {
                return groupInfo;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * All-or-nothing batch lookup in input order. For ["a","b","c"] with "b" not stored, the loop
     * adds "a", stops at "b" and the method returns null. An empty list yields an empty list, a
     * null list yields null, and repeated IDs yield repeated entries.
     */
    public List<IMGroupInfo> recordForGroupIds(List<String> groupIds) {
        boolean success = true;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupIds}, this, changeQuickRedirect, false, 7376, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<IMGroupInfo> result = null;
        if (groupIds != null) {
            try {
                result = new ArrayList<>();
                int j = groupIds.size();
                for (int i = 0; i < j; i++) {
                    IMGroupInfo groupInfo = recordForGroupId(groupIds.get(i));
                    if (groupInfo != null) {
                        result.add(groupInfo);
                    } else {
                        // The break stops further queries once one ID is missing, since the
                        // partial list is thrown away below.
                        success = false;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!success) {
            result = null;
        }
        return result;
    }

    /**
     * Returns every stored group as a model. The list is empty when the table is empty and null
     * when the query throws.
     */
    public List<IMGroupInfo> allGroupInfos() {
        List<IMGroupInfo> list = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7377, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        try {
            // No filter or ordering is applied, so the order is whatever the query builder
            // returns.
            List<GroupInfo> groupInfos = getOpenReadableDb().getGroupInfoDao().queryBuilder().list();
            if (groupInfos != null) {
                list = new ArrayList<>();
                for (int i = 0; i < groupInfos.size(); i++) {
                    list.add(groupInfoWithEntity(groupInfos.get(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Deletes rows matching the conversation ID with a single bulk delete query. An empty ID does
     * nothing, and a missing row is not an error.
     */
    public void deleteInfoForGroupId(String groupID) {
        if (PatchProxy.proxy(new Object[]{groupID}, this, changeQuickRedirect, false, 7378, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(groupID)) {
            try {
                // The delete skips detaching entities, so row objects already loaded through the
                // DAO session are not cleared from it by this call.
                getOpenWritableDb().getGroupInfoDao().queryBuilder().where(GroupInfoDao.Properties.ConversationID.eq(groupID)).buildDelete().executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes every group row. Failures are printed and ignored, so the table may be left
     * unchanged.
     */
    public void deleteAllGroupInfos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            getOpenWritableDb().getGroupInfoDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
