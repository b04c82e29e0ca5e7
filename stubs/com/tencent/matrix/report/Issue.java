// Stands in for Tencent Matrix's Issue (not served): one problem a plugin found, as JSON.
package com.tencent.matrix.report;

import org.json.JSONObject;

public class Issue {
    private String tag;
    private JSONObject content;

    public Issue() {
    }

    public Issue(JSONObject content) {
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public JSONObject getContent() {
        return content;
    }

    public void setContent(JSONObject content) {
        this.content = content;
    }
}
