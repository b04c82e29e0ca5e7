/*
 * Wraps the image holder for history, nulling the chat image view's long-press listener after the
 * parent constructor returns so any listener it set is replaced.
 */
package com.ctrip.dorlevio.kit.adapter.historychatholder;

import android.content.Context;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.adapter.chatholder.ImageMessageHolder;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;

public class HistoryImageMessageHolder extends ImageMessageHolder {

    public HistoryImageMessageHolder(Context context, boolean msgFromMe) {
        super(context, msgFromMe);
        FindViewUtils.findView(itemView,R.id.chat_message_image).setOnLongClickListener(null);
    }
}
