/*
 * Static helpers that register how chat messages are displayed with the kit's ChatHolderRegistry.
 * Both methods first offer the call to PatchProxy and return early when it reports the call as
 * supported. Otherwise they forward their arguments unchanged, between AppMethodBeat enter and
 * exit markers that share one id per method.
 */
package com.example.vbookingk.util.im;

import com.ctrip.dorlevio.kit.adapter.chatholder.ChatHolderRegistry;
import com.ctrip.dorlevio.kit.extend.CustomMessageViewHolder;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class DorleVioUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 注册自定义消息的展示
     *
     * @param bizType                 消息业务类型
     * @param customMessageViewHolder 底层消息渲染ViewHolder
     */
    public static void registerCustomMessage(String bizType, CustomMessageViewHolder customMessageViewHolder) {
        if (PatchProxy.proxy(new Object[]{bizType, customMessageViewHolder}, null, changeQuickRedirect, true, 7893, new Class[]{String.class, CustomMessageViewHolder.class}, void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(38155);
        // Every business type registered here is paired with the generic CustomMessage class, so
        // bizType is what tells registrations made through this method apart.
        ChatHolderRegistry.registerCustomMessage(bizType, CustomMessage.class, customMessageViewHolder);
        AppMethodBeat.o(38155);
    }

    /**
     * 注册自定义消息的展示
     *
     * @param messageClazz            消息类
     * @param customMessageViewHolder 底层消息渲染ViewHolder
     */
    public static void registerMessageType(Class<?> messageClazz, CustomMessageViewHolder customMessageViewHolder) {
        if (PatchProxy.proxy(new Object[]{messageClazz, customMessageViewHolder}, null, changeQuickRedirect, true, 7894, new Class[]{Class.class, CustomMessageViewHolder.class}, void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(38158);
        // Unlike registerCustomMessage, the caller chooses the message class and no business type
        // is passed.
        ChatHolderRegistry.registerMessageType(messageClazz, customMessageViewHolder);
        AppMethodBeat.o(38158);
    }
}
