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
