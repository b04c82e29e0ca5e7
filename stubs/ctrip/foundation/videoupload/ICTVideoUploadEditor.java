// Stands in for the maker's media SDK interface ctrip.foundation.videoupload.ICTVideoUploadEditor:
// the video editor (a native engine) that compresses a video before upload.
package ctrip.foundation.videoupload;

public interface ICTVideoUploadEditor {
    void setVideoPath(String path);

    void setVideoBitrate(int bitrate);

    void setVideoGenerateListener(CTVideoGenerateListener listener);

    void generateVideo(int resolutionType, String outPath);

    void cancel();

    void release();
}
