/*
 * Carries either an SQL statement with its bound arguments or a name with an int value, chosen by
 * the constructor or static factory that builds it; the fields of the other form stay null or
 * zero.
 */
package com.ctrip.ibu.localization.dbcore;

public class SqlTrace {
    private String sql;
    private Object[] args;

    private String name;
    private int value;

    public SqlTrace(String sql, Object[] args) {
        this.sql = sql;
        this.args = args;
    }

    public static SqlTrace withArgs(String sql, Object[] args) {
        return new SqlTrace(sql, args);
    }

    public SqlTrace(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public static SqlTrace withValue(String name, int value) {
        return new SqlTrace(name, value);
    }

    private long startNanos;

    public void begin() {
    }

    public void end() {
    }

    /**
     * startNanos holds a System.nanoTime() reading, which means something only as a difference
     * from a later reading.
     */
    public void startTimer() {
        startNanos = System.nanoTime();
    }

    public void reset() {
    }
}
