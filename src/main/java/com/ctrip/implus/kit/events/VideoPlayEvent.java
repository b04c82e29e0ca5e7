// Stand-in for the maker's com.ctrip.implus.kit.events.VideoPlayEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.VideoMessage;

/**
 * Event naming the message whose video should play and its cover URL; when that message's content
 * is a VideoMessage, the constructor also copies the video's URL and local path, otherwise
 * videoUrl and localPath stay null.
 */
public class VideoPlayEvent {
    public Message bindMessage;
    public String coverUrl;
    public String videoUrl;
    public String localPath;

    public VideoPlayEvent(Message bindMessage, String coverUrl) {
        this.bindMessage = bindMessage;
        this.coverUrl = coverUrl;
        if (bindMessage != null && bindMessage.getContent() instanceof VideoMessage) {
            VideoMessage video = (VideoMessage) bindMessage.getContent();
            this.videoUrl = video.getUrl();
            this.localPath = video.getPath();
        }
    }
}
