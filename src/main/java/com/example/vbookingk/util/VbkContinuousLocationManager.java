/*
 * Runs continuous device location through one shared LocationClient that works as a foreground
 * service, and passes each fix or failure to one listener supplied by the caller. Both
 * startLocating overloads check the fine-location permission and create the client lazily. If the
 * client is already running they stop it, then call setupLocationConfig. That method applies the
 * option, swaps in a fresh SDK listener, attaches the foreground notification and remembers the
 * parameters. resume() replays the remembered parameters, stop() unregisters the listener and
 * halts the client, and hasStopped reflects whichever of the two ran last.
 */
package com.example.vbookingk.util;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.PermissionChecker;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.vbookingk.R;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

/**
 * 持续定位管理工具，通过参数控制主动发起定位的时间间隔以及位移变化的定位回调
 * <p>
 * 持续定位的实现原理：以前台服务的形式创建消息通知，通过LocationClient启动后台持续定位
 */

public class VbkContinuousLocationManager {
    private static String TAG = "ContinuousLocationManager";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile VbkContinuousLocationManager manager;
    private LocationClient mLocationClient;
    private LocationClientOption mLocationClientOption;
    private BDAbstractLocationListener mLocationListener;
    private OnContinuousLocationListener mContinuouslocationListener;
    private Notification mNotification;
    /**
     * These three values and mContinuouslocationListener are the last ones applied by
     * setupLocationConfig; resume() passes them back in unchanged.
     */
    private int mScanSpanTime;
    private int mMinNotifyTime;
    private int mMinNotifyDistance;
    /**
     * Set true by stop() and false after each start that reaches the client; it starts false, so
     * hasStopped() reports false before any call.
     */
    private boolean hasStopped;

    /**
     * 继续启动定位
     */
    public void resume() {
        // Both fields are set only after setupLocationConfig has run once, so resume before any
        // start does nothing. It goes through the four-argument overload, so it also does nothing
        // while the app is in the background.
        if (mLocationClient == null || mContinuouslocationListener == null) return;
        startLocating(mScanSpanTime, mMinNotifyTime, mMinNotifyDistance, mContinuouslocationListener);
    }

