/*
 * Converts chat message content between model objects and the JSON or plain-text bodies and
 * numeric type codes carried over XMPP, and answers small questions about revoke and receipt
 * states. On the outgoing side, getXmppMessageBody picks a builder by the content's class, and
 * getXmppMessageType or stringVaueOfMsgType gives the matching code. On the incoming side,
 * getIMMessageContent parses a body back into a content object according to its type string. Audio
 * links get an .aac suffix when sending and an .amr suffix when parsing, both through
 * assembleAudioUrl. Every method first offers its call to PatchProxy with the shared
 * changeQuickRedirect and a per-method id, and returns the proxy's result instead when that result
 * reports isSupported.
 */
package ctrip.android.imlib.sdk.utils;

import ctrip.android.imlib.nodb.sdk.utils.LogUtils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.config.IMSDKConfig;
import ctrip.android.imlib.nodb.sdk.constant.MessageDirection;
import ctrip.android.imlib.nodb.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageType;
import ctrip.android.imlib.nodb.sdk.model.IMAudioMessage;
import ctrip.android.imlib.nodb.sdk.model.IMCardMessage;
import ctrip.android.imlib.nodb.sdk.model.IMCustomMessage;
import ctrip.android.imlib.nodb.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.nodb.sdk.model.IMFileMessage;
import ctrip.android.imlib.nodb.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessageContent;
import ctrip.android.imlib.nodb.sdk.model.IMRemindMessage;
import ctrip.android.imlib.nodb.sdk.model.IMSystemMessage;
import ctrip.android.imlib.nodb.sdk.model.IMTextMessage;
import ctrip.android.imlib.nodb.sdk.model.IMUnSupportMessage;
import ctrip.android.imlib.nodb.sdk.model.IMVideoMessage;
import ctrip.android.imlib.nodb.sdk.ubt.CTChatLogWriteUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息处理的通用方法
 *
 */
