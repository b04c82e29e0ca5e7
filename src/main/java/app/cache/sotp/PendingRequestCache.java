/*
 * Lets identical SOTP requests, matched by DefaultMemCachePolicy.cacheKeyWrap, share one response.
 * queueRequest either opens an empty waiting list for a new key, or appends the caller to the
 * existing list and returns true. When the first request finishes, dispatchPending takes that
 * key's list out of the shared map. It then answers each queued waiter with the finished task's
 * connection state and its own copy of the response. Map lookups, insertions and removals are
 * serialized by locking on the map.
 */
package app.cache.sotp;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.cache.DefaultMemCachePolicy;
import ctrip.business.comm.CommConfig;
import ctrip.business.comm.CommLogUtil;
import ctrip.business.comm.SOTPClient;
import ctrip.business.comm.Task;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PendingRequestCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a cache key to the waiters queued behind the one request in flight for it; an empty
     * list means there is no waiter yet.
     */
    private Map<String, List<PendingCallback>> pendingRequests;

    /**
     * Keeps the waiter's own task, request and callback, so it can be answered later with its own
     * objects.
     */
    public static class PendingCallback {
        Task task;
        BusinessRequestEntity request;
        SOTPClient.WrapSOTPCallback callback;

        public PendingCallback(Task task, BusinessRequestEntity requestEntity, SOTPClient.WrapSOTPCallback sotpCallback) {
            this.task = task;
            this.request = requestEntity;
            this.callback = sotpCallback;
        }
    }

    public PendingRequestCache() {
        this.pendingRequests = new ConcurrentHashMap<>();
    }

    /**
     * Gives the waiter's task the IP, port, connection, failure, exception and response data of
     * the task that actually ran; nothing is copied if either task is null.
     */
    public void copyTaskState(Task src, Task dst) {
        if (!PatchProxy.proxy(new Object[]{src, dst}, this, changeQuickRedirect, false, 38195, new Class[]{Task.class, Task.class}).isSupported && src != null && dst != null) {
            dst.setIpForLog(src.getIpForLog());
            dst.setPortForLog(src.getPortForLog());
            dst.setConnectionID(src.getConnectionID());
            dst.setFailType(src.getFailType());
            dst.setException(src.getException());
            dst.setResponseLength(src.getResponseLength());
            dst.setResponseData(src.getResponseData());
            dst.setServerIpFrom(src.getServerIpFrom());
            dst.setRealIpForLog(src.getRealIpForLog());
        }
    }

    public void dispatchPending(BusinessRequestEntity request, BusinessResponseEntity response, Task task) {
        if (!PatchProxy.proxy(new Object[]{request, response, task}, this, changeQuickRedirect, false, 38194, new Class[]{BusinessRequestEntity.class, BusinessResponseEntity.class, Task.class}).isSupported) {
            String cacheKey = DefaultMemCachePolicy.cacheKeyWrap(request);
            List<PendingCallback> waiting;
            // Nothing happens unless queueRequest registered this key first. The key is taken out
            // before the waiters are served, so the next identical request starts a new round.
            if (!TextUtils.isEmpty(cacheKey) && (waiting = removePending(cacheKey)) != null) {
                for (PendingCallback pendingCallback : waiting) {
                    // Checked inside the loop, so with removeCacheWhenUsedOnce set, the configured
                    // cache entry is removed once per waiter.
                    if (request.getCacheConfig().removeCacheWhenUsedOnce) {
                        CommConfig.getInstance().getCacheHandler().removeCache(request.getCacheConfig().cacheKey);
                    }
                    if (pendingCallback != null) {
                        copyTaskState(task, pendingCallback.task);
                        BusinessResponseEntity responseClone;
                        if (response != null) {
                            // Each waiter gets a separate clone flagged as from-road, so no two
                            // callbacks share one response object.
                            responseClone = response.clone();
                            responseClone.setFromRoad(true);
                        } else {
                            responseClone = null;
                        }
                        pendingCallback.callback.invokeCallback(pendingCallback.task, responseClone, pendingCallback.request);
                    }
                }
            }
        }
    }

    private List<PendingCallback> removePending(String cacheKey) {
        // queueRequest holds this same lock while adding, so a waiter either lands in the returned
        // list or starts a new round, and is never left in a list that was already dispatched.
        synchronized (this.pendingRequests) {
            return this.pendingRequests.remove(cacheKey);
        }
    }

    /**
     * Returns true when an identical request is already in flight and this one was queued to share its response.
     * Otherwise registers an empty waiting list for the key and returns false.
     */
    public boolean queueRequest(Task task, BusinessRequestEntity request, SOTPClient.WrapSOTPCallback callback) {
        List<PendingCallback> pending;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{task, request, callback}, this, changeQuickRedirect, false, 38193, new Class[]{Task.class, BusinessRequestEntity.class, SOTPClient.WrapSOTPCallback.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null request, or one without a request bean, is never shared and returns false without
        // touching the map.
        if (!(request == null || request.getRequestBean() == null)) {
            String cacheKey = DefaultMemCachePolicy.cacheKeyWrap(request);
            if (TextUtils.isEmpty(cacheKey)) {
                return false;
            }
            // Doing the check and the insert under one lock stops two identical requests that
            // arrive together from both opening a list. Example: the first call for key K stores
            // an empty list and returns false; a second call for K adds its PendingCallback and
            // returns true.
            synchronized (this.pendingRequests) {
                if (!this.pendingRequests.containsKey(cacheKey) || (pending = this.pendingRequests.get(cacheKey)) == null) {
                    this.pendingRequests.put(cacheKey, new CopyOnWriteArrayList<PendingCallback>());
                } else {
                    task.setOnLoad(true);
                    CommLogUtil.e("SOTPClient-OnLoad-SOTP", request.getToken());
                    pending.add(new PendingCallback(task, request, callback));
                    return true;
                }
            }
        }
        return false;
    }
}
