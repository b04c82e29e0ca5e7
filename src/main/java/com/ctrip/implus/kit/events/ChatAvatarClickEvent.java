// Stand-in for the maker's com.ctrip.implus.kit.events.ChatAvatarClickEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

import android.widget.ImageView;
import com.ctrip.dorlevio.lib.model.message.Message;

public class ChatAvatarClickEvent {
    public Message message;
    public String partnerJid;
    public String senderUid;
    public boolean isSelf;
    public ImageView avatarView;

    public ChatAvatarClickEvent(Message message, String partnerJid, String senderUid, boolean isSelf, ImageView avatarView) {
        this.message = message;
        this.partnerJid = partnerJid;
        this.senderUid = senderUid;
        this.isSelf = isSelf;
        this.avatarView = avatarView;
    }
}
