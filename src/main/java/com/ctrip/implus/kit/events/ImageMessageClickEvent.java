// Stand-in for the maker's com.ctrip.implus.kit.events.ImageMessageClickEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

import android.view.View;
import com.ctrip.dorlevio.lib.model.message.Message;

public class ImageMessageClickEvent {
    public Message message;
    public View thumbView;

    public ImageMessageClickEvent(Message message, View thumbView) {
        this.message = message;
        this.thumbView = thumbView;
    }
}
