/*
 * Converts IMThreadInfo models to and from Thread database rows, and saves, looks up and deletes
 * them by thread id through the ThreadDao from the inherited readable and writable database
 * accessors. A write goes through insertionRecordForThread and then insertThreadWithEntity. That
 * method looks for an existing row with the same thread id and reuses its primary key, so saving a
 * known thread updates it instead of adding a second row. Reads query by ThreadID and convert
 * through threadWithEntity. Database exceptions are printed and swallowed, so a failure shows up
 * as a null result or a skipped write, never as a thrown error.
 */
package ctrip.android.imlib.nodb.sdk.db.store;

import android.text.TextUtils;

import ctrip.android.imlib.nodb.sdk.db.dao.ThreadDao;
import ctrip.android.imlib.nodb.sdk.model.IMThreadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 存储工具类
 *
 */
public class CTChatThreadDbStore extends CTChatDbStoreTool {
    /**
     * Shared instance, created on the first call to instance().
     */
    private static CTChatThreadDbStore threadDbStore;

    /**
     * 获取实例
     *
     * @return DB
     */
    public static CTChatThreadDbStore instance() {
        // Checked once without the lock for the fast path and again inside it, so two threads
        // racing on the first call still create only one instance.
        if (threadDbStore == null) {
            synchronized (CTChatThreadDbStore.class) {
                if (threadDbStore == null) {
                    threadDbStore = new CTChatThreadDbStore();
                }
            }
        }
        return threadDbStore;
    }

    /**
     * Copies the id, subject, three links and extend field into a new unsaved row, leaving its
     * primary key unset. Returns null when the thread id is null or empty, and
     * insertThreadWithEntity treats null as nothing to write.
     */
    private ctrip.android.imlib.nodb.sdk.db.entity.Thread insertionRecordForThread(IMThreadInfo thread) {
        if (TextUtils.isEmpty(thread.getThreadId())) {
            return null;
        }
        ctrip.android.imlib.nodb.sdk.db.entity.Thread m_thread = new ctrip.android.imlib.nodb.sdk.db.entity.Thread();
        m_thread.setThreadID(thread.getThreadId());
        m_thread.setSubject(thread.getSubject());
        m_thread.setNativeLink(thread.getNativeLink());
        m_thread.setHybirdLink(thread.getHybridLink());
        m_thread.setH5Link(thread.getH5Link());
        m_thread.setExtend(thread.getExtend());
        return m_thread;
    }

