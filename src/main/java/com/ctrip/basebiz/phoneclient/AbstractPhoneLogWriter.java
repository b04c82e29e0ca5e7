// Stand-in for the maker's com.ctrip.basebiz.phoneclient.AbstractPhoneLogWriter (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * Receives the phone SDK's native log lines (SWIG director class) at or below the given levels.
 */
public class AbstractPhoneLogWriter {
    private final PjsipLogLevel level;
    private final PjsipLogLevel consoleLevel;
    private final PjsipLogLevel fileLevel;
    private final String fileName;

    public AbstractPhoneLogWriter(PjsipLogLevel level, PjsipLogLevel consoleLevel, PjsipLogLevel fileLevel, String fileName) {
        this.level = level;
        this.consoleLevel = consoleLevel;
        this.fileLevel = fileLevel;
        this.fileName = fileName;
    }

    public PjsipLogLevel getLevel() {
        return level;
    }

    public PjsipLogLevel getConsoleLevel() {
        return consoleLevel;
    }

    public PjsipLogLevel getFileLevel() {
        return fileLevel;
    }

    public String getFileName() {
        return fileName;
    }

    public void write(PjsipLogLevel level, int threadId, String threadName, String msg) {
    }
}