public class MessageUtil {
    /**
     * Shared by every PatchProxy.proxy call in this class; each call pairs it with its own numeric
     * id, and the method body below the call runs only when the returned result does not report
     * isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 组装xmpp--消息body--音频类型
     */
    public static String assembleXmppAudioMessageBody(IMAudioMessage message, boolean isSend) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy argument array, while the Class
        // array still declares boolean; every method here with a boolean parameter follows the
        // same pattern.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message, new Byte(isSend ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 15629, new Class[]{IMAudioMessage.class, boolean.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // If a put throws, the keys added before the failure stay in the object and that partial
        // JSON is still returned, so the order of the puts decides what survives an error.
        JSONObject obGeneral = new JSONObject();
        try {
            //基础字段的构造
            obGeneral.put("title", message.getTitle());
            // ext goes in as the raw string, unlike the card, image and video builders, which
            // parse it into a nested object; org.json drops a key whose value is null, so null
            // fields are simply absent from the body.
            obGeneral.put("ext", message.getExt());
            JSONObject json = new JSONObject();
            json.put("filename", message.getFileName());
            // Only outgoing bodies get their url suffix rewritten. For example, "voice/123.amr"
            // becomes "voice/123.aac", while a url with no usable dot passes through unchanged.
            if (!isSend) {
                json.put("url", message.getUrl());
            } else {
                json.put("url", assembleAudioUrl(message.getUrl(), ".aac"));
            }
            json.put("duration", message.getDuration());
            json.put("size", message.getSize());
            json.put("secret", message.getSecret());
            //构造音频本地文件路径的字段
            json.put("path", message.getPath());
            // The audio fields are nested under "audio", the key that case 4 of
            // getIMMessageContent checks before reading them back.
            obGeneral.put("audio", json);
        } catch (JSONException e) {
            LogUtils.e("assembleXmppAudioMessageBody error; message = " + e.getMessage() + "& isSend = " + isSend);
            CTChatLogWriteUtil.logExceptionMessage(e, "assembleXmppAudioMessageBody");
        }
        return obGeneral.toString();
    }

    /**
     * 组装xmpp--消息body--卡片类型
     *
     * @param title2   副标题
     * @param markinfo 标记位
     * @param clickurl 点击跳转地址
     * @param ext      扩展字段
     */
    private static String assembleXmppCardMessageBody(String imageUrl, String title, String title2, String markinfo, String clickurl, String ext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageUrl, title, title2, markinfo, clickurl, ext}, null, changeQuickRedirect, true, 15621, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        JSONObject obGeneral = new JSONObject();
        try {
            // An ext that is not valid JSON is printed and left out instead of failing the whole
            // body; an empty or null ext also leaves the key out.
            if (!TextUtils.isEmpty(ext)) {
                try {
                    JSONObject extJson = new JSONObject(ext);
                    obGeneral.put("ext", extJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // btype repeats the MIXED type code inside the body. title2 is written under "desc"
            // and markinfo under "type"; case 2 of getIMMessageContent reads title, desc, avatar,
            // url and ext back, but passes an empty string where "type" would go.
            obGeneral.put("btype", MessageType.MIXED.getValue());
            obGeneral.put("title", title);
            obGeneral.put("desc", title2);
            obGeneral.put("avatar", imageUrl);
            obGeneral.put("url", clickurl);
            obGeneral.put("type", markinfo);
        } catch (JSONException e) {
            LogUtils.e("assembleXmppCardMessageBody error; message = " + e.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e, "assembleXmppCardMessageBody");
        }

        return obGeneral.toString();
    }

    /**
     * 组装xmpp--消息body--自定义类型
     */
    private static String assembleXmppCustomMessageBody(IMCustomMessage message, boolean isSend) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message, new Byte(isSend ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 15626, new Class[]{IMCustomMessage.class, boolean.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null message gives an empty string rather than null, because content stays null and
        // the tail of the method turns that into "".
        String content = null;
        if (message != null) {
            content = message.getContent();
            // Only outgoing custom bodies are touched: when the JSON action is CBZ09, the url
            // inside its ext object is rewritten to .aac and the body is serialized again. Content
            // that is not JSON, or a CBZ09 body without an ext object, throws JSONException, which
            // is printed and leaves the original text as the result.
            if (isSend) {
                try {
                    JSONObject json = new JSONObject(content);
                    String actionType = json.optString("action", "");
                    if (TextUtils.equals("CBZ09", actionType)) {
                        JSONObject ext = json.getJSONObject("ext");
                        ext.put("url", assembleAudioUrl(ext.optString("url"), ".aac"));
                        content = json.toString();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (null != content) {
            return content;
        } else {
            return "";
        }
    }

    /**
     * 组装xmpp--消息body--自定义系统消息
     */
    private static String assembleXmppCustomSysMessageBody(IMCustomSysMessage message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 15628, new Class[]{IMCustomSysMessage.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Starts as "" so that a JSONException, such as an ext that is not valid JSON, makes the
        // method return an empty string instead of a partly built object.
        Object result = "";
        try {
            JSONObject json = new JSONObject();
            json.put("title", message.getTitle());
            // ext is parsed into a nested object here; case 1007 of getIMMessageContent reads it
            // back either as an object or as a plain string.
            if (!TextUtils.isEmpty(message.getExt())) {
                JSONObject extJson = new JSONObject(message.getExt());
                json.put("ext", extJson);
            }
            json.put("isPresent", message.isPresent());
            json.put("action", message.getAction());

            // see and sid are written only when non-empty, so the key is absent rather than blank;
            // the parser reads them with optString, which yields "" for a missing key.
            String bSeeString = message.getSee();
            if (!TextUtils.isEmpty(bSeeString)) {
                json.put("see", bSeeString);
            }

            String bSidString = message.getSid();
            if (!TextUtils.isEmpty(bSidString)) {
                json.put("sid", bSidString);
            }

            result = json.toString();
        } catch (JSONException e) {
            LogUtils.e("throw exception; message = " + e.getMessage());
        }
        return (String) result;
    }

    /**
     * 组装xmpp--消息body--文件类型
     */
    private static String assembleXmppFileMessageBody(IMFileMessage message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 15623, new Class[]{IMFileMessage.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // As in the audio builder, ext is stored as the raw string and the file fields are nested
        // under "file", the layout case 5 of getIMMessageContent expects. On a JSONException, the
        // partly filled object is still returned.
        JSONObject obGeneral = new JSONObject();
        try {
            obGeneral.put("title", message.getFileTitle());
            obGeneral.put("ext", message.getExt());
            JSONObject json = new JSONObject();
            json.put("filename", message.getFileName());
            json.put("filePath", message.getFilePath());
            json.put("url", message.getFileUrl());
            json.put("size", message.getFileSize());
            obGeneral.put("file", json);
        } catch (JSONException e) {
            LogUtils.e("assembleXmppFileMEssageBody error; message = " + e.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e, "assembleXmppFileMEssageBody");
        }
        return obGeneral.toString();
    }

    /**
     * 组装xmpp--消息body--图片类型
     */
    private static String assembleXmppImageMessageBody(String imageUrl, String imageThumbUrl, String thumbImagePath, String imagePath, int width, int height, String imgExt) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageUrl, imageThumbUrl, thumbImagePath, imagePath, new Integer(width), new Integer(height), imgExt}, null, changeQuickRedirect, true, 15622, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        JSONObject obGeneral = new JSONObject();
        try {
            // An ext that cannot be parsed is printed and skipped, so the image body is still
            // produced without it.
            if (!TextUtils.isEmpty(imgExt)) {
                try {
                    JSONObject extJson = new JSONObject(imgExt);
                    obGeneral.put("ext", extJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Width and height are written as given; when the parser finds them missing or not
            // numeric, case 1 falls back to 240 for each.
            obGeneral.put("btype", MessageType.IMAGE.getValue());
            obGeneral.put("url", imageUrl);
            obGeneral.put("thumbPath", thumbImagePath);
            obGeneral.put("imagePath", imagePath);
            obGeneral.put("thumbUrl", imageThumbUrl);
            obGeneral.put("width", width);
            obGeneral.put("height", height);

        } catch (JSONException e) {
            LogUtils.e("assembleXmppImageMessageBody error; message = " + e.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e, "assembleXmppImageMessageBody");
        }
        return obGeneral.toString();
    }

    /**
     * 组装xmpp--消息body--地址类型
     */
    private static String assembleXmppLocationMessageBody(IMLocationMessage message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 15625, new Class[]{IMLocationMessage.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Coordinates and address fields are nested under "location", while title and ext stay at
        // the top level, the same split case 6 of getIMMessageContent reads back. org.json rejects
        // NaN or infinite doubles with a JSONException, which is logged here and leaves only the
        // fields put before it.
        JSONObject obGeneral = new JSONObject();
        try {
            obGeneral.put("title", message.getTitle());
            obGeneral.put("ext", message.getExt());
            JSONObject json = new JSONObject();
            json.put("lng", message.getLng());
            json.put("lat", message.getLat());
            json.put("cooType", message.getCooType());
            json.put("thumburl", message.getThumburl());
            json.put("address", message.getAddress());
            json.put("poiname", message.getPoiname());
            json.put("city", message.getCity());
            json.put("country", message.getCountry());
            obGeneral.put("location", json);
        } catch (JSONException e) {
            LogUtils.e("locationBodyStruct error; message = " + e.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e, "remindBodyStruct");
        }
        return obGeneral.toString();
    }

    /**
     * 组装xmpp--消息body--提醒类型
     */
    private static String assembleXmppRemindMessageBody(String body, String senderNickName, String remindUserList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body, senderNickName, remindUserList}, null, changeQuickRedirect, true, 15624, new Class[]{String.class, String.class, String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        JSONObject obGeneral = new JSONObject();
        try {
            // remindUserList must be JSON array text. If it is not, the JSONException is logged
            // and the returned body keeps btype and body but lacks uid and from. Case 9 of
            // getIMMessageContent reads uid with getJSONArray, so such a body parses back as
            // unsupported content.
            obGeneral.put("btype", MessageType.REMIND.getValue());
            obGeneral.put("body", body);
            JSONArray jsonArray = new JSONArray(remindUserList);
            obGeneral.put("uid", jsonArray);
            obGeneral.put("from", senderNickName);
        } catch (JSONException e) {
            LogUtils.e("assembleXmppRemindMessageBody error; message = " + e.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e, "assembleXmppRemindMessageBody");
        }
        return obGeneral.toString();
    }

    /**
     * 组装xmpp--消息body--视频类型
     */
    private static String assembleXmppVideoMessageBody(IMVideoMessage message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 15619, new Class[]{IMVideoMessage.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // This builder catches every Exception, not only JSONException, so any failure in the
        // getters is logged and the partly built object is returned. The remote url and cover are
        // kept next to the local filePath and coverPath, since case 3 of getIMMessageContent
        // restores both sets.
        JSONObject obGeneral = new JSONObject();
        try {
            obGeneral.put("title", message.getTitle());
            if (!TextUtils.isEmpty(message.getExt())) {
                try {
                    JSONObject extJson = new JSONObject(message.getExt());
                    obGeneral.put("ext", extJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            JSONObject json = new JSONObject();
            json.put("filename", message.getFileName());
            json.put("duration", message.getDuration());
            json.put("cover", message.getCover());
            json.put("secret", message.getSecret());
            json.put("url", message.getUrl());
            json.put("size", message.getSize());
            json.put("width", message.getVideoWidth());
            json.put("height", message.getVideoHeight());
            //视频封面和本地视频路径添加进body
            json.put("filePath", message.getPath());
            json.put("coverPath", message.getCoverPath());
            obGeneral.put("video", json);
        } catch (Exception e) {
            LogUtils.e("assembleXmppVideoMEssageBody error; message = " + e.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e, "assembleXmppVideoMEssageBody");
        }
        return obGeneral.toString();
    }

    /**
     * 将CBZ09自定义消息中ext的url后缀转成amr
     */
    private static String convertSpeechBody(String body) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, null, changeQuickRedirect, true, 15627, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Mirrors the send-side rewrite in assembleXmppCustomMessageBody. For example,
        // {"action":"CBZ09","ext":{"url":"v/1.aac"}} comes back with url "v/1.amr". A body with
        // any other action is returned exactly as given, and a JSONException also leaves the body
        // unchanged.
        try {
            JSONObject json = new JSONObject(body);
            String actionType = json.optString("action", "");
            if (TextUtils.equals("CBZ09", actionType)) {
                JSONObject ext = json.getJSONObject("ext");
                ext.put("url", assembleAudioUrl(ext.optString("url"), ".amr"));
                body = json.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Parses a received body according to its numeric type string and returns the matching content
     * object. An empty type gives null, and a type that is not an integer is logged and gives
     * null. An unknown type, or a body that fails to parse for a known type, gives an
     * IMUnSupportMessage holding the raw body and code. Type 1007 leaves the switch and is parsed
     * by the block after it.
     */
    public static IMMessageContent getIMMessageContent(String msgBody, String msgType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msgBody, msgType}, null, changeQuickRedirect, true, 15631, new Class[]{String.class, String.class});
        if (proxyResult.isSupported) {
            return (IMMessageContent) proxyResult.result;
        }
        if (TextUtils.isEmpty(msgType)) {
            return null;
        }
        try {
            // A non-numeric type such as "abc" throws NumberFormatException here, which the first
            // catch turns into null; other exceptions raised while parsing the body reach the
            // second catch.
            int nMsgType = Integer.valueOf(msgType);
            switch (nMsgType) {
                case 0: {
                    // Text bodies are plain strings, not JSON, so they go straight to
                    // IMTextMessage.obtain.
                    return IMTextMessage.obtain(msgBody);
                }
                case 1: {
                    // The body must be a JSON object, or the constructor throws and the outer
                    // catch returns unsupported content. Missing string keys fall back to "".
                    JSONObject json = new JSONObject(msgBody);
                    IMImageMessage content = new IMImageMessage();
                    // url,thumbPath,imagePath,thumbUrl,width,height
                    //从JSON中取出相应的数据
                    content.setImageUrl(json.optString("url", ""));
                    content.setThumbUrl(json.optString("thumbUrl", ""));
                    content.setThumbPath(json.optString("thumbPath", ""));
                    content.setImagePath(json.optString("imagePath", ""));
                    // Width and height default to 240 when absent or not numeric.
                    content.setThumbWidth(json.optInt("width", 240));
                    content.setThumbHeight(json.optInt("height", 240));
                    //赋值扩展字段
                    content.setExt(json.optString("ext"));
                    return content;
                }
                case 2: {
                    JSONObject json = new JSONObject(msgBody);
                    // The fifth argument is passed as an empty string, so the "type" key written
                    // by assembleXmppCardMessageBody is not carried back. optString("ext", "")
                    // turns a nested ext object into its JSON text.
                    return IMCardMessage.obtain(
                            json.optString("title", ""),
                            json.optString("desc", ""),
                            json.optString("avatar", ""),
                            json.optString("url", ""),
                            "",
                            json.optString("ext", ""));
                }
                case 9: {
                    JSONObject json = new JSONObject(msgBody);
                    // getJSONArray throws when "uid" is missing or not an array, which sends the
                    // body to the outer catch and yields unsupported content. Otherwise the array
                    // is kept as its JSON text, for example ["a","b"].
                    JSONArray jsonArray = json.getJSONArray("uid");
                    String uidList = jsonArray != null ? jsonArray.toString() : null;
                    return IMRemindMessage.obtain(
                            json.optString("body", ""),
                            json.optString("from", ""),
                            uidList
                    );
                }
                case 3: {
                    JSONObject json = new JSONObject(msgBody);
                    // A body without a "video" key returns null, while a "video" value that is not
                    // an object makes getJSONObject throw and yields unsupported content instead.
                    if (json.has("video")) {
                        JSONObject videoJson = json.getJSONObject("video");
                        if (videoJson != null) {
                            IMVideoMessage content = IMVideoMessage.obtain(
                                    json.optString("title", ""),
                                    //本地视频路径和本地封面路径
                                    videoJson.optString("filePath", ""),
                                    videoJson.optString("coverPath", ""),
                                    videoJson.optInt("duration", 0),
                                    //扩增字段
                                    json.optString("ext", "")
                            );
                            // Fields the obtain call does not take are filled through setters;
                            // size, width and height default to 0 and url to "" when absent.
                            content.setUrl(videoJson.optString("url"));
                            content.setSize(videoJson.optLong("size", 0));
                            content.setVideoWidth(videoJson.optInt("width", 0));
                            content.setVideoHeight(videoJson.optInt("height", 0));
                            content.setFileName(videoJson.optString("filename", ""));
                            content.setCover(videoJson.optString("cover", ""));
                            return content;
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
                case 4: {
                    JSONObject json = new JSONObject(msgBody);
                    if (json.has("audio")) {
                        JSONObject audioJson = json.getJSONObject("audio");
                        if (audioJson != null) {
                            // obtain receives the local path, duration and secret. The remote url
                            // is set afterwards with its suffix rewritten, so "a/1.aac" becomes
                            // "a/1.amr".
                            IMAudioMessage content = IMAudioMessage.obtain(
                                    json.optString("title", ""),
                                    audioJson.optString("path", ""),
                                    audioJson.optInt("duration", 0),
                                    audioJson.optString("secret", ""),
                                    json.optString("ext", "")
                            );
                            //url后缀转为amr
                            content.setUrl(assembleAudioUrl(audioJson.optString("url"), ".amr"));
                            content.setSize(audioJson.optLong("size", 0));
                            content.setFileName(audioJson.optString("filename", ""));
                            return content;
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
                case 5: {
                    JSONObject json = new JSONObject(msgBody);
                    if (json.has("file")) {
                        // Unlike the video, audio and location cases, this one uses optJSONObject,
                        // so a "file" value that is not an object returns null rather than
                        // unsupported content. Size defaults to -1 when missing.
                        JSONObject fileJson = json.optJSONObject("file");
                        if (fileJson != null) {
                            IMFileMessage content = new IMFileMessage();
                            content.setFileName(fileJson.optString("filename", ""));
                            content.setFilePath(fileJson.optString("filePath", ""));
                            content.setFileSize(fileJson.optLong("size", -1));
                            content.setFileUrl(fileJson.optString("url", ""));
                            content.setFileTitle(json.optString("title"));
                            content.setExt(json.optString("ext"));
                            return content;
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
                case 6: {
                    JSONObject json = new JSONObject(msgBody);
                    if (json.has("location")) {
                        JSONObject locationJson = json.getJSONObject("location");
                        if (locationJson != null) {
                            // cooType defaults to the string "0" and both coordinates to 0.0; a
                            // body without "location" returns null.
                            IMLocationMessage content = IMLocationMessage.obtain(
                                    locationJson.optDouble("lng", 0D),
                                    locationJson.optDouble("lat", 0D),
                                    locationJson.optString("cooType", "0"),
                                    locationJson.optString("address", ""),
                                    locationJson.optString("country", "")
                            );
                            content.setExt(json.optString("ext", ""));
                            content.setTitle(json.optString("title", ""));
                            content.setThumburl(locationJson.optString("thumburl", ""));
                            content.setPoiname(locationJson.optString("poiname", ""));
                            content.setCity(locationJson.optString("city", ""));
                            return content;
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
                case 7: {
                    // CBZ09 custom bodies get their speech url switched to .amr before the content
                    // object is built.
                    msgBody = convertSpeechBody(msgBody);
                    return IMCustomMessage.obtain(msgBody);
                }
                case 1001: {
                    // Codes 1001 to 1008 (except 1007) and 1021 to 1023 keep the raw body and only
                    // tag it with the matching MessageType.
                    return IMSystemMessage.obtain(msgBody, MessageType.MUC_INVITE);
                }
                case 1002: {
                    return IMSystemMessage.obtain(msgBody, MessageType.MUC_QUIT);
                }
                case 1003: {
                    return IMSystemMessage.obtain(msgBody, MessageType.MUC_KICK);
                }
                case 1004: {
                    return IMSystemMessage.obtain(msgBody, MessageType.MUC_CONFIG);
                }
                case 1005: {
                    return IMSystemMessage.obtain(msgBody, MessageType.MUC_USER_CONFIG);
                }
                case 1006: {
                    return IMSystemMessage.obtain(msgBody, MessageType.MUC_DIMISS);
                }
                case 1007: {
                    // 自定义系统消息在下方单独解析
                    break;
                }
                case 1008: {
                    return IMSystemMessage.obtain(msgBody, MessageType.OFFSITE_LOGIN);
                }
                case 1021: {
                    return IMSystemMessage.obtain(msgBody, MessageType.MAM_READ);
                }
                case 1022: {
                    return IMSystemMessage.obtain(msgBody, MessageType.MUC_READ);
                }
                case 1023: {
                    return IMSystemMessage.obtain(msgBody, MessageType.MAM_RECEIPT);
                }
                case -1:
                default: {
                    // -1 and every unlisted code keep the raw body and the original numeric code
                    // in an IMUnSupportMessage; getXmppMessageBody later sends that content back
                    // out through getContent.
                    return assembleUnSupportMessageContent(msgBody, nMsgType);
                }
            }
        } catch (NumberFormatException e) {
            CTChatLogWriteUtil.logExceptionMessage(e, "toCTChatMessageBody");
            return null;
        } catch (Exception e) {
            // Any other failure while parsing a known type still produces content rather than
            // null. msgType was already parsed successfully above, so this second valueOf yields
            // the same number.
            IMMessageContent unSupportContent = assembleUnSupportMessageContent(msgBody, Integer.valueOf(msgType));
            CTChatLogWriteUtil.logExceptionMessage(e, "toCTChatMessageBody");
            return unSupportContent;
        }
        // 自定义系统消息解析失败时返回null
        try {
            // Reached only for type 1007. ext is passed on as text: a nested object is serialized
            // again, and otherwise the string value or "" is used.
            JSONObject json = new JSONObject(msgBody);
            JSONObject extJson = json.optJSONObject("ext");
            if (extJson != null) {
                msgBody = extJson.toString();
            } else {
                msgBody = json.optString("ext", "");
            }
            IMCustomSysMessage imCustomSysMessage;

            // The main-app branch uses the six-argument obtain; other builds use the
            // seven-argument form, which also passes "bSee". see and sid come from optString, so
            // they are "" when absent.
            if (IMSDKConfig.isMainApp()) {
                imCustomSysMessage = IMCustomSysMessage.obtain(
                        json.optString("title", ""),
                        json.optString("action", ""),
                        msgBody,
                        json.optBoolean("isPresent", false),
                        json.optString("see"),
                        json.optString("sid")
                );
            } else {
                imCustomSysMessage = IMCustomSysMessage.obtain(
                        json.optString("title", ""),
                        json.optString("action", ""),
                        msgBody,
                        json.optBoolean("isPresent", false),
                        json.optString("see"),
                        json.optString("sid"),
                        json.optString("bSee")
                );
            }
            return imCustomSysMessage;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 将消息内容转化为XMPP格式的body字符串
     */
    public static String getXmppMessageBody(IMMessage message, boolean isSend) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message, new Byte(isSend ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 15618, new Class[]{IMMessage.class, boolean.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Stays null for a null message, for content of a class not matched below, and when an
        // exception escapes a builder, because that exception is caught and logged here.
        String messageBody = null;
        if (message != null) {
            try {
                IMMessageContent content = message.getContent();
                // The chain stops at the first instanceof match, so its order decides the builder
                // for content that is an instance of more than one listed class;
                // IMCustomSysMessage is tested before IMSystemMessage.
                if (content instanceof IMTextMessage) {
                    // Outgoing text uses getText and other text uses getContent; either way the
                    // body is a plain string, not JSON.
                    if (isSend) {
                        messageBody = ((IMTextMessage) content).getText();
                    } else {
                        messageBody = ((IMTextMessage) content).getContent();
                    }
                } else if (content instanceof IMImageMessage) {
                    IMImageMessage imageContent = (IMImageMessage) content;
                    messageBody = assembleXmppImageMessageBody(imageContent.getImageUrl(), imageContent.getThumbUrl(), imageContent.getThumbPath(), imageContent.getImagePath(), imageContent.getThumbWidth(), imageContent.getThumbHeight(), imageContent.getExt());
                } else if (content instanceof IMCardMessage) {
                    // Card bodies always pass the same fixed literal as markinfo, stored under
                    // "type", and the card's content as the subtitle stored under "desc".
                    messageBody = assembleXmppCardMessageBody(((IMCardMessage) content).getImageUrl(), ((IMCardMessage) content).getTitle(), ((IMCardMessage) content).getContent(), "\u63a8\u8350", ((IMCardMessage) content).getClickUrl(), ((IMCardMessage) content).getExt());
                } else if (content instanceof IMRemindMessage) {
                    messageBody = assembleXmppRemindMessageBody(((IMRemindMessage) content).getContent(), ((IMRemindMessage) content).getSenderNickName(), ((IMRemindMessage) content).getRemindUserList());
                } else if (content instanceof IMCustomMessage) {
                    // isSend is forwarded only to the custom and audio builders, the two that
                    // rewrite audio url suffixes.
                    messageBody = assembleXmppCustomMessageBody((IMCustomMessage) content, isSend);
                } else if (content instanceof IMLocationMessage) {
                    messageBody = assembleXmppLocationMessageBody((IMLocationMessage) content);
                } else if (content instanceof IMAudioMessage) {
                    messageBody = assembleXmppAudioMessageBody((IMAudioMessage) content, isSend);
                } else if (content instanceof IMCustomSysMessage) {
                    messageBody = assembleXmppCustomSysMessageBody((IMCustomSysMessage) content);
                } else if (content instanceof IMSystemMessage) {
                    messageBody = ((IMSystemMessage) content).getContent();
                } else if (content instanceof IMUnSupportMessage) {
                    messageBody = ((IMUnSupportMessage) content).getContent();
                } else if (content instanceof IMFileMessage) {
                    messageBody = assembleXmppFileMessageBody((IMFileMessage) content);
                } else if (content instanceof IMVideoMessage) {
                    messageBody = assembleXmppVideoMessageBody((IMVideoMessage) content);
                }

            } catch (Exception e) {
                LogUtils.e("getXmppMessageBody error; message = " + e.getMessage());
                CTChatLogWriteUtil.logExceptionMessage(e, "getXmppMessageBody");
            }
        }
        return messageBody;
    }

    /**
     * 将消息的类型转化为字符串传递给XMPP（服务端）识别
     */
    public static String getXmppMessageType(IMMessage message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 15620, new Class[]{IMMessage.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Starts empty and stays empty for a null message and for content not matched below, such
        // as system or unsupported messages. Concatenating with "" turns the enum's int value into
        // its decimal text.
        String messageType = "";
        if (message != null) {
            IMMessageContent content = message.getContent();
            if (content instanceof IMTextMessage) {
                messageType = messageType + MessageType.TEXT.getValue();
            } else if (content instanceof IMImageMessage) {
                messageType = messageType + MessageType.IMAGE.getValue();
            } else if (content instanceof IMCardMessage) {
                messageType = messageType + MessageType.MIXED.getValue();
            } else if (content instanceof IMRemindMessage) {
                messageType = messageType + MessageType.REMIND.getValue();
            } else if (content instanceof IMCustomMessage) {
                messageType = messageType + MessageType.CUSTOM.getValue();
            } else if (content instanceof IMLocationMessage) {
                messageType = messageType + MessageType.LOCATION.getValue();
            } else if (content instanceof IMAudioMessage) {
                messageType = messageType + MessageType.AUDIO.getValue();
            } else if (content instanceof IMCustomSysMessage) {
                messageType = messageType + MessageType.SYS_CUSTOM.getValue();
            } else if (content instanceof IMFileMessage) {
                messageType = messageType + MessageType.FILE.getValue();
            } else if (content instanceof IMVideoMessage) {
                messageType = messageType + MessageType.VIDEO.getValue();
            }
        }
        return messageType;
    }

    /**
     * 是否是其他人撤回的消息
     */
    public static boolean isOtherRevokeMessage(IMMessage message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 15637, new Class[]{IMMessage.class});
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // message is dereferenced without a null check, so callers must pass non-null;
        // isRevokeMessage guards this before calling. True only for received messages whose
        // received status is OTHER_REVOKE.
        return message.getMessageDirection() == MessageDirection.RECEIVE && message.getReceivedStatus() == MessageReceivedStatus.OTHER_REVOKE;
    }

    /**
     * 是否是回执消息
     */
    public static boolean isRecieptsMessage(IMMessage message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 15634, new Class[]{IMMessage.class});
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (message == null) {
            return false;
        }
        // The isEmpty check filters the empty result getXmppMessageType gives for null or
        // unmatched content before Integer.valueOf runs; a non-empty result is compared with 1023.
        String msgType = getXmppMessageType(message);
        if (!TextUtils.isEmpty(msgType) && Integer.valueOf(msgType).intValue() == 1023) {
            return true;
        }
        return false;
    }

    /**
     * 是否是撤回的那条消息
     */
    public static boolean isRevokeMessage(IMMessage message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 15635, new Class[]{IMMessage.class});
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (message == null) {
            return false;
        }
        // Checks the three revoke kinds in turn and returns on the first match; the null check
        // above lets the three helpers skip their own.
        if (isOtherRevokeMessage(message)) {
            return true;
        }
        if (isSelfRevokeMessage(message)) {
            return true;
        }
        if (isSystemRevokeMessage(message)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是自己撤回的
     */
    public static boolean isSelfRevokeMessage(IMMessage message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 15636, new Class[]{IMMessage.class});
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Requires a non-null message. Only sent messages whose send status is SELF_REVOKE count.
        return message.getMessageDirection() == MessageDirection.SEND && message.getSendStatus() == MessageSendStatus.SELF_REVOKE;
    }

    /**
     * 是否是系统消息撤回的
     */
    public static boolean isSystemRevokeMessage(IMMessage message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 15638, new Class[]{IMMessage.class});
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Unlike the other two revoke tests, this one does not check direction; only the received
        // status must be SYSTEM_REVOKE. Requires a non-null message.
        return message.getReceivedStatus() == MessageReceivedStatus.SYSTEM_REVOKE;
    }

    /**
     * 将音频url最后一个"."之后的后缀替换为指定后缀
     *
     * @param transSymbol  新后缀，例如 .amr
     */
    private static String assembleAudioUrl(String url, String transSymbol) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, transSymbol}, null, changeQuickRedirect, true, 15630, new Class[]{String.class, String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null or empty url is returned as is.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int transIndex = url.lastIndexOf(".");
        if (transIndex > 0) {
            //首先判断url的后缀是否存在
            return url.substring(0, transIndex) + transSymbol;
        } else {
            return url;
        }
    }

    /**
     * Wraps a body whose type getIMMessageContent cannot turn into a specific content, keeping
     * both the raw text and the numeric code it was given.
     */
    private static IMUnSupportMessage assembleUnSupportMessageContent(String messageBody, int originMsgType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{messageBody, new Integer(originMsgType)}, null, changeQuickRedirect, true, 15632, new Class[]{String.class, Integer.TYPE});
        if (proxyResult.isSupported) {
            return (IMUnSupportMessage) proxyResult.result;
        }
        return IMUnSupportMessage.obtain(messageBody, originMsgType);
    }

    /**
     * Returns the type code as text, using the same numbers as the switch cases of
     * getIMMessageContent, so a code from here selects the case that builds the same content
     * class. A null message, null content or any unlisted class gives "-1".
     */
    public static String stringVaueOfMsgType(IMMessage message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 15633, new Class[]{IMMessage.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (null == message) {
            return "-1";
        }
        IMMessageContent messageContent = message.getContent();
        if (null == messageContent) {
            return "-1";
        }
        // IMCustomSysMessage is tested first so that it gets 1007 rather than falling into the
        // system-message branch.
        if (messageContent instanceof IMCustomSysMessage) {
            return "1007";
        } else if (messageContent instanceof IMSystemMessage) {
            // Listed system codes map to themselves; any other system type keeps the value of
            // MessageType.UNKNOW.
            int msgType = MessageType.UNKNOW.getValue();
            switch (((IMSystemMessage) messageContent).getType().getValue()) {
                case 1001:
                    msgType = 1001;
                    break;
                case 1002:
                    msgType = 1002;
                    break;
                case 1003:
                    msgType = 1003;
                    break;
                case 1004:
                    msgType = 1004;
                    break;
                case 1005:
                    msgType = 1005;
                    break;
                case 1006:
                    msgType = 1006;
                    break;
                case 1007:
                    msgType = 1007;
                    break;
                case 1008:
                    msgType = 1008;
                    break;
                case 1021:
                    msgType = 1021;
                    break;
                case 1022:
                    msgType = 1022;
                    break;
                case 1023:
                    msgType = 1023;
                    break;
            }
            return msgType + "";
        } else if (messageContent instanceof IMTextMessage) {
            // Plain content classes use literal codes: text 0, image 1, card 2, video 3, audio 4,
            // file 5, location 6, custom 7 and remind 9.
            return 0 + "";
        } else if (messageContent instanceof IMImageMessage) {
            return 1 + "";
        } else if (messageContent instanceof IMCardMessage) {
            return 2 + "";
        } else if (messageContent instanceof IMAudioMessage) {
            return 4 + "";
        } else if (messageContent instanceof IMLocationMessage) {
            return 6 + "";
        } else if (messageContent instanceof IMCustomMessage) {
            return 7 + "";
        } else if (messageContent instanceof IMRemindMessage) {
            return 9 + "";
        } else if (messageContent instanceof IMFileMessage) {
            return 5 + "";
        } else if (messageContent instanceof IMVideoMessage) {
            return 3 + "";
        } else {
            return "-1";
        }
    }

    /**
     * 是否是撤回消息
     */
    public static boolean isRevokeMessage(int flag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(flag)}, null, changeQuickRedirect, true, 15639, new Class[]{Integer.TYPE});
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Compares the raw status flag with the three MessageStatus revoke values; any other value
        // gives false.
        return flag == MessageStatus.MINEREVOKE.getValue() || flag == MessageStatus.OTHERREVOKE.getValue() || flag == MessageStatus.SYSTEMREVOKE.getValue();
    }

}
