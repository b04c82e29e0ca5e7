/*
 * Builds chat message holders for custom template 01. createHolder passes its arguments to
 * createCtl01Holder, which ignores them and returns a new DorleVioCTL01Holder bound to the context
 * given at construction.
 */
package com.ctrip.dorlevio.vendor.view.widget.holder;

import android.content.Context;

import com.ctrip.dorlevio.kit.adapter.chatholder.BaseChatHolder;
import com.ctrip.dorlevio.kit.extend.ChatExtendBaseHolder;

import com.ctrip.dorlevio.kit.extend.ChatHolderFactory;
import com.ctrip.implus.vendor.view.widget.holder.DorleVioCTL01Holder;

/**
 * 定制消息 01 holder 构造工厂类
 */
public class Ctl01HolderFactory implements ChatHolderFactory {

    /**
     * Kept exactly as passed to the constructor and handed unchanged to each holder that is built.
     */
    private Context context;

    public Ctl01HolderFactory(Context context) {
        this.context = context;
    }

    @Override
    public BaseChatHolder createHolder(Class messageContentClass, boolean extended) {
        return createCtl01Holder(messageContentClass, extended);
    }

    /**
     * Both arguments are ignored; every call builds a new DorleVioCTL01Holder with the stored
     * context.
     */
    public ChatExtendBaseHolder createCtl01Holder(Class messageContentClass, boolean extended) {
        return new DorleVioCTL01Holder(context);
    }
}
