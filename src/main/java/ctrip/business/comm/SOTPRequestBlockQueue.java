/*
 * Holds back outgoing requests while a global block flag is on and replays them later through
 * SOTPClient. enqueue stores a request only when shouldBlock says it should be held.
 * sendQueuedRequests sends everything stored so far and then drops it from the queue. The blocking
 * flag is only stored and read here, and it does not affect which requests are held.
 */
package ctrip.business.comm;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.BusinessRequestEntity;
import ctrip.foundation.ProguardKeep;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * sotp请求队列
 */
public class SOTPRequestBlockQueue {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copy-on-write, so enqueue can add items while sendQueuedRequests is copying or removing
     * them.
     */
    private List<RequestBlockItem> requestQueue = new CopyOnWriteArrayList<RequestBlockItem>();
    private boolean blockAll = false;
    private boolean blocking = false;


    public static SOTPRequestBlockQueue getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final SOTPRequestBlockQueue instance = new SOTPRequestBlockQueue();
    }

    public boolean isBlocking() {
        return blocking;
    }

    public boolean shouldBlock(BusinessRequestEntity requestEntity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestEntity}, this, changeQuickRedirect, false, 36033, new Class[]{BusinessRequestEntity.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // 是否阻塞
        if (requestEntity == null || TextUtils.isEmpty(requestEntity.getHttpServiceCode())) {
            // A null request, or one without a service code, simply follows blockAll.
            return blockAll;
        }

        // 18088 不阻塞
        if ("18088".equalsIgnoreCase(requestEntity.getHttpServiceCode())) {
            // Service code 18088, compared ignoring case, is never held, even when blockAll is
            // true.
            return false;
        }

        return blockAll;
    }

    public void enqueue(BusinessRequestEntity requestEntity, SOTPClient.SOTPCallback sotpCallback) {
        if (PatchProxy.proxy(new Object[]{requestEntity, sotpCallback}, this, changeQuickRedirect, false, 36034, new Class[]{BusinessRequestEntity.class, SOTPClient.SOTPCallback.class}).isSupported) {
            return;
        }
        // If the request is not to be held, nothing is stored and the callback is not called here.
        if (shouldBlock(requestEntity)) {
            requestQueue.add(new RequestBlockItem(requestEntity, sotpCallback));
        }
    }

    public void setBlockAll(boolean b) {
        blockAll = b;
    }

    public void setBlocking(boolean b) {
        blocking = b;
    }


    public void sendQueuedRequests() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36035, new Class[0]).isSupported) {
            return;
        }
        // Requests are resent in the order they were queued, then the sent ones are removed from the list.
        List<RequestBlockItem> sentItems = new ArrayList<RequestBlockItem>(requestQueue);
        for (RequestBlockItem requestBlockItem : sentItems) {
            SOTPClient.getInstance().sendSOTPRequest(requestBlockItem.requestEntity, requestBlockItem.sotpCallback);
        }
        requestQueue.removeAll(sentItems);
    }

    @ProguardKeep
    public static class RequestBlockItem {

        final BusinessRequestEntity requestEntity;
        final SOTPClient.SOTPCallback sotpCallback;

        public RequestBlockItem(BusinessRequestEntity requestEntity, SOTPClient.SOTPCallback sotpCallback) {
            this.requestEntity = requestEntity;
            this.sotpCallback = sotpCallback;
        }
    }
}
