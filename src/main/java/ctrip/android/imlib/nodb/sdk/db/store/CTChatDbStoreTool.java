/*
 * Gives instance-style access to the CTChatDbStore singleton. Each method fetches instance() and
 * forwards the call, so results reflect whichever user the store was last initialised for. The
 * open methods throw the same exception the store does when it is not initialised.
 */
package ctrip.android.imlib.nodb.sdk.db.store;

import android.os.Handler;

import ctrip.android.imlib.nodb.sdk.db.dao.DaoSession;

//对CTChatDbStore单例的访问封装
public class CTChatDbStoreTool {

	public CTChatSQLiteOpenHelper getOpenHelper() {
		return CTChatDbStore.instance().getOpenHelper();
	}

	public Handler getReadDbHandler() {
		return CTChatDbStore.instance().getReadDbHandler();
	}
	
	public DaoSession getOpenReadableDb() {
		return CTChatDbStore.instance().openReadableDb();
	}
	
	public DaoSession getOpenWritableDb() {
		return CTChatDbStore.instance().openWritableDb();
	}
	
	public String getUserId(){
		return CTChatDbStore.instance().getLoginUserId();
	}
}
