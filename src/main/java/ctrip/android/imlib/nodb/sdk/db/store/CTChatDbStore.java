/*
 * Keeps one process-wide store that opens the per-user IM SQLite file and hands out greenDAO
 * sessions over it. initDbStore must run first: it closes any previous helper, builds a new one
 * through upgradeDatabase, ensures the message unique index exists, and starts a fresh background
 * thread whose Handler is exposed. openReadableDb and openWritableDb then build a new DaoSession
 * on each call, and they throw if no helper exists. close, initDbStore and the two open methods
 * hold the instance lock while they run.
 */
package ctrip.android.imlib.nodb.sdk.db.store;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.nodb.sdk.db.dao.DaoMaster;
import ctrip.android.imlib.nodb.sdk.db.dao.DaoSession;
import ctrip.android.imlib.nodb.sdk.db.dao.MessageDao;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMLoginManager;

import org.greenrobot.greendao.query.QueryBuilder;

//本地IM数据库的统一管理，按当前登录用户打开对应的DB文件
public class CTChatDbStore {
	/**
	 * volatile, so the double-checked lock in instance() publishes a fully built object to other
	 * threads.
	 */
	private static volatile CTChatDbStore dbStore = null;
	/**
	 * Null until upgradeDatabase runs and null again after close; both open methods throw while it
	 * is null.
	 */
	private CTChatSQLiteOpenHelper openHelper = null;
	private HandlerThread readDbThread = null;

	private Handler readDbHandler = null;
	private IMLogger logger = IMLogger.getLogger(CTChatDbStore.class);

	private Context context = null;
	/**
	 * An empty string marks the closed state, and close resets it to this.
	 */
	private String loginUserId = "";
	
	private CTChatDbStore() {

	}

	//get instance，双重安全检查模型
	public static CTChatDbStore instance() {
		if (null == dbStore) {
			synchronized (CTChatDbStore.class) {
				if (null == dbStore) {
					dbStore = new CTChatDbStore();
				}
			}
		}
		return dbStore;
	}

	public synchronized void close() {
		if (null != openHelper) {
			openHelper.close();
			openHelper = null;
			context = null;
			loginUserId = "";
		}
	}

	/** The sdk variant names the database file as well; the file is always the account's. */
	public void initDbStore(Context context, String loginUserId, String dbName){
		initDbStore(context, loginUserId);
	}

	public synchronized void initDbStore(Context context, String loginUserId){
		logger.i("DB init & loginUserId:" + loginUserId);
		
		// Rejects a null context or an empty id before anything is closed, so a bad call leaves
		// the current database open.
		if(null == context || loginUserId.isEmpty()){
			throw new RuntimeException("#CTChatDbStore# initDbStore exception : login userid is null !");
		}
		
		// Closing first clears context and loginUserId whenever a helper existed, so the
		// comparison below then sees a change and the database is reopened.
		close();
		
		if(this.context != context || this.loginUserId != loginUserId){
			this.context = context;			
			this.loginUserId = loginUserId;
			
			// This runs while the lock is held, so opens from other threads wait until the new
			// helper is in place.
			upgradeDatabase();
			
			if (null != readDbThread) {
				// quitSafely lets messages already due on the old thread finish before its looper
				// stops. A new Handler replaces the old one, so callers must fetch
				// getReadDbHandler again after a re-init.
				readDbThread.quitSafely();
			}
			readDbThread = new HandlerThread("CTChatDbStoreThread");
			readDbThread.start();
			readDbHandler = new Handler(readDbThread.getLooper());
		}		
	}
		
	public void upgradeDatabase() {

		logger.i("upgradeDatabase in...");

		CTChatSQLiteOpenHelper helper = null;
		SQLiteDatabase db = null;
		IMLoginInfo loginInfo = IMLoginManager.instance().currentLoginInfo();
		// The name comes from the current login info, not from the loginUserId argument. With no
		// login info, string concatenation yields CTChat2_null.db.
		String dbName = "CTChat2_" + (loginInfo != null ? loginInfo.getUidForDB() : null) + ".db";

		// Uses the SDK-wide context, not the one passed to initDbStore.
		helper = new CTChatSQLiteOpenHelper(IMSDK.getContext(), dbName, null);

		// Assigned before the database is opened, so if getWritableDatabase throws below, the
		// helper stays set and later open calls try again.
		openHelper = helper;
		try {
			db = helper.getWritableDatabase();

			createDatabaseIndex(db);

		} catch (Exception e) {
			// Failures are swallowed here; the stack trace prints only when SDK logging is
			// enabled.
			if(IMSDK.getSDKOptions().enableLog) {
				e.printStackTrace();
			}
		}
		logger.i("upgradeDatabase out... & openHelper = " + openHelper);
	}

	public CTChatSQLiteOpenHelper getOpenHelper() {
		return openHelper;
	}
	
	public Handler getReadDbHandler() {
		return readDbHandler;
	}
	
	public String getLoginUserId() {
		return loginUserId;
	}
	
	public synchronized DaoSession openReadableDb() {
		isInitOk();

		// Each call wraps the database in a new DaoMaster and session, so sessions from separate
		// calls are independent objects.
		SQLiteDatabase db = openHelper.getReadableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);

		DaoSession newSession = daoMaster.newSession();
		// These QueryBuilder flags are static, so setting them turns on SQL and value logging for
		// every greenDAO query in the process.
		if(IMSDK.getSDKOptions().enableLog) {
			QueryBuilder.LOG_SQL = true;
			QueryBuilder.LOG_VALUES = true;
		}
		return newSession;
	}

	public synchronized DaoSession openWritableDb() {
		isInitOk();

		SQLiteDatabase db = openHelper.getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);

		DaoSession newSession = daoMaster.newSession();
		if(IMSDK.getSDKOptions().enableLog) {
			QueryBuilder.LOG_SQL = true;
			QueryBuilder.LOG_VALUES = true;
		}
		return newSession;
	}
	
	private void isInitOk(){
		if(null == openHelper){
			logger.e("CTChatDbStore#isInit not success or start,cause by openHelper is null");
			throw new RuntimeException("CTChatDbStore#isInit not success or start,cause by openHelper is null");
		}
	}

	private void createDatabaseIndex(SQLiteDatabase db) {
		// The index is unique over conversation id, message id and timestamp, so inserting a
		// second row with the same three values fails. IF NOT EXISTS makes repeated inits
		// harmless.
		String messageIndexSql = "CREATE UNIQUE INDEX IF NOT EXISTS message_index on "
				+ "MESSAGE ("
				+ MessageDao.Properties.ConversationID.columnName
				+ ","
				+ MessageDao.Properties.MessageID.columnName
				+ ","
				+ MessageDao.Properties.Timestamp.columnName
				+ ")";
		logger.d("message index sql = " + messageIndexSql);
		try {
			db.execSQL(messageIndexSql);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.d("create message index exception & msg = " + messageIndexSql);
		}
	}


}
