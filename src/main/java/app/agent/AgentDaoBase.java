/*
 * Hands out greenDAO ChatDaoSession objects for repository subclasses: getReadSession returns
 * DatabaseManager's getSession and getWriteSession returns its openSession. Both clear
 * QueryBuilder's SQL and value logging first. Both return PatchProxy's result in place of their
 * own when the proxy reports the call as supported.
 */
package app.agent;

import app.dao.ChatDaoSession;
import app.database.DatabaseManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.greenrobot.greendao.query.QueryBuilder;

public class AgentDaoBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    public AgentDaoBase() {
    }

    public ChatDaoSession getReadSession() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4661, new Class[0]);
        if (proxyResult.isSupported) {
            return (ChatDaoSession) proxyResult.result;
        }
        // These flags are static, so clearing them turns off query logging for every QueryBuilder
        // in the process.
        QueryBuilder.LOG_SQL = false;
        QueryBuilder.LOG_VALUES = false;
        return DatabaseManager.getInstance().getSession();
    }

    public ChatDaoSession getWriteSession() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4662, new Class[0]);
        if (proxyResult.isSupported) {
            return (ChatDaoSession) proxyResult.result;
        }
        QueryBuilder.LOG_SQL = false;
        QueryBuilder.LOG_VALUES = false;
        return DatabaseManager.getInstance().openSession();
    }
}
