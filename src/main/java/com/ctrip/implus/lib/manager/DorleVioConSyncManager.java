/*
 * Drives conversation list synchronization. syncAllCons requests the group, single and notify
 * lists from DorleVioConManager in that order. A background thread started by startConSync
 * re-requests the group list about every ten seconds. Each list kind has a busy flag that makes
 * further calls return at once until its callback clears it, so overlapping requests are dropped.
 * startConSync, stopConSync and the thread's exit path synchronize on the manager to share
 * syncThread. release stops the thread and resets all the boolean flags for the next session.
 */
package com.ctrip.implus.lib.manager;

import android.common.lib.logcat.L;
import android.content.Intent;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.database.record.ConversationRecord;
import com.ctrip.dorlevio.lib.database.record.SyncFlagRecord;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.network.model.GetConListResp;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.implus.lib.utils.ContextHolder;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.socket.IMConnectionService;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import com.ctrip.dorlevio.lib.manager.DorleVioSettingManager;

/**
 * 会话列表同步管理器
 */
public class DorleVioConSyncManager {

    /**
     * Created eagerly when the class loads; instance() hands out this single object.
     */
    private static DorleVioConSyncManager mInstance = new DorleVioConSyncManager();

    public static DorleVioConSyncManager instance() {
        return mInstance;
    }

    //同步线程
    private Thread syncThread;
    //线程间隔时间
    private AtomicInteger syncDelay = new AtomicInteger(10);
    //本地对比
    private boolean isCompareLocalStoraged = false;
    //会话列表加载
    private boolean isConListNeedReload = true;

    //群列表最新消息同步是否已经完成
    private boolean isSyncGroupLatestMsgComplated = false;
    //获取同步
    private boolean isRequestGroupConList = false;
    /**
     * Like the group flag, this is true while a request is outstanding and is cleared in the
     * callback.
     */
    private boolean isRequestSingleConList = false;
    private boolean isRequestNotifyConList = false;

    /**
     * start conversation sync thread
     */
    public synchronized void startConSync() {
        // A Thread can be started only once, so a new one is built only after stopConSync or the
        // thread's own exit has cleared the field.
        if (syncThread == null) {
            syncThread = new Thread(new ConSyncRunnable(this));
        }
        if (!syncThread.isAlive()) {
            // With 0, the first tick decrements to -1, which is at most 0, so the first sync runs
            // at once instead of after ten seconds.
            syncDelay.set(0);
            syncThread.start();
        }
    }

    /**
     * stop conversation sync thread
     */
    public synchronized void stopConSync() {
        if (syncThread != null && syncThread.isAlive()) {
            // The interrupt wakes the sleep; the runnable catches InterruptedException and leaves
            // its loop.
            syncThread.interrupt();
        }
        // Cleared even when the thread was never started, so the next startConSync builds a fresh
        // Thread.
        syncThread = null;
    }

    /**
     * sync all conversations in sequence
     * 1、群会话
     * 2、单聊会话
     * 3、通知会话
     */
    public void syncAllCons() {
        // Passes true so that a finished group list also triggers syncLatestGroupCons; the
        // periodic thread passes false.
        syncGroupCons(true);
        syncSingleCons();
        syncNotifyCons();
    }

    /**
     * sync group list
     */
    public void syncGroupCons(final boolean needCompenCons) {
        if(isRequestGroupConList) {
            return;
        }
        // Set before the request. A successful response that still has pages leaves it set, so
        // further calls, including the periodic tick, return early until the last page arrives.
        isRequestGroupConList = true;

        DorleVioConManager.instance().requestGroupCons(new ResultCallBack<GetConListResp>() {
            @Override
            public void onResult(StatusCode statusCode, GetConListResp resp, String errMsg) {
                if(statusCode == StatusCode.SUCCESS && resp != null) {
                    if(!resp.isHaveRest()) {
                        //数据同步完成
                        isRequestGroupConList = false;
                        //群同步完成后，需要同步最新群会话
                        if(needCompenCons) {
                            syncLatestGroupCons();
                        }
                    }
                }else {
                    // A failure or null response clears the flag so a later call can retry.
                    isRequestGroupConList = false;
                }
            }
        });
    }

    public void syncLatestGroupCons() {
        DorleVioConManager.instance().requestLatestGroupCons();
    }

    /**
     * sync single conversation list
     */
    public void syncSingleCons() {
        if(isRequestSingleConList) {
            return;
        }
        isRequestSingleConList = true;

        DorleVioConManager.instance().requestSingleCons(new ResultCallBack<GetConListResp>() {
            @Override
            public void onResult(StatusCode statusCode, GetConListResp resp, String errMsg) {
                if(statusCode == StatusCode.SUCCESS && resp != null) {
                    if(!resp.isHaveRest()) {
                        isRequestSingleConList = false;
                    }
                }else {
                    isRequestSingleConList = false;
                }
            }
        });
    }

    /**
     * sync notify conversation list
     */
    public void syncNotifyCons() {
        if(isRequestNotifyConList) {
            return;
        }
        isRequestNotifyConList = true;

        DorleVioConManager.instance().requestNotifyCons(new ResultCallBack<GetConListResp>() {
            @Override
            public void onResult(StatusCode statusCode, GetConListResp resp, String errMsg) {
                // Cleared on any result, success or failure, with no paging check.
                isRequestNotifyConList = false;
            }
        });
    }

