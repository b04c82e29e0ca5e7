/*
 * Reacts to an IM new-message broadcast by filtering the message and, for unread chat messages,
 * posting a notification and playing a sound. onReceive runs only when a member or B-side login is
 * present. It reads the IMMessage from the "message" extra and drops the conversation types that
 * shouldSkipMessage rejects. It also hands the CBZ02 system action to the bus, pre-downloads audio
 * and stops on any system message. Unread messages then pass a permission check before
 * NotificationUtil posts the notification, and playCustomMessageSound picks a sound from the
 * custom message content.
 */
package ctrip.quavanix.link.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.logtrace.LogTraceAgent;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.utils.CtripIMConvertUtils;
import com.example.vbookingk.R;
import com.example.vbookingk.component.ForegroundCallbacks;
import com.example.vbookingk.receiver.CtripFileDownload;
import com.example.vbookingk.receiver.NotificationUtil;
import com.example.vbookingk.util.MediaPlayUtil;

import ctrip.android.bus.Bus;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.login.CtripLoginManager;
import ctrip.foundation.FoundationContextHolder;

import com.ctrip.implus.lib.database.record.ConversationRecord;
import app.chat2.ChatConfig;
import app.dorlevio.ImLoginGuard;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Desc: im新消息广播接收器
 */
public class MessageReceiver extends BroadcastReceiver {

