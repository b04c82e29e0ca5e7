/*
 * Synchronizes the local conversation list and message store with the server in two stages, then
 * announces the changes through chat and conversation events. A full sync runs on a conversation
 * worker thread: it makes sure the database opens, checks the minimum interval, calls startSync,
 * and pages through the latest-conversations endpoint using a stored cursor, upserting
 * conversations, group info and user info page by page. When paging ends or fails, the active
 * conversations are split into batches of ten, and each batch's newest messages are pulled in one
 * bulk request, merged with existing rows, stored and broadcast. Static state (syncTasks,
 * syncStatus, lastSyncTime, the retry maps) and the instance counter needSyncTimes link the
 * stages: startSync opens a run and the first stopSync closes it. A separate entry point pages one
 * conversation's history backward, and another refreshes one conversation's settings.
 */
package ctrip.android.imlib.nodb.sdk.conversation;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.nodb.sdk.config.IMSDKConfig;
import ctrip.android.imlib.nodb.sdk.config.IMUrlConfig;
import ctrip.android.imlib.nodb.sdk.constant.ConversationType;
import ctrip.android.imlib.nodb.sdk.constant.MessageDirection;
import ctrip.android.imlib.nodb.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageType;
import ctrip.android.imlib.nodb.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.nodb.sdk.db.entity.Conversation;
import ctrip.android.imlib.nodb.sdk.db.entity.GroupInfo;
import ctrip.android.imlib.nodb.sdk.db.entity.Message;
import ctrip.android.imlib.nodb.sdk.db.entity.SyncFlag;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatDbStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatGroupInfoDbStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatSQLiteOpenHelper;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatSyncFlagStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatUserInfoDbStore;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;
import ctrip.android.imlib.nodb.sdk.manager.IMChatManager;
import ctrip.android.imlib.nodb.sdk.manager.IMConversationManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.nodb.sdk.manager.IMManager;
import ctrip.android.imlib.nodb.sdk.model.IMAudioMessage;
import ctrip.android.imlib.nodb.sdk.model.IMConversation;
import ctrip.android.imlib.nodb.sdk.model.IMGroupMember;
import ctrip.android.imlib.nodb.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.model.IMUserInfo;
import ctrip.android.imlib.nodb.sdk.socket.IMConnectionService;
import ctrip.android.imlib.nodb.sdk.support.CtripFileDownload;
import ctrip.android.imlib.nodb.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.nodb.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.nodb.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.nodb.sdk.utils.ChatDateUtil;
import ctrip.android.imlib.nodb.sdk.utils.IMLibUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.nodb.sdk.utils.ThreadUtil;
import ctrip.android.imlib.nodb.sdk.utils.XmppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide singleton built on IMManager, whose doOnStart and reset hooks reset the per-account
 * sync state. Most sync bookkeeping is static, so it is shared by every run no matter which
 * syncType or syncTag started it.
 */
public class IMConversationSyncManager extends IMManager {
    private final static IMLogger logger = IMLogger.getLogger(IMConversationSyncManager.class);
    /**
     * Key in the sync-flag store for the conversation paging cursor. It holds the server's
     * lastMessageTime from the most recent page, is read when a full sync starts, and is rewritten
     * after every page that is handled.
     */
    private final static String SYNC_COLUMN_NAME = "LAST_CONVERSATIONS_SYNC_TIME";
    /**
     * Keyed by syncTag. A value of 1 is added when a conversation page request fails, the entry
     * for a tag is removed in stopSync, and the whole map is emptied in clearSyncTasks.
     */
    public static HashMap<String, Object> sessionRetryMap = new HashMap<>();
    /**
     * Retry state per message batch, keyed by the batch tag. No entry means first attempt, 0 means
     * one failure was seen and a resend is allowed, and 1 means the resend already happened.
     * Trace: the first failure stores 0 and resends, the resend sees 0, stores 1 and sends again,
     * and if that also fails the next call sees 1 and calls stopSync.
     */
    private static HashMap<String, Object> messageRetryMap = new HashMap<>();
    /**
     * pageSize sent for each conversation in a bulk or single-conversation message request.
     */
    private static final long COMMON_PAGE_SIZE = 100L;
    /**
     * Largest number of conversations placed in one bulk message request.
     */
    private static final int BULK_NUM = 10;
    private static IMConversationSyncManager inst = new IMConversationSyncManager();
    /**
     * isCanSync applies this gap only while syncTasks is above zero. With no run counted, a sync
     * may start at once.
     */
    private static final long MIN_SYNC_TIME = 30000L;// 同步最短间隔时间
    /**
     * Start time of the latest run for each syncType, written by startSync. stopSync reads it to
     * compute the duration metric and then resets it to 0.
     */
    private static Map<Integer, Long> lastSyncTimeStamp = new HashMap<>();
    /**
     * Raised by startSync and set back to 0 by stopSync and clearSyncTasks. Above zero, isCanSync
     * treats a sync as running.
     */
    private static int syncTasks = 0;


    /**
     * Returns the eagerly created singleton, so every caller shares the same instance fields and
     * static state.
     */
    public static IMConversationSyncManager instance(){
        return inst;
    }

    @Override
    public void doOnStart() {
        // Clearing the task counter and syncStatus on start lets the first sync for a newly
        // started account run without waiting out MIN_SYNC_TIME.
        clearSyncTasks();
        ownerId = IMLoginManager.instance().currentAccount();
        this.needSyncTimes = 0;
    }

    @Override
    public void reset() {
        // Clears the account bound to sync and the outstanding batch count. The static sync flags
        // and retry maps are left as they are.
        ownerId = "";
        this.needSyncTimes = 0;
    }

    /**
     * Account a sync run belongs to. Each conversation page response compares it with the current
     * account, and the run is abandoned if they differ.
     */
    private String ownerId;
    /**
     * Number of message batches still waiting for a counted response in the current message stage.
     */
    private int needSyncTimes = 0;
    /**
     * Time of the most recent startSync. isCanSync measures the minimum gap from this value.
     */
    private static long lastSyncTime = 0;
    private static int syncStatus = 0;// 0 代表同步中，1 代表同步结束

    /**
     * Returns 0 while a run is open and 1 once stopSync has finished it. The value is static, so
     * it reflects the latest run of any syncType.
     */
    public int getSyncStatus() {
        return syncStatus;
    }

    /**
     * 提供主动全量同步
     */
    public void syncAllConversationsInfoAndMessages(int syncType,IMResultCallBack resultCallBack){
        // Each public call gets a fresh random syncTag, so the sessionRetryMap entry and its
        // removal in stopSync apply to this run only.
        syncAllConversationsInfoAndMessages(syncType,UUID.randomUUID().toString(),resultCallBack);
    }

    /**
     * Schedules the whole sync on the conversation worker and returns at once. The result callback
     * fires later from the HTTP response handlers, or never fires if the run is gated or fails
     * early.
     */
    private void syncAllConversationsInfoAndMessages(final int syncType, final String syncTag, final IMResultCallBack resultCallBack){
        // Any exception inside the worker is swallowed by the empty catch, and resultCallBack is
        // not called on that path.
        ThreadUtil.getCovWork(new Runnable() {
            @Override
            public void run() {
                try{
                    // False when the database helper or a readable database can't be obtained. The
                    // run is then closed through stopSync without any request being sent.
                    boolean isOrderedSyncConvs = getIMExpSyncConversations(ctx);
                    if(isOrderedSyncConvs){
                        // When a run is already counted and fewer than MIN_SYNC_TIME milliseconds
                        // have passed, the request is dropped silently and resultCallBack is never
                        // invoked.
                        if (isCanSync(syncType)) {
                            startSync(syncTag,syncType);
                            SyncFlag syncFlag = CTChatSyncFlagStore.instance().syncFlagForName(SYNC_COLUMN_NAME);
                            String defaultTimestamp;
                            // Cursor used when nothing is stored yet: "0" in the main app and "-1"
                            // otherwise. getLastSyncTimestampServer turns "-1" into the long -1,
                            // which is sent as is.
                            if(IMSDKConfig.isMainApp()){
                                defaultTimestamp="0";
                            }else{
                                defaultTimestamp="-1";
                            }
                            // A stored flag always wins over the default, so only the first sync
                            // for a database uses the app-dependent starting value.
                            String lastSyncTime = syncFlag != null ? syncFlag.getSyncFlagValue() : defaultTimestamp;
                            getLatestConversationsWithLastMessageTime(lastSyncTime,syncType,syncTag,resultCallBack);
                        }else {
                            return;
                        }
                    }
                    else{
                        stopSync(syncTag,syncType);
                        return;
                    }
                } catch (Exception e){
                }
            }
        });
        // For syncTypes 4 to 7 the notification broadcast goes out on the caller's thread right
        // after the worker is scheduled, so it does not wait for the sync to finish.
        if(syncType == 4 || syncType == 5 || syncType == 6 || syncType == 7){
            sendNotifySync();
        }
    }

