// Stand-in for the maker's album crop settings (ctrip.business.pic.album.core.AlbumCutConfig), not in
// the first commit: the crop step after picking, with a fixed width/height ratio (0 = free).
package ctrip.business.pic.album.core;

public class AlbumCutConfig extends AlbumConfig.CutConfig {
    private double aspectRatio;

    public AlbumCutConfig setAspectRatio(double ratio) {
        aspectRatio = ratio;
        return this;
    }

    public double getAspectRatio() {
        return aspectRatio;
    }
}
