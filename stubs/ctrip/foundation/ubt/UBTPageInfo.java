// Stands in for the maker's UBT SDK class ctrip.foundation.ubt.UBTPageInfo: the page id and
// properties that an activity reports for analytics.
package ctrip.foundation.ubt;

import java.util.HashMap;
import java.util.Map;

public class UBTPageInfo {
    private String pageId;
    private Map<String, Object> properties = new HashMap<>();

    public UBTPageInfo() {
    }

    public UBTPageInfo(String pageId, Map<String, Object> properties) {
        this.pageId = pageId;
        if (properties != null) {
            this.properties = properties;
        }
    }

    public String getPageId() {
        return pageId;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