    /**
     * Returns true in two cases: the IQ-notify switch is off and the message is IQ_NOTIFY, or the
     * switch is on and the message is SYSTEM_NOTIFY. So turning the switch on lets IQ_NOTIFY
     * through and drops SYSTEM_NOTIFY instead. A failed conversion returns false, so that message
     * is still processed.
     */
    private boolean shouldSkipMessage(IMMessage imMessage) {
        try {
            Message message = CtripIMConvertUtils.message2Message(imMessage);
            //是否开启复用iq前端通知
            boolean useIqNotify = ChatConfig.getInstance().isUseIqNotify();
            //如果消息是iq通知建联消息 && 当前的配置项开关不支持iq消息，就不继续处理
            if ((useIqNotify || ConversationType.IQ_NOTIFY != message.getConversationType())
                    && (!useIqNotify || ConversationType.SYSTEM_NOTIFY != message.getConversationType())) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;

    }


    /**
     * Sends a dev trace carrying the notify flag and the reason, so each notify-or-not outcome in
     * onReceive can be traced afterwards.
     */
    private void logNotificationEvent(String notify, String reason) {
        Map<String, String> map = new HashMap<>();
        map.put("notify", notify);
        map.put("reason", reason);
        LogTraceAgent.getInstance().logDevTrace("b_dorlevio_before_notification_dorlevio", map);
    }


    /**
     * Plays a sound only for IMCustomMessage content; other content types return without effect.
     * Operation CTL02 hands ext.type to MediaPlayUtil.playMediaV2. Otherwise action CTL01 plays
     * one of twelve bundled raw resources chosen by ext.type, unless ext.isPlay is "0". Parsing
     * and playback errors are caught and printed here rather than passed to onReceive.
     */
    private void playCustomMessageSound(Context context, IMMessage chatMessage) {
        IMMessageContent content = chatMessage.getContent();
        if (content != null) {
            if (content instanceof IMCustomMessage) {
                try {
                    String realContent = ((IMCustomMessage) (content)).getContent();
                    JSONObject messageContent = new JSONObject(realContent);
                    String action = messageContent.optString("action", "");
                    String operation = messageContent.optString("operation", "");
                    // When ext is absent or empty, no sound is played, because parsing an empty
                    // string throws and ends in the catch below.
                    JSONObject ext = new JSONObject(messageContent.optString("ext", ""));
                    if (TextUtils.isEmpty(messageContent.optString("ext", ""))) {
                        return;
                    }
                    // Operation is checked before action, so a payload with operation CTL02 and
                    // action CTL01 goes only to playMediaV2.
                    if (TextUtils.equals(operation, "CTL02")) {
                        String type = ext.optString("type", "");
                        MediaPlayUtil.playMediaV2(type, context);
                        return;
                    }


                    if ("CTL01".equals(action)) {
                        String isPlay = ext.optString("isPlay", "");
                        // Only "0" mutes the sound; a missing isPlay reads as "" and still plays.
                        if ("0".equals(isPlay)) {
                            return;
                        }

                        AssetFileDescriptor fileDescriptor = null;
                        String type = ext.optString("type", "");

                        // Types "1" to "12" map to fixed raw resources; for example, type "5"
                        // opens R.raw.c01. Any other value, including "", leaves fileDescriptor
                        // null and plays nothing.
                        switch (type) {
                            case "1":
                                fileDescriptor = context.getResources().openRawResourceFd(R.raw.b01);
                                break;
                            case "2":
                                fileDescriptor =  context.getResources().openRawResourceFd(R.raw.b02);
                                break;
                            case "3":
                                fileDescriptor = context.getResources().openRawResourceFd(R.raw.b03);
                                break;
                            case "4":
                                fileDescriptor = context.getResources().openRawResourceFd(R.raw.b04);
                                break;
                            case "5":
                                fileDescriptor = context.getResources().openRawResourceFd(R.raw.c01);
                                break;
                            case "6":
                                fileDescriptor = context.getResources().openRawResourceFd(R.raw.c02);
                                break;
                            case "7":
                                fileDescriptor = context.getResources().openRawResourceFd(R.raw.c03);
                                break;
                            case "8":
                                fileDescriptor = context.getResources().openRawResourceFd(R.raw.c04);
                                break;
                            case "9":
                                fileDescriptor = context.getResources().openRawResourceFd(R.raw.c05);
                                break;
                            case "10":
                                fileDescriptor = context.getResources().openRawResourceFd(R.raw.c06);
                                break;
                            case "11":
                                fileDescriptor = context.getResources().openRawResourceFd(R.raw.c07);
                                break;
                            case "12":
                                fileDescriptor = context.getResources().openRawResourceFd(R.raw.c08);
                                break;
                        }

                        if (fileDescriptor!=null){
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            try {
                                // The player reads only the resource's own slice of the packaged
                                // file, given by its start offset and length.
                                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset()
                                        , fileDescriptor.getLength());
                            } finally {
                                // The descriptor is closed whether setDataSource succeeds or
                                // throws; MediaPlayer holds its own reference once setDataSource
                                // has returned.
                                fileDescriptor.close();
                            }
                            // prepare() is synchronous, so the setup work runs on the broadcast
                            // thread before start() is called.
                            mediaPlayer.prepare();
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // A new MediaPlayer is created for each message, so each one
                                    // releases itself when its clip finishes.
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
            return;

        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            ImLogTrace.logNewMsgBroadcast(intent);
            if (intent != null) {
                // The broadcast is handled only when a member login exists or the B-side login
                // user ID is non-empty; otherwise it is ignored.
                if (CtripLoginManager.isMemberLogin() || !TextUtils.isEmpty(CtripBLoginManager.getInstance().getBLoginUserID())) {
                    IMMessage imMessage = null;
                    BaseBundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // A missing bundle or a missing "message" extra leaves imMessage null,
                        // which ends handling on the next check.
                        imMessage = (IMMessage) bundle.get("message");
                    }
                    if (imMessage == null) {
                        return;
                    }
                    if (shouldSkipMessage(imMessage)) {
                        return;
                    }
                    IMMessageContent content = imMessage.getContent();
                    // A custom system message with action CBZ02 triggers registerP2PCall through
                    // the bus and gets no notification.
                    if (content instanceof IMCustomSysMessage && TextUtils.equals(((IMCustomSysMessage) content).getAction(), "CBZ02")) {
                        Bus.callData(context, "call/registerP2PCall");
                        return;
                    }
                    //预先下载语音消息
                    if (content instanceof IMAudioMessage) {
                        // Audio is pre-downloaded, but handling continues, so audio messages can
                        // still be notified below.
                        CtripFileDownload.preLoadAudioFile(imMessage, true, (IMAudioMessage) content);
                    }
                    // Every IMSystemMessage returns inside this block, whatever its type, so
                    // system messages never produce a notification or a sound.
                    if (content instanceof IMSystemMessage) {
                        MessageType messageType = ((IMSystemMessage) imMessage.getContent()).getType();
                        if (messageType == MessageType.MUC_USER_CONFIG || messageType == MessageType.MUC_QUIT) {
                            return;
                        } else if (messageType == MessageType.OFFSITE_LOGIN) {
                            //被挤下线
                            return;
                        } else if (messageType == MessageType.CUSTOM) {
                            //自定义消息不在im内部进行发送系统通知
                            return;
                        } else if (messageType == MessageType.MAM_READ) {
                            return;
                        }
                        return;
                    }
                    // Only unread messages go on to be notified; all others are only logged.
                    if (imMessage.getReceivedStatus() == MessageReceivedStatus.UNREAD) {
                        String partnerId = imMessage.getPartnerJId();
                        // When NotificationUtil refuses the notification, the refusal and the
                        // message content are traced, and no sound plays either.
                        if (!NotificationUtil.isAllowNotification(context, partnerId, false, false, true, imMessage.getContent())) {
                            Map<String, String> map = new HashMap<>();
                            map.put("isOnlineMessage", String.valueOf(true));
                            map.put("msgContent", imMessage.getContent().toString());
                            LogTraceAgent.getInstance().logDevTrace("b_dorlevio_not_allow_notifycation", map);
                            return;
                        }
                        String partnerName = null;
                        // partnerName stays null when there is no stored conversation for this
                        // partner.
                        Conversation conversation = ConversationRecord.getInstance().getLatestConversation(partnerId);
                        if (conversation != null) {
                            partnerName = conversation.getTitle();
                        }
                        String messageContent = NotificationUtil.checkMessageType(imMessage);
                        // A partner ID equal to ImLoginGuard.logTag gets a trace but no
                        // notification. The sound below still plays in both branches.
                        if (!ImLoginGuard.logTag.equals(partnerId)) {
                            logNotificationEvent("true", "");
                            NotificationUtil.notificationChatMessageForDorleVio(context, imMessage
                                    , partnerName, messageContent, ForegroundCallbacks.get(FoundationContextHolder.getApplication()).isForeground(), "");
                        } else {
                            logNotificationEvent("false ", "CURRENT_CHAT_PAGE_PARTNER_ID.equals(partnerId)");
                        }
                        playCustomMessageSound(context, imMessage);
                    } else {
                        logNotificationEvent("false ", "chatMessage not unread");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is swallowed after logging, so a malformed broadcast does not crash
            // the receiver.
            LogUtils.e("onReceive error; message");
        }
    }
}
