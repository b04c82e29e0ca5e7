/*
 * Wraps the order holder for history, clearing the order layout's long-press listener once the
 * parent constructor has returned.
 */
package com.ctrip.dorlevio.kit.adapter.historychatholder;

import android.content.Context;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.adapter.chatholder.OrderMessageHolder;

public class HistoryOrderMessageHolder extends OrderMessageHolder {

    public HistoryOrderMessageHolder(Context context, boolean msgFromMe) {
        super(context, msgFromMe);
        itemView.findViewById(R.id.order_layout).setOnLongClickListener(null);
    }
}
