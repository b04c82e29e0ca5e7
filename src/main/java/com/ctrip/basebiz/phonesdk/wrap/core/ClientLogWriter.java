/*
 * Passes native log output to the application's BasePhoneLogWriter. Each message arrives in write
 * and is dropped when no writer is set or its level exceeds the writer's threshold. Any other
 * message is copied into a LogInfo, stamped with the current time and handed on.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.AbstractPhoneLogWriter;
import com.ctrip.basebiz.phoneclient.PjsipLogLevel;
import com.ctrip.basebiz.phonesdk.wrap.callback.BasePhoneLogWriter;
import com.ctrip.basebiz.phonesdk.wrap.model.LogInfo;

/**
 * 日志输出
 */

public class ClientLogWriter extends AbstractPhoneLogWriter {

    private BasePhoneLogWriter logWriter;

    public void setLogWriter(BasePhoneLogWriter logWriter) {
        this.logWriter = logWriter;
    }

    public ClientLogWriter(PjsipLogLevel level, PjsipLogLevel consoleLevel, PjsipLogLevel fileLevel, String fileName) {
        super(level, consoleLevel, fileLevel, fileName);
    }

    @Override
    public void write(PjsipLogLevel level, int threadId, String threadName, String msg) {
        if (logWriter == null) {
            return;
        }
        // A message passes only when its level value is at most the writer's threshold; with a
        // threshold of 3, level 4 is dropped and level 3 is kept.
        if (level.swigValue() > logWriter.getLevel().getValue()) { //日志等级超过指定等级
            return;
        }

        LogInfo logInfo = new LogInfo();
        logInfo.setLevel(level.swigValue());
        // The time is taken when write receives the message, not when the message was produced.
        logInfo.setLogTime(System.currentTimeMillis());
        logInfo.setThreadId(threadId);
        logInfo.setThreadName(threadName);
        logInfo.setMsg(msg);

        logWriter.write(logInfo);
    }
}
