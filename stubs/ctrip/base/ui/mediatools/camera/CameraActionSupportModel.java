// Stand-in for the maker's media tools SDK (ctrip.base.ui.mediatools.camera), not in the first commit.
package ctrip.base.ui.mediatools.camera;

/** Which camera actions the device offers. */
public class CameraActionSupportModel {
    public boolean takePhoto;
    public boolean recordVideo;
}
