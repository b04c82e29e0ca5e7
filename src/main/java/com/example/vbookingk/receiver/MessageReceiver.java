/*
 * Handles broadcasts that carry an IM message in the message extra, and decides whether to show a
 * chat notification and play a sound. onReceive acts only when a member or B-side user is logged
 * in. It drops messages that isNotificationFiltered rejects, sends CBZ02 system actions to the
 * call bus, preloads audio content and ignores system messages. For unread messages it asks
 * NotificationUtil, posts a notification unless the partner matches ImLoginGuard.logTag, and logs
 * the decision through logNotifyDorlevio. It then calls playMediaMessage to play a bundled sound
 * chosen from the custom message's JSON.
 */
package com.example.vbookingk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.BaseBundle;
import android.text.TextUtils;

import app.chat2.ChatConfig;

import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.logtrace.LogTraceManager;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.utils.CtripIMConvertUtils;
import com.ctrip.dorlevio.lib.utils.PackageManagerUtil;
import com.example.vbookingk.R;
import com.example.vbookingk.util.MediaPlayUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.bus.Bus;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.imlib.nodb.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageType;
import ctrip.android.imlib.nodb.sdk.model.IMAudioMessage;
import ctrip.android.imlib.nodb.sdk.model.IMCustomMessage;
import ctrip.android.imlib.nodb.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessageContent;
import ctrip.android.imlib.nodb.sdk.model.IMSystemMessage;
import ctrip.android.imlib.nodb.sdk.utils.LogUtils;
import ctrip.android.login.CtripLoginManager;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.dorlevio.ImLoginGuard;
import com.ctrip.implus.lib.database.record.ConversationRecord;

public class MessageReceiver extends BroadcastReceiver {
    /**
     * PatchProxy reads this at the top of each method; when it reports a call as supported, the
     * method returns the proxy result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Converts the IM message to the lib Message model and filters it by conversation type; any
     * exception during conversion or the config lookup leaves isFilter false, so the message is
     * not filtered.
     */
    private boolean isNotificationFiltered(IMMessage im2Message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{im2Message}, this, changeQuickRedirect, false, 6871, new Class[]{IMMessage.class}, boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean isFilter = false;
        try {
            Message message = CtripIMConvertUtils.message2Message(im2Message);
            boolean switchState = ChatConfig.getInstance().isUseIqNotify();
            // the switch decides whether IQ notifications or system notifications are filtered
            if ((!switchState && ConversationType.IQ_NOTIFY == message.getConversationType())
                    || (switchState && ConversationType.SYSTEM_NOTIFY == message.getConversationType())) {
                isFilter = true;
            }
        } catch (Exception e) {
        }
        return isFilter;
    }

