/*
 * Pings a fixed host six times, one second apart, on a background thread and uses the timings to
 * show or hide a network-status view. startNetworkDiagnosis queues the ping loop on a
 * single-thread executor, so repeated starts run one after another. Results delivered to the
 * listener are logged as a metric and collected in pingIntervals under a lock on the outer
 * instance. Every sixth collected result triggers a UI-thread check that hides the view if any
 * timing is in range and shows it otherwise.
 */
package com.example.vbookingk.util;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.ping.HostPinger;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络诊断工具类，提供了网络诊断的方法：
 * {@link NetworkDiagnosis#startNetworkDiagnosis}
 */
public class NetworkDiagnosis {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 被 Ping 的服务端
     */
    private static final String PING_HOST_URL = "m.ctrip.com";

    /**
     * 最大的 Ping 次数
     */
    private static final int MAX_RETRY_COUNT = 6;

    /**
     * Ping 后每次返回的时间
     */
    private final ArrayList<Float> pingIntervals = new ArrayList<>(MAX_RETRY_COUNT);
    /**
     * 网络状态的视图
     */
    private View mNetworkStatus;

    /**
     * 使用 Ping 的工具类
     */
    private HostPinger mHostPinger;
    /**
     * Ping 后的监听回调
     */
    private HostPinger.HostPingFinishedListener mHostPingFinishedListener = new HostPinger.HostPingFinishedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Ping 后的响应，记录每次 Ping 的时间，满 6 次后只要有一次时间在阈值内就隐藏网络状态视图，否则显示。
         * @param host 域名
         * @param interval 返回的时间
         */
        @Override
        public void onHostPingFinished(String host, float interval) {
            if (PatchProxy.proxy(new Object[]{host, Float.valueOf(interval)}, this, changeQuickRedirect, false, 7658, new Class[]{String.class, float.class}, void.class).isSupported) {
                return;
            }
            AppMethodBeat.i(46302);
            LogUtil.i("NetworkDiagnosis", "o_vbk_network_diagnosis" + interval);
            UBTLogUtil.logMetric("o_vbk_network_diagnosis", Double.valueOf(interval), null);
            // Locks the outer instance so that callbacks arriving together cannot interleave their
            // add, size check and clear on the shared list.
            synchronized (NetworkDiagnosis.this) {
                pingIntervals.add(interval);
                if (pingIntervals.size() == MAX_RETRY_COUNT) {
                    // Copies the batch before clearing it, so the UI task reads a fixed set of six
                    // while the next batch starts collecting.
                    final ArrayList<Float> results = new ArrayList<>(pingIntervals);
                    pingIntervals.clear();
                    mCtx.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7659, new Class[0], void.class).isSupported) {
                                return;
                            }
                            AppMethodBeat.i(45481);
                            for (Float pingInterval : results) {
                                // Only values strictly between 0 and 500 count. For example, with
                                // results [0, 800, -1, 620, 499.5, 900], only 499.5 qualifies and
                                // the view is hidden.
                                if (pingInterval > 0 && pingInterval < 500) {
                                    mNetworkStatus.setVisibility(View.GONE);
                                    AppMethodBeat.o(45481);
                                    return;
                                }
                            }
                            // Reached only when none of the six values is in range.
                            mNetworkStatus.setVisibility(View.VISIBLE);
                            AppMethodBeat.o(45481);
                        }
                    });
                }
            }
            AppMethodBeat.o(46302);
        }
    };

    /**
     * 开启一个线程池
     */
    private ExecutorService mSingleThreadExecutor;

    /**
     * Ping 的 Runnbale 类
     */
    private Runnable mPingRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7660, new Class[0], void.class).isSupported) {
                return;
            }
            AppMethodBeat.i(45433);
            // Each ping is followed by a one-second sleep, so one run occupies the executor thread
            // for at least six seconds.
            for (int i = 0; i < MAX_RETRY_COUNT; i++) {
                mHostPinger.pingHost(PING_HOST_URL);
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    // An interrupted sleep is logged and the loop continues with the next ping.
                    UBTLogUtil.logTrace("o_vbk_ping_loop_error", e.getMessage());
                }
            }
            AppMethodBeat.o(45433);
        }
    };

    /**
     * Context 的引用
     */
    private Activity mCtx;

    public NetworkDiagnosis(Activity activity, View networkStatus) {
        AppMethodBeat.i(28708);
        this.mCtx = activity;
        this.mNetworkStatus = networkStatus;
        // The pinger is bound to the listener once, here, so all results from this instance flow
        // into the same pingIntervals.
        mHostPinger = new HostPinger(this.mHostPingFinishedListener);
        // A single worker thread means a second start waits until the current six-ping loop has
        // finished.
        mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        AppMethodBeat.o(28708);
    }

    /**
     * 开启 Ping 的控制方法
     */
    public void startNetworkDiagnosis() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7657, new Class[0], void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(28719);
        mSingleThreadExecutor.execute(mPingRunnable);
        AppMethodBeat.o(28719);
    }

}
