// Stand-in for the maker's media tools SDK (ctrip.base.ui.mediatools.selector.model), not in the first commit.
package ctrip.base.ui.mediatools.selector.model;

import java.util.List;

/** The media a query found. */
public class CTMediaCollectionsResult {
    private List<CTMediaSelectorMediaInfo> mediaInfoList;

    public List<CTMediaSelectorMediaInfo> getMediaInfoList() { return mediaInfoList; }
    public void setMediaInfoList(List<CTMediaSelectorMediaInfo> list) { this.mediaInfoList = list; }
}
