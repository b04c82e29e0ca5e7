/*
 * Builds outgoing chat Message objects for each content kind: file, image, text, video, audio,
 * custom system, custom, location and card. Every public builder first consults the Robust
 * PatchProxy hook, then checks its required arguments. It then takes a base message from
 * templateCTChatMessage (sender, receiver, send time, placeholder id, local id, SENDING and UNREAD
 * states) and attaches a content object plus, in most builders, a message type. The video builder
 * also reads the local file with MediaMetadataRetriever to work out a duration in seconds and to
 * write a JPEG cover thumbnail into the external cache directory. geteratorMessageId and
 * randomString are a separate id helper that the builders do not call.
 */
package com.ctrip.dorlevio.lib.model.message;

import android.common.lib.logcat.L;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.sdkenum.MessageDirection;
import com.ctrip.dorlevio.lib.sdkenum.MessagePlayStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageReadStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageType;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.FileUtil;
import com.ctrip.dorlevio.lib.utils.ImageUtil;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.chat2.AccountInfoHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class MessageBuilder {
   /**
    * Message id that templateCTChatMessage gives every built message; a distinct local id is set
    * separately, so fresh messages all share this id.
    */
   private final static String MSGID_DEFAULT = "-1";
    /**
     * Robust hot-patch hook shared by all static methods here; each method passes it to
     * PatchProxy.proxy and, when the returned result reports isSupported, returns that result
     * instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 创建本地文件发送消息
     *
     * @param type     会话类型 single or group
     * @param fileName 文件名
     * @param fileSize 文件大小
     * @return 可供发送与本地显示的Message
     * @throws MessageException
     */
    public static Message creatFileMessage(ConversationType type, String partnerJId, String bizType, String fileName, long fileSize, String filePath) throws MessageException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, partnerJId, bizType, fileName, new Long(fileSize), filePath}, null, changeQuickRedirect, true, 5438, new Class[]{ConversationType.class, String.class, String.class, String.class, long.class, String.class});
        if (result.isSupported) {
            return (Message) result.result;
        }
        // fileName and fileSize are not checked; only type, path and partner are required, and a
        // failed check raises the checked MessageException rather than IllegalArgumentException.
        if (type == null || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(partnerJId)) {
            throw new MessageException("conversationType|partnerJId|imagePath param not null");
        }

        // The template must come first: it fills the sender, receiver, time, ids and states, which
        // the content set below does not supply.
        Message message = templateCTChatMessage(type, partnerJId, bizType);

        L.d("fileMessage ；name = " + fileName + "; path = " + filePath);
        // The file content records the caller's name, size and local path as given; nothing in
        // this method reads the file to confirm them.
        FileMessage localFile = FileMessage.obtainLocalFile(fileName, fileSize, filePath);
        message.setContent(localFile);
        message.setMsgType(MessageType.FILE.getValue());

        return message;
    }

    /**
     * 创建图片发送消息体
     *
     * @param type    会话类型 single or group
     * @param imgPath 图片地址
     * @return 可供发送与本地显示的Message
     * @throws MessageException
     */
    public static Message createImageMessage(ConversationType type, String partnerJId, String bizType, String imgPath, String ext) throws MessageException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, partnerJId, bizType, imgPath, ext}, null, changeQuickRedirect, true, 5436, new Class[]{ConversationType.class, String.class, String.class, String.class, String.class});
        if (result.isSupported) {
            return (Message) result.result;
        }
        if (type == null || TextUtils.isEmpty(imgPath) || TextUtils.isEmpty(partnerJId)) {
            throw new MessageException("conversationType|partnerJId|imagePath param not null");
        }

        Message message = templateCTChatMessage(type, partnerJId, bizType);

        // Width and height stored with the image come from the outWidth and outHeight of the
        // options ImageUtil returns for this path.
        BitmapFactory.Options options = ImageUtil.getImageOpts(imgPath);
        L.d("bitmapSize ；width = " + options.outWidth + "; height = " + options.outHeight);
        ImageMessage imageMessage = ImageMessage.obtainLocalImage(imgPath, imgPath, options.outWidth, options.outHeight, ext);
        message.setContent(imageMessage);
        message.setMsgType(MessageType.IMAGE.getValue());

        return message;
    }

    /**
     * 创建文本消息体
     *
     * @param type       会话类型 单聊or群聊
     * @param partnerJId 接收人
     * @param content    消息体
     * @return 可供发送与本地显示的Message
     */
    public static Message createTextMessage(ConversationType type, String partnerJId, String bizType, String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, partnerJId, bizType, content}, null, changeQuickRedirect, true, 5435, new Class[]{ConversationType.class, String.class, String.class, String.class});
        if (result.isSupported) {
            return (Message) result.result;
        }
        // Unlike the file and image builders, bad input here raises the unchecked
        // IllegalArgumentException, and an empty content string is rejected as well.
        if (type == null || TextUtils.isEmpty(content) || TextUtils.isEmpty(partnerJId)) {
            throw new IllegalArgumentException("conversationType|partnerJId|content param not null");
        }
        Message message = templateCTChatMessage(type, partnerJId, bizType);

        // TextMessage.obtain accepts either a JSON object with text and ext keys or plain text, so
        // content may be passed in either form.
        MessageContent textMessage = TextMessage.obtain(content);
        message.setContent(textMessage);


        return message;
    }

    /**
     * 创建视频消息
     *
     * @param type               会话类型
     * @param url                视频Url
     * @param path               视频path
     * @param defaultCover       封面生成失败时使用的默认封面
     * @param desc               视频备注信息
     * @param limitVideoDuration 是否限制视频时长 (true:不限制 false:视频不能超过15秒)
     * @return 可发送的消息体
     */
    public static Message createVideoMessage(ConversationType type, String partnerJId, String bizType, String url, @NonNull String path, String defaultCover, String title, String desc, boolean limitVideoDuration) throws MessageException, IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, partnerJId, bizType, url, path, defaultCover, title, desc, new Byte(limitVideoDuration ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5437, new Class[]{ConversationType.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, boolean.class});
        if (result.isSupported) {
            return (Message) result.result;
        }
        // url, title, desc and defaultCover may be null or empty; only the local path is required,
        // because duration, cover, name and size are all read from that file.
        if (type == null || TextUtils.isEmpty(path) || TextUtils.isEmpty(partnerJId)) {
            throw new MessageException("conversationType|partnerJId|imagePath param not null");
        }
        Message message = templateCTChatMessage(type, partnerJId, bizType);

        // The retriever is opened on the local path and released in the finally block whether or
        // not the build succeeds.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
        retriever.setDataSource(path);

        //获取资源时长
        String metaVideoDuration = retriever.extractMetadata(9);//视频长度
        // A missing duration value counts as 0 ms; a non-numeric value would make Integer.parseInt
        // throw NumberFormatException out of this method.
        int resDuration = metaVideoDuration != null ? Integer.parseInt(metaVideoDuration) : 0;
        //转换为秒
        int videoDuration = Math.round(resDuration * 1.0f / 1000);
        // When limitVideoDuration is false the seconds are clamped to 1..15, so 16 becomes 15 and
        // 0 becomes 1; when it is true the rounded value is kept unchanged, including 0.
        if (!limitVideoDuration) {//限制视频时长为15秒
            if (videoDuration > 0) {
                videoDuration = Math.min(videoDuration, 15);
            } else {
                videoDuration = 1;
            }
        }

        //第一帧图片
        Bitmap cover = retriever.getFrameAtTime(0);
        // The frame taken at time 0 is scaled to a 180 by 320 thumbnail before it is saved.
        Bitmap extractThumbnail = ThumbnailUtils.extractThumbnail(cover, 180, 320);
        String dirPath = ContextHolder.getContext().getExternalCacheDir() + File.separator;
        // The cover file is named after the current millisecond time with a .jpg suffix, inside
        // the external cache directory.
        String imgPath = dirPath + System.currentTimeMillis() + ".jpg";
        try (FileOutputStream fos = new FileOutputStream(imgPath)) {
            extractThumbnail.compress(Bitmap.CompressFormat.JPEG, 50, fos);
        } catch (Exception ignore) {
            imgPath = defaultCover;
        }

        VideoMessage videoMessage = VideoMessage.obtain(url, path, videoDuration, title, desc);
        videoMessage.setFileName(FileUtil.getFileName(path));
        videoMessage.setSize(FileUtil.getFileSize(path));
        videoMessage.setCover(imgPath);//本地路径
        message.setMsgType(MessageType.VIDEO.getValue());
        message.setContent(videoMessage);

        } finally {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            retriever.release();
        } else {
            retriever.release();
        }
        }

        return message;
    }

    /**
     * 创建语音消息
     *
     * @param type           会话类型
     * @param audioUrl       语音的url
     * @param audioCachePath 缓存地址
     * @param audioName      语音文件名称
     */
    public static Message creatAudioMessage(ConversationType type, String partnerJId, String bizType, String audioUrl, String audioCachePath, String audioName, int audioExtra) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, partnerJId, bizType, audioUrl, audioCachePath, audioName, new Integer(audioExtra)}, null, changeQuickRedirect, true, 5440, new Class[]{ConversationType.class, String.class, String.class, String.class, String.class, String.class, int.class});
        if (result.isSupported) {
            return (Message) result.result;
        }
        if (type == null || TextUtils.isEmpty(partnerJId)) {
            throw new IllegalArgumentException("conversationType|partnerJId|imagePath param not null");
        }
        Message message = templateCTChatMessage(type, partnerJId, bizType);

        // New audio messages start in PLAY status; only type and partner are checked, so the URL,
        // cache path and name may be empty.
        message.setPlayStatus(MessagePlayStatus.PLAY);
        AudioMessage audioMessage = AudioMessage.obtain(audioUrl, audioCachePath, audioName, audioExtra);
        message.setContent(audioMessage);
        message.setMsgType(MessageType.AUDIO.getValue());

        return message;
    }

    /**
     * 创建 CUSTOM_SYSTEM 消息
     *
     * @param type         会话类型
     * @param partnerJId   接收方
     * @param title        消息标题
     * @param contentText  消息内容
     * @param imgUrl       消息中包含的图片
     * @param isNeedScroll 是否需要滚动
     */
    public static Message createCustomSystemMessage(ConversationType type, String partnerJId, String bizType, String title, String contentText, String imgUrl, boolean isNeedScroll) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, partnerJId, bizType, title, contentText, imgUrl, new Byte(isNeedScroll ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5442, new Class[]{ConversationType.class, String.class, String.class, String.class, String.class, String.class, boolean.class});
        if (result.isSupported) {
            return (Message) result.result;
        }
        if (type == null || TextUtils.isEmpty(partnerJId)) {
            throw new IllegalArgumentException("conversationType|partnerId|content param not null");
        }
        Message message = templateCTChatMessage(type, partnerJId, bizType);
        // Title, text and image URL are stored without checks, and isNeedScroll is passed straight
        // through to the content.
        CustomSystemMessage infoContent = CustomSystemMessage.obtain(title, contentText, imgUrl, isNeedScroll);
        message.setContent(infoContent);
        message.setMsgType(MessageType.CUSTOM_SYSTEM.getValue());

        return message;
    }

    /**
     * 创建 CUSTOM 消息
     */
    public static Message creatCustomMessage(ConversationType type, String partnerJId, String bizType, String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, partnerJId, bizType, content}, null, changeQuickRedirect, true, 5441, new Class[]{ConversationType.class, String.class, String.class, String.class});
        if (result.isSupported) {
            return (Message) result.result;
        }
        if (type == null || TextUtils.isEmpty(partnerJId)) {
            throw new IllegalArgumentException("conversationType|partnerJId|content param not null");
        }
        Message message = templateCTChatMessage(type, partnerJId, bizType);

        // content goes to CustomMessage.obtain without any check, unlike createTextMessage, which
        // rejects empty content.
        CustomMessage customMessage = CustomMessage.obtain(content);
        message.setContent(customMessage);
        message.setMsgType(MessageType.CUSTOM.getValue());

        return message;
    }

    /**
     * 创建位置消息
     */
    public static Message creatLocationMessage(ConversationType type, String partnerJId, String bizType, double latitude, double longitude, String address, String imgUrl) throws MessageException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, partnerJId, bizType, new Double(latitude), new Double(longitude), address, imgUrl}, null, changeQuickRedirect, true, 5439, new Class[]{ConversationType.class, String.class, String.class, double.class, double.class, String.class, String.class});
        if (result.isSupported) {
            return (Message) result.result;
        }
        if (type == null || TextUtils.isEmpty(partnerJId)) {
            throw new MessageException("conversationType|partnerJId|imagePath param not null");
        }
        Message message = templateCTChatMessage(type, partnerJId, bizType);

        // Coordinates are stored as given with no range check, so any double value reaches the
        // content.
        LocationMessage locationMessage = LocationMessage.obtain(latitude, longitude, address, imgUrl);
        message.setContent(locationMessage);
        message.setMsgType(MessageType.LOCATION.getValue());

        return message;
    }

    /**
     * 卡片消息
     *
     * @param type         会话类型
     * @param partnerJId   接受人
     * @param title        标题
     * @param content      内容
     * @param imageUrl     底图
     * @param clickUrl     跳转
     * @return 构建的msg
     */
    public static Message createCardMessageWithImageUrl(ConversationType type, String partnerJId, String bizType,String title, String content, String imageUrl, String clickUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, partnerJId, bizType, title, content, imageUrl, clickUrl}, null, changeQuickRedirect, true, 5443, new Class[]{ConversationType.class, String.class, String.class, String.class, String.class, String.class, String.class});
        if (result.isSupported) {
            return (Message) result.result;
        }
        // Cards need a title and clickUrl in addition to type and partner; content and imageUrl
        // may be empty.
        if (type == null || TextUtils.isEmpty(partnerJId) || TextUtils.isEmpty(title) || TextUtils.isEmpty(clickUrl)) {
            throw new IllegalArgumentException("conversationType|partnerJId|title|clickUrl param not null");
        }
        Message message = templateCTChatMessage(type, partnerJId, bizType);

        // The fifth argument of CardMessage.obtain is always null from this builder.
        CardMessage cardMessage = CardMessage.obtain(title, content, imageUrl, clickUrl, null);
        message.setContent(cardMessage);
        message.setMsgType(MessageType.IMAGE.getValue());//卡片消息使用图片类型

        return message;
    }

    /**
     * 生成消息ID：5位随机字符-当前时间戳
     */
    public static String geteratorMessageId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5445, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Id shape is five random characters, a hyphen, then the digits of
        // System.currentTimeMillis(), e.g. "k3Z9a-" followed by the current millisecond count.
        return randomString(5) + "-" + System.currentTimeMillis();
    }

    /**
     * 定制随机字符串
     *
     * @param length 长度，小于1时返回null
     */
    public static final String randomString(int length) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(length)}, null, changeQuickRedirect, true, 5446, new Class[]{int.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        //随机字符串的随机字符库
        String KeyString = "0123456789";
        KeyString += "abcdefghijklmnopqrstuvwxyz";
        KeyString += "0123456789";
        KeyString += "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        int len = KeyString.length();
        Random random = new Random();
        // The length check comes after the pool and a new unseeded Random are built, so a zero or
        // negative length returns null.
        if (length < 1) {
            return null;
        }
        char[] chars = KeyString.toCharArray();
        char[] charArr = new char[length];
        for (int i = 0; i < length; i++) {
            // Each position independently picks an index in 0..71 from the pool.
            charArr[i] = chars[random.nextInt(len)];
        }
        return new String(charArr);
    }


    /**
     * templateCTChatMessage 建立消息基础数据
     */
    private static Message templateCTChatMessage(ConversationType type, String partnerJId, String bizType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, partnerJId, bizType}, null, changeQuickRedirect, true, 5444, new Class[]{ConversationType.class, String.class, String.class});
        if (result.isSupported) {
            return (Message) result.result;
        }
        // A single clock read supplies the message's send time.
        long sendTime = System.currentTimeMillis();

        Message message = new Message();
        message.setSendTime(sendTime);
        message.setPartnerId(partnerJId);//会话对象
        // The sender id is read from the account holder at build time, not when the message is
        // later sent.
        message.setMessageFromId(AccountInfoHolder.getInstance().getAccountId());//FROM
        message.setMessageToId(partnerJId);//TO
        message.setBizType(bizType);//业务类型
        message.setMessageId(MSGID_DEFAULT);//默认消息ID

        // A local id from MessageUtils tells messages apart while they all still carry the shared
        // placeholder message id.
        message.setLocalId(MessageUtils.generateMsgLocalId());

        message.setMessageDirection(MessageDirection.SEND);//消息方向
        message.setConversationType(type);//会话类型
        message.setSendStatus(MessageSendStatus.SENDING);//发送中 默认
        message.setReadStatus(MessageReadStatus.UNREAD);//未读

        return message;
    }

}
