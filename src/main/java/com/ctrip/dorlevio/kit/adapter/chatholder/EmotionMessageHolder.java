/*
 * Shows an emotion message as an animated GIF, loaded from a local file when one is usable and
 * from its URL otherwise. setData decodes the message's JSON content and builds a
 * GifEmotionItemInfo from the name, description and type in its "ext" object, then picks the
 * source. A long press offers only forwarding, and taps are passed on to the base class.
 */
package com.ctrip.dorlevio.kit.adapter.chatholder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.utils.FileUtil;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.dorlevio.kit.view.widget.IMGifImageView;
import com.ctrip.implus.kit.view.widget.emoji.GifEmotionItemInfo;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * emoji消息
 */
public class EmotionMessageHolder extends BaseMessageHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IMGifImageView emotionImageView;

    private Message message;

    public EmotionMessageHolder(Context context, boolean right) {
        super(context, right);
        emotionImageView = (IMGifImageView) FindViewUtils.findView(itemView, R.id.chat_emoji_img);
        // The holder itself is the click listener, so taps reach onClick below and from there the
        // base class handling.
        emotionImageView.setOnClickListener(this);
        emotionImageView.setOnLongClickListener(onPopWindowLongClickListener);
    }

    @Override
    public int contentResId(){
        return right ? R.layout.dorlevio_recycle_item_chat_emoji_right : R.layout.dorlevio_recycle_item_chat_emoji_left;
    }

    @Override
    public List<ChatMessageManager.PopActions> getPopActions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 688, new Class[0]);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Forward is the only popup action for an emotion; copy and translate are not offered.
        return Arrays.asList(ChatMessageManager.PopActions.FORWARD);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 687, new Class[]{View.class}).isSupported) {
            return;
        }
        super.onClick(v);
    }

    @Override
    public void setData(Message message, MessageContent message1, Conversation conversation, List chatMembers) {
        if (PatchProxy.proxy(new Object[]{message, message1, conversation, chatMembers}, this, changeQuickRedirect, false, 689,
                new Class[]{Message.class, MessageContent.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        // Casts to CustomMessage, so binding any other content type here throws
        // ClassCastException.
        setData(message, (CustomMessage) message1, conversation, chatMembers);
    }

    public void setData(Message message, CustomMessage customMessage, Conversation conversation, List<GroupMember> chatMembers) {
        if (PatchProxy.proxy(new Object[]{message, customMessage, conversation, chatMembers}, this, changeQuickRedirect, false, 686,
                new Class[]{Message.class, CustomMessage.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        // The base class binds first, then the message is stored in this holder.
        super.setData(message, customMessage, conversation, chatMembers);
        this.message = message;
        try {
            // The placeholder is set before parsing so that any early return below, or a JSON
            // error, leaves the placeholder instead of an image from a message previously bound to
            // this reused view.
            emotionImageView.setImageDrawable(emotionImageView.getContext().getResources().getDrawable(R.drawable.dorlevio_image_default));
            JSONObject jsonObject = new JSONObject(customMessage.getContent());
            JSONObject extJsonObject = jsonObject.optJSONObject("ext");
            // Content with no "ext" object, or with an empty name or type, stays on the
            // placeholder. The description may be empty, because optString gives "" for a missing
            // key.
            if (extJsonObject == null){
                return;
            }
            String emotionName = extJsonObject.optString("emotionName");
            String type = extJsonObject.optString("emotionType");
            String emotionDes = extJsonObject.optString("emotionDes");
            if (TextUtils.isEmpty(emotionName) || TextUtils.isEmpty(type)){
                return;
            }
            GifEmotionItemInfo gifEmotionItemInfo = new GifEmotionItemInfo(emotionName, emotionDes, type);
            // The local GIF is used only when its file exists and write-storage permission is
            // granted. Otherwise, for example when the file is missing or permission is denied,
            // the GIF is fetched from its URL.
            int permission = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean flag = permission == PackageManager.PERMISSION_GRANTED;
            if (FileUtil.isFileExist(gifEmotionItemInfo.getGifPath()) && flag){
                emotionImageView.showImage(gifEmotionItemInfo.getGifPath());
            }else {
                IMImageLoaderUtil.displayGifImage(gifEmotionItemInfo.getGifUrl(), emotionImageView);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
