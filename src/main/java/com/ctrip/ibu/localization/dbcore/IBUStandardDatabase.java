// Stand-in for the maker's com.ctrip.ibu.localization.dbcore.IBUStandardDatabase (not in the first commit), written by this project.
package com.ctrip.ibu.localization.dbcore;

import android.database.sqlite.SQLiteDatabase;

/** The platform database as greenDAO's Database, with the SQL tracing of TracingDatabase. */
public class IBUStandardDatabase extends TracingDatabase {
    public IBUStandardDatabase(SQLiteDatabase delegate) {
        super(delegate);
    }
}
