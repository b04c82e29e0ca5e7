// Stand-in for the maker's media tools SDK (ctrip.base.ui.mediatools.selector.model), not in the first commit.
package ctrip.base.ui.mediatools.selector.model;

/** A picture; a live photo also carries the paths of its still and its clip. */
public class CTMediaSelectorImageInfo extends CTMediaSelectorMediaInfo {
    public boolean isLivePhoto;
    public String livePhotoImagePath;
    public String livePhotoVideoPath;
}
