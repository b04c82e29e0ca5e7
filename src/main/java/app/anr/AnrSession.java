/*
 * Hands out one shared session id that stays in use while requests come within 1000 ms of its
 * creation; a later request starts a new session. All access goes through class-level synchronized
 * methods.
 */
package app.anr;

import android.os.SystemClock;

import java.util.UUID;

public class AnrSession {
    private static volatile AnrSession instance;
    public String sessionId;
    public long startTime;
    public boolean fresh;


    public static synchronized void resetIfExpired() {
        if (instance == null) {
            return;
        }
        // fresh turns false when the id is requested again within the second. Example: create at 0
        // ms, request at 500 ms, then reset clears it, and the next request gets a new id.
        if (!instance.fresh) {
            instance = null;
        }
    }

    public static synchronized String getSessionId() {
        if (instance == null) {
            instance = createSession();
        } else {
            if (instance.isRecent()) {
                instance.fresh = false;
            } else {
                instance = createSession();
            }
        }
        return instance.sessionId;
    }

    private boolean isRecent() {
        return SystemClock.elapsedRealtime() - startTime < 1000;
    }

    private static AnrSession createSession() {
        AnrSession instance = new AnrSession();
        instance.fresh = true;
        instance.sessionId = UUID.randomUUID().toString();
        instance.startTime = SystemClock.elapsedRealtime();
        return instance;
    }
}
