/*
 * Drives conversation-list loading through ConversationManager: three kinds of fetch (paged
 * conversations, single conversation list, IQ or system notices), each guarded by a volatile busy
 * flag, plus a periodic refresh that runs on its own HandlerThread. A flag is claimed inside a
 * synchronized block on this object and released from the fetch callback, so at most one fetch of
 * each kind is outstanding. The refresh loop uses message 0: handling it queues the next one 10
 * seconds later and reloads the paged conversations without following pages. start begins all
 * three loads, cancelRefresh stops the loop, and reset also releases the flags.
 */
package app.chat2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.network.model.GetConListResp;
import com.ctrip.dorlevio.lib.network.model.GetIQMsgResp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ConversationListRefresher {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final ConversationListRefresher instance = new ConversationListRefresher();
    /**
     * Bound to the looper of the HandlerThread started in createRefreshHandler, so refresh work
     * runs off the caller's thread.
     */
    private final Handler refreshHandler;
    /**
     * Busy flags stay true from the moment a load is claimed until its callback clears them;
     * volatile makes the callback thread's write visible to the next synchronized check.
     */
    private volatile boolean conListLoading = false;
    private volatile boolean groupListLoading = false;
    private volatile boolean iqLoading = false;

    private ConversationListRefresher() {
        refreshHandler = createRefreshHandler();
    }

    private Handler createRefreshHandler() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5117, new Class[0]);
        if (result.isSupported) {
            return (Handler) result.result;
        }

        HandlerThread handlerThread = new HandlerThread("GroupConListRefreshThread");
        handlerThread.start();
        return new Handler(handlerThread.getLooper()) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(@NonNull Message msg) {

                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5129,
                        new Class[]{Message.class}).isSupported) {
                    return;
                }

                if (msg.what == 0) {
                    // The next tick is queued before loading. The message being handled has
                    // already left the queue, so hasMessages(0) in scheduleRefresh is false and
                    // the loop repeats every 10 seconds until cancelRefresh removes it.
                    scheduleRefresh(10);
                    loadConList(false);
                }
            }
        };
    }

    public static ConversationListRefresher getInstance() {

        return instance;
    }

    private void scheduleRefresh(long delaySeconds) {

        if (PatchProxy.proxy(new Object[]{new Long(delaySeconds)}, this, changeQuickRedirect, false, 5118,
                new Class[]{Long.TYPE}).isSupported) {
            return;
        }

        if (refreshHandler != null) {
            // Only one refresh message is kept queued, and if one is already pending this call
            // changes nothing, so refreshNow cannot pull forward a scheduled tick. Example: with a
            // tick due in 7 seconds, refreshNow leaves it at 7 seconds.
            if (!refreshHandler.hasMessages(0)) {
                Message message = refreshHandler.obtainMessage(0);
                // delaySeconds is in seconds and sendMessageDelayed takes milliseconds, hence the
                // factor 1000 (10 becomes 10000 ms).
                refreshHandler.sendMessageDelayed(message, delaySeconds * 1000);
            }
        }
    }

    public void reset() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5127, new Class[0]).isSupported) {
            return;
        }

        // Removing the pending tick stops the loop. Clearing the flags lets the next load calls
        // run even if earlier callbacks have not arrived yet.
        cancelRefresh();
        conListLoading = false;
        groupListLoading = false;
        iqLoading = false;
    }

    public synchronized void refreshNow() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5119, new Class[0]).isSupported) {
            return;
        }

        // A delay of 0 posts the tick for immediate handling on the refresh thread, which then
        // schedules the following one 10 seconds out.
        scheduleRefresh(0);
    }

    public synchronized void cancelRefresh() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5120, new Class[0]).isSupported) {
            return;
        }

        if (refreshHandler != null) {
            refreshHandler.removeMessages(0);
        }
    }

    public void start() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5121, new Class[0]).isSupported) {
            return;
        }

        // With true, loadNextConPage is called once the paged fetch reports that no pages remain.
        loadConList(true);
        loadGroupList();
        loadIqMessages();
    }

    public void loadConList(boolean autoLoadNextPage) {

        if (PatchProxy.proxy(new Object[]{new Byte(autoLoadNextPage ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 5122, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }

        // The check and set happen under the monitor shared with the other loads and with
        // refreshNow and cancelRefresh, so two callers cannot both see false and start duplicate
        // fetches.
        synchronized (this) {
            if (conListLoading) {
                return;
            }
            conListLoading = true;
        }

        ConversationManager.getInstance().fetchPagedConversations(new ResultCallBack() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleResult(StatusCode statusCode, GetConListResp data, String exString) {

                if (PatchProxy.proxy(new Object[]{statusCode, data, exString}, this, changeQuickRedirect, false,
                        5130, new Class[]{StatusCode.class, GetConListResp.class, String.class}).isSupported) {
                    return;
                }

                // On success with data, the flag is released only when the response says nothing
                // remains. While isHaveRest is true the flag stays set, and further loadConList
                // calls return early.
                if (statusCode == StatusCode.SUCCESS && data != null) {
                    boolean haveRest = data.isHaveRest();
                    if (!haveRest) {
                        conListLoading = false;
                        // autoLoadNextPage is captured from the enclosing call, so only loads
                        // started with true, as start does, continue to loadNextConPage.
                        if (autoLoadNextPage) {
                            loadNextConPage();
                        }
                    }
                } else {
                    // A failure status or null data releases the flag so that the next call can
                    // retry.
                    conListLoading = false;
                }
            }

            @Override
            public void onResult(StatusCode statusCode, Object data, String exString) {

                if (PatchProxy.proxy(new Object[]{statusCode, data, exString}, this, changeQuickRedirect, false,
                        5131, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
                    return;
                }

                // The raw result is cast to GetConListResp; a null passes the cast and is caught
                // by the data != null check above.
                handleResult(statusCode, (GetConListResp) data, exString);
            }
        });
    }

    public void loadNextConPage() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5123, new Class[0]).isSupported) {
            return;
        }

        ConversationManager.getInstance().requestLatestGroupCons();
    }

    public void loadIqMessages() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5125, new Class[0]).isSupported) {
            return;
        }

        // No caller callback is given, so the result only serves to release iqLoading.
        loadIqMessagesWithCallback(null);
    }

    public void loadIqMessagesWithCallback(final ResultCallBack<Object> resultCallBack) {

        if (PatchProxy.proxy(new Object[]{resultCallBack}, this, changeQuickRedirect, false, 5126,
                new Class[]{ResultCallBack.class}).isSupported) {
            return;
        }

        synchronized (this) {
            if (iqLoading) {
                // When a load is already running, this returns without ever invoking
                // resultCallBack, so the caller gets no answer for this call.
                return;
            }
            iqLoading = true;
        }

        // ChatConfig picks the source: IQ messages fetched with argument 0L when isUseIqNotify is
        // true, otherwise the system notify conversation list.
        if (ChatConfig.getInstance().isUseIqNotify()) {
            ConversationManager.getInstance().fetchIQMessages(0L, new ResultCallBack() {

                public static ChangeQuickRedirect changeQuickRedirect;

                public void handleResult(StatusCode statusCode, GetIQMsgResp data, String exString) {

                    if (PatchProxy.proxy(new Object[]{statusCode, data, exString}, this, changeQuickRedirect,
                            false, 5134, new Class[]{StatusCode.class, GetIQMsgResp.class, String.class}).isSupported) {
                        return;
                    }

                    // The flag is released for any status, success or not, before the caller is
                    // told, so the caller's callback may start the next load.
                    iqLoading = false;
                    if (resultCallBack != null) {
                        // The caller receives the status and the raw response, but an empty
                        // message string in place of exString.
                        resultCallBack.onResult(statusCode, data, "");
                    }
                }

                @Override
                public void onResult(StatusCode statusCode, Object data, String exString) {

                    if (PatchProxy.proxy(new Object[]{statusCode, data, exString}, this, changeQuickRedirect,
                            false, 5135, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
                        return;
                    }

                    handleResult(statusCode, (GetIQMsgResp) data, exString);
                }
            });
        } else {
            ConversationManager.getInstance().fetchSystemNotifyConList(new ResultCallBack() {

                public static ChangeQuickRedirect changeQuickRedirect;

                public void handleResult(StatusCode statusCode, GetConListResp data, String exString) {

                    if (PatchProxy.proxy(new Object[]{statusCode, data, exString}, this, changeQuickRedirect,
                            false, 5136, new Class[]{StatusCode.class, GetConListResp.class, String.class}).isSupported) {
                        return;
                    }

                    // Same handling as the IQ branch: the flag is released on every outcome, the
                    // data is forwarded, and exString is replaced by an empty string.
                    iqLoading = false;
                    if (resultCallBack != null) {
                        resultCallBack.onResult(statusCode, data, "");
                    }
                }

                @Override
                public void onResult(StatusCode statusCode, Object data, String exString) {

                    if (PatchProxy.proxy(new Object[]{statusCode, data, exString}, this, changeQuickRedirect,
                            false, 5137, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
                        return;
                    }

                    handleResult(statusCode, (GetConListResp) data, exString);
                }
            });
        }
    }

    public void loadGroupList() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5124, new Class[0]).isSupported) {
            return;
        }

        synchronized (this) {
            if (groupListLoading) {
                return;
            }
            groupListLoading = true;
        }

        ConversationManager.getInstance().fetchSingleConList(new ResultCallBack() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleResult(StatusCode statusCode, GetConListResp data, String exString) {

                if (PatchProxy.proxy(new Object[]{statusCode, data, exString}, this, changeQuickRedirect, false,
                        5132, new Class[]{StatusCode.class, GetConListResp.class, String.class}).isSupported) {
                    return;
                }

                // Same release rule as loadConList: the flag stays set while more pages remain and
                // is released when none remain or on failure or null data. No follow-up page
                // request is made here.
                if (statusCode == StatusCode.SUCCESS && data != null) {
                    boolean haveRest = data.isHaveRest();
                    if (!haveRest) {
                        groupListLoading = false;
                    }
                } else {
                    groupListLoading = false;
                }
            }

            @Override
            public void onResult(StatusCode statusCode, Object data, String exString) {

                if (PatchProxy.proxy(new Object[]{statusCode, data, exString}, this, changeQuickRedirect, false,
                        5133, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
                    return;
                }

                handleResult(statusCode, (GetConListResp) data, exString);
            }
        });
    }
}
