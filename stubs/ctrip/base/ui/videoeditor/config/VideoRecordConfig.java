// Stand-in for the maker's video recorder settings (ctrip.base.ui.videoeditor), not in the first commit: called members only.
package ctrip.base.ui.videoeditor.config;

import java.io.Serializable;

/** Shortest and longest video the recorder may take, in seconds. */
public class VideoRecordConfig implements Serializable {
    private int videoTimeMaxLenth;
    private int videoTimeMinLenth;

    public void setVideoTimeMaxLenth(int seconds) {
        this.videoTimeMaxLenth = seconds;
    }

    public int getVideoTimeMaxLenth() {
        return videoTimeMaxLenth;
    }

    public void setVideoTimeMinLenth(int seconds) {
        this.videoTimeMinLenth = seconds;
    }

    public int getVideoTimeMinLenth() {
        return videoTimeMinLenth;
    }
}
