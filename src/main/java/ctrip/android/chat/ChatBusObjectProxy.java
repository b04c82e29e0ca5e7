/*
 * Routes string-named chat commands from other modules to the IM SDK's chat, user, group and
 * conversation services, the audio recorder and the audio player. doBusJob matches bizName
 * case-insensitively against a chain of "chat/..." names. It unpacks the positional params array
 * by casting each slot to the type that command expects. It then either returns a value directly
 * or hands a callback to a service that reports the result later. Every command casts index 0 to a
 * String key, and its real arguments start at index 1. An unknown or empty name, or any exception
 * during dispatch, ends in a null return.
 */
package ctrip.android.chat;

import android.content.Context;
import android.text.TextUtils;

import com.ctrip.implus.kit.listener.IMPlusAudioRecordCallBack;
import com.ctrip.implus.kit.manager.RecordManager;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.nodb.sdk.callback.IMAudioPalyCallBack;
import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.nodb.sdk.conversation.IMConversationService;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatUserInfoDbStore;
import ctrip.android.imlib.nodb.sdk.group.IMGroupService;
import ctrip.android.imlib.nodb.sdk.manager.IMConversationManager;
import ctrip.android.imlib.nodb.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.model.IMUserInfo;
import ctrip.android.imlib.nodb.sdk.msg.IMChatService;
import ctrip.android.imlib.nodb.sdk.support.audio.CTChatPlayerManager;
import ctrip.android.imlib.nodb.sdk.user.IMUserService;
import ctrip.android.imlib.nodb.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.StringUtil;

