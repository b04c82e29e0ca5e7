// Stand-in for the maker's video recorder result (ctrip.base.ui.videoeditor), not in the first commit: called members only.
package ctrip.base.ui.videoeditor.model;

import java.io.Serializable;

/** A video the user recorded or edited: the file it was written to. */
public class VideoRecordOrEditInfo implements Serializable {
    private String videoPath;

    public VideoRecordOrEditInfo() {
    }

    public VideoRecordOrEditInfo(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
