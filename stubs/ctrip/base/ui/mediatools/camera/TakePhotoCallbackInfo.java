// Stand-in for the maker's media tools SDK (ctrip.base.ui.mediatools.camera), not in the first commit.
package ctrip.base.ui.mediatools.camera;

/** The picture the camera took. */
public class TakePhotoCallbackInfo {
    public String imagePath;
    public int width;
    public int height;
}
