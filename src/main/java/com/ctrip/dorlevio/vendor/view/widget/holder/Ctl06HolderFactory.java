package com.ctrip.dorlevio.vendor.view.widget.holder;

import android.content.Context;

import com.ctrip.dorlevio.kit.adapter.chatholder.BaseChatHolder;
import com.ctrip.dorlevio.kit.extend.ChatExtendBaseHolder;

import com.ctrip.dorlevio.kit.extend.ChatHolderFactory;

/**
 * 定制消息 06 holder 构造工厂类
 */
public class Ctl06HolderFactory implements ChatHolderFactory {

    private Context context;

    public Ctl06HolderFactory(Context context) {
        this.context = context;
    }

    @Override
    public BaseChatHolder createHolder(Class messageContentClass, boolean extended) {
        return createCtl06Holder(messageContentClass, extended);
    }

    /**
     * Both arguments are ignored; every call builds a new DorleVioCTL06Holder with the stored
     * context.
     */
    public ChatExtendBaseHolder createCtl06Holder(Class messageContentClass, boolean extended) {
        return new DorleVioCTL06Holder(context);
    }
}
