// Stand-in for the maker's album SDK model (ctrip.business.pic.album.model), not in the first commit: called members only.
package ctrip.business.pic.album.model;

import java.io.Serializable;

/** A picked video: its file, cover and length. */
public class VideoInfo implements Serializable {
    private String videoPath;
    private String coverPath;
    private long duration;

    public VideoInfo() {
    }

    public VideoInfo(String videoPath, String coverPath, long duration) {
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        this.duration = duration;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public long getDuration() {
        return duration;
    }
}
