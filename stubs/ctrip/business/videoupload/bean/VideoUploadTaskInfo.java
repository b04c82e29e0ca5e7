// Stand-in for the maker's video-upload SDK bean (ctrip.business.videoupload): one upload task's info.
package ctrip.business.videoupload.bean;

public class VideoUploadTaskInfo {

    private long taskDuration;

    /** Seconds the upload task took. */
    public long getTaskDuration() {
        return taskDuration;
    }

    public void setTaskDuration(long taskDuration) {
        this.taskDuration = taskDuration;
    }
}
