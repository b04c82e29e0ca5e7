// Stand-in for the maker's com.ctrip.ibu.localization.site.model.PreloadKeysInfo (not in the first commit), written by this project.
package com.ctrip.ibu.localization.site.model;

import java.util.List;

/** Keys of one app id that are loaded before they are asked for (the common keys). */
public class PreloadKeysInfo {
    private String appId;
    private List<String> keys;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public List<String> getKeys() { return keys; }
    public void setKeys(List<String> keys) { this.keys = keys; }
}