public class ChatBusObjectProxy {
    /**
     * Hot-patch hook read by doBusJob and by its anonymous callback and Runnable; when no patch is
     * installed, each PatchProxy.proxy check falls through to the code that follows it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Object doBusJob(final Context context, String bizName, Object... params) {
        // A patch installed in changeQuickRedirect can take over the whole call: when it reports
        // isSupported, its result is returned and none of the dispatch below runs. The numeric
        // argument identifies this method to the patch.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, bizName, params}, null, changeQuickRedirect, true, 5013, new Class[]{Context.class, String.class, Object[].class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Logs the command and then each positional argument, so a params array with the wrong
        // layout shows up in the debug log.
        LogUtils.d("enter doBusJob method; bizName = "+bizName);
        if (params != null) {
            final int length = params.length;
            for (int i = 0; i < length; i++) {
                LogUtils.d("enter doBusJob method; param = "+params[i]);
            }
        }
        // A null or empty bizName skips all dispatch and falls through to the null return.
        if (!TextUtils.isEmpty(bizName)) {
            // The whole chain sits in one try block. A wrong type in a slot gives a
            // ClassCastException, a too-short array gives an ArrayIndexOutOfBoundsException, and a
            // null in a slot cast to int or boolean gives a NullPointerException. Each of these is
            // printed and the method returns null.
            try {
                // Sends asynchronously with params [key, IMMessage, IMSendMessageCallBack]; the
                // outcome reaches only the callback, so the method returns null.
                if ("chat/send_message".equalsIgnoreCase(bizName)) {
                    if (params != null && params[0] != null && params[1] != null) {
                        String key = (String) params[0];
                        final IMMessage imMessage = (IMMessage) params[1];
                        // The callback slot is not part of the null guard above, so whatever sits
                        // at index 2, null included, is handed to sendMessage.
                        final IMSendMessageCallBack imSendMessageCallBack = (IMSendMessageCallBack) params[2];
                        IMSDK.getService(IMChatService.class).sendMessage(imMessage, imSendMessageCallBack);
                    }
                } else if ("chat/get_user_info".equalsIgnoreCase(bizName)) {
                    // Synchronous lookup with params [key, userID]; the IMUserInfo returned by
                    // userInfo becomes this method's return value.
                    if (params != null && params[0] != null && params[1] != null) {
                        String key = (String) params[0];
                        String userID = (String) params[1];
                        return IMSDK.getService(IMUserService.class).userInfo(userID);
                    }
                } else if ("chat/get_user_info_asyn".equalsIgnoreCase(bizName)) {
                    // Unlike most branches, this one checks the array length first, so a
                    // two-element array is skipped quietly instead of throwing; an empty user ID
                    // is rejected as well.
                    if (params != null && params.length >= 3 && !TextUtils.isEmpty((String) params[1]) && params[2] != null) {
                        String key = (String) params[0];
                        final String userID = (String) params[1];
                        final IMResultCallBack resultCallBack = (IMResultCallBack) params[2];
                        // Reads the local user store first and starts a remote fetch only when it
                        // has no entry for the ID. A stored user is therefore delivered
                        // synchronously on the calling thread, while an unknown one arrives later
                        // through the fetch callback.
                        IMUserInfo userInfo = CTChatUserInfoDbStore.instance().userForID(userID);
                        if (userInfo == null){
                            IMSDK.getService(IMUserService.class).fetchUserInfos(userID, new IMResultCallBack<IMUserInfo>() {
                                @Override
                                public void onResult(IMResultCallBack.ErrorCode errorCode, IMUserInfo imUserInfo, Exception e) {
                                    // The anonymous callback has its own patch hook, checked
                                    // before the fallback logic runs.
                                    if (PatchProxy.proxy(new Object[]{errorCode, imUserInfo, e}, this, changeQuickRedirect, false, 5014, new Class[]{IMResultCallBack.ErrorCode.class, IMUserInfo.class, Exception.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (imUserInfo==null){
                                        imUserInfo = new IMUserInfo();
                                        imUserInfo.setPortraitUrl("drawable://" + R.drawable.chat_user_icon_default);
                                        imUserInfo.setUserID(userID);
                                        imUserInfo.setNick(StringUtil.encryptUID(userID));
                                    }
                                    // The caller always receives SUCCESS here, because the fetch's
                                    // errorCode and exception are not passed on; a failed fetch
                                    // looks like a success carrying the placeholder.
                                    resultCallBack.onResult(IMResultCallBack.ErrorCode.SUCCESS,imUserInfo, null);
                                }
                            });
                        }else {
                            resultCallBack.onResult(IMResultCallBack.ErrorCode.SUCCESS,userInfo, null);
                        }
                    }
                } else if ("chat/get_group_member_async".equalsIgnoreCase(bizName)) {
                    // Params are [key, groupID, userID, IMResultCallBack]. The guard covers
                    // indices 0 to 2, and index 3 must still exist or the read throws and is
                    // caught.
                    if (params != null && params[0] != null && params[1] != null && params[2] != null) {
                        String key = (String) params[0];
                        String groupID = (String) params[1];
                        String userID = (String) params[2];
                        IMResultCallBack imResultCallBack = (IMResultCallBack) params[3];
                        // The service takes the user ID first, so the two IDs are swapped relative
                        // to their order in params: for [key, "g1", "u1", cb] the call is
                        // fetchGroupMember("u1", "g1", cb).
                        IMSDK.getService(IMGroupService.class).fetchGroupMember(userID, groupID,
                                imResultCallBack);
                    }
                } else if ("chat/get_group_member".equalsIgnoreCase(bizName)) {
                    // Synchronous counterpart of get_group_member_async, with the same [key,
                    // groupID, userID] layout and the same argument swap. Only indices 0 and 1 are
                    // guarded, so a null user ID at index 2 is passed through.
                    if (params != null && params[0] != null && params[1] != null) {
                        String key = (String) params[0];
                        String groupID = (String) params[1];
                        String userID = (String) params[2];
                        return IMSDK.getService(IMGroupService.class).groupMember(userID,
                                groupID);
                    }
                } else if ("chat/get_group_info".equalsIgnoreCase(bizName)) {
                    // Synchronous: returns the group info held for the group ID at index 1.
                    if (params != null && params[0] != null && params[1] != null) {
                        String key = (String) params[0];
                        String groupID = (String) params[1];
                        return IMSDK.getService(IMGroupService.class).groupInfoById(groupID);
                    }
                } else if ("chat/get_group_info_async".equalsIgnoreCase(bizName)) {
                    // Asynchronous: params are [key, groupID, callback], and the group info is
                    // delivered to the callback.
                    if (params != null && params[0] != null && params[1] != null) {
                        String key = (String) params[0];
                        String groupID = (String) params[1];
                        IMResultCallBack callBack = (IMResultCallBack) params[2];
                        IMSDK.getService(IMGroupService.class).fetchGroupInfo(groupID, callBack);
                    }
                } else if ("chat/get_unread_message_count".equalsIgnoreCase(bizName)) {
                    // Params are [key, ConversationType, identifier, callback]. The count is
                    // computed from the identifier and delivered synchronously through the
                    // callback with SUCCESS, while the method itself returns null.
                    if (params != null && params[0] != null && params[1] != null) {
                        String key = (String) params[0];
                        ConversationType conversationType = (ConversationType) params[1];
                        String identifier = (String) params[2];
                        IMResultCallBack callBack = (IMResultCallBack) params[3];
                        int unReadCount = IMSDK.getService(IMConversationService.class).unReadMessageCountInConversation(identifier);
                        callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, unReadCount, null);
                    }
                } else if ("chat/get_all_unread_message_count".equalsIgnoreCase(bizName)) {
                    // Params are [key, callback]; the total unread count, queried with true, goes
                    // to the callback on the calling thread.
                    if (params != null && params[0] != null && params[1] != null) {
                        String key = (String) params[0];
                        IMResultCallBack callBack = (IMResultCallBack) params[1];
                        int unReadCount = IMSDK.getService(IMConversationService.class).allUnreadMessageCount(true);
                        callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, unReadCount, null);
                    }
                } else if ("chat/get_all_unread_message_count_for_unblock_conv".equalsIgnoreCase(bizName)) {
                    // Params are [key, callback, bizType, count], and index 3 is unboxed to int,
                    // so it must hold an Integer. Both values go to
                    // allUnreadMessageCountWithoutBlock, and its result goes to the callback with
                    // SUCCESS.
                    if (params != null && params[0] != null && params[1] != null) {
                        String key = (String) params[0];
                        IMResultCallBack callBack = (IMResultCallBack) params[1];
                        String bizType = (String) params[2];
                        int unReadCount = (int) params[3];
                        int allUnreadMessageCountWithoutBlock = IMSDK.getService(IMConversationService.class).allUnreadMessageCountWithoutBlock(bizType, unReadCount);
                        callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, allUnreadMessageCountWithoutBlock, null);
                    }
                } else if ("chat/load_conversations_by_page".equalsIgnoreCase(bizName)) {
                    // Params are [key, ConversationType, boolean, length, bizType, callback], and
                    // six slots are read, so a shorter array throws and is caught. The list is
                    // fetched through IMConversationManager rather than the conversation service,
                    // using bizType, the length from index 3, and true.
                    if (params != null && params[0] != null && params[1] != null) {
                        String key = (String) params[0];
                        ConversationType type = (ConversationType) params[1];
                        boolean needChange = (boolean) params[2];
                        int length = (int) params[3];
                        String bizType = (String) params[4];
                        IMResultCallBack resultCallBack = (IMResultCallBack) params[5];
                        IMConversationManager.instance().fetchConversationList(bizType, length, true, resultCallBack);
                    }

                } else if ("chat/get_conversation".equalsIgnoreCase(bizName)) {

                    // Synchronous: params are [key, ConversationType, conversationId, callback],
                    // and the conversation info is returned directly after a lookup with false as
                    // the second argument.
                    if (params != null && params[0] != null && params[1] != null) {
                        String key = (String) params[0];
                        ConversationType conversationType = (ConversationType) params[1];
                        String conversationId = (String) params[2];
                        IMResultCallBack routeCallBack = (IMResultCallBack) params[3];
                        return IMSDK.getService(IMConversationService.class).converstaionInfo(conversationId, false);
                    }
                } else if ("chat/get_conversations_by_type".equalsIgnoreCase(bizName)) {

                    // Params are [key, ConversationType, boolean, callback]; the list is fetched
                    // with 0 and true as the first two arguments and delivered to the callback at
                    // index 3.
                    if (params != null && params[0] != null && params[1] != null) {
                        String key = (String) params[0];
                        ConversationType conversationType = (ConversationType) params[1];
                        boolean needChange = (boolean) params[2];
                        IMResultCallBack resultCallBack = (IMResultCallBack) params[3];
                        IMSDK.getService(IMConversationService.class).fetchConversationList(0, true, resultCallBack);
                    }
                } else if ("chat/get_conversations".equalsIgnoreCase(bizName)) {
                    // Params are [key, Boolean group, callback]; the group flag is forwarded with
                    // a fixed 20 as the first argument.
                    if (params != null && params[0] != null && params[1] != null) {
                        String key = (String) params[0];
                        boolean group = (boolean) params[1];
                        IMResultCallBack routeCallBack = (IMResultCallBack) params[2];
                        IMSDK.getService(IMConversationService.class).fetchConversationList(20, group, routeCallBack);
                    }
                } else if ("chat/get_conversations_callback".equalsIgnoreCase(bizName)) {
                    // Same fetch as get_conversations but with the flag fixed to true; params are
                    // just [key, callback].
                    if (params != null && params[0] != null && params[1] != null) {
                        String key = (String) params[0];

                        IMResultCallBack routeCallBack = (IMResultCallBack) params[1];
                        IMSDK.getService(IMConversationService.class).fetchConversationList(20, true, routeCallBack);
                    }
                } else if ("chat/get_messages".equalsIgnoreCase(bizName)) {
                    // history messages are loaded on a background thread
                    ThreadUtils.runOnBackgroundThread(new Runnable() {
                        @Override
                        public void run() {
                            // The Runnable carries its own patch hook, checked on the background
                            // thread before any params are read.
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5016, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Runs on the background thread while doBusJob returns null without
                            // waiting, so exceptions here are outside the surrounding try. Params
                            // are [key, ConversationType, conversationId, pageSize, IMMessage,
                            // callback], and the message at index 4 is passed along with the page
                            // size.
                            if (params != null && params[0] != null && params[1] != null) {
                                String key = (String) params[0];
                                ConversationType conversationType = (ConversationType) params[1];
                                String conversationId = (String) params[2];
                                int pageSize = (int) params[3];
                                IMMessage message = (IMMessage) params[4];
                                IMResultCallBack resultCallBack = (IMResultCallBack) params[5];
                                IMSDK.getService(IMConversationService.class).fetchHistoryMessagesInConversation(conversationId, message, pageSize, resultCallBack);
                            }
                        }

                    });
                } else if ("chat/pull_messages".equalsIgnoreCase(bizName)) {
                    // Params are [key, conversationId]. The latest messages are fetched with a
                    // fixed 20 and a null callback, so nothing is reported back to the caller.
                    if (params != null && params[0] != null && params[1] != null) {
                        String key = (String) params[0];
                        String conversationId = (String) params[1];
                        IMSDK.getService(IMConversationService.class).fetchLatestMessagesInConversation(conversationId, 20, null);
                    }
                } else if ("chat/delete_message".equalsIgnoreCase(bizName)) {

                    // Params are [key, IMMessage]; whatever deleteMessage returns becomes the
                    // return value.
                    if (params != null && params[0] != null && params[1] != null) {
                        String key = (String) params[0];

                        IMMessage message = (IMMessage) params[1];
                        return IMSDK.getService(IMConversationService.class).deleteMessage(message);
                    }
                } else if ("chat/prepare_record".equalsIgnoreCase(bizName)) {
                    // Params are [key, IMPlusAudioRecordCallBack]; the RecordManager obtained for
                    // this context prepares audio and receives that callback.
                    if (params != null && params[0] != null && params[1] != null) {
                        String key = (String) params[0];
                        IMPlusAudioRecordCallBack config = (IMPlusAudioRecordCallBack) params[1];
                        RecordManager.getInstance(context).prepareAudio(context, config);
                    }
                } else if ("chat/want_to_cancel_record".equalsIgnoreCase(bizName)) {
                    // This command and the next three recording commands need only the key at
                    // index 0, and each acts on the RecordManager obtained for the context passed
                    // to doBusJob.
                    if (params != null && params[0] != null) {
                        String key = (String) params[0];
                        RecordManager.getInstance(context).wantToCancelRecordDialog(context);
                    }
                } else if ("chat/finish_record".equalsIgnoreCase(bizName)) {
                    if (params != null && params[0] != null) {
                        String key = (String) params[0];
                        RecordManager.getInstance(context).finishRecord(context);
                    }
                } else if ("chat/is_recording".equalsIgnoreCase(bizName)) {
                    if (params != null && params[0] != null) {
                        String key = (String) params[0];
                        // is_recording returns no status: it calls recordingDialog, and the method
                        // then returns null.
                        RecordManager.getInstance(context).recordingDialog(context);
                    }
                } else if ("chat/cancle_record".equalsIgnoreCase(bizName)) {
                    if (params != null && params[0] != null) {
                        String key = (String) params[0];
                        RecordManager.getInstance(context).cancelRecord(context);
                    }
                } else if ("chat/audio_play".equalsIgnoreCase(bizName)) {
                    // Params are [key, audio file string, IMAudioPalyCallBack], and all three must
                    // be non-null before play is called.
                    if (params != null && params[0] != null && params[1] != null && params[2] != null) {
                        String key = (String) params[0];
                        String audioFile = (String) params[1];
                        IMAudioPalyCallBack callBack = (IMAudioPalyCallBack) params[2];
                        CTChatPlayerManager.getInstance(context).play(audioFile, callBack);
                    }
                } else if ("chat/audio_pause".equalsIgnoreCase(bizName)) {
                    // Pause, resume, stop and release need only the key, and each acts on the
                    // player obtained for the context.
                    if (params != null && params[0] != null) {
                        String key = (String) params[0];
                        CTChatPlayerManager.getInstance(context).pause();
                    }
                } else if ("chat/audio_resume".equalsIgnoreCase(bizName)) {
                    if (params != null && params[0] != null) {
                        String key = (String) params[0];
                        CTChatPlayerManager.getInstance(context).resume();
                    }
                } else if ("chat/audio_stop".equalsIgnoreCase(bizName)) {
                    if (params != null && params[0] != null) {
                        String key = (String) params[0];
                        CTChatPlayerManager.getInstance(context).stop();
                    }
                } else if ("chat/audio_release".equalsIgnoreCase(bizName)) {
                    if (params != null && params[0] != null) {
                        String key = (String) params[0];
                        CTChatPlayerManager.getInstance(context).release();
                    }
                }
            } catch (Exception e) {
                // The stack trace is printed and control falls to the null return, so callers
                // cannot tell a failure from a command that returns nothing.
                e.printStackTrace();
            }
        }

        // Reached by every command that reports through a callback or returns nothing, by unknown
        // names, and after any caught exception.
        return null;
    }

}
