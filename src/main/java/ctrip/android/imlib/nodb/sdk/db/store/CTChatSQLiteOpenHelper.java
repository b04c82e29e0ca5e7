/*
 * Opens the chat database through the generated DAO helper and handles schema upgrades. On
 * upgrade, onUpgrade first migrates the tables of the eight listed DAO classes through
 * CTChatMigrationHelper, then adds a unique index on the MESSAGE table. Index creation errors are
 * logged and swallowed, so an upgrade can finish without the index.
 */
package ctrip.android.imlib.nodb.sdk.db.store;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.imlib.nodb.sdk.db.dao.ContactInfoDao;
import ctrip.android.imlib.nodb.sdk.db.dao.ConversationDao;
import ctrip.android.imlib.nodb.sdk.db.dao.DaoMaster;
import ctrip.android.imlib.nodb.sdk.db.dao.GroupInfoDao;
import ctrip.android.imlib.nodb.sdk.db.dao.GroupMemberDao;
import ctrip.android.imlib.nodb.sdk.db.dao.MessageDao;
import ctrip.android.imlib.nodb.sdk.db.dao.SyncFlagDao;
import ctrip.android.imlib.nodb.sdk.db.dao.ThreadDao;
import ctrip.android.imlib.nodb.sdk.db.dao.UserInfoDao;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;

public class CTChatSQLiteOpenHelper extends DaoMaster.OpenHelper{
    public static ChangeQuickRedirect changeQuickRedirect;

    private static IMLogger logger = IMLogger.getLogger(CTChatSQLiteOpenHelper.class);

    public CTChatSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Indexes the conversation ID, message ID and timestamp columns together. IF NOT EXISTS makes
     * repeated upgrades harmless. Because the index is unique, existing rows sharing all three
     * values make the statement throw SQLException; that is caught and logged, and the table is
     * left without the index.
     */
    private void createDatabaseIndex(SQLiteDatabase sqLiteDatabase) {
        // When a Robust patch handles this method, isSupported is true and the original body is
        // skipped.
        if (PatchProxy.proxy(new Object[]{sqLiteDatabase}, this, changeQuickRedirect, false, 7474, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        String execSQLString =  "CREATE UNIQUE INDEX IF NOT EXISTS message_index on MESSAGE (" +
                MessageDao.Properties.ConversationID.columnName + "," + MessageDao.Properties.MessageID.columnName + "," +MessageDao.Properties.Timestamp.columnName + ")";
        logger.d("message index sql = " + execSQLString);
        try {
            sqLiteDatabase.execSQL(execSQLString);
        } catch (SQLException e) {
            e.printStackTrace();
            logger.d("create message index exception & msg = " + execSQLString);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 7475, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Migration must come before the index so that MESSAGE exists with its current columns
        // when the index statement runs.
        CTChatMigrationHelper.migrate(db,
                ConversationDao.class,
                GroupInfoDao.class,
                GroupMemberDao.class,
                MessageDao.class,
                ThreadDao.class,
                UserInfoDao.class,
                SyncFlagDao.class,
                ContactInfoDao.class
        );
        createDatabaseIndex(db);
    }
}
