// Stand-in for the maker's com.ctrip.basebiz.phonesdk.wrap.callback.BasePhoneLogWriter (not in the first commit), written by this project.
package com.ctrip.basebiz.phonesdk.wrap.callback;

import com.ctrip.basebiz.phonesdk.wrap.model.LogInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientLogLevel;

/**
 * The app's log sink for the phone SDK: lines whose level value is above getLevel() are dropped
 * before write is called.
 */
public abstract class BasePhoneLogWriter {
    private final ClientLogLevel level;

    public BasePhoneLogWriter(ClientLogLevel level) {
        this.level = level;
    }

    public ClientLogLevel getLevel() {
        return level;
    }

    public abstract void write(LogInfo logInfo);
}
