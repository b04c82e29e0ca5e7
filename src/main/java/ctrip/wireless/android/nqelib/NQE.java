package ctrip.wireless.android.nqelib;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.annotation.Keep;

import ctrip.wireless.android.nqelib.api.NQEService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide singleton. Calls that change state are posted to one worker thread and run there in
 * call order. The getters and updateConfig run on the caller's thread.
 */
public class NQE implements NQEService {
    private final static NQE instance;
    private final Handler handler;
    private boolean handlerRegistered = false;
    private final INQEUpdateHandler updateDispatcher;
    private final List<INQEUpdateHandler> updateHandlers = new CopyOnWriteArrayList<>();

    static {
        // A load failure is only logged and the instance is still created. Any native method
        // called afterwards then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("nqelib");
        } catch (Throwable e) {
            Log.e("NQE", "loadLibrary nqelib error: " + e);
        }

        instance = new NQE();
    }

    private NQE() {
        // This class never quits the worker thread, so it lives as long as the instance does.
        HandlerThread thread = new HandlerThread("NQEHandlerThread");
        thread.start();
        this.handler = new Handler(thread.getLooper());
        // Fans one update out to every registered handler. Iterating the copy-on-write list walks
        // a snapshot, so adding or removing handlers during a dispatch does not throw and only
        // affects later updates.
        this.updateDispatcher = new INQEUpdateHandler() {
            @Override
            public void onNQEUpdate(int cacheNetQualityType, int calcNetQualityType, NQEMetrics metrics, int qualityTypeUpdateReason) {
                for (INQEUpdateHandler handler : updateHandlers) {
                    handler.onNQEUpdate(cacheNetQualityType, calcNetQualityType, metrics, qualityTypeUpdateReason);
                }
            }
        };
    }

    public static NQE getInstance() {
        return instance;
    }

    /**
     * 在工作线程上调用本地方法提交度量数据
     *
     * @param metrics 度量数据，为空或 source 为 0 时忽略
     */
    @Override
    public void addMetrics(final NQEMetrics metrics) {
        // Rejected metrics are dropped on the caller's thread and never reach the worker.
        if (metrics == null || metrics.source == 0 || handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                addMetrics0(metrics);
            }
        });
    }

    private native void addMetrics0(NQEMetrics metrics);

    /**
     * Registers a handler that is notified on network quality updates.
     * The native callback is registered on first use.
     *
     * @param handler Handler to be added; ignored if null.
     */
    @Override
    public void addUpdateHandler(final INQEUpdateHandler handler) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // This runs only on the worker thread, so the flag needs no locking. Registration
                // is retried on every add until the native call returns true, even when the
                // handler passed in is null.
                if (!handlerRegistered) {
                    handlerRegistered = registerUpdateHandler0();
                }

                if (handler != null) {
                    updateHandlers.add(handler);
                }
            }
        });

    }

    private native boolean registerUpdateHandler0();

    /**
     * 获取缓存的网络质量信息
     */
    @Override
    public int getCacheNetQuality() {
        // Reads directly rather than through the worker, so metrics still queued by addMetrics may
        // not be counted yet.
        return getCacheNetQuality0();
    }

    private native int getCacheNetQuality0();

    /**
     * 获取实时计算的网络质量信息
     */
    @Override
    public int getCalcNetQuality() {
        return calcNetQuality0();
    }

    private native int calcNetQuality0();

    @Keep
    public INQEUpdateHandler getHandler(){
        return updateDispatcher;
    }

    /**
     * Returns the weighted HTTP RTT.
     *
     * @return HTTP RTT
     */
    @Override
    public double getHttpRttByWeight() {
        return getHttpRttByWeight0();
    }

    private native double getHttpRttByWeight0();

    /**
     *  Returns a type for the reason that the quality type was updated.
     *
     * @return it is set to quality type update reason.
     */
    @Override
    public long getQualityTypeUpdateReason() {
        return getQualityTypeUpdateReason0();
    }

    private native long getQualityTypeUpdateReason0();

    /**
     * Returns the weighted success rate.
     *
     * @return Success rate
     */
    @Override
    public double getSuccessRateByWeight() {
        return getSuccessRateByWeight0();
    }

    private native double getSuccessRateByWeight0();

    /**
     * Returns the weighted TCP RTT.
     *
     * @return TCP RTT
     */
    @Override
    public double getTcpRttByWeight() {
        return getTcpRttByWeight0();
    }

    private native double getTcpRttByWeight0();

    /**
     * Removes a handler registered through {@link #addUpdateHandler}.
     *
     * @param handler Handler to be removed; ignored if null.
     */
    @Override
    public void removeUpdateHandler(final INQEUpdateHandler handler) {
        // Posted to the same thread as addUpdateHandler, so an add followed by a remove of the
        // same handler is applied in that order.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    updateHandlers.remove(handler);
                }
            }
        });

    }

    /*
     * Passes configuration to the native layer; null or empty maps are ignored.
     */
    @Override
    public void updateConfig(final Map<String, Object> config) {
        // Unlike the other updates, this calls native code synchronously on the caller's thread.
        if (config == null || config.isEmpty()) return;

        updateConfig0(config);
    }

    private native void updateConfig0(Map<String, Object> config);

    /**
     * Updates network reachability signals.
     *
     * @param reachability The reachability status.
     */
    @Override
    public void updateNetworkReachabilityStatus(final int reachability) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                updateNetworkReachabilityStatus0(reachability);
            }
        });

    }

    private native void updateNetworkReachabilityStatus0(int reachability);

    /**
     * Updates network quality if needed.
     */
    @Override
    public void updateQualityTypeIfNeed() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                updateQualityTypeIfNeed0();
            }
        });
    }

    private native void updateQualityTypeIfNeed0();

}
