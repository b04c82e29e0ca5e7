// Stand-in for the maker's com.ctrip.dorlevio.lib.database.record.BaseRecord (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.database.record;

import com.ctrip.implus.lib.database.DatabaseManager;
import com.ctrip.implus.lib.database.model.DaoSession;

/** Base of the table helpers: the sessions of the logged-in account's database. */
public class BaseRecord {
    protected DaoSession getWriteableDB() {
        return DatabaseManager.getInstance().openWriteableDB();
    }

    protected DaoSession getReadableDB() {
        return DatabaseManager.getInstance().openReadableDB();
    }
}
