/*
 * Plain data holder for one ANR record: its id, cost, start time and three labels that default to
 * empty strings.
 */
package app.anr;

public class AnrRecord {
    public String id;
    public long costMillis;
    public long startTimeMillis;
    public String tag = "";
    public String page = "";
    public String source = "";
}
