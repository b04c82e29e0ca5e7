// Stand-in for the maker's image editor SDK (ctrip.business.pic.edit.config), not in the first commit.
package ctrip.business.pic.edit.config;

import java.io.Serializable;

/** The tag tool: the page that picks a tag, the event it answers with, and how many tags an image takes. */
public class CTImageEditTagConfig implements Serializable {
    private String tagSelectUrl;
    private String tagEventName;
    private String tagKey;
    private int maxCount;

    public String getTagSelectUrl() { return tagSelectUrl; }
    public void setTagSelectUrl(String v) { tagSelectUrl = v; }
    public String getTagEventName() { return tagEventName; }
    public void setTagEventName(String v) { tagEventName = v; }
    public String getTagKey() { return tagKey; }
    public void setTagKey(String v) { tagKey = v; }
    public int getMaxCount() { return maxCount; }
    public void setMaxCount(int v) { maxCount = v; }
}
