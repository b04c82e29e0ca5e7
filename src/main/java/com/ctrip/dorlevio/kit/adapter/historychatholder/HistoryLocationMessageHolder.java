/*
 * Wraps the location holder for history, nulling the location image's long-press listener after
 * the parent constructor returns so any listener it set is replaced.
 */
package com.ctrip.dorlevio.kit.adapter.historychatholder;

import android.content.Context;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.adapter.chatholder.LocationMessageHolder;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;

public class HistoryLocationMessageHolder extends LocationMessageHolder {

    public HistoryLocationMessageHolder(Context context, boolean msgFromMe) {
        super(context, msgFromMe);
        FindViewUtils.findView(itemView,R.id.chat_location_image).setOnLongClickListener(null);
    }
}
