// Stand-in for the maker's com.ctrip.implus.kit.events.CreateChatEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

import com.ctrip.implus.kit.presenter.BaseChatPresenter;

public class CreateChatEvent {
    public String partnerId;
    public BaseChatPresenter presenter;

    public CreateChatEvent(String partnerId, BaseChatPresenter presenter) {
        this.partnerId = partnerId;
        this.presenter = presenter;
    }
}
