/*
 * Builds chat extension holders from the Context passed at construction.
 */
package com.ctrip.implus.vendor.view.widget.holder;

import android.content.Context;

import com.ctrip.dorlevio.kit.extend.ChatExtendBaseHolder;
import com.ctrip.implus.kit.extend.ChatExtendHolderFactory;

public class DorleVioCTL01HolderFactory implements ChatExtendHolderFactory {

    private Context context;

    public DorleVioCTL01HolderFactory(Context context) {
        this.context = context;
    }

    @Override
    public ChatExtendBaseHolder getItemHolder(Class clazz, boolean isLeft) {
        // The requested class and the isLeft side are both ignored, so every call gets a new
        // holder instance.
        return new DorleVioCTL01Holder(context);
    }
}
