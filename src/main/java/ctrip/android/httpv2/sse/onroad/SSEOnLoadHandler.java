/*
 * Deduplicates concurrent server-sent-event requests that share a cache key. The first request for
 * a key is stored as the leading task and goes to the network, while later ones are attached to it
 * as on-road followers instead of being sent. A follower at once gets a synthetic open plus a
 * replay of the events the leader has collected so far. The map is later drained through
 * getOnRoadTasks, and cancelOnLoad detaches a leader or a follower by request tag.
 */
package ctrip.android.httpv2.sse.onroad;

import android.text.TextUtils;

import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPMetricModel;
import ctrip.android.httpv2.cache.CacheKeyProvider;
import ctrip.android.httpv2.sse.CtripHTTPSSEEvent;
import ctrip.android.httpv2.sse.CtripHTTPSSEListener;
import ctrip.android.httpv2.sse.CtripHTTPSSELoadType;
import ctrip.android.httpv2.sse.CtripHTTPSSEResponse;
import ctrip.android.httpv2.sse.CtripHTTPSSETask;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SSEOnLoadHandler {

    // 可能会多线程
    // 需要用线程安全的
    private Map<String, CtripHTTPSSETask> sseOnLoadMap = new ConcurrentHashMap<>();

    public boolean requestOnLoad(
        CTHTTPClient.RequestDetail requestDetail,
        CtripHTTPSSEListener ctripHTTPSSEListener,
        CTHTTPMetricModel cthttpMetricModel) {
        if (!enableOnLoad(requestDetail)) {
            return false;
        }

        String cacheKey = CacheKeyProvider.cacheKeyWrap(requestDetail.cacheConfig.cacheKey, requestDetail);
        if (!TextUtils.isEmpty(cacheKey)) {
            // Locking makes the get-then-put atomic, so two simultaneous first requests for one
            // key cannot both register as leaders.
            synchronized (sseOnLoadMap) {
                CtripHTTPSSETask onLoadTask = sseOnLoadMap.get(cacheKey);
                CtripHTTPSSETask currentTask = new CtripHTTPSSETask(requestDetail, ctripHTTPSSEListener, cthttpMetricModel);
                if (onLoadTask == null) {
                    sseOnLoadMap.put(cacheKey, currentTask);
                    // false tells the caller to send this request itself, now as the leader for
                    // the key.
                    return false;
                } else {
                    currentTask.setLoadType(CtripHTTPSSELoadType.onroad);
                    currentTask.getSseMetricModel().sseLoadType = CtripHTTPSSELoadType.onroad;
                    onLoadTask.addOnRoadTask(currentTask);
                    handleOnRoadEvent(onLoadTask, currentTask, ctripHTTPSSEListener);
                    // true means the caller must not send; this request rides on the leader that
                    // is already running.
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isOnLoad(String cacheKey) {
        if (sseOnLoadMap != null) {
            return sseOnLoadMap.containsKey(cacheKey);
        }
        return false;
    }

    public CtripHTTPSSETask getOnRoadTasks(CTHTTPClient.RequestDetail requestDetail, boolean removeTask) {
        if (!enableOnLoad(requestDetail)) {
            return null;
        }
        String cacheKey = CacheKeyProvider.cacheKeyWrap(requestDetail.cacheConfig.cacheKey, requestDetail);
        if (sseOnLoadMap != null && sseOnLoadMap.containsKey(cacheKey)) {
            // With removeTask true the key is freed, so the next matching request becomes a new
            // leader rather than a follower.
            return removeTask ? sseOnLoadMap.remove(cacheKey) : sseOnLoadMap.get(cacheKey);
        }
        return null;
    }

    // task: 先发起的同 key 任务
    // currentOnRoadTask：当前请求线程等待执行任务
    private void handleOnRoadEvent(CtripHTTPSSETask task, CtripHTTPSSETask currentOnRoadTask, CtripHTTPSSEListener ctripHTTPSSEListener) {
        if (task == null) {
            return;
        }
        List<CtripHTTPSSEEvent> allEvents = task.getAllEvents();
        // With no events collected yet, no open or replay is sent and the follower's event list is
        // left unset.
        if (allEvents == null || allEvents.isEmpty()) {
            return;
        }

        if (ctripHTTPSSEListener != null) {
            // The open is synthesized with status 200 and type onroad because the follower never
            // gets its own network response; replayed events are tagged onroad_cache instead.
            ctripHTTPSSEListener.onOpen(new CtripHTTPSSEResponse.Builder().statusCode(200).loadType(CtripHTTPSSELoadType.onroad).build());
            for (CtripHTTPSSEEvent event : allEvents) {
                if (event != null) {
                    ctripHTTPSSEListener.onEvent(new CtripHTTPSSEResponse.Builder()
                            .responseId(event.id)
                            .responseType(event.type)
                            .responseData(event.data)
                            .loadType(CtripHTTPSSELoadType.onroad_cache)
                            .build());
                }
            }
        }

        if (currentOnRoadTask != null) {
            // Hands the follower the same list object returned by the leader's getAllEvents.
            currentOnRoadTask.setAllEvents(allEvents);
        }
    }

    public void cancelOnLoad(String requestTag) {
        if (sseOnLoadMap == null || TextUtils.isEmpty(requestTag)) {
            return;
        }
        try {
            for (Map.Entry<String, CtripHTTPSSETask> map : sseOnLoadMap.entrySet()) {
                if (map != null) {
                    CtripHTTPSSETask baseTask = map.getValue();
                    if (baseTask != null) {
                        List<CtripHTTPSSETask> onRoadTasks = baseTask.getOnRoadTasks();
                        // 根节点
                        CTHTTPClient.RequestDetail targetRequestDetail = baseTask.getRequestDetail();
                        // A matching leader's entry is removed only when it has no followers; if
                        // it has some, the entry stays and the follower search below still runs.
                        if (targetRequestDetail != null && requestTag.equals(targetRequestDetail.requestTag)) {
                            if (onRoadTasks == null || onRoadTasks.isEmpty()) {
                                sseOnLoadMap.remove(map.getKey());
                                return;
                            }
                        }

                        if (onRoadTasks != null && !onRoadTasks.isEmpty()) {
                            CtripHTTPSSETask deleteTask = null;
                            for (CtripHTTPSSETask task : onRoadTasks) {
                                if (task == null || task.getRequestDetail() == null) {
                                    continue;
                                }
                                if (requestTag.equals(task.getRequestDetail().requestTag)) {
                                    deleteTask = task;
                                    break;
                                }
                            }
                            // Only the first follower with the tag is removed, and the whole scan
                            // stops there, so at most one task is cancelled per call.
                            if (deleteTask != null) {
                                onRoadTasks.remove(deleteTask);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the scan is printed and swallowed, leaving the map as the scan
            // left it.
            e.printStackTrace();
        }

    }

    private boolean enableOnLoad(CTHTTPClient.RequestDetail requestDetail) {
        if (requestDetail == null) {
            return false;
        }

        // When enableRoad is unset, on-road sharing follows the cache setting; a set value
        // overrides it, e.g. enableRoad false with enableCache true disables sharing.
        if (requestDetail.enableRoad == null) {
            // 配置上新增 enableRoad 或者 cacheKey enableCache 一致
            return requestDetail.cacheConfig != null && requestDetail.cacheConfig.enableCache;
        }

        return requestDetail.enableRoad;
    }

}
