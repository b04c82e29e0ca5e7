// Stand-in for the maker's media tools SDK (ctrip.base.ui.mediatools.selector.model), not in the first commit.
package ctrip.base.ui.mediatools.selector.model;

import java.util.List;

/** What the media selector offers: tabs, limits and look. */
public class CTMediaSelectorConfig {
    private String buChanel;
    private String source;
    private boolean hideCheckBox;
    private int maxSelectCount = 9;
    private long lessTimeLimit;
    private long longTimeLimit;
    private long videoLimitSize;
    private List<CTMediaSelectorGroupType> groupTypeList;
    private String bgColorType;

    public void setBuChanel(String v) { buChanel = v; }
    public String getBuChanel() { return buChanel; }
    public void setSource(String v) { source = v; }
    public String getSource() { return source; }
    public void setHideCheckBox(boolean v) { hideCheckBox = v; }
    public boolean isHideCheckBox() { return hideCheckBox; }
    public void setMaxSelectCount(int v) { maxSelectCount = v; }
    public int getMaxSelectCount() { return maxSelectCount; }
    public void setLessTimeLimit(long v) { lessTimeLimit = v; }
    public long getLessTimeLimit() { return lessTimeLimit; }
    public void setLongTimeLimit(long v) { longTimeLimit = v; }
    public long getLongTimeLimit() { return longTimeLimit; }
    public void setVideoLimitSize(long v) { videoLimitSize = v; }
    public long getVideoLimitSize() { return videoLimitSize; }
    public void setGroupTypeList(List<CTMediaSelectorGroupType> v) { groupTypeList = v; }
    public List<CTMediaSelectorGroupType> getGroupTypeList() { return groupTypeList; }
    public void setBgColorType(String v) { bgColorType = v; }
    public String getBgColorType() { return bgColorType; }
}
