// Stand-in for the maker's base-service SDK (ctrip.android.service.upload): what to upload and under which name/channel.
package ctrip.android.service.upload;

import android.graphics.Bitmap;

public class CTUploadFileImageModel {
    public String filename;
    public String channel;
    /** An image already captured; when null the current window is captured. */
    public Bitmap bitmap;
}
