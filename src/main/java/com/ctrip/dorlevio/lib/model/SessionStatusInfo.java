/*
 * Captures the status of one session: a mode string, an int queue number and the session id.
 */
package com.ctrip.dorlevio.lib.model;

public class SessionStatusInfo {

    public String mode;
    /**
     * Defaults to 0 when unset; nothing here stops a negative value.
     */
    public int queueNum;
    public String sessionId;

    public String getMode() {
        return mode;
    }

    public int getQueueNum() {
        return queueNum;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setQueueNum(int queueNum) {
        this.queueNum = queueNum;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Wraps both strings in single quotes and prints queueNum bare, so a null string appears as
     * 'null'.
     */
    @Override
    public String toString() {
        return "SessionStatusInfo{" +
                "mode='" + mode + '\'' +
                ", queueNum=" + queueNum +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }
}
