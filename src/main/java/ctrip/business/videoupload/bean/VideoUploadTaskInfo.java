// Stand-in for the maker's ctrip.business.videoupload.bean.VideoUploadTaskInfo (not in the first commit), written by this project.
package ctrip.business.videoupload.bean;

import java.io.Serializable;

/** What one video upload task ended with: where the file went, how long it took and what to tell the user. */
public class VideoUploadTaskInfo implements Serializable {

    private String channel;
    private String filePath;
    private String errorMessage;
    private String toastMessage;
    private long taskDuration;
    private boolean compressed;
    private String url;
    private int videoWidth;
    private int videoHeight;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getToastMessage() {
        return toastMessage;
    }

    public void setToastMessage(String toastMessage) {
        this.toastMessage = toastMessage;
    }

    /** Seconds the upload task took. */
    public long getTaskDuration() {
        return taskDuration;
    }

    public void setTaskDuration(long taskDuration) {
        this.taskDuration = taskDuration;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }
}