    /**
     * 启动持续定位，先判断权限等条件
     *
     * @param scanSpanTime        扫描间隔
     * @param minNotifyTime       最小主动通知时间间隔
     * @param minNotifyDistance   最小主动通知位移变化间隔
     * @param isForegroundService 为 false 时不启动定位
     * @param listener            位置回调
     */
    public void startLocating(final int scanSpanTime, final int minNotifyTime,
                              final int minNotifyDistance, boolean isForegroundService, final OnContinuousLocationListener listener) {
        if (PermissionChecker.checkSelfPermission(FoundationContextHolder.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Unlike the other overload, this one does not check whether the app is in the foreground;
        // only this flag gates the start.
        if (!isForegroundService) return;
        if (mLocationClient == null) {
            // Construction failures are logged and swallowed; the null check below then returns
            // without starting.
            try {
                mLocationClient = new LocationClient(FoundationContextHolder.getContext());
            } catch (Exception e) {
                LogUtil.e(TAG, "startLocating exception", e);
            }
        }
        if (mLocationClient == null) {
            return;
        }
        // Stopping a running client first lets the new option values and the new listener take
        // effect on the following start.
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        setupLocationConfig(scanSpanTime, minNotifyTime, minNotifyDistance, listener);
        mLocationClient.start();
        // Reached only after start; every early return above leaves the previous value in place.
        hasStopped = false;
    }

    /**
     * 启动定位，应用不在前台的时候不进行定位
     *
     * @param scanSpanTime      扫描间隔
     * @param minNotifyTime     最小主动通知时间间隔
     * @param minNotifyDistance 最小主动通知位移变化间隔
     * @param listener          位置回调
     */
    public void startLocating(int scanSpanTime, int minNotifyTime, int minNotifyDistance, final OnContinuousLocationListener listener) {
        if (PermissionChecker.checkSelfPermission(FoundationContextHolder.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A call made while the app is in the background starts nothing and leaves the stored
        // parameters unchanged.
        if (!DeviceUtil.isAppOnForeground())
            return;
        if (mLocationClient == null) {
            try {
                mLocationClient = new LocationClient(FoundationContextHolder.getContext());
            } catch (Exception e) {
                LogUtil.e(TAG, "startLocating exception", e);
            }
        }
        if (mLocationClient == null) {
            return;
        }
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        setupLocationConfig(scanSpanTime, minNotifyTime, minNotifyDistance, listener);
        mLocationClient.start();
        hasStopped = false;
    }

    private VbkContinuousLocationManager() {

    }

    /**
     * The second null check, made inside the class lock, keeps two threads from each creating an
     * instance.
     */
    public static VbkContinuousLocationManager getInstance() {
        if (manager == null) {
            synchronized (VbkContinuousLocationManager.class) {
                if (manager == null) {
                    manager = new VbkContinuousLocationManager();
                }
            }
        }
        return manager;
    }

    /**
     * 是否停用定位了
     */
    public boolean hasStopped() {
        return hasStopped;
    }

    /**
     * 停止定位，注销定位监听
     */
    public void stop() {
        // The client and option objects stay allocated, so a later startLocating or resume reuses
        // them.
        if (mLocationClient != null) {
            if (mLocationListener != null) {
                mLocationClient.unRegisterLocationListener(mLocationListener);
            }
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }
        // Set even when no client was ever created.
        hasStopped = true;
    }

    /**
     * 初始化或重置定位时需要设置的项
     */
    private void setupLocationConfig(final int scanSpanTime, final int minNotifyTime, final int minNotifyDistance,
                                     final OnContinuousLocationListener locationListener) {
        if (mLocationClient == null) return;
        // The option is built only on the first call. The scan span and notify values are applied
        // on every call and saved below for resume().
        if (null == mLocationClientOption) {
            mLocationClientOption = new LocationClientOption();
            // 设置高精度定位
            mLocationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // 设置定位结果坐标类型
            mLocationClientOption.setCoorType("gcj02");
            // 设置定位结果主动通知
            mLocationClientOption.setLocationNotify(true);
            // 设置是否打开gps进行定位
            mLocationClientOption.setOpenGps(true);
        }
        // 设置扫描间隔
        mLocationClientOption.setScanSpan(scanSpanTime);
        // 设置自动回调的最小时间间隔和最小位移变化
        mLocationClientOption.setOpenAutoNotifyMode(minNotifyTime, minNotifyDistance, 1);
        // Removing the previous SDK listener stops repeated starts from delivering each fix to
        // several listeners.
        if (mLocationListener != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
        }
        // 位置监听回调
        mLocationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A null result is logged as locationFail and reported to the caller through
                // onLocationFailed.
                final String msg = bdLocation == null ? "locationFail" : String.format("success:%s:%s;", bdLocation.getLatitude(), bdLocation.getLongitude());
                LogUtil.d(TAG, "onReceiveLocation:" + msg);
                if (bdLocation != null) {
                    if (null != locationListener) {
                        locationListener.onLocationSuccess(bdLocation);
                    }
                } else if (null != locationListener) {
                    locationListener.onLocationFailed();
                }
            }
        };
        mLocationClient.setLocOption(mLocationClientOption);
        mLocationClient.registerLocationListener(mLocationListener);
        // 以前台服务模式运行定位
        /*
         * 运行后台定位服务接口
         * notificationId - 需要显示到通知栏的 notification 标识
         * notification - 需要显示到通知栏的 notification 对象
         */
        if (mNotification == null) {
            // initNotification returns null if building throws; mNotification then stays null and
            // the next setup tries again.
            mNotification = initNotification(FoundationContextHolder.getContext());
        }
        // Uses notification id 1 and the shared notification, so every setup shows the same
        // foreground entry.
        mLocationClient.enableLocInForeground(1, mNotification);
        // These values are saved only after the client is fully configured, and resume() reads
        // them.
        this.mScanSpanTime = scanSpanTime;
        this.mMinNotifyTime = minNotifyTime;
        this.mMinNotifyDistance = minNotifyDistance;
        this.mContinuouslocationListener = locationListener;
    }

    /**
     * 初始化持续定位通知栏显示，用于LocationClient.enableLocInForeground(1, notification)中使用
     */
    private Notification initNotification(Context context) {
        final String channelId = "ctrip_vbk_channel";
        final String channelName = "预订及服务消息";
        Notification notification = null;
        if (context == null)
            context = FoundationContextHolder.getContext();
        try {
            // The notification auto-cancels, uses the launcher icon, and is timestamped when it is
            // built.
            Notification.Builder builder = new Notification.Builder(context)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.vbk_ic_launcher)
                    .setTicker("旅游商家")
                    .setContentTitle("旅游商家")     //设置通知的标题
                    .setContentText("正在定位")   //设置通知的内容
                    .setWhen(System.currentTimeMillis());
            // From Android O a notification needs a channel. Creating a channel whose id already
            // exists does not make a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final String id = channelId;
                final String name = channelName;
                NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null)
                    manager.createNotificationChannel(notificationChannel);
                builder.setChannelId(channelId);
            }
            notification = builder.build();
            // Overwrites any default flags with sound only.
            notification.defaults = Notification.DEFAULT_SOUND;
        } catch (Exception e) {
            // Any failure is printed, and the method then returns null.
            e.printStackTrace();
        }
        return notification;
    }

    /**
     * The SDK listener built in setupLocationConfig calls these methods for each location result.
     */
    public interface OnContinuousLocationListener {
        /**
         * 开启后台持续定位后，定位的回调
         */
        void onLocationSuccess(BDLocation bdLocation);

        /**
         * 开启后台持续定位，定位失败的回调
         */
        void onLocationFailed();
    }
}
