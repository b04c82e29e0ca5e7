// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.db.store.CTChatMigrationHelper (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.db.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Upgrades the IM tables and keeps their rows: each table is copied to a temporary table, dropped, created in its
 * new form, and the columns both forms share are copied back.
 */
public class CTChatMigrationHelper {

    /**
     * Runs three passes over the same DAO classes: all backups first, then every drop and create,
     * then every restore. All copies must exist before any table is dropped, or the rows would be
     * lost. A table that did not exist gets no copy, so after its create it stays empty.
     */
    @SafeVarargs
    public static void migrate(SQLiteDatabase sqliteDb, Class<? extends AbstractDao>... daoClasses) {
        Database db = new StandardDatabase(sqliteDb);
        for (Class<? extends AbstractDao> cls : daoClasses) {
            // DaoConfig gives the table name and the new column list from the DAO class.
            DaoConfig config = new DaoConfig(db, (Class) cls);
            String table = config.tablename;
            String temp = table + "_TEMP";
            if (!tableExists(db, table)) {
                continue;
            }
            // A same-named table already present would make the CREATE ... AS below fail.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            // A TEMPORARY table is listed in sqlite_temp_master, not sqlite_master, which is why
            // tableExists searches both.
            db.execSQL("CREATE TEMPORARY TABLE \"" + temp + "\" AS SELECT * FROM \"" + table + "\"");
        }
        for (Class<? extends AbstractDao> cls : daoClasses) {
            // dropTable gets true so a missing table is no error. createTable gets false for a
            // plain CREATE, which is safe because the table was just dropped.
            call(cls, "dropTable", db, true);
            call(cls, "createTable", db, false);
        }
        for (Class<? extends AbstractDao> cls : daoClasses) {
            DaoConfig config = new DaoConfig(db, (Class) cls);
            String table = config.tablename;
            String temp = table + "_TEMP";
            if (!tableExists(db, temp)) {
                continue;
            }
            List<String> kept = new ArrayList<>();
            List<String> old = columns(db, temp);
            // Copies only the columns both forms share. For example, old (A,B,C) and new (A,C,D)
            // copy A and C, D takes its default and B is gone.
            for (String column : config.allColumns) {
                if (old.contains(column)) {
                    kept.add("\"" + column + "\"");
                }
            }
            // With no shared column nothing is inserted, but the copy is still dropped below.
            if (!kept.isEmpty()) {
                String cols = String.join(",", kept);
                db.execSQL("INSERT INTO \"" + table + "\" (" + cols + ") SELECT " + cols + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    /**
     * getDeclaredMethod finds only static methods declared on cls itself. Any failure becomes an
     * IllegalStateException, which stops migrate partway.
     */
    private static void call(Class<?> cls, String name, Database db, boolean flag) {
        try {
            Method m = cls.getDeclaredMethod(name, Database.class, boolean.class);
            m.invoke(null, db, flag);
        } catch (Exception e) {
            throw new IllegalStateException(name + " of " + cls.getSimpleName() + " failed", e);
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM (SELECT name FROM sqlite_master UNION ALL "
                + "SELECT name FROM sqlite_temp_master) WHERE name = ?", new String[]{table})) {
            return c.moveToFirst() && c.getInt(0) > 0;
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> out = new ArrayList<>();
        // LIMIT 0 returns no rows, but the cursor still reports the column names.
        try (Cursor c = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            for (String n : c.getColumnNames()) {
                out.add(n);
            }
        }
        return out;
    }
}
