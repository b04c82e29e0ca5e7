/*
 * Samples device motion for a bounded period and reports whether the session looks automated.
 * startCheck waits three seconds, then init reads the configured check time. With a gyroscope,
 * readings at least two seconds apart are kept. Without one, a timer adds a zero-motion sample
 * every two seconds. Each sample records whether the app was in the foreground and goes into the
 * shared saveAngleList. When the stop rule or the time limit is met, unRegister stops sampling.
 * logCheckData then sends a metric with the click count, the GPS result, a daily report count and
 * a rolling history of results kept in settings.
 */
package com.ctrip.ubt.mobile.metric.worm;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ctrip.ubt.mobile.UBTBusinessManager;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.service.ConfigService;
import com.ctrip.ubt.mobile.util.AppStatus;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.StringUtil;
import com.ctrip.ubt.mobile.util.UBTThreadPool;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SensorCheck{
    private static final String tag              = "UBTMobileAgent-SensorCheck";
    /**
     * Stays 0 until init runs; when the configured value is zero or negative, neither the listener
     * nor the timer is started.
     */
    private              int    configCheckTimes = 0;                              //强制终止时间间隔 毫秒值

    /**
     * Holds the timestamp of the last kept gyroscope event in nanoseconds; 0 means no event has
     * been seen yet.
     */
    private              float  timestamp;
    // per-axis tolerance used when comparing two gyroscope samples
    private static final double xTolerance    = 0.04;
    private static final double yTolerance    = 0.05;
    private static final double zTolerance    = 0.05;
    /**
     * Converts a nanosecond difference to seconds: 2,000,000,000 ns becomes 2.0, the minimum gap
     * for keeping a sample.
     */
    private final static float  NS2S          = 1.0f / 1000000000.0f;
    private static final int    CheckIsWormCountLimited = 20; // number of recent isWorm results kept in settings

    private Sensor mSensor;

    private SensorEventListener mSensorEventListener;

    private SensorManager mSensorManager;

    private Timer appStatusTimer;

    private long startTs;  //控制sensor状态的启动ts
    /**
     * clickActionTs and clickCount change only through setClickActionTs; the early gyroscope stop
     * needs a click later than startTs.
     */
    private long clickActionTs;
    private int clickCount;

    private final static long oneDay = 60 * 60 * 24 * 1000l;

    /**
     * Settings keys for the rolling string of 0/1 results, the number of reports on the current
     * day, and the millisecond time of the last report.
     */
    private final static String UBTCHECKISWORM_KEY    = "worm_status";
    private final static String UBTBOOTCOUNTINDAY_KEY = "boot_count_day";
    private final static String UBTBOOTTS_KEY = "boot_ts";

    /**
     * Only ever appended to, by whichever of the two callbacks init attaches; every later
     * computation reads the whole list.
     */
    private List<SensorDataModel> saveAngleList = new ArrayList<>();


    /**
     * Builds both sampling callbacks up front; init attaches only one of them, depending on
     * whether a gyroscope is present.
     */
    public SensorCheck(){
        mSensorEventListener = new SensorEventListener(){
            @Override
            public void onSensorChanged(SensorEvent event){
                try {
                    if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                        if (timestamp != 0) {
                            final float dT = (event.timestamp - timestamp) * NS2S;     //Get time stamp difference
                            // Events closer than two seconds to the last kept one are dropped, so
                            // the list grows by at most one sample per two seconds.
                            if (dT >= 2.0) {
                                SensorDataModel model =
                                        new SensorDataModel(event.values[0], event.values[1], event.values[2],
                                                AppStatus.getInstance().isAppOnForeground() ? 1 : 0);
                                saveAngleList.add(model);
                                // The timestamp advances only when a sample is kept, so dT is
                                // measured from the last kept sample, not the last event.
                                timestamp = event.timestamp;

                                long nowTS = System.currentTimeMillis();
                                // Stops early only after a click since start, at least 10 samples,
                                // and some neighbouring pair differing beyond tolerance. Otherwise
                                // it stops once configCheckTimes ms have passed; with 60000 and no
                                // clicks, the first kept sample after 60 s ends the check.
                                if ((clickActionTs > startTs && saveAngleList.size() >= 10 && !isSameAngleList()) ||
                                        (nowTS - startTs) > configCheckTimes) {
                                    Map<String, String> infos = new HashMap<>();
                                    infos.put("startTs", String.valueOf(startTs));
                                    infos.put("clickActionTs", String.valueOf(clickActionTs));
                                    infos.put("configCheckTimes", String.valueOf(configCheckTimes));
                                    infos.put("ts", String.valueOf(nowTS));
                                    // true tells unRegister to remove the gyroscope listener
                                    // rather than cancel the timer.
                                    unRegister(infos, true);
                                }
                            }
                        } else {
                            // The first event only seeds the timestamp and is not stored as a
                            // sample.
                            timestamp = event.timestamp;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy){
            }
        };

        scheduleTimerTask = new TimerTask(){
            @Override
            public void run(){
                saveAngleList.add(new SensorDataModel(0, 0, 0,
                        AppStatus.getInstance().isAppOnForeground() ? 1 : 0));

                long nowTS = System.currentTimeMillis();
                // Stops after the 11th sample or at the time limit. Ticks run at 300 ms, then
                // every 2000 ms, so the 11th sample lands about 20.3 s after init. With
                // configCheckTimes 60000, the count rule fires first.
                if (saveAngleList.size() > 10 || (nowTS - startTs) > configCheckTimes) {
                    Map<String, String> infos = new HashMap<>();
                    infos.put("startTs", String.valueOf(startTs));
                    infos.put("clickActionTs", String.valueOf(clickActionTs));
                    infos.put("configCheckTimes", String.valueOf(configCheckTimes));
                    infos.put("ts", String.valueOf(nowTS));
                    // false tells unRegister to cancel appStatusTimer.
                    unRegister(infos, false);
                }
            }
        };
    }

    /**
     * INSTANCE is created when this holder class is first touched, which happens in getInstance.
     */
    public static class SensorCheckHolder{
        private static SensorCheck INSTANCE = new SensorCheck();

        private SensorCheckHolder(){
        }
    }

    public static SensorCheck getInstance(){
        return SensorCheckHolder.INSTANCE;
    }

    /**
     * The context is captured now and used only when init runs, 3000 ms later on UBTThreadPool.
     */
    public void startCheck(final Context context){
        UBTThreadPool.postDelayed(new Runnable() {
            @Override
            public void run() {
                init(context);
            }
        }, 3 * 1000);
    }

    private void init(Context context){
        if (context == null) {
            return;
        }
        try {
            //强制终止时间
            configCheckTimes = DispatcherContext.getInstance().getSensorCheckTime() * 1000;
            if (configCheckTimes > 0) {
                startTs = System.currentTimeMillis();

                mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                // A gyroscope selects the listener path; otherwise the timer path supplies
                // foreground samples.
                if (hasGYROSCOPESensor()) {
                    mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                    mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
                } else {
                    appStatusTimer = new Timer();
                    appStatusTimer.scheduleAtFixedRate(scheduleTimerTask, 300, 2 * 1000);
                }
            }
            LogCatUtil.d(tag, "SensorCheck config checkTime is:" + configCheckTimes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list comes through the firewall wrapper, so a denied call gives an empty list and the
     * timer path is chosen.
     */
    private boolean hasGYROSCOPESensor(){
        boolean has = false;

        if(mSensorManager != null){
            for(Sensor s : (List<Sensor>) SensorCheck$_boostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_android_hardware_SensorManagerHook_getSensorList(mSensorManager, Sensor.TYPE_ALL)) {
                if(s != null && Sensor.TYPE_GYROSCOPE == s.getType()) {
                    has = true;
                }
            }
        }

        LogCatUtil.d(tag, "SensorCheck hasGYROSCOPESensor:" + has);
        return has;
    }

    /**
     * Reports the collected data and stops either the gyroscope listener or the app status timer.
     */
    public void unRegister(Map<String, String> infos, boolean hasGyroscope){
        // The report is built before sampling stops, from the samples gathered so far.
        logCheckData(infos, hasGyroscope);
        if (hasGyroscope) {
            if(mSensorManager != null){
                mSensorManager.unregisterListener(mSensorEventListener);
            }
        } else {
            if (appStatusTimer != null) {
                appStatusTimer.cancel();
            }
        }

        LogCatUtil.d(tag, "SensorCheck terminal. start ts:" + startTs + ";clickActionTs:" + clickActionTs +
        ";hasGyroscope:" + hasGyroscope);
    }

    /**
     * True when every neighbouring pair is within tolerance; zero or one sample counts as the
     * same. Example: x going 0.10 to 0.13 (diff 0.03 ≤ 0.04) matches, but 0.10 to 0.15 does not.
     */
    private boolean isSameAngleList(){
        if(saveAngleList.size() > 0){
            for(int i = 1; i < saveAngleList.size(); i++){
                if(!saveAngleList.get(i - 1).isSame(saveAngleList.get(i), xTolerance, yTolerance, zTolerance)){
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Each maxTolerance call carries the running maximum forward into the next sample, so the last
     * sample holds the largest neighbour difference per axis. Example: x values 0, 0.1, 0.05 give
     * 0.1 in the second sample and max(0.05, 0.1) = 0.1 in the third.
     */
    private String getMaxTolerances(){
        String result = "";

        try{
            if(saveAngleList.size() > 0){
                for(int i = 1; i < saveAngleList.size(); i++){
                    saveAngleList.get(i - 1).maxTolerance(saveAngleList.get(i));
                }

                result = saveAngleList.get(saveAngleList.size() - 1).getMaxToleranceString();
            }
        } catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same chain as getMaxTolerances, returned as three doubles; the list is empty when there are
     * no samples.
     */
    private List<Double> getMaxTolerancesArray(){
        List<Double> result = new ArrayList<>();

        try{
            if(saveAngleList.size() > 0){
                for(int i = 1; i < saveAngleList.size(); i++){
                    saveAngleList.get(i - 1).maxTolerance(saveAngleList.get(i));
                }

                result = saveAngleList.get(saveAngleList.size() - 1).getMaxToleranceArray();
            }
        } catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    private TimerTask scheduleTimerTask;

    /**
     * x, y and z hold event.values from the gyroscope, or zeros on the timer path; onForeground is
     * 1 or 0.
     */
    public static class SensorDataModel{
        public double x;
        public double y;
        public double z;
        public int onForeground = 0;

        /**
         * Filled only by maxTolerance and stays 0.0 for the first sample in the list.
         */
        public double xMaxTolerance = 0.0;
        public double yMaxTolerance = 0.0;
        public double zMaxTolerance = 0.0;

        public SensorDataModel(double x, double y, double z, int onForeground){
            this.x = x;
            this.y = y;
            this.z = z;
            this.onForeground = onForeground;
        }

        /**
         * A null argument counts as different; the tolerances are taken as absolute values, so
         * their sign does not matter.
         */
        public boolean isSame(SensorDataModel m, double xTolerance, double yTolerance, double zTolerance){
            if(m != null
                    && Math.abs(x - m.x) <= Math.abs(xTolerance)
                    && Math.abs(y - m.y) <= Math.abs(yTolerance)
                    && Math.abs(z - m.z) <= Math.abs(zTolerance)){
                return true;
            }

            return false;
        }

        /**
         * Writes into the argument, not into this: m receives the larger of this pair's difference
         * and this sample's running maximum.
         */
        public void maxTolerance(SensorDataModel m){
            if(m == null){
                return;
            }

            double x = Math.abs(this.x - m.x);
            double y = Math.abs(this.y - m.y);
            double z = Math.abs(this.z - m.z);

            m.xMaxTolerance = x > this.xMaxTolerance ? x : this.xMaxTolerance;
            m.yMaxTolerance = y > this.yMaxTolerance ? y : this.yMaxTolerance;
            m.zMaxTolerance = z > this.zMaxTolerance ? z : this.zMaxTolerance;
        }

        @Override
        public String toString(){
            // The trailing $ separates records when logList joins them into one string.
            return StringUtil.formatToUSString("%.5f,%.5f,%.5f,%d$", x, y, z, onForeground);
        }

        public String getMaxToleranceString(){
            return StringUtil.formatToUSString("%.5f,%.5f,%.5f", xMaxTolerance, yMaxTolerance, zMaxTolerance);
        }

        public List<Double> getMaxToleranceArray(){
            List<Double> result = new ArrayList<>();

            result.add(xMaxTolerance);
            result.add(yMaxTolerance);
            result.add(zMaxTolerance);

            return result;
        }
    }

    /**
     * Each sample contributes 0 or 1, so this counts the samples taken while the app was in the
     * foreground.
     */
    private int getForegroundCount(){
        int result = 0;
        for(int i = 0; i < saveAngleList.size(); i++){
            result += saveAngleList.get(i).onForeground;
        }

        return result;
    }

    private void logCheckData(Map<String, String> infos, boolean hasGyroscope){
        try{
            // With no foreground sample, nothing is reported and the daily count is not advanced.
            if(getForegroundCount() < 1) {
                LogCatUtil.w(tag,"getForegroundCount is:" + getForegroundCount() + "; so break sensor check.");
                return;
            }

            // Runs before getBootCountInDay so the reported checkCountInDay includes this report.
            saveBootCountInSameDay(System.currentTimeMillis());

            Map<String, String> extensionMap =  new HashMap<>();
            extensionMap.putAll(infos);
            extensionMap.put("size", String.valueOf(saveAngleList.size()));
            extensionMap.put("foregroundCount", String.valueOf(getForegroundCount()));
            extensionMap.put("clickCount", String.valueOf(clickCount));
            String isWorm = "0";
            if (isWorm()) {
                isWorm = "1";
            }
            extensionMap.put("isWorm", isWorm);
            extensionMap.put("checkCountInDay", getBootCountInDay());
            extensionMap.put("maxDistance", String.valueOf(GPSCheck.getInstance().getMaxDistance()));
            // isWorm is computed before the history is updated, so the appended character matches
            // the isWorm value sent in this report.
            Map<String, String> checkIsWormMap = getCheckIsWormCount(isWorm);
            extensionMap.putAll(checkIsWormMap);

            String currentUSBStatus = UBTMobileAgent.getInstance().getCurrentUSBStatus();
            extensionMap.put("usb", currentUSBStatus);

            UBTMobileAgent.getInstance().sendMetric("sdk_app_worm_detect_sensorstatus", 1, extensionMap);

            UBTBusinessManager.getInstance().triggerSensorCheck(extensionMap);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Without at least one click and one foreground sample, the result is false and GPSCheck is
     * not consulted.
     */
    private boolean isWorm() {
        boolean isWorm = false;
        if (clickCount >= 1 && getForegroundCount() >= 1) {
            if (GPSCheck.getInstance().check()) {
                isWorm = true;
            }
        }
        return isWorm;
    }

    /**
     * Each call records the latest click time and adds one to the click count.
     */
    public void setClickActionTs(long ts){
        clickActionTs = ts;
        clickCount++;
    }

    private String logList(List<SensorDataModel> data){
        StringBuilder sb = new StringBuilder();

        for(int i = 0; i < data.size(); i++){
            sb.append(data.get(i) == null ? "" : data.get(i).toString());
        }

        return sb.toString();
    }

    /**
     * Compares the calendar day using Date getters in the default time zone. Example: a last
     * report at 23:50 and a new one at 00:10 the next day resets the count to 1. With nothing
     * stored, the 0 timestamp falls in 1970, so the count starts at 1.
     */
    public void saveBootCountInSameDay(long ts) {
        long countInDay = ConfigService.getSettingsLongValue(DispatcherContext.getInstance().getContext(), UBTBOOTCOUNTINDAY_KEY, 1L);
        long curTS = ConfigService.getSettingsLongValue(DispatcherContext.getInstance().getContext(), UBTBOOTTS_KEY, 0L);
        Date curDate = new Date(ts);
        Date preDate = new Date(curTS);
        boolean isSameDay = curDate.getYear() == preDate.getYear()
                && curDate.getMonth() == preDate.getMonth()
                && curDate.getDate() == preDate.getDate();

        if (isSameDay) {
            countInDay++;
        } else {
            countInDay = 1;
        }

        Map<String, String> info = new HashMap<>();
        info.put(UBTBOOTTS_KEY, String.valueOf(ts));
        info.put(UBTBOOTCOUNTINDAY_KEY, String.valueOf(countInDay));
        ConfigService.addInfoToSettings(DispatcherContext.getInstance().getContext(), info);
    }

    /**
     * Keeps the last 20 results: a stored string of 20 characters loses its oldest character
     * before the new one is appended. Example: "1" followed by nineteen "0"s plus a new "0" gives
     * a count of 0.
     */
    private Map<String, String> getCheckIsWormCount(String isWorm) {
        Map<String, String> map = new HashMap<>();
        String recentWormStatus = ConfigService.getSettings(DispatcherContext.getInstance().getContext(), UBTCHECKISWORM_KEY, "");
        if (recentWormStatus.length() >= CheckIsWormCountLimited) {
            recentWormStatus = recentWormStatus.substring(1);
        }
        recentWormStatus = recentWormStatus + isWorm;
        char[] wormStatus = recentWormStatus.toCharArray();
        int wormCount = 0;
        for (int i = 0; i < wormStatus.length; i++) {
            if ('1' == wormStatus[i]) {
                wormCount ++;
            }
        }

        ConfigService.updateSettings(DispatcherContext.getInstance().getContext(), UBTCHECKISWORM_KEY, recentWormStatus);
        map.put("recentIsWormCount", String.valueOf(wormCount));
        map.put("isWormStatus", recentWormStatus);
        return map;
    }

    private String getBootCountInDay() {
        // Defaults to "1" when no count has been stored.
        String countInDay = ConfigService.getSettings(DispatcherContext.getInstance().getContext(), UBTBOOTCOUNTINDAY_KEY, "1");
        return countInDay;
    }
}
