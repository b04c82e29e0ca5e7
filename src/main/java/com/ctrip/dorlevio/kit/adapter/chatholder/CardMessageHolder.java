/*
 * Renders a card chat message (title, description and an image loaded from a URL) in a left or
 * right bubble chosen by the right flag. setData fills the views, keeps the card and registers
 * click and long-press listeners. Tapping the bubble or the image opens the card's click URL in an
 * H5 page titled with the card title. A long press shows the pop menu, which offers only
 * forwarding.
 */
package com.ctrip.dorlevio.kit.adapter.chatholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.manager.H5Navigator;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.CardMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;

import java.util.Arrays;
import java.util.List;

public class CardMessageHolder extends BaseMessageHolder<MessageContent> {

    TextView tvTitle, tvContent;
    ImageView ivCardImage;
    View content;
    /**
     * The card bound by the last setData call; onClick reads its URL and title from here.
     */
    CardMessage messageContent;

    public CardMessageHolder(Context context, boolean right) {
        super(context, right);
        tvTitle = itemView.findViewById(R.id.chat_mix_msg_title);
        ivCardImage = itemView.findViewById(R.id.chat_message_miximage);
        tvContent = itemView.findViewById(R.id.chat_mix_msg_desc);
        content = itemView.findViewById(R.id.content);
    }

    @Override
    public int contentResId() {
        return right ? R.layout.dorlevio_recycle_item_chat_card_right : R.layout.dorlevio_recycle_item_chat_card_left;
    }

    @Override
    public List<ChatMessageManager.PopActions> getPopActions() {
        return Arrays.asList(ChatMessageManager.PopActions.FORWARD);
    }

    @Override
    public void onClick(View v) {
        // The bubble and the image lead to the same page; any other view falls through to the base
        // class handling.
        if (content == v) {
            H5Navigator.getInstance().openH5Url(itemView.getContext(), messageContent.getClickUrl(), messageContent.getTitle());
        } else if (v == ivCardImage) {
            H5Navigator.getInstance().openH5Url(itemView.getContext(), messageContent.getClickUrl(), messageContent.getTitle());
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void setData(Message message, MessageContent content, Conversation conversation, List<GroupMember> mGroupMembers) {
        // Delegates to the CardMessage overload; the cast throws ClassCastException if this holder
        // is bound to content of another type.
        setData(message, (CardMessage) content, conversation, mGroupMembers);
    }

    public void setData(Message message, CardMessage content, Conversation conversation, List<GroupMember> mGroupMembers) {
        super.setData(message, content, conversation, mGroupMembers);
        tvTitle.setText(content.getTitle());
        tvContent.setText(content.getContent());
        IMImageLoaderUtil.displayImage(content.getImageUrl(),
                ivCardImage, R.drawable.dorlevio_image_default);
        // Stored before the listeners below are registered, so a click always sees this card
        // rather than one from an earlier binding.
        messageContent = content;
        this.content.setOnClickListener(this);
        ivCardImage.setOnClickListener(this);
        this.content.setOnLongClickListener(onPopWindowLongClickListener);
    }


}
