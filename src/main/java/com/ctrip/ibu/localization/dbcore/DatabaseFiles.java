/*
 * Builds the file names and relative paths used by localization storage, and checks or prepares
 * locations under the app's database directory. Most names append Shark's configured database
 * suffix, so setting a suffix changes each of those names together; the full and i18n names are
 * fixed.
 */
package com.ctrip.ibu.localization.dbcore;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ctrip.ibu.localization.Shark;

import java.io.File;

/**
 * 与db有关的文件操作
 */
public class DatabaseFiles {
    /**
     * 创建数据库名称的目录
     *
     * @param context 上下文{@link Context}
     * @param name    数据库名称{@link String}
     * @return 创建目录是否成功
     */
    public static boolean ensureDatabaseDir(Context context, String name) {
        // Only the parent directory is created, not the database file; the result is true when the
        // directory already exists or mkdirs succeeds.
        File parentDir = context.getDatabasePath(name).getParentFile();
        if (!(parentDir.exists() || parentDir.mkdirs())) {
            return false;
        }

        return true;
    }

    /**
     * 获取ctz文件全名
     *
     * @return ctz文件全名 {@link String}
     */
    public static String getCtzDbName() {
        return "ctripbase" + Shark.getConfiguration().getDbNameSuffix() + ".db.ctz";
    }

    public static String getBaseDbName() {
        return "ctripbase" + Shark.getConfiguration().getDbNameSuffix() + ".db";
    }

    public static String getDbConfigPath() {
        // Relative path: with suffix '_x' it is 'storage/db_config_x.json'.
        return "storage/db_config" + Shark.getConfiguration().getDbNameSuffix() + ".json";
    }

    public static String getStorageDir() {
        return "storage";
    }

    @Nullable
    public static String toDbFileName(String s) {
        // Null or empty input gives null; otherwise underscores become hyphens, so 'zh_CN' gives
        // 'zh-CN.db'.
        if (TextUtils.isEmpty(s)) {
            return null;
        }

        return s.replace("_", "-") + ".db";
    }

    /**
     * 获取全量包全名
     *
     * @return 全量包全名 {@link String}
     */
    public static String getFullDbName() {
        return "ctripfull.db";
    }

    /**
     * 获取英文包全名
     *
     * @return 英文包全名 {@link String}
     */
    public static String getEnglishDbName() {
        return "ctripenglish" + Shark.getConfiguration().getDbNameSuffix() + ".db";
    }

    public static String getI18nDbName() {
        return "i18n-db";
    }

    public static boolean databaseExists(Context context, String dbName) {
        File file = context.getDatabasePath(dbName);

        return file != null && file.exists();
    }

}
