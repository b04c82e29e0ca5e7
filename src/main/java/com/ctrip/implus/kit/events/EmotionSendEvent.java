// Stand-in for the maker's com.ctrip.implus.kit.events.EmotionSendEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

import com.ctrip.implus.kit.view.widget.emoji.GifEmotionItemInfo;

public class EmotionSendEvent {
    public GifEmotionItemInfo emotionItemInfo;

    public EmotionSendEvent(GifEmotionItemInfo emotionItemInfo) {
        this.emotionItemInfo = emotionItemInfo;
    }
}
