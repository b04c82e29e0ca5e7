/*
 * Displays a location message as a thumbnail image with a place label, using a left or right
 * layout by message side. Each bind stores the message, picks the label from the point-of-interest
 * name or falls back to the address, and loads the thumbnail or a default drawable. Tapping the
 * image posts a LocationMessageClickEvent on the main thread carrying the content of the last
 * bound message. A long press opens the base holder's pop window, whose only action here is
 * forward.
 */
package com.ctrip.dorlevio.kit.adapter.chatholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.events.LocationMessageClickEvent;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.LocationMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.List;

public class LocationMessageHolder extends BaseMessageHolder<MessageContent> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView ivImage;
    private TextView ivTitle;
    /**
     * Set on each bind so the listener created once in the constructor always refers to the
     * current row's message; a tap therefore relies on setData having run first.
     */
    private Message message;

    public LocationMessageHolder(Context context, boolean isRight) {
        super(context, isRight);

        ivImage = (ImageView) FindViewUtils.findView(itemView, R.id.chat_location_image);
        ivTitle = (TextView) FindViewUtils.findView(itemView, R.id.chat_location_address);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 713, new Class[]{View.class}).isSupported) {
                    return;
                }
                // Casts the stored message's content, so the event assumes it was bound as a
                // LocationMessage.
                EventBusManager2.postOnMain(new LocationMessageClickEvent((LocationMessage) message.getContent()));
            }
        });
        ivImage.setOnLongClickListener(onPopWindowLongClickListener);
    }

    /**
     * Prefers the point-of-interest name and falls back to the address, e.g. name "" with address
     * "X Street" shows "X Street". When both are empty, the label becomes INVISIBLE, which keeps
     * its space in the layout, unlike GONE.
     */
    private void displayAddress(LocationMessage message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 710, new Class[]{LocationMessage.class}).isSupported) {
            return;
        }
        String poiname = message.getPoiname();
        if (TextUtils.isEmpty(poiname)) {
            poiname = message.getAddress();
        }

        if (TextUtils.isEmpty(poiname)) {
            ivTitle.setVisibility(View.INVISIBLE);
        } else {
            ivTitle.setVisibility(View.VISIBLE);
            ivTitle.setText(poiname);
        }
    }

    @Override
    public int contentResId() {
        return right ? R.layout.dorlevio_recycle_item_chat_location_right : R.layout.dorlevio_recycle_item_chat_location_left;
    }

    @Override
    public List<ChatMessageManager.PopActions> getPopActions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 711, new Class[0]);
        if (result.isSupported) {
            return (List<ChatMessageManager.PopActions>) result.result;
        }

        // Forward is the single pop action offered for location messages.
        return Arrays.asList(ChatMessageManager.PopActions.FORWARD);
    }

    @Override
    public void setData(Message message, MessageContent content, Conversation conversation, List<GroupMember> members) {
        if (PatchProxy.proxy(new Object[]{message, content, conversation, members}, this, changeQuickRedirect, false, 712, new Class[]{Message.class, MessageContent.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        // Narrows the generic content to LocationMessage; other content types fail here with a
        // ClassCastException.
        setData(message, (LocationMessage) content, conversation, members);
    }

    public void setData(Message message, LocationMessage locationMessage, Conversation conversation, List<GroupMember> members) {
        if (PatchProxy.proxy(new Object[]{message, locationMessage, conversation, members}, this, changeQuickRedirect, false, 709, new Class[]{Message.class, LocationMessage.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        super.setData(message, locationMessage, conversation, members);
        // Stored before the views are filled so the click listener and the displayed content refer
        // to the same message.
        this.message = message;
        displayAddress(locationMessage);

        String imgUrl = locationMessage.getThumburl();

        // An empty thumbnail URL sets the default drawable directly, so a recycled view never
        // keeps the previous message's image.
        if (!TextUtils.isEmpty(imgUrl)) {
            IMImageLoaderUtil.displayImage(imgUrl, ivImage, R.drawable.dorlevio_image_default);

        } else {
            ivImage.setImageResource(R.drawable.dorlevio_image_default);
        }

    }

}
