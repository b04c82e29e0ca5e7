/*
 * Wraps the file holder for history, clearing the file layout's long-press listener once the
 * parent constructor has returned.
 */
package com.ctrip.dorlevio.kit.adapter.historychatholder;

import android.content.Context;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.adapter.chatholder.FileMessageHolder;

public class HistoryFileMessageHolder extends FileMessageHolder {

    public HistoryFileMessageHolder(Context context, boolean msgFromMe) {
        super(context, msgFromMe);
        itemView.findViewById(R.id.file_layout).setOnLongClickListener(null);
    }
}
