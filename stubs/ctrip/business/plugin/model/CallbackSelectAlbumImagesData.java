// Stand-in for the maker's plugin SDK (ctrip.business.plugin.model), not in the first commit.
package ctrip.business.plugin.model;

import java.util.List;

/** The pictures picked or edited, as handed back to a web or CRN page. */
public class CallbackSelectAlbumImagesData {
    public List<CallbackImageInfo> imagesInfo;
}
