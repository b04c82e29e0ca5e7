/*
 * Builds outgoing chat messages. Each public factory checks its own required arguments and throws
 * MessageBuilderException when one is null, empty or out of range. It then takes a blank outgoing
 * message from templateCTChatMessage and attaches a type-specific content object: text, image,
 * card, file, remind, custom, custom system, location, video, audio or system. Every method first
 * asks PatchProxy whether a patch handles the call, and a patched result is returned without any
 * validation. The video and audio factories also read the local file's name and size through
 * FileUtil. Shared defaults such as id, direction, statuses and bizType come only from the
 * template, so changing them there affects every message type.
 */
package ctrip.android.imlib.nodb.sdk.msg;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.constant.ConversationType;
import ctrip.android.imlib.nodb.sdk.constant.MessageDirection;
import ctrip.android.imlib.nodb.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageType;
import ctrip.android.imlib.nodb.sdk.model.IMAudioMessage;
import ctrip.android.imlib.nodb.sdk.model.IMCardMessage;
import ctrip.android.imlib.nodb.sdk.model.IMCustomMessage;
import ctrip.android.imlib.nodb.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.nodb.sdk.model.IMFileMessage;
import ctrip.android.imlib.nodb.sdk.model.IMImageMessage;
import ctrip.android.imlib.nodb.sdk.model.IMLocationMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.model.IMRemindMessage;
import ctrip.android.imlib.nodb.sdk.model.IMSystemMessage;
import ctrip.android.imlib.nodb.sdk.model.IMTextMessage;
import ctrip.android.imlib.nodb.sdk.model.IMVideoMessage;
import ctrip.android.imlib.nodb.sdk.utils.FileUtil;

public class MessageBuilder {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final String MSGID_DEFAULT = "-1";

