// Stand-in for the maker's com.ctrip.implus.kit.events.OrderMessageClickEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

import com.ctrip.dorlevio.lib.model.OrderInfo;

public class OrderMessageClickEvent {
    public OrderInfo orderInfo;
    public boolean right;

    public OrderMessageClickEvent(OrderInfo orderInfo, boolean right) {
        this.orderInfo = orderInfo;
        this.right = right;
    }
}
