/*
 * Reuses the chat audio holder for history, except that once the parent constructor returns, the
 * recording-length view's long-press listener is replaced with null.
 */
package com.ctrip.dorlevio.kit.adapter.historychatholder;

import android.content.Context;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.adapter.chatholder.AudioMessageHolder;

/**
 * 历史聊天记录中的语音消息, 禁用长按操作
 */
public class HistoryAudioMessageHolder extends AudioMessageHolder {

    public HistoryAudioMessageHolder(Context context, boolean msgFromMe) {
        super(context, msgFromMe);
        itemView.findViewById(R.id.recorder_length).setOnLongClickListener(null);
    }
}