    /**
     * 会话列表重新加载通知（只执行一次）
     */
    private void notifyConListReload() {
        // Runs once per session. It sends the reload-list broadcast, then an IM connect whose
        // result is only logged. release re-arms it.
        if (!isConListNeedReload) {
            return;
        }
        isConListNeedReload = false;

        //发送会话列表加载通知
        ContextHolder.getContext().sendBroadcast(new Intent("com.ctrip.implus.broadcast.reloadconlist"));
        //connect im service
        IMSDK.getService(IMConnectionService.class).connect(true, new IMResultCallBack() {
            @Override
            public void onResult(ErrorCode code, Object o, Exception e) {
                L.d("imconnect result = " + code);
            }
        });
    }

    /**
     * 清理本地缓存群会话（只执行一次）
     */
    private void clearGroupConsCache() {
        if (isCompareLocalStoraged) {
            return;
        }
        isCompareLocalStoraged = true;
        // Deletes every locally stored GROUP conversation. The flag limits this to one run until
        // release.
        ConversationRecord.getInstance().deleteConByType(ConversationType.GROUP);
    }

    /**
     * 群会话的最新消息同步（只执行一次）
     * 根据群属性服务扩展标识位，判断是否允许进群前可见消息：
     * 1、允许时调用requestGroupLatestMsg
     * 2、不允许时调用requestLatestOriginMsg
     *
     * @param conList
     */
    private void syncLatestMsg(List<Conversation> conList) {
        if (isSyncGroupLatestMsgComplated) {
            return;
        }
        // Marked done before the empty check, so a null or empty list still counts as complete.
        // After that, single-conversation syncs are allowed.
        isSyncGroupLatestMsgComplated = true;
        if (CollectionUtils.isEmpty(conList)) {
            return;
        }
        for (Conversation con : conList) {
            if (con == null) {
                continue;
            }
            if (DorleVioSettingManager.getInstance().isAllowViewMsgBeforeEnterGroup(con.getBizType())) {
                DorleVioChatManager.instance().requestGroupLatestMsg(con);
            } else {
                DorleVioChatManager.instance().requestLatestOriginMsg(con);
            }
        }
    }

    /**
     * 单个群会话的最新消息同步，仅在列表同步完成后执行
     * @param con
     */
    private void syncLatestMsg(Conversation con) {
        if (con == null) {
            return;
        }
        // Single-conversation updates are ignored until the list pass above has run once.
        if (!isSyncGroupLatestMsgComplated) {
            return;
        }

        if (DorleVioSettingManager.getInstance().isAllowViewMsgBeforeEnterGroup(con.getBizType())) {
            DorleVioChatManager.instance().requestGroupLatestMsg(con);
        } else {
            DorleVioChatManager.instance().requestLatestOriginMsg(con);
        }
    }

    /**
     * 缓存群会话同步时间
     * @param time
     */
    private void setGroupConsSyncTime(long time) {
        // Stored against whichever uid DorleVioAccountManager holds at call time.
        String uid = DorleVioAccountManager.getInstance().getUid();
        SyncFlagRecord.getInstance().insertGroupConsSyncTime(uid, time);
    }

    /**
     * 缓存群会话补偿时间
     * @param time
     */
    private void setGroupConsCompenTime(long time) {
        String uid = DorleVioAccountManager.getInstance().getUid();
        SyncFlagRecord.getInstance().insertGroupConsCompenTime(uid, time);
    }

    /**
     * release conversation sync manager
     */
    public void release() {
        // Stops the thread first, so no periodic tick can set a request flag after the resets
        // below.
        stopConSync();

        //本地对比
        isCompareLocalStoraged = false;
        //会话列表加载
        isConListNeedReload = true;

        //群列表最新消息同步是否已经完成
        isSyncGroupLatestMsgComplated = false;
        //获取同步
        isRequestGroupConList = false;
        isRequestSingleConList = false;
        isRequestNotifyConList = false;
    }

    static class ConSyncRunnable implements Runnable {

        private DorleVioConSyncManager conSyncManager;

        public ConSyncRunnable(DorleVioConSyncManager conSyncManager) {
            this.conSyncManager = conSyncManager;
        }

        @Override
        public void run() {
            while (true) {
                try {
                    // With the delay at 10, the sync fires on the tenth tick, roughly ten seconds
                    // after the previous one plus the time the request takes.
                    conSyncManager.syncDelay.getAndDecrement();
                    if (conSyncManager.syncDelay.get() <= 0) {
                        L.d("will sync conversation list...");
                        conSyncManager.syncDelay.set(10);
                        // Passing false makes periodic passes skip the latest-group-cons
                        // follow-up.
                        conSyncManager.syncGroupCons(false);
                    }
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    synchronized (conSyncManager) {
                        // Clears the field only while it still points at this thread. That way an
                        // exiting thread cannot wipe a newer one that startConSync created after
                        // stopConSync.
                        if (conSyncManager.syncThread == Thread.currentThread()) {
                            conSyncManager.syncThread = null;
                        }
                    }
                    break;
                }
            }
        }
    }
}
