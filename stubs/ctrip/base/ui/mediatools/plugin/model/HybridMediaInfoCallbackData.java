// Stand-in for the maker's media tools SDK (ctrip.base.ui.mediatools.plugin.model), not in the first commit.
package ctrip.base.ui.mediatools.plugin.model;

import java.util.List;

public class HybridMediaInfoCallbackData {
    public List<ImageInfoModel> imagesInfo;
}
