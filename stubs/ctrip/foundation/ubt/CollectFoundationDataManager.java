// Stands in for the maker's foundation SDK class ctrip.foundation.ubt.CollectFoundationDataManager:
// it hands network task records to the session-replay collector, which is not part of this app;
// records are only written to the debug log.
package ctrip.foundation.ubt;

import java.util.Map;

import ctrip.foundation.util.LogUtil;

public class CollectFoundationDataManager {
    public static final CollectFoundationDataManager INSTANCE = new CollectFoundationDataManager();

    public void accept(Map<String, ?> data) {
        LogUtil.d("CollectFoundationData", String.valueOf(data));
    }
}
