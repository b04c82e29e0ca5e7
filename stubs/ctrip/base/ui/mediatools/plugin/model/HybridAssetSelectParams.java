// Stand-in for the maker's media tools SDK (ctrip.base.ui.mediatools.plugin.model), not in the first commit.
package ctrip.base.ui.mediatools.plugin.model;

import java.util.List;

/** A web page's request for the media selector. */
public class HybridAssetSelectParams {
    public List<String> tabs;
    public String buChanel;
    public String source;
    public boolean hideCheckBox;
    public int maxSelectedNumbers;
    public long lessTimeLimit;
    public long longTimeLimit;
    public long videoLimitSize;
    public String bgColorType;
}