    /**
     * Uses the global Context.sendBroadcast on the SDK context, unlike the sync-finish signal,
     * which goes through LocalBroadcastManager.
     */
    private static void sendNotifySync() {
        Intent intent = new Intent();
        intent.setAction("CHAT_NOTIFICATION_SYNC");
        IMSDK.getContext().sendBroadcast(intent);
    }

    /**
     * Fetches one page of changed conversations after lastTimestamp and calls itself with the
     * returned cursor while the server reports haveRest. After the last page, or on any failure,
     * it starts the message stage.
     */
    private void getLatestConversationsWithLastMessageTime(final String lastTimestamp, final int syncType, final String syncTag, final IMResultCallBack resultCallBack){

        // Binds the run to the account logged in now, so an account switch during paging can be
        // detected in the response handler.
        String currentAccount = IMLoginManager.instance().currentAccount();
        if (!TextUtils.isEmpty(ownerId)) {
            if (!ownerId.equalsIgnoreCase(currentAccount)) {
                ownerId = currentAccount;
            }
        } else {
            ownerId = currentAccount;
        }
        String getLatestConversationsURL = IMUrlConfig.getLatestConversationsUrl();

        HashMap<String,Object> params = new HashMap<>();
        // The stored string cursor is parsed to a long. An empty or malformed value is sent as 0.
        params.put("lastMessageTime",getLastSyncTimestampServer(lastTimestamp));
        // The last argument is a 30 * 1000 timeout. Both the success and failure branches below
        // lead to pullMessagesByActivityConversation, so the message stage starts however paging
        // ends.
        IMHttpClientManager.instance().asyncPostRequest(getLatestConversationsURL,params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode code, final JSONObject result, Exception e) {
                if (code == ErrorCode.SUCCESS && result != null) {
                    try {

                        // getLong and getBoolean throw when these fields are missing. That sends
                        // the response to the catch below, which reports EXCEPTION and still pulls
                        // messages.
                        long lastMessageTime = result.getLong("lastMessageTime");
                        boolean haveRest = result.getBoolean("haveRest");

                        JSONArray conversationArray = result.getJSONArray("conversations");
                        // Any page with conversations also asks the socket service to connect, so
                        // real-time delivery resumes while the sync continues.
                        if(conversationArray != null && conversationArray.length()>0){
                            IMSDK.getService(IMConnectionService.class).connect(false,null);
                        }
                        String currentAccount = IMLoginManager.instance().currentAccount();

                        // If the account changed while the request was in flight, the page is
                        // discarded. The caller gets FAILED and the run is closed without saving
                        // the cursor or pulling messages.
                        if (!ownerId.equalsIgnoreCase(currentAccount)) { // 当前登录账号发生变化
                            if (resultCallBack != null) {
                                resultCallBack.onResult(ErrorCode.FAILED, null, null);
                            }
                            stopSync(syncTag,syncType);
                            return;
                        }

                        // An empty page with haveRest false means the list is current. Messages
                        // are pulled and success is reported without writing the cursor.
                        if ((conversationArray == null || conversationArray.length() == 0) && !haveRest) {
                            pullMessagesByActivityConversation(syncTag,syncType);
                            // 如果没有会话信息，而且没有下一次同步请求，说明最新的会话信息已经获取完毕，调用回调
                            if (resultCallBack != null) {
                                resultCallBack.onResult(ErrorCode.SUCCESS, null, null);
                            }
                            return;
                        }

                        int conversationCount = conversationArray.length();
                        List<IMConversation> conversationInfoList = new ArrayList<>();

                        for (int i = 0; i < conversationCount; i++) {
                            JSONObject conversationItem = conversationArray.getJSONObject(i);
                            // Conversations whose bizType is filtered by noNeedInsertCov are
                            // skipped entirely: they are not stored, not announced and do not get
                            // user or group records.
                            if(conversationItem != null && !IMLibUtil.noNeedInsertCov(String.valueOf(conversationItem.optInt("bizType", 0)))){

                            String partnerId = conversationItem.optString("partnerJid", "");
                            String type = conversationItem.optString("type", "");
                            String avatarUrl = conversationItem.optString("avatar", "");
                            String title = conversationItem.optString("name", "");
                            boolean isBlock = conversationItem.optBoolean("isBlock", false);
                            long createTime = conversationItem.optLong("createAt", 0);

                            long lastMessageCreateTime = conversationItem.optLong("lastTimestamp", 0);
                            long servermsgid = conversationItem.optLong("lastMsgId", 0L);

                            String lastActivityTime = String.valueOf(lastMessageCreateTime);
                            String lastMessageBody = conversationItem.optString("lastMessage", "");
                            int lastMessageType = conversationItem.optInt("msgType", 0);

                            // 优先使用本地已有的会话，没有再新建
                            IMConversation conversationItemInfo = CTChatConversationDbStore.instance().conversationForId(partnerId);
                            // Reusing the stored conversation keeps local-only fields such as
                            // msgIdSyncAt, which the message stage uses as its start id. Only the
                            // server-supplied fields below are overwritten.
                            if (conversationItemInfo == null) {
                                conversationItemInfo = new IMConversation();
                                conversationItemInfo.setOwnerId(ownerId);
                                conversationItemInfo.setPartnerId(partnerId);
                            }
                            conversationItemInfo.setType(type);
                            conversationItemInfo.setAvatarUrl(avatarUrl);
                            conversationItemInfo.setTitle(title);
                            conversationItemInfo.setIsBlock(isBlock);
                            // createAt and lastTimestamp are kept as decimal strings. A missing
                            // value becomes "0".
                            conversationItemInfo.setCreateTime(""+createTime);
                            conversationItemInfo.setBizType(conversationItem.optInt("bizType", 0));
                            conversationItemInfo.setLastActivityTime(lastActivityTime);
                                logger.e("conversationdid: " + partnerId + ", lastservermsgid: " + servermsgid);
                            // The server's latest message id is written on every page.
                            // parseMessages fills lastServerMsgId only when it is empty or "0", so
                            // this value normally wins.
                            conversationItemInfo.setLastServerMsgId("" + servermsgid);

                            CTChatConversationDbStore.instance().insertConversation(conversationItemInfo, false);

                            conversationInfoList.add(conversationItemInfo);

                            // Group conversations refresh the group's name and avatar. One-to-one
                            // conversations refresh the partner's nick and portrait. Any other
                            // type value updates only the conversation row.
                            if ("groupchat".equalsIgnoreCase(type)) {
                                GroupInfo groupInfo = CTChatGroupInfoDbStore.instance().getGroupInfoByGroupId(partnerId);
                                if (groupInfo == null) {
                                    groupInfo = new GroupInfo();
                                    groupInfo.setConversationID(partnerId);
                                    // A group first seen here gets group type "1000" and its
                                    // conversation id. Existing groups keep their stored type.
                                    groupInfo.setGroupType("1000");
                                }
                                groupInfo.setGroupName(title);
                                groupInfo.setGroupAvatar(avatarUrl);
                                CTChatGroupInfoDbStore.instance().insertGroupInfoWithEntity(groupInfo);
                            } else if ("chat".equalsIgnoreCase(type)) {
                                IMUserInfo existsUserInfo = CTChatUserInfoDbStore.instance().userForID(partnerId);
                                if (existsUserInfo != null) {
                                    existsUserInfo.setPortraitUrl(avatarUrl);
                                    existsUserInfo.setNick(title);
                                } else {
                                    existsUserInfo = new IMUserInfo();
                                    existsUserInfo.setUserID(partnerId);
                                    existsUserInfo.setPortraitUrl(avatarUrl);
                                    existsUserInfo.setNick(title);
                                }
                                CTChatUserInfoDbStore.instance().insertUserInfo(existsUserInfo);
                            }
                        }
                        }

                        IMLoginManager.judgeAndCacheIMUser();
                        IMConversationManager.instance().triggerConversationChangeEvent(conversationInfoList);
                        // The cursor is saved after every handled page. If a later page fails, the
                        // next sync resumes after the last page that completed instead of starting
                        // over.
                        CTChatSyncFlagStore.instance().insertSyncFlag(SYNC_COLUMN_NAME, lastMessageTime + ""); // 保存最后一次同步时间戳

                            // Further pages chain through recursion on the HTTP callback.
                            // resultCallBack fires only once, when the last page arrives or when a
                            // page fails.
                            if (haveRest) {
                                getLatestConversationsWithLastMessageTime("" + lastMessageTime,syncType,syncTag,resultCallBack);
                            } else {
                                if (resultCallBack != null) {
                                    // Success is reported before the message stage starts, so the
                                    // caller's callback does not reflect message pull results.
                                    resultCallBack.onResult(ErrorCode.SUCCESS, null, null);
                                }
                                pullMessagesByActivityConversation(syncTag,syncType);
                            }
                    }catch (Exception ex) {
                        // A parse error still runs the message stage over the conversations
                        // already stored locally, then reports EXCEPTION.
                        pullMessagesByActivityConversation(syncTag,syncType);
                        if (resultCallBack != null) {
                            resultCallBack.onResult(ErrorCode.EXCEPTION, null, null);
                        }
                    }
                } else {
                    // A failed request reports FAILED, syncs messages for the locally known active
                    // conversations anyway, and records the tag in sessionRetryMap once.
                    if (resultCallBack != null) {
                        resultCallBack.onResult(ErrorCode.FAILED, null, null);
                    }
                    pullMessagesByActivityConversation(syncTag,syncType);
                    if(!sessionRetryMap.containsKey(syncTag)) {
                        sessionRetryMap.put(syncTag, 1);
                    }
                }
            }
        },30 * 1000);
    }

    /**
     * 将本地保存的上次同步时间戳转换为long
     * @param lastSyncTimestamp：客户端数据库存储的上一次同步时间戳，可能为空
     * @return 解析后的时间戳，为空或解析失败时返回0
     */
    private static long getLastSyncTimestampServer(String lastSyncTimestamp){
        // Example: "-1" parses to -1 and is kept, while null, "" or "abc" give 0.
        long result = 0;
        if(!TextUtils.isEmpty(lastSyncTimestamp)){
            try{
                result = Long.parseLong(lastSyncTimestamp);
            }catch (Exception e){
                result = 0;
            }
        }
        return result;
    }


    /**
     * Returns the conversations the conversation store reports as active. This list decides which
     * conversations get a message pull. A null result is treated like an empty list by the caller.
     */
    private List<Conversation> getNeedSyncMsgConversations(){
        logger.d("getNeedSyncMsgConversations");
        List<Conversation> activityConversions=CTChatConversationDbStore.instance().allActiveConversations();
        logger.d("getNeedSyncMsgConversations end & count = %d", activityConversions!=null?activityConversions.size():0);
        return activityConversions;
    }

    // get latest messages if any active conversations

    /**
     * 按活跃会话分批同步消息
     *
     */
    private void pullMessagesByActivityConversation(final String syncTag,final int syncType){
        // Same account rebinding as the conversation pager, because this method is also entered
        // directly from failure paths.
        String currentAccount = IMLoginManager.instance().currentAccount();
        if (!TextUtils.isEmpty(ownerId)){
            if(!ownerId.equalsIgnoreCase(currentAccount)){
                ownerId = currentAccount;
            }
        }else{
            ownerId = currentAccount;
        }
        // Batching runs on a separate worker thread. The HTTP callbacks of the batches then
        // decrement needSyncTimes as their responses arrive.
        ThreadUtil.threadWork(new Runnable() {
            @Override
            public void run() {
                long currentTime=System.currentTimeMillis();
                List<Conversation> activityList = getNeedSyncMsgConversations();
                if (activityList != null && activityList.size() > 0) {
                    logger.d("enter pullMessagesFromServerByActivityConversation activity=" + activityList.size());
                    try {
                        int conversationCount = activityList.size();
                        // Batch count is the ceiling of count / BULK_NUM. Example: 25
                        // conversations give pageNum 5 and Num 3, so the batches are [0,10),
                        // [10,20) and [20,25). 20 conversations give Num 2, and 7 give Num 1.
                        int pageNum = conversationCount % BULK_NUM;
                        int Num = 1;
                        if (conversationCount <= BULK_NUM) {
                            Num = 1;
                        } else {
                            if (pageNum > 0) {
                                Num = conversationCount / BULK_NUM + 1;
                            } else {
                                Num = conversationCount / BULK_NUM;
                            }
                        }
                        // Each batch that gets a response decrements needSyncTimes, and
                        // stopSync runs when it reaches 0. Batches that return early or fail do
                        // not decrement it.
                        needSyncTimes = Num;
                        if (Num == 1) {
                            // The tag is the hash of the list's string form. The same
                            // conversations in the same order produce the same tag, which is what
                            // messageRetryMap keys retries on.
                            syncLatestMessagesForConversationList(activityList, "" + activityList.toString().hashCode(),syncTag,syncType);
                        } else {
                            for (int i = 0; i < Num; i++) {
                                int fromIndex = i * BULK_NUM;
                                int toIndex = fromIndex + BULK_NUM;
                                // Only the last batch can run past the end. It is cut to the
                                // remainder, for example 20 + 5 = 25 for 25 conversations.
                                if (toIndex > conversationCount) {
                                    toIndex = fromIndex + pageNum;
                                }
                                // subList is a view backed by activityList, so the batch reads the
                                // same Conversation objects the store returned.
                                List<Conversation> bulkList = activityList.subList(fromIndex, toIndex);
                                if (bulkList != null) {
                                    syncLatestMessagesForConversationList(bulkList, "" + bulkList.toString().hashCode(),syncTag,syncType);
                                }
                            }
                        }
                    } catch (Exception e) {
                        logger.d("Message_Check", "pullMessage & Exception");
                        logger.e("pullMessagesFromServer error; message = " + e.getMessage());
                        CTChatLogWriteUtil.logExceptionMessage(e, "pullMessagesFromServer");
                        // An exception while batching closes the run at once, even if some batches
                        // were already sent.
                        stopSync(syncTag,syncType);
                    }finally {
                        // Logs elapsed time since the worker started. This measures only how long
                        // scheduling the batches took, not how long the batch requests took.
                        CTChatLogWriteUtil.logSynchronizetime(currentTime,"message");
                    }
                }else{
                    // With no active conversations there is nothing to pull, so the run is closed
                    // right away.
                    stopSync(syncTag,syncType);
                }
            }
        });
    }

    /**
     * Sends one bulk request for a batch, parses and stores the returned messages per
     * conversation, and retries at most once on failure through messageRetryMap.
     */
    private void syncLatestMessagesForConversationList(final List<Conversation> bulkList, final String tag, final String syncTag, final int syncType) {
        try {
            // A tag already at 1 means the single resend was used up. The whole run is then closed
            // instead of sending a third request.
            if(messageRetryMap.containsKey(tag)){
                int retryNum = (int) messageRetryMap.get(tag);
                logger.d("Retry retryNum:" + retryNum);
                if(retryNum==1){ //目前最大重试次数是1
                    stopSync(syncTag,syncType);
                    return;
                }else{
                    messageRetryMap.put(tag,1);
                }
            }
            // State 0 tells listeners a message sync started. Each response path below sends state
            // 1, with true on success and false on failure.
            IMChatManager.instance().triggerMessageSyncEvent(0, false);
            long lastCreateTime = System.currentTimeMillis();
            HashMap<String,Object> paramsMap = new HashMap<String, Object>();
            com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
            for (Conversation info : bulkList) {
                if (info == null) {
                    continue;
                }
                // msgIdSyncAt, set by parseMessages to the newest message id, is the start point
                // for this conversation. A missing or negative value asks from 0.
                String msgIdSyncAt = info.getMsgIdSyncAt();
                long startMsgId = 0;
                if (!TextUtils.isEmpty(msgIdSyncAt)) {
                    startMsgId = StringUtil.toLong(msgIdSyncAt);
                    if (startMsgId < 0) {
                        startMsgId = 0;
                    }
                }
                com.alibaba.fastjson.JSONObject infoObj = new com.alibaba.fastjson.JSONObject();
                infoObj.put("pageSize", COMMON_PAGE_SIZE);
                String chatType = "chat";
                // Chat type 2 maps to "groupchat". Every other value is sent as "chat".
                if (info.getChatType() == 2) {
                    chatType = "groupchat";
                }
                infoObj.put("chatType", chatType);
                // endMsgId 0 asks for the newest messages, unlike the single-conversation pager,
                // which passes a real end id for history pages.
                infoObj.put("endMsgId", 0);
                infoObj.put("partnerJid", info.getConversationID());
                infoObj.put("startMsgId", startMsgId);
                jsonArray.add(infoObj);
            }

            // A batch of only null entries sends no request and doesn't touch needSyncTimes.
            if (jsonArray.size() == 0){
                return;
            }
            paramsMap.put("latestMsgCriteria", jsonArray);
            String getLatestMessagesBulkURL = IMUrlConfig.getConversationLatestMessagesUrlINBulk();
            IMHttpClientManager.instance().asyncPostRequest(getLatestMessagesBulkURL, paramsMap, new IMResultCallBack<JSONObject>() {
                @Override
                public void onResult(ErrorCode code, JSONObject result, Exception e) {
                    if (code == ErrorCode.SUCCESS && result != null) {
                        try {
                            JSONArray conversationArray = result.optJSONArray("convMsgs");
                            // A response with no convMsgs counts as a finished batch with success.
                            // needSyncTimes is decremented.
                            if(conversationArray != null && conversationArray.length()>0){
                            }else{

                                IMChatManager.instance().triggerMessageSyncEvent(1, true);
                                needSyncTimes--;
                                if (needSyncTimes <= 0) {
                                    stopSync(syncTag,syncType);
                                }
                                return;
                            }
                            // Receipt and local-id data arrive as flat arrays for the whole batch.
                            // They are grouped by partnerJid so each message can look up its own
                            // conversation's entries.
                            HashMap<String, ArrayList> receiptsMessageMaps =  parseReceiptsMessages(result.optJSONArray("adviceMsgs"));
                            HashMap<String, ArrayList> localIdMappingWithMsgIdMaps =  parseLocalIdMappingWithMsgId(result.optJSONArray("localIds"));

                            int conversationCount = conversationArray.length();
                            List<IMConversation> conversations=new ArrayList<>();
                            for (int i = 0; i < conversationCount; i++) {
                                JSONObject conversationItem = conversationArray.getJSONObject(i);
                                String partnerId = conversationItem.optString("partnerJid", "");
                                IMConversation conversation = CTChatConversationDbStore.instance().conversationForId(partnerId);
                                JSONArray messageArray = conversationItem.optJSONArray("messages");
                                // Conversations with no new messages are skipped and are not
                                // announced in the change event below.
                                if (messageArray == null || messageArray.length() == 0) {
                                    continue;
                                }

                                // The bulk path passes isSyncConversationMsg false and endMsgId
                                // -1, so parseMessages always moves msgIdSyncAt to the newest
                                // returned message.
                                parseMessages(messageArray, receiptsMessageMaps,localIdMappingWithMsgIdMaps,conversation, false, true,-1);
                                conversations.add(conversation);
                                JSONArray userInfosArray = conversationItem.optJSONArray("userInfos");
                                parseUserInfos(userInfosArray, conversation);
                            }
                            IMConversationManager.instance().triggerConversationChangeEvent(conversations);

                            IMChatManager.instance().triggerMessageSyncEvent(1, true);
                            // A successful batch lowers the outstanding count, and the batch that
                            // brings it to zero closes the run.
                            needSyncTimes--;
                            if (needSyncTimes <= 0) {
                                stopSync(syncTag,syncType);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CTChatLogWriteUtil.logExceptionMessage(e1,"pullAsyncMessagesByConversation");
                            // A parse exception is handled like a network failure: the first one
                            // records 0 for the tag, and the batch is sent again.
                            boolean hasTag = messageRetryMap.containsKey(tag);
                            if(!hasTag){
                                logger.d("Retry containsKey:" + hasTag);
                                messageRetryMap.put(tag,0);
                            }
                            // The resend is issued before the failure event fires, and it reuses
                            // the same batch list and tag.
                            syncLatestMessagesForConversationList(bulkList, tag,syncTag,syncType);
                            IMChatManager.instance().triggerMessageSyncEvent(1, false);
                        }
                    } else {
                        // Network or server failure: records the first failure and resends once,
                        // following the same retry ladder as a parse error.
                        boolean hasTag = messageRetryMap.containsKey(tag);
                        if(!hasTag){
                            logger.d("Retry containsKey:" + hasTag);
                            messageRetryMap.put(tag,0);
                        }
                        syncLatestMessagesForConversationList(bulkList, tag,syncTag,syncType);
                        IMChatManager.instance().triggerMessageSyncEvent(1, false);
                    }
                }
            },30 * 1000);
        }catch (Exception e){

        }
    }

    /**
     *同步单个会话消息
     */
    public static void syncLatestMessagesForOneConversation(final String conversationId,final long startMsgId,final long endMsgId,final IMResultCallBack<List<IMMessage>> callBack, final boolean shouldRefreshWhenFinished) {
        // Pulls one page of a conversation's messages between startMsgId and endMsgId, stores
        // them, and hands them to callBack. When a page yields at most one new message, it
        // requests the next page with the last returned id as the new end, and callBack fires once
        // per page.
        try {
            // Looks up the stored conversation without creating one. The request is sent only if
            // it has a partner id, and otherwise callBack is not called.
            final IMConversation conversationInfo = CTChatConversationDbStore.instance().conversationInfo(conversationId,false);
            if(!TextUtils.isEmpty(conversationInfo.getPartnerId())){
                IMChatManager.instance().triggerMessageSyncEvent(0, false);
                HashMap<String, Object> paramsMap = new HashMap<String, Object>();
                com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
                com.alibaba.fastjson.JSONObject infoObj = new com.alibaba.fastjson.JSONObject();
                infoObj.put("pageSize", COMMON_PAGE_SIZE);
                // The conversation's type string is sent as chatType directly, unlike the bulk
                // path, which maps a numeric chat type.
                infoObj.put("chatType", conversationInfo.getType());
                infoObj.put("endMsgId", endMsgId);
                infoObj.put("partnerJid", conversationInfo.getPartnerId());
                infoObj.put("startMsgId", startMsgId);
                jsonArray.add(infoObj);
                paramsMap.put("latestMsgCriteria", jsonArray);
                String getLatestMessagesBulkURL = IMUrlConfig.getConversationLatestMessagesUrlINBulk();
                IMHttpClientManager.instance().asyncPostRequest(getLatestMessagesBulkURL, paramsMap, new IMResultCallBack<JSONObject>() {
                    @Override
                    public void onResult(ErrorCode code, final JSONObject result, Exception e) {
                        if (code == ErrorCode.SUCCESS && result != null) {
                            // An empty convMsgs array ends paging with SUCCESS and a null list.
                            JSONArray conversationArray = result.optJSONArray("convMsgs");
                            if(conversationArray != null && conversationArray.length()>0){
                            }else{
                                IMChatManager.instance().triggerMessageSyncEvent(1, true);
                                if(callBack != null){
                                    callBack.onResult(ErrorCode.SUCCESS,null,null);
                                }
                                return;
                            }

                            int conversationCount = conversationArray.length();
                            List<IMConversation> conversations=new ArrayList<>();
                            long oldEndMsgId = endMsgId;
                            List<IMMessage> messages = new ArrayList<>();
                            // Only the first convMsgs entry is read, because the request carried a
                            // single criteria item.
                            JSONObject conversationItem = conversationArray.optJSONObject(0);
                            if(conversationItem == null){
                                IMChatManager.instance().triggerMessageSyncEvent(1, true);
                                if(callBack != null){
                                    callBack.onResult(ErrorCode.SUCCESS,null,null);
                                }
                                return;
                            }
                                JSONArray messageArray = conversationItem.optJSONArray("messages");
                                if (messageArray == null || messageArray.length() <= 0) {
                                    IMChatManager.instance().triggerMessageSyncEvent(1, true);
                                    if(callBack != null){
                                        callBack.onResult(ErrorCode.SUCCESS,null,null);
                                    }
                                    return;
                                }

                                // The id of the last returned message becomes the next page's end
                                // id. It stays -1 when that entry or its msgId is missing or not
                                // numeric, and then paging stops.
                                JSONObject lastMsgJson=messageArray.optJSONObject(messageArray.length()-1);
                                long lastMsgId=-1;
                                if(lastMsgJson!=null){
                                    String lastMsgIdStr = lastMsgJson.optString("msgId","-1");
                                    try {
                                        lastMsgId=Long.valueOf(lastMsgIdStr);
                                    } catch (NumberFormatException e1) {
                                        e1.printStackTrace();
                                    }
                                }

                                HashMap<String, ArrayList> receiptsMessageMaps = parseReceiptsMessages(result.optJSONArray("adviceMsgs"));
                                HashMap<String, ArrayList> localIdMappingWithMsgIdMaps = parseLocalIdMappingWithMsgId(result.optJSONArray("localIds"));
                                // isSyncConversationMsg true with a positive endMsgId keeps
                                // msgIdSyncAt unchanged, so history pages don't shift the bulk
                                // sync's start point.
                                messages = parseMessages(messageArray, receiptsMessageMaps,localIdMappingWithMsgIdMaps,conversationInfo, true, shouldRefreshWhenFinished,endMsgId);

                                IMChatManager.instance().triggerMessageSyncEvent(1, true);
                                if(callBack != null){
                                    callBack.onResult(ErrorCode.SUCCESS,messages,null);
                                }

                            // Continues paging when the page ended somewhere new but added almost
                            // nothing. Example: endMsgId 500 returns ids 500 and 480, and 480 was
                            // deleted locally, so only 500 is parsed. That matches the old end, so
                            // the next request uses end 480.
                            if(lastMsgId!=-1 && lastMsgId!=oldEndMsgId){
                                if(messages == null || messages.size() <= 1){
                                    IMMessage oldEndMsg = null;
                                    if(messages != null && messages.size() > 0){
                                        oldEndMsg = messages.get(0);
                                    }
                                    if(oldEndMsg == null || TextUtils.equals(oldEndMsg.getMessageId(),String.valueOf(oldEndMsgId))){// 如果当前拉回来的第一条消息就是历史记录第一条，也要继续拉下一页。
                                        syncLatestMessagesForOneConversation(conversationId,startMsgId,lastMsgId,callBack,shouldRefreshWhenFinished);
                                    }
                                }
                            }
                            // User infos are refreshed after paging is decided, so they are
                            // written even when another page was requested.
                            JSONArray userInfosArray = conversationItem.optJSONArray("userInfos");
                            parseUserInfos(userInfosArray, conversationInfo);
                        } else {

                            // A failed response ends with state 1, false and reports FAILED. No
                            // retry is made on this path.
                            IMChatManager.instance().triggerMessageSyncEvent(1, false);
                            if(callBack != null){
                                callBack.onResult(ErrorCode.FAILED,null,null);
                            }
                        }
                    }
                },30 * 1000);
            }
        }catch (Exception e){
            // Any exception while building the request, including a failed lookup, reports FAILED
            // and sends no request.
            if(callBack != null){
                callBack.onResult(IMResultCallBack.ErrorCode.FAILED,null,null);
            }
        }

    }

    /**
     * Groups read-receipt entries by partnerJid. Entries without a partnerJid are dropped, and
     * repeated partnerJid entries are merged into one list. A null or empty array gives an empty
     * map.
     */
    private static HashMap<String,ArrayList> parseReceiptsMessages(JSONArray adviceMsgs){
        HashMap<String,ArrayList> receiptsMessageMaps=new HashMap<>();
        if(adviceMsgs!=null && adviceMsgs.length()>0){
            for (int i = 0; i < adviceMsgs.length(); i++) {
                JSONObject adviceMsg=adviceMsgs.optJSONObject(i);
                if(adviceMsg!=null){
                    String conversationId=adviceMsg.optString("partnerJid");
                    if(!TextUtils.isEmpty(conversationId)){
                        ArrayList messages=receiptsMessageMaps.containsKey(conversationId)?receiptsMessageMaps.get(conversationId):new ArrayList<>();
                        JSONArray sendMsgs=adviceMsg.optJSONArray("messages");
                        if(sendMsgs!=null && sendMsgs.length()>0){
                            for (int j = 0; j < sendMsgs.length(); j++) {
                                JSONObject item=sendMsgs.optJSONObject(j);
                                if(item!=null){
                                    messages.add(item);
                                }
                            }
                        }
                        receiptsMessageMaps.put(conversationId,messages);
                    }
                }


            }
        }
        return receiptsMessageMaps;
    }
    /**
     * Same grouping as parseReceiptsMessages, but over the "idInfos" arrays that map server
     * message ids to client local ids.
     */
    private static HashMap<String,ArrayList> parseLocalIdMappingWithMsgId(JSONArray idInfos){
        HashMap<String,ArrayList> idMappingMsgIdTable=new HashMap<>();
        if(idInfos!=null && idInfos.length()>0){
            for (int i = 0; i < idInfos.length(); i++) {
                JSONObject idInfoItem=idInfos.optJSONObject(i);
                if(idInfoItem!=null){
                    String conversationId=idInfoItem.optString("partnerJid");
                    if(!TextUtils.isEmpty(conversationId)){
                        ArrayList mappingArray=idMappingMsgIdTable.containsKey(conversationId)?idMappingMsgIdTable.get(conversationId):new ArrayList<>();
                        JSONArray msgMappings=idInfoItem.optJSONArray("idInfos");
                        if(msgMappings!=null && msgMappings.length()>0){
                            for (int j = 0; j < msgMappings.length(); j++) {
                                JSONObject item=msgMappings.optJSONObject(j);
                                if(item!=null){
                                    mappingArray.add(item);
                                }
                            }
                        }
                        idMappingMsgIdTable.put(conversationId,mappingArray);
                    }
                }
            }
        }
        return idMappingMsgIdTable;
    }
    /**
     * Converts raw server messages into stored rows in two passes. The first builds entities and
     * drops filtered or locally deleted ones. The second merges local state, writes each message,
     * and uses the first kept message to update the conversation. It returns every kept message,
     * including ones already stored.
     */
    private static List<IMMessage> parseMessages(
            JSONArray rawMessages,
            HashMap<String,ArrayList> receiptsMessages,
            HashMap<String,ArrayList> localIdMappingWithMsgIdTable,
            IMConversation conversation,
            boolean isSyncConversationMsg,
            boolean needToUpdate,
            long endMsgId
            ){
        List<IMMessage> messages = new ArrayList<>();
        List<Message> messageArray = new ArrayList<>();
        HashMap<String,Message> existMsgMapTable = new HashMap<>();
        // Holds the id of the first non-null raw message, which is treated as the newest. "0"
        // marks that nothing has been read yet.
        String serverLastMsgId = "0";
        for (int j = 0; j < rawMessages.length(); j++) {
            JSONObject rawMessage = rawMessages.optJSONObject(j);
            if(rawMessage == null){
                continue;
            }
            if(serverLastMsgId.equalsIgnoreCase("0")){
                serverLastMsgId = rawMessage.optString("msgId", "");
            }
            String msgId = rawMessage.optString("msgId", "");
            // Looks up an existing row before building the entity, so the stored body and read
            // state can take priority over the server's copy.
            Message existMessage = CTChatMessageDbStore.instance().messageEntiyForId(msgId);
            // Returns null for filtered messages and revoke notices. It returns an entity without
            // an id for system messages that have no tip, and those are dropped by the check
            // below.
            Message messageEntity = messageEntityWithHttpResponse(rawMessage, conversation,existMessage);
            if(messageEntity != null && !TextUtils.isEmpty(messageEntity.getMessageID())){
                if(existMessage != null){
                    if(existMessage.getDelFlag() == 1){// 本地数据库存在，但是被删除过，就不插库了
                        continue;
                    }
                    // Remembered so the second pass can copy the stored status and read flag onto
                    // the new entity.
                    existMsgMapTable.put(messageEntity.getMessageID(),existMessage);
                }
                messageArray.add(messageEntity);
            }
        }

        logger.e("conversationdid: " + conversation.getPartnerId() + ", latestMessageId: " + serverLastMsgId);

        // Index i refers to the filtered list, so i == 0 is the newest kept message even when
        // earlier raw entries were dropped.
        int count = messageArray.size();

        for (int i = 0; i < count; i++) {
            Message message = messageArray.get(i);
            if(message != null ){
                message.setNeedSync(0);// 这条消息目前已经同步过
                message.setDelFlag(0);
                boolean messageExitsInDatabase = false;
                Message existMessageInDB = existMsgMapTable.get(message.getMessageID());
                if(existMessageInDB != null){
                    message.setDelFlag(existMessageInDB.getDelFlag());
                    message.setStatus(existMessageInDB.getStatus());// 以现在数据库为准
                    if(existMessageInDB.getIsRead() != MessageReceivedStatus.UNREAD.getValue()|| existMessageInDB.getIsRead() != MessageReceivedStatus.READ.getValue()){// 设置了已读 未读信息的不能被覆盖
                        message.setIsRead(existMessageInDB.getIsRead());
                    }
                    if(endMsgId>0 && isSyncConversationMsg){// 拉取历史消息时不标记需要同步
                        message.setNeedSync(0);
                    }
                    messageExitsInDatabase = true;
                }
                else{// 数据库中不存在
                    if(i == count-1){// 最后一条消息需要同步已读标记
                        message.setNeedSync(1);
                    }
                    messageExitsInDatabase = false;
                }

                // Read receipts are applied only to one-to-one conversations.
                if("chat".equals(conversation.getType())){
                    checkMessageHasReceiptsFlag(message, receiptsMessages);
                }
                // Restores the client local id for messages this device sent, so the UI can match
                // them to its pending entries. Without a match, localID stays "-1".
                checkMessageHasLocalID(message,localIdMappingWithMsgIdTable);
                IMMessage imMessage = CTChatMessageDbStore.instance().chatMessageFromEntity(message, conversation);

                if(imMessage != null){
                    // inDb is 1 for messages already stored, which lets listeners tell
                    // re-delivered messages from new ones.
                    if(messageExitsInDatabase){
                        imMessage.setInDb(1); // sdk内部数据库标记为已存在过的消息，用于通知
                    }else{
                        imMessage.setInDb(0);
                    }
                    imMessage.setConversationType(StringUtil.equalsIgnoreCase(conversation.getType(),"groupchat") ? ConversationType.GROUP_CHAT :  ConversationType.CHAT);
                    messages.add(imMessage);
                    if(message.getIoType() == MessageDirection.SEND.getValue() && message.getStatus() != MessageStatus.MINEREVOKE.getValue() ){// 自己发送且未撤回的消息置为已发送
                        message.setStatus(MessageStatus.SENT.getValue());
                        imMessage.setSendStatus(MessageSendStatus.SENT);
                    }
                    // The row is written after its status has been normalized, so an outgoing
                    // message that was not revoked is stored as SENT.
                    CTChatMessageDbStore.instance().insertMessageWithEntity(message);

                    if (imMessage.getContent() != null && imMessage.getContent() instanceof IMAudioMessage) {
                        CtripFileDownload.preLoadAudioFile(imMessage, true, (IMAudioMessage) imMessage.getContent());// 自动预下载语音文件
                    }
                    // Only the newest kept message updates the conversation row. msgSyncAt and the
                    // preview message always move. msgIdSyncAt moves only on bulk pulls or
                    // newest-page pulls with endMsgId 0.
                    if(i==0 ){
                        if (endMsgId == 0 || !isSyncConversationMsg) {// 这段代码服务只更新会话list的第一条消息 和最新消息id用于下一拉
                            logger.e("conversationdid: " + conversation.getPartnerId() + ", set msgidsyncat: " + serverLastMsgId);
                            conversation.setMsgIdSyncAt(message.getMessageID());// 配置msgIdSyncAt
                            String localLastServerMsgId = conversation.getLastServerMsgId();
                            // The server's last message id is filled only when none was stored, so
                            // the value from the conversation pager wins when present.
                            if (TextUtils.isEmpty(localLastServerMsgId) || localLastServerMsgId.equalsIgnoreCase("0")) {
                                logger.e("conversationdid: " + conversation.getPartnerId() + ", set lastservermsgid: " + serverLastMsgId);
                                conversation.setLastServerMsgId(serverLastMsgId);
                            }
                        }
                        long msgSyncAt = IMLibUtil.messageTimeStamp(imMessage);// 配置msgSyncAt
                        conversation.setMsgSyncAt("" + msgSyncAt);
                        conversation.setChatMessage(imMessage);
                        // Each update is written and announced at once, so the conversation list
                        // reflects the new preview before the receive event below.
                        CTChatConversationDbStore.instance().insertConversation(conversation);
                        List<IMConversation> updateConversations = new ArrayList<>();
                        updateConversations.add(conversation);
                        IMConversationManager.instance().triggerConversationChangeEvent(updateConversations);
                    }
                }
            }
        }
        // 触发消息接收的事件
        IMChatManager.instance().triggerMessageReceiveEvent(conversation.getPartnerId(), messages);
        // The receive event for the conversation fires even when the list is empty. The same list
        // is returned so the single-conversation path can pass it to its caller.
        return messages;
    }
    /**
     * Builds a Message entity from one server message. It returns null when the message should not
     * be stored or is a revoke notice.
     */
    private static Message messageEntityWithHttpResponse(JSONObject messageItem, IMConversation conversation,Message existMessage){
        if (isMessageNoNeedToInsert(conversation.getOwnerId(),messageItem)) {
            return null;
        }
        String messageId = messageItem.optString("msgId", "");
        // The numeric msgtype is the default type. A JSON body with a "btype" field overrides it
        // below.
        String msgType = "" +messageItem.optInt("msgtype", MessageType.UNKNOW.getValue());
        String msgBody;
        // A body already stored locally is kept instead of the server's copy, so local edits to
        // msgBody survive a resync.
        if(existMessage != null){
            msgBody = existMessage.getMsgBody();
        }else{
            msgBody = messageItem.optString("messageBody", "");
        }
        try {
            // A body that is not JSON throws and is ignored here, keeping the msgtype value as the
            // type.
            JSONObject jsonObject = new JSONObject(msgBody);
            msgType = jsonObject.optString("btype", msgType);
            // The revoke notice updates the stored original's status by who revoked it (the
            // current account, "system" or anyone else) and is never stored itself.
            if (msgType.equalsIgnoreCase("1009")) { // 撤回消息：更新原消息的撤回状态
                if (!TextUtils.isEmpty(msgBody)) {
                    IMMessage imMessage = CTChatMessageDbStore.instance().chatMessageFromEntity(existMessage, conversation);
                    String operator = jsonObject.optString("operator");
                    if (imMessage != null) {
                        if (operator.equalsIgnoreCase(IMLoginManager.instance().currentAccount())) {
                            imMessage.setSendStatus(MessageSendStatus.SELF_REVOKE);
                        } else if (operator.equalsIgnoreCase("system")){
                            imMessage.setReceivedStatus(MessageReceivedStatus.SYSTEM_REVOKE);
                        } else {
                            imMessage.setReceivedStatus(MessageReceivedStatus.OTHER_REVOKE);
                        }
                        CTChatMessageDbStore.instance().insertMessage(imMessage);
                    }
                }
                return null;
            }
        } catch (Exception e) {

        }

        Message messageEntity = new Message();
        // System notices are filled in by parseSystemMessage and returned as they are, skipping
        // the sender and read-state logic below.
        boolean isSystemMessage = parseSystemMessage(conversation, messageEntity,messageItem);
        if(isSystemMessage){
            return messageEntity;
        }
        String from = messageItem.optString("fromJid", "");
        // For group chats, fromJid carries the group plus the sender, so the sender is taken with
        // parseGroupChatSender instead of the bare name.
        String fromId = XmppUtil.parseBareName(from);
        String toId = XmppUtil.parseBareName(messageItem.optString("toJid", ""));
        if("groupchat".equals(conversation.getType())){
            fromId = XmppUtil.parseGroupChatSender(messageItem.optString("fromJid", ""));
        }
        messageEntity.setMsgFrom(fromId);
        messageEntity.setMsgTo(toId);
        messageEntity.setConversationID(conversation.getPartnerId());
        // A missing or non-numeric bizType makes parseInt throw. The exception is not caught in
        // this method and reaches the caller.
        messageEntity.setBizType(Integer.parseInt(messageItem.optString("bizType","")));
        boolean sendByMe =  conversation.getOwnerId().equalsIgnoreCase(fromId);
        messageEntity.setIoType((sendByMe ? MessageDirection.SEND : MessageDirection.RECEIVE).getValue());
        boolean isRead = messageItem.optBoolean("isread", false);
        // Status 2 marks a revoke by either side, with the direction set by sendByMe. Status 3
        // maps to a system revoke. Any other value is treated as a normal message.
        int msgStatus = messageItem.optInt("status");
        if(msgStatus == 2){

            messageEntity.setIsRead(isRead ? MessageReceivedStatus.READ.getValue() : MessageReceivedStatus.UNREAD.getValue());
            if(sendByMe){
                messageEntity.setStatus(MessageStatus.MINEREVOKE.getValue());
            }else{
                messageEntity.setStatus(MessageStatus.OTHERREVOKE.getValue());
            }
        }else if(msgStatus == 3){

            messageEntity.setIsRead(isRead ? MessageReceivedStatus.READ.getValue() : MessageReceivedStatus.UNREAD.getValue());
            messageEntity.setStatus(MessageStatus.SYSTEMREVOKE.getValue());
        }else{

            // Only incoming unread messages stay UNREAD with UNPLAY status. Outgoing messages get
            // SENT, and incoming read ones get PLAYED.
            if (!sendByMe && !isRead) {
                messageEntity.setIsRead(MessageReceivedStatus.UNREAD.getValue());
                messageEntity.setStatus(MessagePlayStatus.UNPLAY.getValue());
            } else {
                messageEntity.setIsRead(MessageReceivedStatus.READ.getValue());
                messageEntity.setStatus((sendByMe ? MessageSendStatus.SENT.getValue() : MessageStatus.PLAYED.getValue()));
            }
        }

        // "-1" means no local id. checkMessageHasLocalID may replace it with the device's own id
        // later.
        messageEntity.setLocalID("-1");
        messageEntity.setMessageID(messageId);
        messageEntity.setMsgBody(msgBody);
        messageEntity.setMsgType(msgType);
        messageEntity.setThreadID(messageItem.optString("threadId", ""));
        // A missing createTime falls back to the current time. A present but non-numeric value
        // makes parseLong throw.
        messageEntity.setTimestamp(Long.parseLong(messageItem.optString("createTime", ""+ChatDateUtil.getCurrentCalendar().getTimeInMillis())));
        messageEntity.setDelFlag(0);

        return messageEntity;
    }

    /**
     * 解析系统消息，返回true表示已按系统消息处理
     */
    private static boolean parseSystemMessage(final IMConversation conversation,Message messageEntity,JSONObject message){
        // Returns true when the message was handled as a system notice, and false to send it
        // through normal parsing. Any exception also yields false.
        boolean isSystemMessage=true;
        String msgString = null;
        try {
            // A missing messageBody throws here and the message is parsed as a normal one.
            msgString = message.getString("messageBody");
            String bareName = XmppUtil.parseBareName(message.optString("fromJid", ""));
            int btype = message.optInt("msgtype", MessageType.UNKNOW.getValue());

            switch (btype) {
                case 1001:
                case 1002:
                case 1003:
                case 1006:
                case 1007:{
                    String sender = XmppUtil.parseGroupChatSender(message.optString("fromJid", ""));
                    String sendTo = XmppUtil.parseBareName(message.optString("toJid", ""));
                    String self = IMLoginManager.instance().currentAccount();
                    // Notices not addressed to the current account count as system notices only
                    // when "system" sent them. Otherwise they are parsed as normal messages.
                    if(TextUtils.isEmpty(sendTo) || !sendTo.equalsIgnoreCase(self)){
                        if(!sender.equals("system")){// 既不是发给我的也不是系统发出的，按普通消息处理
                            return false;
                        }
                    }

                    JSONObject messageBody = new JSONObject(msgString);
                    String tip = messageBody.optString("tip");
                    // A tip-less 1001 to 1003 notice returns true with the entity left empty.
                    // Having no message id, it is then dropped by parseMessages.
                    if ((btype == 1001 || btype == 1002 || btype == 1003) && TextUtils.isEmpty(tip)) {
                        return true;
                    }
                    // For 1007, when isPresent is set, the tip is replaced by the JSON text of the
                    // content object (or of the whole body when there is no content).
                    if(btype == 1007){
                        if (messageBody.has("content")) {
                            JSONObject content = messageBody.getJSONObject("content");
                            boolean isPresent = content.optBoolean("isPresent", false);
                            if(isPresent){
                                tip = content.toString();
                            }
                        }else{
                            boolean isPresent = messageBody.optBoolean("isPresent", false);
                            if(isPresent) {
                                tip = messageBody.toString();
                            }
                        }
                    }
                    boolean sendByMe = false;
                    sendByMe = self.equalsIgnoreCase(sender);
                    // The conversation id comes from the bare fromJid, not from the conversation
                    // passed in.
                    messageEntity.setConversationID(bareName);
                    // A bad bizType throws here, the catch returns false, and the message falls
                    // through to normal parsing.
                    messageEntity.setBizType(Integer.parseInt(message.optString("bizType","")));
                    messageEntity.setIoType((sendByMe? MessageDirection.SEND : MessageDirection.RECEIVE).getValue());
                    messageEntity.setIsRead(MessageReceivedStatus.READ.getValue());
                    messageEntity.setStatus((sendByMe ? MessageSendStatus.SENT.getValue() : MessagePlayStatus.PLAY.getValue()));
                    messageEntity.setLocalID("-1");
                    messageEntity.setMessageID(message.optString("msgId", ""));
                    messageEntity.setMsgBody(tip);
                    messageEntity.setMsgFrom(sender);
                    messageEntity.setMsgTo(sendTo);
                    messageEntity.setMsgType(""+message.optInt("msgtype", MessageType.UNKNOW.getValue()));
                    messageEntity.setThreadID(message.optString("threadId", ""));
                    messageEntity.setTimestamp(Long.parseLong(message.optString("createTime", ""+ ChatDateUtil.getCurrentCalendar().getTimeInMillis())));
                    messageEntity.setDelFlag(0);
                }
                    break;
                case 1004:
                case 1005:
                case 1021:
                case 1022:
                    isSystemMessage = true;
                    break;
                default:
                    return false;
            }
        } catch (Exception ex){
            return false;
        }
        return isSystemMessage;
    }

    /**
     * Decides which server messages are never stored. Types 1004, 1005, 1021 and 1022 are always
     * skipped, and some 1001 to 1007 notices addressed to the owner are skipped by their body.
     */
    private static boolean isMessageNoNeedToInsert(String ownerId,JSONObject message){
        boolean noInsert = false;
        String msgString = null;
        try {
            msgString = message.getString("messageBody");
            int btype = message.optInt("msgtype", -1);

            switch (btype) {
                case 1001:
                case 1002:
                case 1003:
                case 1006:
                case 1007:{
                    String sender = XmppUtil.parseGroupChatSender(message.optString("fromJid", ""));
                    String sendTo = XmppUtil.parseBareName(message.optString("toJid", ""));
                    // Unlike parseSystemMessage, a notice not addressed to ownerId is always kept,
                    // whoever sent it.
                    if(TextUtils.isEmpty(sendTo) || !sendTo.equalsIgnoreCase(ownerId)){
                        return false;
                    }

                    JSONObject messageBody = new JSONObject(msgString);
                    String tip = messageBody.optString("tip");
                    if ((btype == 1001 || btype == 1002 || btype == 1003) && (TextUtils.isEmpty(tip) )) {
                        return true;
                    }
                    if(btype == 1007){
                        // isPresent defaults to true, so a 1007 notice is skipped only when the
                        // body explicitly sets it to false.
                        boolean isPresent = messageBody.optBoolean("isPresent", true);
                        if(!isPresent){
                            return true;
                        }
                    }
                    if(btype == 1007){
                        String action = messageBody.optString("action");
                        String currentID = IMLoginManager.instance().currentAccount();
                        // A 1007 notice addressed to the current account with action "NBZ03" is
                        // also skipped.
                        if(currentID.equalsIgnoreCase(XmppUtil.parseBareName(message.optString("toJid", "")))){
                            if(TextUtils.equals("NBZ03",action)){
                                return true;
                            }
                        }
                    }
                    noInsert = false;
                }
                    break;

                case 1004:
                case 1005:
                case 1021:
                case 1022:
                    noInsert = true;
                    break;
                default:
                    return false;
            }
        } catch (Exception ex){
            return false;
        }
        return noInsert;
    }
    /**
     * Upserts the profiles that came with a conversation's messages: group members for group chats
     * and user records for one-to-one chats. Any exception stops the loop, and entries already
     * written stay written.
     */
    private static void parseUserInfos(JSONArray userInfos,IMConversation conversation){
        try {
            if (userInfos == null || userInfos.length() == 0) {
                return;
            }
            for (int i = 0,count=userInfos.length(); i < count; i++) {

                JSONObject userItem =  userInfos.getJSONObject(i);
                String jid = userItem.optString("jid", "");
                String nickName = userItem.optString("nickName", "");
                String avatar = userItem.optString("avatar", "");
                String memoName = userItem.optString("memoName", "");
                String memoNote = userItem.optString("memoNote", "");
                String ctripName = userItem.optString("ctripName", "");
                String gender = userItem.optString("gender", "");
                // The record is keyed by the conversation's partner id plus the user's jid, so the
                // same user gets separate member rows in different groups.
                if ("groupchat".equals(conversation.getType())) {
                    IMGroupMember groupMember = CTChatGroupMemberDbStore.instance().getGrogupMember(conversation.getPartnerId(), jid);
                    ContactInfo contactInfo = null;
                    if (groupMember == null) {
                        groupMember = new IMGroupMember();
                        contactInfo = new ContactInfo();
                        contactInfo.setContactId(jid);
                    } else {
                        contactInfo = groupMember.getContactInfo();
                    }
                    groupMember.setGroupId(conversation.getPartnerId());
                    groupMember.setUserId(jid);
                    groupMember.setNick(nickName);
                    groupMember.setPortraitUrl(avatar);
                    groupMember.setUserName(ctripName);
                    contactInfo.setMemoName(memoName);
                    contactInfo.setMemoNote(memoNote);
                    contactInfo.setAvatar(avatar);
                    contactInfo.setNickName(ctripName);
                    contactInfo.setGender(gender);
                    groupMember.setContactInfo(contactInfo);
                    CTChatGroupMemberDbStore.instance().insertGroupMember(groupMember);
                } else if ("chat".equals(conversation.getType())) {
                    IMUserInfo userInfo = CTChatUserInfoDbStore.instance().userForID(jid);
                    ContactInfo contactInfo = null;
                    if (userInfo == null) {
                        userInfo = new IMUserInfo();
                        contactInfo = new ContactInfo();
                        contactInfo.setContactId(jid);
                    } else {
                        contactInfo = userInfo.getContactInfo();
                    }
                    userInfo.setUserID(jid);
                    userInfo.setNick(nickName);
                    userInfo.setPortraitUrl(avatar);
                    contactInfo.setMemoName(memoName);
                    // In one-to-one chats an empty memoNote keeps the stored note, while group
                    // members always take the server value.
                    if(!TextUtils.isEmpty(memoNote)){
                        contactInfo.setMemoNote(memoNote);
                    }
                    contactInfo.setAvatar(avatar);
                    contactInfo.setNickName(nickName);
                    contactInfo.setNickName(ctripName);
                    contactInfo.setGender(gender);
                    userInfo.setContactInfo(contactInfo);
                    CTChatUserInfoDbStore.instance().insertUserInfo(userInfo);
                }
            }
        }catch (Exception e){
        }
    }
    /**
     * Marks a message as receipted (status 2) with the receipt's createTime when its id appears in
     * its conversation's receipt list. The first match wins.
     */
    private static void checkMessageHasReceiptsFlag(Message message,HashMap<String,ArrayList> receiptsMessages){
        if(receiptsMessages != null && receiptsMessages.containsKey(message.getConversationID())){
            ArrayList<JSONObject> messages = receiptsMessages.get(message.getConversationID());
            for (int i = 0; i < messages.size(); i++) {
                JSONObject msgJson = messages.get(i);
                if(null != msgJson){
                    String msgId=msgJson.optString("msgId");
                    if(message.getMessageID().equals(msgId)){
                        message.setReceiptStatus(2);
                        message.setReceiptTime(msgJson.optLong("createTime"));
                        return;
                    }

                }
            }
        }
    }

    /**
     * Copies "localid" from the first mapping whose "tid" equals the message id. Without a match,
     * the "-1" default stays.
     */
    private static void checkMessageHasLocalID(Message message,HashMap<String,ArrayList> localIdMappingWithMsgId){
        if(localIdMappingWithMsgId!=null && localIdMappingWithMsgId.containsKey(message.getConversationID())){
            ArrayList<JSONObject> localIdInfos=localIdMappingWithMsgId.get(message.getConversationID());
            for (int i = 0; i < localIdInfos.size(); i++) {
                JSONObject idInfoJson=localIdInfos.get(i);
                if(idInfoJson!=null){
                    String taskId=idInfoJson.optString("tid");
                    if(message.getMessageID().equals(taskId)){
                        message.setLocalID(idInfoJson.optString("localid"));
                        return;
                    }
                }
            }
        }
    }
    /**
     * Fetches one conversation's settings and partner info, with a 15 * 1000 timeout, and stores
     * the title, avatar, block flag and, for chats, the partner's user record. A null conversation
     * reports EXCEPTION without a request.
     */
    public static void updateConversationInfo(IMConversation conversation,final IMResultCallBack callBack){
        if(conversation==null){
            if(callBack!=null)
                callBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION,conversation,null);
            return;
        }
        String url = IMUrlConfig.getGroupSettingInfoURL();
        HashMap<String,Object> params=new HashMap<>();
        params.put("partnerId",conversation.getPartnerId());
        params.put("chatType", StringUtil.toLowerCase(conversation.getType()));
        params.put("size",0);
        IMHttpClientManager.instance().asyncPostRequest(url,params,new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode code, JSONObject jsonObject, Exception e) {
            if(code==ErrorCode.SUCCESS && jsonObject!=null){
                try {
                    JSONObject groupInfoJson= jsonObject.optJSONObject("groupInfo");
                    JSONObject settingJson= jsonObject.optJSONObject("partnerSetting");
                    JSONObject partnerJson= jsonObject.optJSONObject("partnerInfo");
                    // partnerInfo is required. Without it the lookup throws and the callback gets
                    // EXCEPTION with that error. The partner's name is held in online.
                    String online=partnerJson.optString("name","");
                    String avatarUrl=partnerJson.optString("avatar","");

                    // A conversation not stored yet is created from the caller's type, partner id
                    // and bizType before the server fields are applied.
                    IMConversation updateConversation = CTChatConversationDbStore.instance().conversationInfo(conversation.getPartnerId(),false);
                    if(updateConversation==null){
                        updateConversation=new IMConversation();
                        updateConversation.setType(StringUtil.toLowerCase(conversation.getType()));
                        updateConversation.setPartnerId(conversation.getPartnerId());
                        updateConversation.setBizType(conversation.getBizType());
                    }
                    updateConversation.setAvatarUrl(avatarUrl);
                    updateConversation.setTitle(online);
                    // updateAt is set to the local time of this refresh, not to a server time.
                    updateConversation.setUpdateAt(""+ ChatDateUtil.getCurrentCalendar().getTimeInMillis());
                    // Only one-to-one conversations refresh the partner's user and contact record.
                    // Group settings change only the conversation row.
                    if(conversation.getType().equalsIgnoreCase("chat")){
                        IMUserInfo userInfo = CTChatUserInfoDbStore.instance().userForID(conversation.getPartnerId());
                        if (userInfo == null) {
                            userInfo= new IMUserInfo();
                            userInfo.setUserID(conversation.getPartnerId());
                        }
                        userInfo.setNick(online);
                        userInfo.setPortraitUrl(avatarUrl);
                        ContactInfo contactInfo = userInfo.getContactInfo();
                        if (contactInfo == null) {
                            contactInfo = new ContactInfo();
                            contactInfo.setContactId(conversation.getPartnerId());
                        }
                        contactInfo.setNickName(online);
                        contactInfo.setAvatar(avatarUrl);
                        contactInfo.setMemoName(partnerJson.optString("memoName", ""));
                        contactInfo.setGender(partnerJson.optString("gender",""));
                        userInfo.setContactInfo(contactInfo);
                        CTChatUserInfoDbStore.instance().insertUserInfo(userInfo);
                    }
                    // isBlock changes only when partnerSetting is present. Otherwise the stored
                    // value stays.
                    if(settingJson!=null) {
                        boolean isBlock= settingJson.optBoolean("isBlock",false);
                        updateConversation.setIsBlock(isBlock);
                    }
                    // The callback gets the stored object after it is written, so the caller sees
                    // the merged values.
                    CTChatConversationDbStore.instance().insertConversation(updateConversation,false);
                    if(callBack!=null)
                        callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS,updateConversation,null);

                } catch (Exception e1) {
                    if(callBack!=null)
                        callBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION,null,e1);
                }
            }else{
                if(callBack!=null)
                    callBack.onResult(IMResultCallBack.ErrorCode.FAILED,null,e);
            }
            }
        },15*1000);
    }

    /**
     * Opens a run by recording its start time for this syncType and globally, counting one more
     * task, and signaling listeners with state 0. It is synchronized with stopSync on the class
     * lock.
     */
    private synchronized static void startSync(String syncTag,int syncType){
        System.out.println("im chat list sync start");
        long cur = ChatDateUtil.getCurrentCalendar().getTimeInMillis();
        lastSyncTimeStamp.put(syncType,cur);
        syncTasks++;
        lastSyncTime = cur;
        syncStatus = 0;
        IMConversationManager.instance().triggerConversationSyncEvent(0,false);
    }

    private synchronized static void stopSync(String syncTag,int syncType){
        // Only the first stop after a startSync does any work. Repeated calls (per batch callback,
        // from failure paths) return here until startSync or
        // clearSyncTasks sets syncStatus back to 0.
        if(syncStatus==1){
            return;
        }
        // With no recorded start for this syncType, time stays 0, and the metric below reports the
        // full current epoch time in seconds.
        long time = 0;
        if(lastSyncTimeStamp.containsKey(syncType)){
            time = lastSyncTimeStamp.get(syncType);
        }
        long nowTime = ChatDateUtil.getCurrentCalendar().getTimeInMillis();
        long delta = nowTime - time;

        // Resetting the counter lets isCanSync allow the next sync right away, whatever
        // MIN_SYNC_TIME says.
        syncTasks = 0;

        try {
            lastSyncTimeStamp.put(syncType,0L);
            sessionRetryMap.remove(syncTag);
        } catch (Exception e) {
            logger.e("error when stopSync", e);
        } finally {
            // The finish broadcast, status change, event and metric run even if cleanup above
            // throws, so listeners always see the run end.
            sendSyncFinishBroadCast();
            syncStatus = 1;
            IMConversationManager.instance().triggerConversationSyncEvent(1, false);
            System.out.println("im chat list sync stop");
            HashMap<String,String> extdata = new HashMap<>();
            CtripActionLogUtil.logMetrics("o_im_stop_sync",delta/1000.0,extdata);
        }
    }

    /**
     * Example: with one run counted, a start 20 seconds ago gives a delta of 20000, which is below
     * 30000, so the request is refused. A start 35 seconds ago is allowed.
     */
    private static boolean isCanSync(int syncType){
        if(syncTasks<=0){
            return true;
        }
        long nowTime = ChatDateUtil.getCurrentCalendar().getTimeInMillis();
        long delta = nowTime - lastSyncTime;
        return delta >= MIN_SYNC_TIME;
    }

    /**
     * Returns true once a readable database is obtained. A schema version other than 6 triggers
     * upgradeDatabase first. A missing helper, a null database or any exception gives false.
     */
    private static boolean getIMExpSyncConversations(Context context){
        boolean result = false;
        CTChatSQLiteOpenHelper helper = CTChatDbStore.instance().getOpenHelper();
        if(helper == null){
            return result;
        }
        SQLiteDatabase databse = null;
        try {
            databse = helper.getReadableDatabase();
            if(databse == null){
                return result;
            }
            int version = databse.getVersion();
            if(version!=6){
                CTChatDbStore.instance().upgradeDatabase();
            }
            result = true;
        }catch (Exception e){
            result = false;
        }
        return result;
    }

    /**
     * Resets the run counter, the conversation retry map and the status flag. messageRetryMap is
     * left unchanged.
     */
    private static void clearSyncTasks(){
        syncTasks = 0;
        sessionRetryMap.clear();
        syncStatus = 0;
    }

    /**
     * True while startSync has counted a run that stopSync has not yet closed.
     */
    private static boolean isSyncing(){
        return syncTasks > 0;
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers inside this app get the sync-finish
     * signal.
     */
    private static void sendSyncFinishBroadCast(){
        Intent intent = new Intent("com.ctrip.chat.sync.finish");
        LocalBroadcastManager.getInstance(BaseContextUtil.getApplicationContext()).sendBroadcast(intent);
    }
}
