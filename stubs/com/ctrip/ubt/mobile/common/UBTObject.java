// Stand-in for the maker's UBT analytics SDK (com.ctrip.ubt.mobile). There is no analytics server here: one event built in steps; attached data is kept, sending records nothing.
package com.ctrip.ubt.mobile.common;

import java.util.HashMap;
import java.util.Map;

public class UBTObject {
    private final Map<String, String> data = new HashMap<>();

    public void attach(Map<String, String> values) {
        if (values != null) {
            data.putAll(values);
        }
    }

    public void send() {
    }
}