    /**
     * Records the notify decision and its reason as a dev trace; callers pass an empty reason when
     * a notification was posted.
     */
    private void logNotifyDorlevio(String notify, String reason) {
        if (PatchProxy.proxy(new Object[]{notify, reason}, this, changeQuickRedirect, false, 6870, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("notify", notify);
        map.put("reason", reason);
        LogTraceManager.getInstance().logDevTrace("b_dorlevio_before_notification_dorlevio", map);
    }

    /**
     * Plays a sound for custom messages only; other content types and null content return with no
     * effect. Every parse or playback exception is caught and printed, so nothing propagates to
     * onReceive.
     */
    private void playMediaMessage(Context context, IMMessage message) {
        String isPlay;
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 6872, new Class[]{Context.class, IMMessage.class}, void.class).isSupported) {
            return;
        }
        IMMessageContent content = message.getContent();
        if (content == null) {
            return;
        }
        if (content instanceof IMCustomMessage) {
            try {
                String contentString = ((IMCustomMessage) content).getContent();
                // The content must be a JSON object with action, operation and an ext string that
                // itself holds JSON; missing keys become empty strings.
                JSONObject contentJson = new JSONObject(contentString);
                String businessCode = contentJson.optString("action", "");
                String operationCode = contentJson.optString("operation", "");
                String ext = contentJson.optString("ext", "");
                JSONObject extJson = new JSONObject(ext);
                if (TextUtils.isEmpty(ext)) {
                    return;
                }
                // The operation check comes first: a CTL02 operation passes ext.type to
                // MediaPlayUtil and returns, whatever the action is.
                if (TextUtils.equals(operationCode, "CTL02")) {
                    String voiceType = extJson.optString("type", "");
                    MediaPlayUtil.playMediaV2(voiceType, context);
                    return;
                }
                // Only action CTL01 reaches the bundled-sound table, and an isPlay of 0 in ext
                // turns the sound off.
                if ("CTL01".equals(businessCode)) {
                    isPlay = extJson.optString("isPlay", "");
                    if ("0".equals(isPlay)) {
                        return;
                    }
                    AssetFileDescriptor afd = null;
                    String type = extJson.optString("type", "");
                    // 65535 marks no match; the switches below map the type strings 1 through 12
                    // to indices 0 through 11 and confirm each match with equals.
                    char c = 65535;
                    // A one-character type hashes to its char code, so 1 is 49 and 9 is 57; a
                    // two-character type misses these cases and goes to the inner switch, where 10
                    // hashes to 49*31+48 = 1567.
                    switch (type.hashCode()) {
                        case 49:
                            if (type.equals("1")) {
                                c = 0;
                                break;
                            }
                            break;
                        case 50:
                            if (type.equals("2")) {
                                c = 1;
                                break;
                            }
                            break;
                        case 51:
                            if (type.equals("3")) {
                                c = 2;
                                break;
                            }
                            break;
                        case 52:
                            if (type.equals("4")) {
                                c = 3;
                                break;
                            }
                            break;
                        case 53:
                            if (type.equals("5")) {
                                c = 4;
                                break;
                            }
                            break;
                        case 54:
                            if (type.equals("6")) {
                                c = 5;
                                break;
                            }
                            break;
                        case 55:
                            if (type.equals("7")) {
                                c = 6;
                                break;
                            }
                            break;
                        case 56:
                            if (type.equals("8")) {
                                c = 7;
                                break;
                            }
                            break;
                        case 57:
                            if (type.equals("9")) {
                                c = '\b';
                                break;
                            }
                            break;
                        default:
                            switch (type.hashCode()) {
                                case 1567:
                                    if (type.equals("10")) {
                                        c = '\t';
                                        break;
                                    }
                                    break;
                                case 1568:
                                    if (type.equals("11")) {
                                        c = '\n';
                                        break;
                                    }
                                    break;
                                case 1569:
                                    if (type.equals("12")) {
                                        c = 11;
                                        break;
                                    }
                                    break;
                            }
                    }
                    // Indices 0 to 3 pick raw b01 to b04, and 4 to 11 pick c01 to c08, so type 10
                    // gives index 9 ('\t') and plays c06; an unknown type keeps 65535, matches no
                    // case and leaves afd null, so nothing plays.
                    switch (c) {
                        case 0:
                            afd = context.getResources().openRawResourceFd(R.raw.b01);
                            break;
                        case 1:
                            afd = context.getResources().openRawResourceFd(R.raw.b02);
                            break;
                        case 2:
                            afd = context.getResources().openRawResourceFd(R.raw.b03);
                            break;
                        case 3:
                            afd = context.getResources().openRawResourceFd(R.raw.b04);
                            break;
                        case 4:
                            afd = context.getResources().openRawResourceFd(R.raw.c01);
                            break;
                        case 5:
                            afd = context.getResources().openRawResourceFd(R.raw.c02);
                            break;
                        case 6:
                            afd = context.getResources().openRawResourceFd(R.raw.c03);
                            break;
                        case 7:
                            afd = context.getResources().openRawResourceFd(R.raw.c04);
                            break;
                        case '\b':
                            afd = context.getResources().openRawResourceFd(R.raw.c05);
                            break;
                        case '\t':
                            afd = context.getResources().openRawResourceFd(R.raw.c06);
                            break;
                        case '\n':
                            afd = context.getResources().openRawResourceFd(R.raw.c07);
                            break;
                        case 11:
                            afd = context.getResources().openRawResourceFd(R.raw.c08);
                            break;
                    }
                    if (afd != null) {
                        final MediaPlayer mediaPlayer = new MediaPlayer();
                        try {
                            // The player reads the resource's offset and length from the
                            // descriptor, which finally closes whether setDataSource succeeds or
                            // throws.
                            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        } finally {
                            afd.close();
                        }
                        // prepare blocks until the player is ready and has to come before start.
                        mediaPlayer.prepare();
                        // Each message gets its own player, and this listener releases it once
                        // playback completes.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 6873, new Class[]{MediaPlayer.class}, void.class).isSupported) {
                                    return;
                                }
                                mp.release();
                            }
                        });
                        mediaPlayer.start();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Notification path for incoming IM broadcasts; the outer catch turns any exception, including
     * a value of the wrong type under the message extra, into a log line.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        IMMessage chatMessage;
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 6869, new Class[]{Context.class, Intent.class}, void.class).isSupported) {
            return;
        }
        try {
            // Every broadcast is logged before any check, so this call also sees null intents and
            // logged-out states.
            ImLogTrace.logNewMsgBroadcast(intent);
            // A member login or a non-empty B login user ID is enough to continue; otherwise the
            // broadcast is ignored without any log beyond the one above.
            if (intent != null && (CtripLoginManager.isMemberLogin() || !TextUtils.isEmpty(CtripBLoginManager.getInstance().getBLoginUserID()))) {
                BaseBundle extras = intent.getExtras();
                if (extras != null) {
                    // A value of another type under message makes this cast throw, and the outer
                    // catch logs it.
                    chatMessage = (IMMessage) extras.get("message");
                } else {
                    chatMessage = null;
                }
                if (chatMessage == null) {
                    return;
                }
                // Filtering runs before any content handling, so a filtered message also skips the
                // call bus, the audio preload and the sound.
                if (isNotificationFiltered(chatMessage)) {
                    return;
                }
                IMMessageContent content = chatMessage.getContent();
                // A CBZ02 custom system action registers the P2P call through the bus and ends
                // handling before the audio preload or any notification.
                if ((content instanceof IMCustomSysMessage) && TextUtils.equals(((IMCustomSysMessage) content).getAction(), "CBZ02")) {
                    Bus.callData(context, "call/registerP2PCall");
                    return;
                }
                if (content instanceof IMAudioMessage) {
                    IMAudioMessage msgBody = (IMAudioMessage) content;
                    // Audio is preloaded and processing continues, so an unread audio message
                    // still goes on to the notification checks.
                    CtripFileDownload.preLoadAudioFile(chatMessage, true, msgBody);
                }
                // System messages stop here: whatever their type, both branches below return, so
                // they get no notification or sound.
                if (content instanceof IMSystemMessage) {
                    MessageType type = ((IMSystemMessage) chatMessage.getContent()).getType();
                    if (type == MessageType.MUC_USER_CONFIG || type == MessageType.MUC_QUIT || type == MessageType.OFFSITE_LOGIN || type == MessageType.CUSTOM || type == MessageType.MAM_READ) {
                        return;
                    }
                    return;
                } else if (chatMessage.getReceivedStatus() == MessageReceivedStatus.UNREAD) {
                    String partnerId = chatMessage.getPartnerJId();
                    // The three boolean flags are fixed values; a refusal is traced with the
                    // content's toString and returns before any sound plays.
                    if (!NotificationUtil.isAllowNotification(context, partnerId, false, false, true, chatMessage.getContent())) {
                        Map<String, String> map = new HashMap<>();
                        map.put("isOnlineMessage", String.valueOf(true));
                        map.put("msgContent", chatMessage.getContent().toString());
                        LogTraceManager.getInstance().logDevTrace("b_dorlevio_not_allow_notifycation", map);
                        return;
                    }
                    // The latest conversation supplies the chat name; if none is found, chatName
                    // stays null and is passed on as null.
                    Conversation conversation = ConversationRecord.getInstance().getLatestConversation(partnerId);
                    String chatName = conversation != null ? conversation.getTitle() : null;
                    String mTitleContent = NotificationUtil.checkMessageType(chatMessage);
                    LogUtil.e("MessageReceiver", "CURRENT_CHAT_PAGE_PARTNER_ID=" + ImLoginGuard.logTag + "    partnerId" + partnerId);
                    // ImLoginGuard.logTag is dereferenced, so it must not be null here.
                    // No notification is posted while the chat with this partner is open.
                    if (!ImLoginGuard.logTag.equals(partnerId)) {
                        logNotifyDorlevio("true", "");
                        // The app's foreground state is read at this moment and passed along with
                        // the message, its title text and the conversation name.
                        NotificationUtil.notificationChatMessageForDorleVio(context, chatMessage, chatName, mTitleContent, PackageManagerUtil.isRunningForeground(context), "");
                    } else {
                        logNotifyDorlevio("false ", "CURRENT_CHAT_PAGE_PARTNER_ID.equals(partnerId)");
                    }
                    // The sound plays for every unread message that is allowed to notify, even
                    // when the notification was withheld because that chat is open.
                    playMediaMessage(context, chatMessage);
                } else {
                    logNotifyDorlevio("false ", "chatMessage not unread");
                }
            }
        } catch (Exception e) {
            LogUtils.e("onReceive error; message");
        }
    }
}
