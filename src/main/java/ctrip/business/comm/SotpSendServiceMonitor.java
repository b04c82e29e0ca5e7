/*
 * Samples the executor it is built with and logs a trace when the waiting queue keeps growing
 * while no task completes. If the pool is the response-handling pool and already at its maximum,
 * it also grows the pool. Callers pass requests to recordRequest and updateBlockedService to
 * record service keys, and call logSendServiceStatus repeatedly. That call's stuck detection
 * depends on lastCompletedTaskCount and stuckCount kept between calls on the same instance.
 */
package ctrip.business.comm;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public class SotpSendServiceMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created with a limit of 10. Its string form is logged as runningService for the
     * response-handling pool.
     */
    private SotpLimitedQueue<String> recentServices = new SotpLimitedQueue<>(10);
    private String blockedService = "";
    private long lastCompletedTaskCount = 0;
    /**
     * Number of consecutive sampled checks in which the completed-task count did not change.
     */
    private int stuckCount = 0;
    private String sendServiceQueueVersion = "";
    private ExecutorService executor;
    private ThreadPoolTypeEnum poolType;


    public SotpSendServiceMonitor(ExecutorService executor, ThreadPoolTypeEnum poolType) {
        this.executor = executor;
        this.poolType = poolType;
    }

    /**
     * Uses the bean's real service code, but substitutes "httpServiceCode/httpOperation" when that
     * code is "95000001" or empty, or when the bean is null. A null entity yields "".
     */
    private String getServiceKey(BusinessRequestEntity requestEntity) {
        String runningService = "";
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestEntity}, this, changeQuickRedirect, false, 36075, new Class[]{BusinessRequestEntity.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        if (requestEntity != null) {
            CtripBusinessBean requestBean = requestEntity.getRequestBean();
            if (requestBean != null) {
                runningService = requestBean.getRealServiceCode();
                if ("95000001".equalsIgnoreCase(runningService)) {
                    runningService = requestEntity.getHttpServiceCode() + "/" + requestEntity.getHttpOperation();
                }
            }
            if (TextUtils.isEmpty(runningService)) {
                runningService = requestEntity.getHttpServiceCode() + "/" + requestEntity.getHttpOperation();
            }
        }
        return runningService;
    }

    public void recordRequest(BusinessRequestEntity requestEntity) {
        if (!PatchProxy.proxy(new Object[]{requestEntity}, this, changeQuickRedirect, false, 36072, new Class[]{BusinessRequestEntity.class}).isSupported) {
            recentServices.add(getServiceKey(requestEntity));
        }
    }

    /**
     * Returns -1 when there is no executor or it is not a ThreadPoolExecutor, since the cast
     * failure is caught.
     */
    public int getPoolSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36074, new Class[0]);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int poolSize = -1;
        if (this.executor == null) {
            return -1;
        }
        try {
            ThreadPoolExecutor threadPool = (ThreadPoolExecutor) this.executor;
            if (threadPool == null) {
                return -1;
            }
            poolSize = threadPool.getPoolSize();
            return poolSize;
        } catch (Exception exception) {
            exception.printStackTrace();
            return poolSize;
        }
    }

    /**
     * Does nothing outside the main process or without an executor, and swallows any Throwable so
     * monitoring never affects callers.
     */
    public void logSendServiceStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36073, new Class[0]).isSupported || this.executor == null || !AppInfoUtil.isMainProcess(FoundationContextHolder.getContext())) {
            return;
        }
        try {
            ThreadPoolExecutor threadPool = (ThreadPoolExecutor) this.executor;
            if (threadPool == null || threadPool.getQueue() == null) {
                return;
            }
            int size = threadPool.getQueue().size();
            int maximumPoolSize = threadPool.getMaximumPoolSize();
            // Samples only when the queue holds a multiple of five tasks. For example, sizes 5, 10
            // and 15 are checked, while 7 is skipped.
            if (size >= 5 && size % 5 == 0) {
                int activeCount = threadPool.getActiveCount();
                long completedTaskCount = threadPool.getCompletedTaskCount();
                long totallyCount = threadPool.getTaskCount();
                boolean isCleanQueue = false;
                long poolSize = (long) threadPool.getPoolSize();
                // the queue counts as stuck after five checks without any completed task
                if (completedTaskCount == this.lastCompletedTaskCount && this.lastCompletedTaskCount != 0) {
                    // Example: with 500 completed tasks at five successive checks, the fifth
                    // unchanged check sets isCleanQueue and resets the counter. A zero baseline
                    // never counts as stuck.
                    int i = this.stuckCount + 1;
                    this.stuckCount = i;
                    if (i >= 5) {
                        this.stuckCount = 0;
                        isCleanQueue = true;
                    }
                } else {
                    this.stuckCount = 0;
                    this.lastCompletedTaskCount = completedTaskCount;
                }
                // Nothing is logged unless the stuck threshold was reached on this call.
                if (!isCleanQueue) {
                    return;
                }
                boolean isEnlargeCorePoolSize = false;
                // Example: a pool at its maximum of 4 threads grows to a maximum and core of 6.
                // The maximum is raised first so the core size never exceeds it.
                if (ThreadPoolTypeEnum.SOTP_RESPONSE_HANDLE.equals(this.poolType) && poolSize == ((long) maximumPoolSize) && poolSize > 0) {
                    int maxPoolSize = maximumPoolSize + 2;
                    threadPool.setMaximumPoolSize(maxPoolSize);
                    threadPool.setCorePoolSize(maxPoolSize);
                    isEnlargeCorePoolSize = true;
                }
                Map<String, String> monitorData = new HashMap<>();
                monitorData.put("waitQueueSize", size + "");
                monitorData.put("activeCount", activeCount + "");
                monitorData.put("completedTaskCount", completedTaskCount + "");
                monitorData.put("totallyCount", totallyCount + "");
                monitorData.put("isCleanQueue", isCleanQueue ? "1" : "0");
                monitorData.put("blockedService", this.blockedService);
                monitorData.put("threadPoolType", this.poolType == null ? "" : this.poolType.name());
                monitorData.put("hasUsingOldSendService", "0");
                monitorData.put("sendServiceQueueVersion", this.sendServiceQueueVersion);
                if (ThreadPoolTypeEnum.SOTP_RESPONSE_HANDLE.equals(this.poolType)) {
                    monitorData.put("currentThreadCount", poolSize + "");
                    monitorData.put("maximumThreadCount", maximumPoolSize + "");
                    monitorData.put("runningService", recentServices.getQueueString());
                    monitorData.put("enlargeCorePoolSize", isEnlargeCorePoolSize ? "1" : "0");
                }
                UBTLogUtil.logDevTrace("app_sotp_threadpool_status", monitorData);
            }
        } catch (Throwable e) {
            LogUtil.e("SOTPClient", "logSendServiceStatus exception", e);
        }
    }

    /**
     * Stores the latest key reported as blocked. It is only read when a stuck-queue trace is
     * logged.
     */
    public void updateBlockedService(BusinessRequestEntity requestEntity) {
        if (!PatchProxy.proxy(new Object[]{requestEntity}, this, changeQuickRedirect, false, 36071, new Class[]{BusinessRequestEntity.class}).isSupported) {
            blockedService = getServiceKey(requestEntity);
        }
    }

    /**
     * Included as-is in every stuck-queue trace.
     */
    public void setSendServiceQueueVersion(String version) {
        this.sendServiceQueueVersion = version;
    }
}
