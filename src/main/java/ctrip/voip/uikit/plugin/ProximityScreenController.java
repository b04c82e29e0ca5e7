/*
 * Turns the screen off while the phone is held to the ear during a call, using the proximity
 * sensor and a proximity screen-off wake lock. startListening registers a sensor listener through
 * SensorProxy. Each reading then either acquires the lock or releases it, and stopListening
 * releases the lock and unregisters. Acquiring is skipped when audio goes to Bluetooth A2DP, the
 * speakerphone or a wired headset. A fresh acquire notifies the CallUi from CallManager through
 * onProximityNear.
 */
package ctrip.voip.uikit.plugin;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.PowerManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import manager.CallManager;
import delegate.CallUi;

/**
 * 距离传感器控制器
 */
public class ProximityScreenController {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first near reading, and only if the device supports the proximity screen-off
     * level. Otherwise it stays null, and acquire and release do nothing.
     */
    private PowerManager.WakeLock wakeLock;
    private AudioManager audioManager = null;
    /**
     * Fetched from CallManager on the first acquire and kept once it is non-null.
     */
    private CallUi callController;
    private Sensor proximitySensor;
    private SensorManager sensorManager;

    private static volatile ProximityScreenController instance = null;

    private static final Object instanceLock = new Object();

    /**
     * Guards startListening against registering twice; stopListening clears it.
     */
    private boolean listening = false;

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 43620, new Class[]{SensorEvent.class}).isSupported) {
                return;
            }
            // 获取当前传感器检测到的数值
            float value = event.values[0];
            // Example: with a maximum range of 5.0, a reading of 0.0 acquires the lock and a
            // reading of 5.0 releases it.
            float maximumRange = proximitySensor.getMaximumRange();
            // A reading below the sensor's maximum range counts as near; any other value releases
            // the lock so the screen comes back.
            if (value < maximumRange) {
                acquireWakeLock();
            } else {
                releaseWakeLock();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // 当传感器的精度发生变化时触发
        }
    };

    private ProximityScreenController() {

    }

    public static synchronized ProximityScreenController getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43613, new Class[0]);
        if (result.isSupported) {
            return (ProximityScreenController) result.result;
        }
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ProximityScreenController();
                }
            }
        }
        return instance;
    }

    private void releaseWakeLock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43616, new Class[0]).isSupported) {
            return;
        }

        // 未持有唤醒锁时释放会抛出异常，所以先检查
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Looks up the AudioManager and the wake lock lazily from the application context.
     */
    private void acquireWakeLock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43617, new Class[0]).isSupported) {
            return;
        }

        if (audioManager == null) {
            audioManager = (AudioManager) AppContextHolder.appContext.getSystemService(Context.AUDIO_SERVICE);
        }
        // 未初始化，初始化电源服务和唤醒锁
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) AppContextHolder.appContext.getSystemService(Context.POWER_SERVICE);
            if (powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK))
                wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "ctrip.voip.uikit:wake_lock_tag");
        }

        // Acquires only when the lock is not held and audio is on the earpiece: no A2DP,
        // speakerphone off and no wired headset. The timeout of 10 * 60 * 1000 = 600000 ms lets
        // the lock lapse on its own if no far reading arrives.
        if (wakeLock != null && !wakeLock.isHeld() && !CallSoundPlayer.getInstance().isBluetoothA2dpOn() && !audioManager.isSpeakerphoneOn() && !audioManager.isWiredHeadsetOn()) {
            wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
            // onProximityNear fires only on a fresh acquire. Repeated near readings while the lock
            // is held do not fire it.
            if (callController == null)
                callController = CallManager.getInstance().getCallUi();

            if (callController != null)
                callController.onProximityNear();
        }
    }

    /**
     * 开始监听传感器
     */
    public void startListening() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43614, new Class[0]).isSupported) {
            return;
        }
        // 检查是否已经在监听中
        if (listening) {
            return;
        }

        // 初始化 SensorManager
        if (sensorManager == null && AppContextHolder.appContext != null) {
            sensorManager = (SensorManager) AppContextHolder.appContext.getSystemService(Context.SENSOR_SERVICE);
        }

        // 确保SensorManager已初始化
        if (sensorManager != null) {
            // 标记为正在监听
            listening = true;
            // 获取距离传感器
            proximitySensor = SensorProxy.getDefaultSensorGuarded(sensorManager, Sensor.TYPE_PROXIMITY);
            // 注册传感器监听器
            SensorProxy.registerListenerGuarded(sensorManager, sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * 停止监听传感器
     */
    public void stopListening() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43615, new Class[0]).isSupported) {
            return;
        }
        // 标记为不再监听
        listening = false;
        // 释放WakeLock
        releaseWakeLock();

        // 初始化SensorManager
        if (sensorManager == null && AppContextHolder.appContext != null) {
            // The manager is looked up here too, so unregistering works even if startListening
            // never created it.
            sensorManager = (SensorManager) AppContextHolder.appContext.getSystemService(Context.SENSOR_SERVICE);
        }

        // 确保SensorManager已初始化
        if (sensorManager != null)
            // 注销传感器监听器
            sensorManager.unregisterListener(sensorListener);
    }
}
