/*
 * Shows an image message as a thumbnail whose box is sized from the picture's decoded or recorded
 * dimensions. setData picks a display path through getImagePath, sizes the view through
 * setImageHolderSize and setLayoutParams, then hands loading to IMImageLoaderUtil with a
 * placeholder. A tap posts an ImageMessageClickEvent with the message and the image view on the
 * main thread. A long press opens a popup that offers only forward.
 */
package com.ctrip.dorlevio.kit.adapter.chatholder;

import android.content.Context;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.events.ImageMessageClickEvent;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.dorlevio.kit.utils.ImageUtil;
import com.ctrip.dorlevio.kit.view.widget.OverlayImageView;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.ImageMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.chat2.AccountInfoHolder;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class ImageMessageHolder extends BaseMessageHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OverlayImageView ivImage;
    private Message message;

    public ImageMessageHolder(Context context,
                              boolean isRight) {
        super(context, isRight);
        ivImage = (OverlayImageView) FindViewUtils.findView(itemView, R.id.chat_message_image);
        this.ivImage.setOnLongClickListener(onPopWindowLongClickListener);
        // CENTER_CROP fills the computed box and crops any overflow when the image's aspect ratio
        // differs from the box.
        this.ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.ivImage.setOnClickListener(
                v -> {
                    // Inside the lambda, this is the holder, and message is read at tap time, so
                    // the event carries the latest bound message.
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 702, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    EventBusManager2.postOnMain(new ImageMessageClickEvent(message, ivImage));
                });
    }

    /**
     * Chooses where to load the image from. If the sender id matches the signed-in account
     * (ignoring case), an existing path file wins, then an existing originPath file, then
     * thumbUrl. For any other sender, or a null or empty fromId, it returns thumbUrl. For example,
     * your own message with path missing on disk and originPath empty returns thumbUrl.
     */
    public static String getImagePath(String path, String imageUrl, String originPath, String thumbUrl, String fromId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, imageUrl, originPath, thumbUrl, fromId}, null, changeQuickRedirect, true,
                698, new Class[]{String.class, String.class, String.class, String.class, String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // The account id is read on each call, so a change of account is seen at the next binding.
        String myChatFromId = AccountInfoHolder.getInstance().getAccountId();
        // 如果path文件存在，则返回path
        if (!TextUtils.isEmpty(path)
                && !TextUtils.isEmpty(fromId)
                && (fromId.equalsIgnoreCase(myChatFromId))
                && new File(path).exists()) {
            return path;
        }
        if (!TextUtils.isEmpty(fromId) && fromId.equalsIgnoreCase(myChatFromId)) {
            if (TextUtils.isEmpty(originPath)) {
                return thumbUrl;
            } else if (new File(originPath).exists()) {
                return originPath;
            }
            return thumbUrl;
        }
        // 如果我发的消息没有下载到path上，或者接收到图片消息，返回thumbUrl
        return thumbUrl;
    }

    /**
     * Starts from the pixel size decoded from the file at imagePath. If decoding gives null or the
     * path starts with "http", it uses the thumbnail width and height stored in the message
     * instead. ImageUtil.getThumbnailDisplaySize scales that size to the on-screen box before the
     * rotation check below.
     */
    private void setImageHolderSize(String imagePath) {
        if (PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, 699, new Class[]{String.class}).isSupported) {
            return;
        }
        int[] imageSize = ImageUtil.decodeBound(new File(imagePath));
        if (imageSize == null || imagePath.startsWith("http") || imagePath.startsWith("https")) {
            // Needs message to be set already, which setData does before calling here.
            imageSize = new int[]{((ImageMessage) message.getContent()).getThumbWidth(), ((ImageMessage) message.getContent()).getThumbHeight()};
        }
        ImageUtil.ImageSize thumbImageSize = ImageUtil.getThumbnailDisplaySize(imageSize[0], imageSize[1]);
        try {
            // A 90° or 270° EXIF rotation swaps width and height so the box matches the displayed
            // orientation. For a URL the constructor throws IOException, which is caught, and no
            // swap happens.
            int orientation = new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                int temp = thumbImageSize.width;
                thumbImageSize.width = thumbImageSize.height;
                thumbImageSize.height = temp;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        setLayoutParams(thumbImageSize.width, thumbImageSize.height);
    }

    /**
     * Changes the view's existing LayoutParams, so the inflated layout must already have given it
     * some. Passing them back through setLayoutParams makes the view lay out again at the new
     * size.
     */
    private void setLayoutParams(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 700,
                new Class[]{int.class, int.class}).isSupported) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = this.ivImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        this.ivImage.setLayoutParams(layoutParams);
    }

    @Override
    public int contentResId() {
        return this.right ? R.layout.dorlevio_recycle_item_chat_image_right : R.layout.dorlevio_recycle_item_chat_image_left;
    }

    @Override
    public List<ChatMessageManager.PopActions> getPopActions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 697, new Class[0]);
        if (result.isSupported) {
            return (List) result.result;
        }
        return Arrays.asList(ChatMessageManager.PopActions.FORWARD);
    }

    @Override
    public void setData(Message message, MessageContent message1, Conversation conversation, List chatMembers) {
        if (PatchProxy.proxy(new Object[]{message, message1, conversation, chatMembers}, this, changeQuickRedirect, false, 701,
                new Class[]{Message.class, MessageContent.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        setData(message, (ImageMessage) message1, conversation, chatMembers);
    }

    public void setData(Message message, ImageMessage content, Conversation conversation, List<GroupMember> chatMembers) {
        if (PatchProxy.proxy(new Object[]{message, content, conversation, chatMembers}, this, changeQuickRedirect, false, 696,
                new Class[]{Message.class, ImageMessage.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        // The base class binds first, then message is stored, because setImageHolderSize reads it.
        super.setData(message, content, conversation, chatMembers);
        this.message = message;
        // The content's image path is passed as both path and originPath, and the sender id
        // decides whether local files are considered at all.
        String imagePath = getImagePath(content.getImagePath(), content.getImageUrl(), content.getImagePath(), content.getThumbUrl(), message.getMessageFromId());
        // An empty path skips loading and shows the placeholder at the stored thumbnail size.
        if (!TextUtils.isEmpty(imagePath)) {
            // The view is sized before loading starts, so the box already has its final size when
            // the loader shows the placeholder and then the image.
            setImageHolderSize(imagePath);
            IMImageLoaderUtil.displayImage(imagePath, ivImage, R.drawable.dorlevio_image_default);
        } else {
            ImageUtil.ImageSize thumbImageSize = ImageUtil.getThumbnailDisplaySize(content.getThumbWidth(), content.getThumbHeight());
            setLayoutParams(thumbImageSize.width, thumbImageSize.height);
            ivImage.setImageResource(R.drawable.dorlevio_image_default);
        }
    }
}
