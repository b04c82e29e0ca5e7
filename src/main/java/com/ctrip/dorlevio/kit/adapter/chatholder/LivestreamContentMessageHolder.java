/*
 * Renders a custom chat message as a livestream content card whose layout is chosen by the message
 * side. Each bind parses the message's JSON content, takes its "ext" object, and fills three views
 * from it: a cover image from "avatar", a play marker shown only for type "video", and a
 * description from "desc". When "ext" cannot be read, the card falls back to a default image, a
 * hidden marker, blank text and no click handler. This reset keeps a recycled row from showing the
 * previous message's card. A tap on a filled card opens the "h5Url" from the same "ext" through
 * H5Navigator.
 */
package com.ctrip.dorlevio.kit.adapter.chatholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.manager.H5Navigator;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class LivestreamContentMessageHolder extends BaseMessageHolder<MessageContent> {
    /**
     * Static redirect passed to every PatchProxy.proxy call in this class; when the proxy reports
     * a call as supported, the method returns right away and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LivestreamContentMessageHolder(Context context, boolean isRight) {
        super(context, isRight);
    }

    /**
     * These initializers run right after the superclass constructor returns, so itemView must
     * already hold the inflated layout by then.
     */
    private final View cardLayout = itemView.findViewById(R.id.content_layout);
    private final ImageView ivCover = (ImageView) itemView.findViewById(R.id.card_img);
    private final ImageView ivPlay = (ImageView) itemView.findViewById(R.id.card_video_play);
    private final TextView tvDesc = (TextView) itemView.findViewById(R.id.card_desc);

    /**
     * Both are cleared at the start of every bind, so a recycled holder never keeps values from an
     * earlier message.
     */
    private JSONObject extJson;
    private String jumpUrl;

    @Override
    public int contentResId() {
        return right ? R.layout.dorlevio_recycle_item_chat_content_right : R.layout.dorlevio_recycle_item_chat_content_left;
    }

    @Override
    public void setData(Message message, MessageContent content, Conversation conversation, List<GroupMember> members) {
        if (PatchProxy.proxy(new Object[]{message, content, conversation, members}, this, changeQuickRedirect, false, 704, new Class[]{Message.class, MessageContent.class, Conversation.class, List.class}).isSupported)
            return;

        // Narrows the generic content to CustomMessage; any other content type fails here with a
        // ClassCastException.
        setData(message, (CustomMessage) content, conversation, members);
    }

    public void setData(Message message, CustomMessage messageContent, Conversation conversation, List<GroupMember> members){
        if (PatchProxy.proxy(new Object[]{message, messageContent, conversation, members}, this, changeQuickRedirect, false, 703, new Class[]{Message.class, CustomMessage.class, Conversation.class, List.class}).isSupported)
            return;
        super.setData(message,messageContent,conversation,members);
        // With null content the base bind has still run, but the card views keep whatever they
        // showed before.
        if(messageContent == null)
            return;

        extJson = null;
        jumpUrl = null;
        // A malformed string or a missing top-level object ends up in the catch, leaving extJson
        // null; a missing "ext" key also yields null, so both cases take the reset branch below.
        try {
            JSONObject msgJson = JSON.parseObject(messageContent.getContent());
            extJson = msgJson.getJSONObject("ext");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(extJson == null) {
            cardLayout.setOnClickListener(null);
            ivCover.setImageResource(R.drawable.dorlevio_image_default);
            ivPlay.setVisibility(View.GONE);
            tvDesc.setText("");
            return;
        }

        jumpUrl = extJson.getString("appUrl");
        final String h5Url = extJson.getString("h5Url");
        // The lambda captures the local h5Url, so each bind installs a listener bound to the
        // current message's URL and replaces the previous one.
        cardLayout.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{h5Url, view}, this, changeQuickRedirect, false, 705, new Class[]{String.class, View.class}).isSupported) {
                return;
            }
            H5Navigator.getInstance().openH5Url(mContext, h5Url, "");
        });

        IMImageLoaderUtil.displayImage(extJson.getString("avatar"), ivCover, R.drawable.dorlevio_image_default);
        // The literal comes first, so a missing "type" gives false and the play marker is hidden;
        // "VIDEO" or "Video" also counts as video.
        boolean isVideo = "video".equalsIgnoreCase(extJson.getString("type"));
        ivPlay.setVisibility(isVideo ? View.VISIBLE : View.GONE);

        String desc = extJson.getString("desc");
        tvDesc.setText(desc);

    }

    public static ContentListener listener;
    public interface ContentListener {
    }

    public static void setOnClickListener(ContentListener contentListener) {
    }

    @Override
    public List<ChatMessageManager.PopActions> getPopActions() {
        return null;
    }
}
