// Stand-in for the maker's com.ctrip.basebiz.phonesdk.wrap.model.LogInfo (not in the first commit), written by this project.
package com.ctrip.basebiz.phonesdk.wrap.model;

/**
 * One log line handed to the app's log writer.
 */
public class LogInfo {
    private int level;
    private long logTime;
    private String threadName;
    private int threadId;
    private String msg;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getLogTime() {
        return logTime;
    }

    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }

    public String getThreadName() {
        return threadName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
