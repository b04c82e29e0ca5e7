/*
 * Maps conversation channel values to IIMChannel implementations. The constructor registers only a
 * CtripIMChannelImpl under CTRIP_IM, so getDefaultChannel and getChannel(CTRIP_IM) return the same
 * object. initIMChannel passes the application context from ContextHolder to each registered
 * channel's init.
 */
package com.ctrip.implus.lib.manager;

import com.ctrip.implus.lib.manager.imchannel.CtripIMChannelImpl;
import com.ctrip.implus.lib.manager.imchannel.IIMChannel;
import com.ctrip.dorlevio.lib.sdkenum.ConversationChannel;
import com.ctrip.implus.lib.utils.ContextHolder;

import java.util.HashMap;
import java.util.Map;

public class DorleVioChannelManager {
    private static volatile DorleVioChannelManager mInstance;
    /**
     * Keyed by ConversationChannel.getValue() and filled only in the constructor.
     */
    private Map<Integer, IIMChannel> channelMap = new HashMap<>();

    public static DorleVioChannelManager getInstance() {
        if(mInstance == null) {
            synchronized (DorleVioChannelManager.class) {
                if(mInstance == null) {
                    mInstance = new DorleVioChannelManager();
                }
            }
        }
        return mInstance;
    }

    private DorleVioChannelManager() {
        channelMap.put(ConversationChannel.CTRIP_IM.getValue(), new CtripIMChannelImpl());
    }

    public void initIMChannel() {
        for(int intValue : channelMap.keySet()) {
            IIMChannel iimChannel = channelMap.get(intValue);
            // The check skips keys mapped to null, so one empty entry cannot stop the others from
            // initializing.
            if(iimChannel != null) {
                iimChannel.init(ContextHolder.getContext());
            }
        }
    }

    public IIMChannel getDefaultChannel() {
        return channelMap.get(ConversationChannel.CTRIP_IM.getValue());
    }

    public IIMChannel getChannel(ConversationChannel channel) {
        // Returns null for any channel whose value was not registered in the constructor. A null
        // argument throws NullPointerException at getValue.
        return channelMap.get(channel.getValue());
    }
}
