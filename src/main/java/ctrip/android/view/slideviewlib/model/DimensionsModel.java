/*
 * Collects device and app attributes from the configured device info source and turns them into a
 * fastjson JSONObject, merging in extra parameters from the configured ad config. The constructor
 * reads the source once, so later changes in the source do not reach an existing model.
 * toJSONObject builds its map from the fields at call time, then lets the ad parameters overwrite
 * any matching keys.
 */
package ctrip.android.view.slideviewlib.model;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.view.slideviewlib.CheckLoginConfig;
import ctrip.android.view.slideviewlib.KeyConstants;

import java.util.AbstractMap;
import java.util.LinkedHashMap;

public class DimensionsModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String appVer;
    public String carrier;
    public String idfa;
    public String deviceName;
    public String osName;
    public String osVer;
    public String envDeviceName;
    public String envSerialNum;
    public String gpsLatitude;
    public String gpsLongitude;
    public String envAndroidID;
    public String mac;
    public String uid;
    public String guid;
    public String clientAppid;

    /**
     * Without a device info source every field stays null, and toJSONObject still writes each key,
     * with a null value.
     */
    public DimensionsModel() {
        CheckLoginConfig.IDeviceInfoConfigSource deviceInfoConfigSource = CheckLoginConfig.getInstance().getDeviceInfoConfigSource();
        if (deviceInfoConfigSource != null) {
            this.appVer = deviceInfoConfigSource.getAppVer();
            this.carrier = deviceInfoConfigSource.getCarrier();
            this.idfa = deviceInfoConfigSource.getIdfa();
            this.deviceName = deviceInfoConfigSource.getDeviceName();
            this.osName = deviceInfoConfigSource.getOsName();
            this.osVer = deviceInfoConfigSource.getOsVer();
            this.envDeviceName = deviceInfoConfigSource.getEnvDeviceName();
            this.envSerialNum = deviceInfoConfigSource.getEnvSerialNum();
            this.gpsLatitude = deviceInfoConfigSource.getGpsLatitude();
            this.gpsLongitude = deviceInfoConfigSource.getGpsLongitude();
            this.envAndroidID = deviceInfoConfigSource.getEnvAndroidID();
            this.mac = deviceInfoConfigSource.getMac();
            this.uid = deviceInfoConfigSource.getUid();
            // guid is filled from getClient() and later written under DIMENSIONS_CLIENT, so the
            // field name, the getter and the key all differ.
            this.guid = deviceInfoConfigSource.getClient();
            this.clientAppid = deviceInfoConfigSource.getClientAppid();
        }

    }

    public JSONObject toJSONObject() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26933, new Class[0]);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // LinkedHashMap keeps keys in insertion order, device fields first and ad parameters
        // after.
        AbstractMap<String, Object> adParamMap = new LinkedHashMap<String, Object>();
        adParamMap.put(KeyConstants.DIMENSIONS_APP_VER, appVer);
        adParamMap.put(KeyConstants.DIMENSIONS_CARRIER, carrier);
        adParamMap.put(KeyConstants.DIMENSIONS_IDFA, idfa);
        adParamMap.put(KeyConstants.DIMENSIONS_DEVICE_NAME, deviceName);
        adParamMap.put(KeyConstants.DIMENSIONS_OS_NAME, osName);
        adParamMap.put(KeyConstants.DIMENSIONS_OS_VER, osVer);
        adParamMap.put(KeyConstants.DIMENSIONS_ENV_DEVICE_NAME, envDeviceName);
        adParamMap.put(KeyConstants.DIMENSIONS_ENV_SERIAL_NUM, envSerialNum);
        adParamMap.put(KeyConstants.DIMENSIONS_GPS_LATITUDE, gpsLatitude);
        adParamMap.put(KeyConstants.DIMENSIONS_GPS_LONGITUDE, gpsLongitude);
        adParamMap.put(KeyConstants.DIMENSIONS_ENV_ANDROID_ID, envAndroidID);
        adParamMap.put(KeyConstants.DIMENSIONS_MAC, mac);
        adParamMap.put(KeyConstants.DIMENSIONS_UID, uid);
        adParamMap.put(KeyConstants.DIMENSIONS_CLIENT, guid);
        adParamMap.put(KeyConstants.DIMENSIONS_CLIENT_APPID, clientAppid);

        // 合并手动传入的数据
        CheckLoginConfig.IAdConfig adConfig = CheckLoginConfig.getInstance().getAdConfig();
        // Extra parameters are merged after the device fields, so a key present in both takes the
        // value from getAdParam(); a null or empty map leaves the device values as they are.
        if (adConfig != null) {
            AbstractMap map = new LinkedHashMap();
            map = adConfig.getAdParam();
            if (map != null && map.size() > 0) {
                adParamMap.putAll(map);
            }
        }

        // Wraps the merged map, including any null values, in a fastjson JSONObject.
        return new JSONObject(adParamMap);
    }
}
