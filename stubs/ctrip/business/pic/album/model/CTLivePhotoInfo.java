// Stand-in for the maker's album SDK (ctrip.business.pic.album.model.CTLivePhotoInfo), not in the first commit.
package ctrip.business.pic.album.model;

/** The still and the clip a live photo was split into. */
public class CTLivePhotoInfo {
    private String livePhotoImagePath;
    private String livePhotoVideoPath;

    public static CTLivePhotoInfo create(String imagePath, String videoPath) {
        CTLivePhotoInfo info = new CTLivePhotoInfo();
        info.livePhotoImagePath = imagePath;
        info.livePhotoVideoPath = videoPath;
        return info;
    }

    public String getLivePhotoImagePath() { return livePhotoImagePath; }
    public String getLivePhotoVideoPath() { return livePhotoVideoPath; }
}