    private void insertThreadWithEntity(ctrip.android.imlib.nodb.sdk.db.entity.Thread thread) {
        if (thread != null) {
            try {
                // unique() yields null when no row has this ThreadID, which selects the insert
                // branch below; the lookup uses the readable database and the write uses the
                // writable one.
                ctrip.android.imlib.nodb.sdk.db.entity.Thread tempThread = (ctrip.android.imlib.nodb.sdk.db.entity.Thread) getOpenReadableDb().getThreadDao()
                        .queryBuilder().where(ThreadDao.Properties.ThreadID.eq(thread.getThreadID())).unique();
                ThreadDao threadDao = getOpenWritableDb().getThreadDao();
                if (tempThread != null) {
                    // Copying the stored primary key makes update() rewrite that existing row,
                    // keeping one row per thread id. For example, saving thread "t1" twice leaves
                    // one row holding the second call's values.
                    thread.setId(tempThread.getId());
                    threadDao.update(thread);
                } else {
                    threadDao.insert(thread);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves each entry in list order, each as its own insert-or-update. A null or empty list
     * returns at once. An entry with an empty id is skipped because its converted record is null,
     * and each entry's failure is caught separately, so the other entries are still written.
     */
    public void insertThreads(List<IMThreadInfo> threads) {
        if (threads == null || threads.size() == 0) {
            return;
        }
        int length = threads.size();
        for (int index = 0; index < length; ++index) {
            IMThreadInfo imThreadInfo = threads.get(index);
            ctrip.android.imlib.nodb.sdk.db.entity.Thread thread = insertionRecordForThread(imThreadInfo);
            insertThreadWithEntity(thread);
        }
    }

    /**
     * Returns without writing when the id is null or empty; threadInfo itself must be non-null
     * because its id is read first.
     */
    public void insertThread(IMThreadInfo threadInfo) {
        if (TextUtils.isEmpty(threadInfo.getThreadId())) {
            return;
        }
        ctrip.android.imlib.nodb.sdk.db.entity.Thread thread = insertionRecordForThread(threadInfo);
        insertThreadWithEntity(thread);
    }

    /**
     * True only when a stored row has the same thread id; a null argument or an empty id gives
     * false.
     */
    public boolean containThread(IMThreadInfo thread) {
        if (thread != null) {
            if (threadForId(thread.getThreadId()) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reverse of insertionRecordForThread: builds a new model from a stored row and leaves out the
     * row's primary key.
     */
    private IMThreadInfo threadWithEntity(ctrip.android.imlib.nodb.sdk.db.entity.Thread dBThread) {
        if (dBThread == null) {
            return null;
        }
        IMThreadInfo thread = new IMThreadInfo();
        thread.setThreadId(dBThread.getThreadID());
        thread.setSubject(dBThread.getSubject());
        thread.setNativeLink(dBThread.getNativeLink());
        thread.setHybridLink(dBThread.getHybirdLink());
        thread.setH5Link(dBThread.getH5Link());
        thread.setExtend(dBThread.getExtend());
        return thread;
    }

    /**
     * Returns null for an empty id, when no row matches, or when the query throws; otherwise
     * returns a new model converted from the row.
     */
    public IMThreadInfo threadForId(String threadId) {
        if (TextUtils.isEmpty(threadId)) {
            return null;
        }
        try {
            ctrip.android.imlib.nodb.sdk.db.entity.Thread dbThread = (ctrip.android.imlib.nodb.sdk.db.entity.Thread) getOpenReadableDb().getThreadDao()
                    .queryBuilder().where(ThreadDao.Properties.ThreadID.eq(threadId)).unique();
            if (dbThread != null) {
                return threadWithEntity(dbThread);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The result has one slot per input id, in the same order, with null where no thread is
     * stored. For example, ids ["a","b"] with only "a" saved give [threadA, null]. A null list
     * returns null rather than an empty list, and each id costs one query.
     */
    public List<IMThreadInfo> threadForIds(List<String> ids) {
        if (ids != null) {
            List<IMThreadInfo> threadArray = new ArrayList<IMThreadInfo>();
            int length = ids.size();
            for (int index = 0; index < length; ++index) {
                IMThreadInfo thread = threadForId(ids.get(index));
                threadArray.add(thread);
            }
            return threadArray;
        }
        return null;
    }

    /**
     * Loads every row and converts it. Returns null if the query throws; otherwise returns a list,
     * which is empty when the table has no rows.
     */
    public List<IMThreadInfo> allThreads() {
        List<IMThreadInfo> threads = null;
        try {
            List<ctrip.android.imlib.nodb.sdk.db.entity.Thread> dbThreadArray = getOpenReadableDb().getThreadDao()
                    .queryBuilder().list();
            if (dbThreadArray != null) {
                threads = new ArrayList<IMThreadInfo>();
                int length = dbThreadArray.size();
                for (int index = 0; index < length; ++index) {
                    ctrip.android.imlib.nodb.sdk.db.entity.Thread dbThread = dbThreadArray.get(index);
                    IMThreadInfo thread = threadWithEntity(dbThread);
                    if (thread != null) {
                        threads.add(thread);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return threads;
    }

    public void deleteThreadForId(String threadId) {
        if (TextUtils.isEmpty(threadId)) {
            return;
        }
        try {
            // Deletes the matching rows directly in the database;
            // executeDeleteWithoutDetachingEntities does not detach entity objects for those rows
            // that the DAO session has already cached.
            getOpenWritableDb().getThreadDao().queryBuilder().where(ThreadDao.Properties.ThreadID.eq(threadId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * deleteAll clears the whole thread table; errors are printed and ignored.
     */
    public void deleteAllThreads() {
        try {
            getOpenWritableDb().getThreadDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
