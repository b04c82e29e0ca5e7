/*
 * Times Shark database work: an instance wraps either a SQL statement or a named transaction.
 * transactionBegin and transactionEnd form a pair, and the end call traces the elapsed time and
 * item count. The SQL begin/end pair only stores a start time, in debug mode, and reports nothing.
 */
package com.ctrip.ibu.localization.dbcore;

import com.ctrip.ibu.localization.Shark;

import java.util.HashMap;
import java.util.Map;

public class DatabaseMonitor {

    private String sql;

    private String transactionKey;
    private Object[] selectionArgs;
    private int itemsCount;

    private long beginTimeStamp;
    private long endTimeStamp;


    public static DatabaseMonitor createSqlPerformanceMonitor(String sql, Object[] selectionArgs) {
        return new DatabaseMonitor(sql, selectionArgs);
    }

    public static DatabaseMonitor createTransactionPerformanceMonitor(String transactionKey, int itemsCount) {
        return new DatabaseMonitor(transactionKey, itemsCount);
    }

    public DatabaseMonitor(String sql, Object[] selectionArgs) {
        this.sql = sql;
        this.selectionArgs = selectionArgs;
    }

    public DatabaseMonitor(String transactionKey, int itemsCount) {
        this.transactionKey = transactionKey;
        this.itemsCount = itemsCount;
    }

    public void sqlBegin() {
        if (Shark.getConfiguration().isDebug()) {
            this.beginTimeStamp = System.nanoTime();
        }
    }

    public void sqlEnd() {
        // do nothing
    }

    /**
     * Has to run before transactionEnd; otherwise beginTimeStamp is 0 and the span becomes the raw
     * nanoTime value.
     */
    public void transactionBegin() {
        this.beginTimeStamp = System.nanoTime();
    }

    public void transactionEnd() {
        this.endTimeStamp = System.nanoTime();

        // Nanoseconds become milliseconds, e.g. 2,500,000 ns gives 2.5 ms; a zero span stays 0.
        double timeSpan = endTimeStamp - beginTimeStamp;
        if (timeSpan != 0) {
            timeSpan = timeSpan / 1000000.0;
        }

        Map<String, Object> unreadableMap = new HashMap<>();
        unreadableMap.put("transactionKey", transactionKey);
        unreadableMap.put("elapsedTimeMillis", timeSpan);
        unreadableMap.put("itemsCount", itemsCount);

        // The trace payload carries the key, the elapsed milliseconds as a double, and the item
        // count.
        Shark.getConfiguration().getLog().trace("key.database.transaction.performance", unreadableMap);
    }

}
