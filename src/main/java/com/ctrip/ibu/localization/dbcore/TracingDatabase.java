/*
 * Adapts an Android SQLiteDatabase to greenDAO's Database interface by forwarding each call to the
 * delegate. Statement execution and raw queries are wrapped in an SqlTrace begun before and ended
 * after the delegate call, so tracing sees each SQL text with its arguments; transactions, closing
 * and compilation pass straight through.
 */
package com.ctrip.ibu.localization.dbcore;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

public class TracingDatabase extends StandardDatabase {
    /**
     * The same instance given to super; every override here uses this field.
     */
    private SQLiteDatabase database;

    public TracingDatabase(SQLiteDatabase delegate) {
        super(delegate);
        this.database = delegate;
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public void close() {
        database.close();
    }

    @Override
    public DatabaseStatement compileStatement(String sql) {
        // Wraps the compiled statement in greenDAO's standard statement so callers stay on the
        // DatabaseStatement interface.
        return new StandardDatabaseStatement(database.compileStatement(sql));
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public void execSQL(String sql) throws SQLException {
        SqlTrace trace = SqlTrace.withArgs(sql, null);
        trace.begin();
        // If the delegate throws, trace.end() is not reached and the exception propagates to the
        // caller.
        database.execSQL(sql);
        trace.end();
    }

    @Override
    public Object getRawDatabase() {
        return database;
    }

    @Override
    public SQLiteDatabase getSQLiteDatabase() {
        return database;
    }

    @Override
    public boolean inTransaction() {
        return database.inTransaction();
    }

    @Override
    public boolean isDbLockedByCurrentThread() {
        return database.isDbLockedByCurrentThread();
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        SqlTrace sqlTrace = SqlTrace.withArgs(sql, selectionArgs);
        sqlTrace.begin();
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        // end() runs as soon as the cursor is returned, before the caller reads any rows.
        sqlTrace.end();
        return cursor;
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) throws SQLException {
        SqlTrace trace = SqlTrace.withArgs(sql, bindArgs);
        trace.begin();
        database.execSQL(sql, bindArgs);
        trace.end();
    }
}