   /**
    * TextUtils.isEmpty treats both null and "" as empty, so a null conversationType or an empty
    * partnerJId or content throws. Whitespace-only text such as " " still passes.
    */
   public static IMMessage createTextMessage(ConversationType conversationType, String PartnerJId, String content) throws MessageBuilderException {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationType, PartnerJId, content}, (Object)null, changeQuickRedirect, true, 7922, new Class[]{ConversationType.class, String.class, String.class}, IMMessage.class);
      if(result.isSupported) {
         return (IMMessage)result.result;
      } else if(conversationType == null || TextUtils.isEmpty(content) || TextUtils.isEmpty(PartnerJId)) {
         throw new MessageBuilderException("conversationType|partnerJId|content\u53c2\u6570\u4e0d\u80fd\u591f\u4e3a\u7a7a");
      } else {
         // The template is built only after validation succeeds, so a failing call creates no
         // message.
         IMMessage message = templateCTChatMessage(conversationType, PartnerJId);
         message.setContent(IMTextMessage.obtain(content));
         return message;
      }
   }

   /**
    * imagePath is only checked for emptiness; this method does not test whether the file exists.
    */
   public static IMMessage creatImageMessage(ConversationType conversationType, String partnerJId, String imagePath) throws MessageBuilderException {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationType, partnerJId, imagePath}, (Object)null, changeQuickRedirect, true, 7923, new Class[]{ConversationType.class, String.class, String.class}, IMMessage.class);
      if(result.isSupported) {
         return (IMMessage)result.result;
      } else if(conversationType == null || TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(partnerJId)) {
         throw new MessageBuilderException("conversationType|partnerJId|imagePath\u53c2\u6570\u4e0d\u80fd\u591f\u4e3a\u7a7a");
      } else {
         IMMessage message = templateCTChatMessage(conversationType, partnerJId);
         message.setContent(IMImageMessage.obtain(imagePath));
         return message;
      }
   }

   /**
    * Only conversationType, partnerJId, iconUrl and detailUrl are required; imageTitle and
    * imagePath may be empty. The card receives a null image url and the local imagePath, the
    * reverse of creatCardMessageWithImageUrl.
    */
   public static IMMessage creatCardMessageWithLocalImage(ConversationType conversationType, String partnerJId, String iconUrl, String imageTitle, String detailUrl, String imagePath) throws MessageBuilderException {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationType, partnerJId, iconUrl, imageTitle, detailUrl, imagePath}, (Object)null, changeQuickRedirect, true, 7924, new Class[]{ConversationType.class, String.class, String.class, String.class, String.class, String.class}, IMMessage.class);
      if(result.isSupported) {
         return (IMMessage)result.result;
      } else if(conversationType == null || TextUtils.isEmpty(partnerJId) || TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(detailUrl)) {
         throw new MessageBuilderException("conversationType|partnerJId|title|clickUrl\u53c2\u6570\u4e0d\u80fd\u591f\u4e3a\u7a7a");
      } else {
         IMMessage message = templateCTChatMessage(conversationType, partnerJId);
         message.setContent(IMCardMessage.obtain(iconUrl, imageTitle, (String)null, detailUrl, imagePath));
         return message;
      }
   }

   /**
    * Requires conversationType, partnerJId and the local file path. Name, url, size, secret and
    * ext go to IMFileMessage.obtain unchecked, so a zero size or a null url is accepted. Unlike
    * the video and audio factories, file name and size here come from the caller, not from
    * FileUtil.
    */
   public static IMMessage createFileMessage(ConversationType conversationType, String partnerJId, String name, String url, long size, String file, String secret, String ext) throws MessageBuilderException {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationType, partnerJId, name, url, new Long(size), file, secret, ext}, (Object)null, changeQuickRedirect, true, 7925, new Class[]{ConversationType.class, String.class, String.class, String.class, Long.TYPE, String.class, String.class, String.class}, IMMessage.class);
      if(result.isSupported) {
         return (IMMessage)result.result;
      } else if(conversationType == null || TextUtils.isEmpty(partnerJId) || TextUtils.isEmpty(file)) {
         throw new MessageBuilderException("conversationType|partnerJId|filePath\u53c2\u6570\u4e0d\u80fd\u591f\u4e3a\u7a7a");
      } else {
         IMMessage message = templateCTChatMessage(conversationType, partnerJId);
         message.setContent(IMFileMessage.obtain(name, url, size, file, secret, ext));
         return message;
      }
   }

   /**
    * Performs the same checks as the local-image card. Here imageUrl fills the url slot and the
    * local path slot is null.
    */
   public static IMMessage creatCardMessageWithImageUrl(ConversationType conversationType, String partnerJId, String iconUrl, String imageTitle, String imageUrl, String detailUrl) throws MessageBuilderException {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationType, partnerJId, iconUrl, imageTitle, imageUrl, detailUrl}, (Object)null, changeQuickRedirect, true, 7926, new Class[]{ConversationType.class, String.class, String.class, String.class, String.class, String.class}, IMMessage.class);
      if(result.isSupported) {
         return (IMMessage)result.result;
      } else if(conversationType == null || TextUtils.isEmpty(partnerJId) || TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(detailUrl)) {
         throw new MessageBuilderException("conversationType|partnerJId|title|clickUrl\u53c2\u6570\u4e0d\u80fd\u591f\u4e3a\u7a7a");
      } else {
         IMMessage message = templateCTChatMessage(conversationType, partnerJId);
         message.setContent(IMCardMessage.obtain(iconUrl, imageTitle, imageUrl, detailUrl, (String)null));
         return message;
      }
   }

   /**
    * senderNickName and remindUidList are required, but remindText may be empty. remindUidList is
    * a single string handed on as it is.
    */
   public static IMMessage creatRemindMessage(ConversationType conversationType, String partnerJId, String senderNickName, String remindText, String remindUidList) throws MessageBuilderException {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationType, partnerJId, senderNickName, remindText, remindUidList}, (Object)null, changeQuickRedirect, true, 7927, new Class[]{ConversationType.class, String.class, String.class, String.class, String.class}, IMMessage.class);
      if(result.isSupported) {
         return (IMMessage)result.result;
      } else if(conversationType == null || TextUtils.isEmpty(partnerJId) || TextUtils.isEmpty(senderNickName) || TextUtils.isEmpty(remindUidList)) {
         throw new MessageBuilderException("conversationType|partnerJId|sennderNickName|remindeUidList\u53c2\u6570\u4e0d\u80fd\u591f\u4e3a\u7a7a");
      } else {
         IMMessage message = templateCTChatMessage(conversationType, partnerJId);
         // IMRemindMessage.obtain receives the text first, then the nick name and uid list, which
         // differs from this method's parameter order.
         message.setContent(IMRemindMessage.obtain(remindText, senderNickName, remindUidList));
         return message;
      }
   }

   /**
    * data is not checked, so a null or empty payload is wrapped as it is.
    */
   public static IMMessage creatCustomMessage(ConversationType conversationType, String partnerJId, String data) throws MessageBuilderException {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationType, partnerJId, data}, (Object)null, changeQuickRedirect, true, 7928, new Class[]{ConversationType.class, String.class, String.class}, IMMessage.class);
      if(result.isSupported) {
         return (IMMessage)result.result;
      } else if(conversationType == null || TextUtils.isEmpty(partnerJId)) {
         throw new MessageBuilderException("conversationType|partnerJId|content\u53c2\u6570\u4e0d\u80fd\u591f\u4e3a\u7a7a");
      } else {
         IMMessage message = templateCTChatMessage(conversationType, partnerJId);
         message.setContent(IMCustomMessage.obtain(data));
         return message;
      }
   }

   /**
    * Only conversationType and partnerJId are checked; outId, type and data pass through. For the
    * PatchProxy argument array, isOnline is boxed as a Byte holding 1 or 0.
    */
   public static IMMessage creatCustomSysMessage(ConversationType conversationType, String partnerJId, String outId, String type, String data, boolean isOnline) throws MessageBuilderException {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationType, partnerJId, outId, type, data, new Byte(isOnline ? (byte)1 : (byte)0)}, (Object)null, changeQuickRedirect, true, 7929, new Class[]{ConversationType.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, IMMessage.class);
      if (result.isSupported) {
         return (IMMessage)result.result;
      }
      if (conversationType == null || TextUtils.isEmpty(partnerJId)) {
         throw new MessageBuilderException("conversationType|partnerJId|content\u53c2\u6570\u4e0d\u80fd\u591f\u4e3a\u7a7a");
      }
      IMMessage message = templateCTChatMessage(conversationType, partnerJId);
      message.setContent(IMCustomSysMessage.obtain(outId, type, data, isOnline));
      return message;
   }

   /**
    * Coordinates are not range-checked, so any double, including NaN, reaches
    * IMLocationMessage.obtain. poi and snapShot may be empty.
    */
   public static IMMessage creatLocationMessage(ConversationType conversationType, String partnerJId, double latitude, double longitude, String poi, String snapShot) throws MessageBuilderException {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationType, partnerJId, new Double(latitude), new Double(longitude), poi, snapShot}, (Object)null, changeQuickRedirect, true, 7930, new Class[]{ConversationType.class, String.class, Double.TYPE, Double.TYPE, String.class, String.class}, IMMessage.class);
      if(result.isSupported) {
         return (IMMessage)result.result;
      } else if(conversationType == null || TextUtils.isEmpty(partnerJId)) {
         throw new MessageBuilderException("conversationType|partnerJId|imagePath\u53c2\u6570\u4e0d\u80fd\u591f\u4e3a\u7a7a");
      } else {
         IMMessage message = templateCTChatMessage(conversationType, partnerJId);
         message.setContent(IMLocationMessage.obtain(latitude, longitude, poi, snapShot));
         return message;
      }
   }

   /**
    * Requires conversationType, a non-empty videoPath and a positive duration; a duration of 0 or
    * less throws. partnerJId is not checked here, so it may reach the template as null or empty.
    */
   public static IMMessage creatVideoMessage(ConversationType conversationType, String partnerJId, String videoName, String videoPath, String coverUrl, int duration, String secret, String ext) throws MessageBuilderException {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationType, partnerJId, videoName, videoPath, coverUrl, new Integer(duration), secret, ext}, (Object)null, changeQuickRedirect, true, 7931, new Class[]{ConversationType.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class}, IMMessage.class);
      if(result.isSupported) {
         return (IMMessage)result.result;
      } else if(conversationType == null || TextUtils.isEmpty(videoPath) || duration <= 0) {
         throw new MessageBuilderException("conversationType|videoPath|duration\u53c2\u6570\u4e3a\u7a7a\u6216\u8005\u503c\u9519\u8bef");
      } else {
         IMMessage message = templateCTChatMessage(conversationType, partnerJId);
         // whole seconds, at least 1
         float realDuration = duration / 1000f;
         // The division above is done on floats, so the fraction is kept for rounding to the
         // nearest second. 2999 gives 3, and 499 gives 0, which is raised to 1 here.
         IMVideoMessage videoMessage = IMVideoMessage.obtain(videoName, videoPath, Math.round(realDuration) == 0?1:Math.round(realDuration), secret, ext);
         // File name and size are read from videoPath through FileUtil. cover gets coverUrl as
         // given, and url stays unset.
         videoMessage.setFileName(FileUtil.getFileName(videoPath));
         videoMessage.setSize(FileUtil.getFileSize(videoPath));
         videoMessage.setCover(coverUrl);
         message.setContent(videoMessage);
         return message;
      }
   }

   /**
    * Uses the same checks as creatVideoMessage, but the duration is not divided. Casting to float
    * and rounding returns the same int for values up to 16777216, so 2999 stays 2999.
    */
   public static IMMessage creatAudioMessage(ConversationType conversationType, String partnerJId, String name, String path, int duration, String secret, String ext) throws MessageBuilderException {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationType, partnerJId, name, path, new Integer(duration), secret, ext}, (Object)null, changeQuickRedirect, true, 7932, new Class[]{ConversationType.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class}, IMMessage.class);
      if(result.isSupported) {
         return (IMMessage)result.result;
      } else if(conversationType == null || TextUtils.isEmpty(path) || duration <= 0) {
         throw new MessageBuilderException("conversationType|audioPath|duration\u53c2\u6570\u4e3a\u7a7a\u6216\u8005\u503c\u9519\u8bef");
      } else {
         IMMessage message = templateCTChatMessage(conversationType, partnerJId);
         IMAudioMessage audioMessage = IMAudioMessage.obtain(name, path, Math.round((float)duration), secret, ext);
         // As with video, file name and size come from the local path through FileUtil.
         audioMessage.setFileName(FileUtil.getFileName(path));
         audioMessage.setSize(FileUtil.getFileSize(path));
         message.setContent(audioMessage);
         return message;
      }
   }

   /**
    * messageType is not checked and goes to IMSystemMessage.obtain as given, including null.
    */
   public static IMMessage createSysMessage(ConversationType conversationType, String partnerJId, String content, MessageType messageType) throws MessageBuilderException {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationType, partnerJId, content, messageType}, (Object)null, changeQuickRedirect, true, 7933, new Class[]{ConversationType.class, String.class, String.class, MessageType.class}, IMMessage.class);
      if(result.isSupported) {
         return (IMMessage)result.result;
      } else if(conversationType == null || TextUtils.isEmpty(content) || TextUtils.isEmpty(partnerJId)) {
         throw new MessageBuilderException("conversationType|partnerJId|content\u53c2\u6570\u4e0d\u80fd\u591f\u4e3a\u7a7a");
      } else {
         IMMessage message = templateCTChatMessage(conversationType, partnerJId);
         message.setContent(IMSystemMessage.obtain(content, messageType));
         return message;
      }
   }

   /**
    * Performs no validation itself, so every caller checks conversationType and, in most cases,
    * partnerJId before calling. Each call returns a new IMMessage, so messages never share state.
    */
   private static IMMessage templateCTChatMessage(ConversationType conversationType, String partnerJId) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationType, partnerJId}, (Object)null, changeQuickRedirect, true, 7934, new Class[]{ConversationType.class, String.class}, IMMessage.class);
      if(result.isSupported) {
         return (IMMessage)result.result;
      } else {
         IMMessage message = new IMMessage();
         message.setPartnerJId(partnerJId);
         // Every built message starts with id "-1", outgoing direction, SENDING send status and
         // READ received status.
         message.setMessageId("-1");
         message.setMessageDirection(MessageDirection.SEND);
         message.setConversationType(conversationType);
         message.setSendStatus(MessageSendStatus.SENDING);
         message.setReceivedStatus(MessageReceivedStatus.READ);
         // GROUP_CHAT gets bizType "1000", and every other conversation type value gets "0".
         if(conversationType == ConversationType.GROUP_CHAT) {
            message.setBizType("1000");
         } else {
            message.setBizType("0");
         }

         return message;
      }
   }
}
