// Stand-in for the maker's album filter settings (ctrip.business.pic.album.core.AlbumFilterConfig),
// not in the first commit: whether the picked picture may get a filter, for which business.
package ctrip.business.pic.album.core;

import java.io.Serializable;

public class AlbumFilterConfig implements Serializable {
    private String bizType;
    private boolean showFilter;

    public AlbumFilterConfig setBizType(String bizType) {
        this.bizType = bizType;
        return this;
    }

    public String getBizType() {
        return bizType;
    }

    public AlbumFilterConfig showFilter() {
        showFilter = true;
        return this;
    }

    public boolean isShowFilter() {
        return showFilter;
    }
}
