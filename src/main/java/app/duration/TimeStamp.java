/*
 * Pairs an epoch-millisecond time with a `TimeZone` that is set only by the constructors and read
 * through getters.
 */
package app.duration;

import java.util.TimeZone;

/**
 * A time in milliseconds together with its time zone.
 */
public class TimeStamp {

    private long timeMillis;
    private TimeZone zone;
    private boolean flag = false;

    public TimeStamp(long timeMillis) {
        this.timeMillis = timeMillis;
        // Captures the default zone once, so later changes to the JVM default do not change this
        // object.
        this.zone = TimeZone.getDefault();
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public TimeZone getZone() {
        return zone;
    }

    public boolean getFlag() {
        return flag;
    }

    public TimeStamp(long timeMillis, TimeZone zone) {
        this.timeMillis = timeMillis;
        this.zone = zone;
    }
}
