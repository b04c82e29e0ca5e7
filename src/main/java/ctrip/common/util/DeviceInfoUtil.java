/*
 * Gathers device identifiers and location into a string map and wraps a few DeviceUtil helpers for
 * pixels, screen size, MAC and IMEI. getDeviceInfoMap fills the map from the login service, client
 * ID, cached coordinate and the firewall-guarded cell location. getDeviceInfoJson copies that map
 * into a JSONObject. Both catch exceptions, so callers receive whatever was filled before a
 * failure instead of an error.
 */
package ctrip.common.util;

import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.LoginServiceHolder;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeviceInfoUtil {
    public enum DeviceType {
        PHONE,
        TABLET,
        UNKNOW;
    }

    public static JSONObject getDeviceInfoJson() {
        JSONObject infoObj = new JSONObject();
        try {
            // The map may be partial, since getDeviceInfoMap catches its own errors.
            Map<String, String> infoMap = getDeviceInfoMap();
            for (String key : infoMap.keySet()) {
                infoObj.put(key, infoMap.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoObj;
    }

    public static Map<String, String> getDeviceInfoMap() {
        String cellId;
        String lac;
        Map<String, String> deviceInfoMap = new HashMap<>();
        try {
            // The puts run in order, so an exception midway leaves the later keys absent. Null or
            // empty values are stored as empty strings.
            deviceInfoMap.put("account", valueOrEmpty(LoginServiceHolder.getLoginService().getUserID()));
            deviceInfoMap.put("clientID", valueOrEmpty(ClientID.getClientID()));
            deviceInfoMap.put("port", "");
            deviceInfoMap.put("IP", "");
            deviceInfoMap.put("mac", valueOrEmpty(getMacAddress()));
            CTCoordinate2D cachedCoordinate = CTLocationUtil.getCachedCoordinate();
            String str = "";
            // Appending the empty string turns the double into text, e.g. 31.23 becomes "31.23".
            // Without a cached coordinate both keys are empty.
            deviceInfoMap.put("latitude", cachedCoordinate != null ? valueOrEmpty(cachedCoordinate.latitude + str) : str);
            deviceInfoMap.put("longitude", cachedCoordinate != null ? valueOrEmpty(cachedCoordinate.longitude + str) : str);
            TelephonyManager mTelephonyManager = (TelephonyManager) FoundationContextHolder.getApplication().getSystemService("phone");
            // Null here means either the guard refused the call or there is no location. Both
            // cases give empty areaCode and baseStation.
            CellLocation cellLocation = CellLocationProxy.getSafeCellLocation(mTelephonyManager);
            if (cellLocation != null) {
                if (cellLocation instanceof GsmCellLocation) {
                    GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                    cellId = Integer.toString(gsmCellLocation.getCid());
                    lac = Integer.toString(gsmCellLocation.getLac());
                } else if (cellLocation instanceof CdmaCellLocation) {
                    CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                    cellId = Integer.toString(cdmaCellLocation.getBaseStationId());
                    lac = Integer.toString(cdmaCellLocation.getNetworkId());
                } else {
                    lac = "";
                    cellId = "";
                }
            } else {
                lac = "";
                cellId = "";
            }
            deviceInfoMap.put("areaCode", lac);
            deviceInfoMap.put("baseStation", cellId);
            deviceInfoMap.put("wifiMac", "");
            deviceInfoMap.put("OS", "安卓");
            // IMEI is the only key added conditionally, so consumers must allow it to be absent.
            String imei = getImei();
            if (!StringUtil.emptyOrNull(imei)) {
                deviceInfoMap.put("IMEI", imei);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfoMap;
    }

    public static String getMacAddress() {
        return DeviceUtil.getMacAddress();
    }

    public static int dipToPixel(float dip) {
        return pixelFromDip(FoundationContextHolder.getApplication().getResources().getDisplayMetrics(), dip);
    }

    public static int pixelFromDip(DisplayMetrics displayMetrics, float dip) {
        return DeviceUtil.getPixelFromDip(displayMetrics, dip);
    }

    public static int[] getScreenSize(DisplayMetrics displayMetrics) {
        return DeviceUtil.getScreenSize(displayMetrics);
    }

    public static String getImei() {
        return DeviceUtil.getTelePhoneIMEI();
    }

    /**
     * Null or empty input, as judged by StringUtil.emptyOrNull, becomes the empty string. Anything
     * else passes through.
     */
    private static String valueOrEmpty(String value) {
        if (!StringUtil.emptyOrNull(value)) {
            return value;
        }
        return "";
    }

    public static boolean isHuaweiDevice() {
        // The brand matches the literal in any letter case.
        if (Build.BRAND.toLowerCase().equalsIgnoreCase("huawei")) {
            return true;
        }
        return false;
    }
}
