/*
 * Builds a "METHOD:table" monitoring key from a SELECT or INSERT statement, and returns an empty
 * string for anything else.
 */
package com.ctrip.ibu.localization.dbcore;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SqlMonitorKeyGen {

    public static String getKey(String sql) {

        if (TextUtils.isEmpty(sql)) {
            return "";
        }

        //select table
        Pattern pattern = Pattern.compile("(SELECT|select).*(FROM|from)\\s+\"?(\\w+)\"?(\\s+)\\.*");
        // Example: SELECT * FROM "shark" WHERE id=1 gives "SELECT:shark". Whitespace must follow
        // the table name, and mixed-case keywords such as "Select" do not match.
        Matcher matcher = pattern.matcher(sql);
        if (matcher.find()) {
            return buildKey(matcher.group(1), matcher.group(3));
        }

        //insert into table
        pattern = Pattern.compile("(INSERT|insert)\\s+(INTO|into)\\s+\"?(\\w+)\"?\\s*\\(\\.*");
        // Example: INSERT INTO "shark" (a) VALUES (?) gives "INSERT:shark".
        matcher = pattern.matcher(sql);
        if (matcher.find()) {
            return buildKey(matcher.group(1), matcher.group(3));
        }

        return "";
    }

    private static String buildKey(String method, String table) {
        if (!TextUtils.isEmpty(method) && !TextUtils.isEmpty(table)) {
            return method + ":" + table;
        }

        return "";
    }

}
