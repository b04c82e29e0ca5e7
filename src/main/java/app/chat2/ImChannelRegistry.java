/*
 * Keeps a map from channel value to ChannelHandler, filled in the constructor with a single
 * ImChannel under a fixed ConversationChannel key, and serves it from one lazily created instance.
 * getChannelHandler looks up that key, and initChannels hands the application context from
 * ContextHolder to every registered handler's init.
 */
package app.chat2;

import com.ctrip.dorlevio.lib.sdkenum.ConversationChannel;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import im.channel.ChannelHandler;
import im.channel.ImChannel;

import java.util.HashMap;
import java.util.Map;

public class ImChannelRegistry {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Map<Integer, ChannelHandler> handlers;

    /**
     * volatile makes the double-checked creation in getInstance publish a fully constructed
     * registry to other threads.
     */
    private static volatile ImChannelRegistry instance;

    private ImChannelRegistry() {
        handlers = new HashMap<>();
        handlers.put(ConversationChannel.CTRIP_IM.getValue(), new ImChannel());
    }

    public static ImChannelRegistry getInstance() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4948, new Class[0]);
        if (result.isSupported) {
            return (ImChannelRegistry) result.result;
        }

        if (instance == null) {
            synchronized (ImChannelRegistry.class) {
                if (instance == null) {
                    instance = new ImChannelRegistry();
                }
            }
        }
        return instance;
    }

    public ChannelHandler getChannelHandler() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4950, new Class[0]);
        if (result.isSupported) {
            return (ChannelHandler) result.result;
        }

        ChannelHandler handler;
        // This always reads the one key filled in the constructor. The map is private and written
        // only there, so this returns that ImChannel unless PatchProxy answers first.
        handler = handlers.get(ConversationChannel.CTRIP_IM.getValue());
        return handler;
    }

    public void initChannels() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4949, new Class[0]).isSupported) {
            return;
        }

        for (Integer integer : handlers.keySet()) {
            ChannelHandler channelHandler = handlers.get(integer);
            // The null check skips keys mapped to null; each handler's init receives the same
            // context.
            if (channelHandler != null) {
                channelHandler.init(ContextHolder.getContext());
            }
        }
    }
}
