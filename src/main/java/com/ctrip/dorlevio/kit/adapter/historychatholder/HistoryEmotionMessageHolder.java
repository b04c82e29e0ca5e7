/*
 * Reuses the emotion holder for history and, after the parent constructor has run, sets the emoji
 * image's long-press listener to null so that holding it triggers no handler.
 */
package com.ctrip.dorlevio.kit.adapter.historychatholder;

import android.content.Context;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.adapter.chatholder.EmotionMessageHolder;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;

public class HistoryEmotionMessageHolder extends EmotionMessageHolder {

    public HistoryEmotionMessageHolder(Context context, boolean msgFromMe) {
        super(context, msgFromMe);
        FindViewUtils.findView(itemView, R.id.chat_emoji_img).setOnLongClickListener(null);
    }
}
