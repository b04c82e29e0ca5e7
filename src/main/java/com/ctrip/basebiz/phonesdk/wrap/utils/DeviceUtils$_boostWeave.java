/*
 * Gates calls to Android and java.net device APIs. Each static proxy asks ActionGuard for an
 * ActionType, based on the caller from FirewallCallerInfo plus the target class and method name.
 * On listen it calls through to the real method. On inject it returns either a fixed empty value
 * or a value served from the shared ExpiringStringCache singleton. Any other outcome gets a fixed
 * fallback. Cached values are kept as strings, so int results are stored with String.valueOf and
 * parsed back on each call.
 */
package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.app.ActivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.NameRegex;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

import com.ctrip.infosec.firewall.v2.sdk.cache.ExpiringStringCache;

class DeviceUtils$_boostWeave {
  private DeviceUtils$_boostWeave() {}

  /**
   * @Origin {@link DeviceUtils}
   */
  @NameRegex("(?!com/ctrip/infosec/firewall/).*")
  @TargetClass("android.app.ActivityManager")
  @Proxy
  static List com_ctrip_infosec_firewall_v2_sdk_aop_android_app_ActivityManagerHook_getRunningAppProcesses(
      ActivityManager _this) {
    ActionType actionType = ActionGuard.getInstance().checkAction(FirewallCallerInfo.getCaller(), "android.app.ActivityManager", "getRunningAppProcesses");
    // Both the inject branch and every other non-listen outcome return a new empty list. A caller
    // like getProcessName then finds no matching pid and returns "".
    if (ActionType.listen.equals(actionType)){
      return _this.getRunningAppProcesses();
    } else if(ActionType.inject.equals(actionType)){
      return new ArrayList();
    }else{
      return new ArrayList();
    }
  }
  /**
   * @Origin {@link DeviceUtils}
   */
  @TargetClass("android.net.NetworkInfo")
  @Proxy
  static int com_ctrip_infosec_firewall_v2_sdk_aop_android_net_NetworkInfoHook_getType(
      NetworkInfo _this) {
    ActionType actionType = ActionGuard.getInstance().checkAction(FirewallCallerInfo.getCaller(), "android.net.NetworkInfo", "getType");
    if (ActionType.listen.equals(actionType)){
      return _this.getType();
    } else if(ActionType.inject.equals(actionType)){
      // The cache key is per instance, so each NetworkInfo keeps its own cached type until it
      // expires after 60.
      String methodResult = ExpiringStringCache.getInstance().get("android.net.NetworkInfo:getType:" + System.identityHashCode(_this));;
      // On a cache miss the real getType runs once and its int is stored as a decimal string. An
      // exception is logged and cached as "-1", so later calls within the lifetime do not retry.
      if (methodResult == null) {
        try {
          methodResult = String.valueOf(_this.getType());
        } catch (Exception e) {
          Log.e("NetworkInfoHook", e.toString());
          methodResult = "-1";
        }
        ExpiringStringCache.getInstance().put("android.net.NetworkInfo:getType:" + System.identityHashCode(_this), methodResult, 60);
      }
      // A cached "1" parses back to 1.
      return Integer.parseInt(methodResult);
    }else{
      // getNetworkType compares this -1 against TYPE_WIFI and TYPE_MOBILE; since neither matches,
      // its result stays 0.
      return -1;
    }
  }
  /**
   * @Origin {@link DeviceUtils}
   */
  @TargetClass("android.net.wifi.WifiInfo")
  @Proxy
  static String com_ctrip_infosec_firewall_v2_sdk_aop_android_net_wifi_WifiInfoHook_getMacAddress(
      WifiInfo _this) {
    ActionType actionType = ActionGuard.getInstance().checkAction(FirewallCallerInfo.getCaller(), "android.net.wifi.WifiInfo", "getMacAddress");
    if (ActionType.listen.equals(actionType)){
      return _this.getMacAddress();
    } else if(ActionType.inject.equals(actionType)){
      // This key has no identity suffix, so one cached MAC string serves every WifiInfo passed in
      // until the lifetime argument of 300 runs out. The NetworkInfo and InetAddress keys, by
      // contrast, are per instance.
      String methodResult = ExpiringStringCache.getInstance().get("android.net.wifi.WifiInfo:getMacAddress");
      if (methodResult == null) {
        try {
          methodResult = _this.getMacAddress();
        } catch (Exception e) {
          Log.e("WifiInfoHook", e.toString());
          methodResult = "";
        }
        ExpiringStringCache.getInstance().put("android.net.wifi.WifiInfo:getMacAddress", methodResult, 300);
      }
      return methodResult;
    }else{
      return "";
    }
  }
  /**
   * @Origin {@link DeviceUtils}
   */
  @TargetClass("android.net.wifi.WifiManager")
  @Proxy
  static WifiInfo com_ctrip_infosec_firewall_v2_sdk_aop_android_net_wifi_WifiManagerHook_getConnectionInfo(
      WifiManager _this) {
    ActionType actionType = ActionGuard.getInstance().checkAction(FirewallCallerInfo.getCaller(), "android.net.wifi.WifiManager", "getConnectionInfo");
    if (ActionType.listen.equals(actionType)){
      return _this.getConnectionInfo();
    } else if(ActionType.inject.equals(actionType)){
      return null;
    }else{
      return null;
    }
  }
  /**
   * @Origin {@link DeviceUtils}
   */
  @TargetClass("android.telephony.TelephonyManager")
  @Proxy
  static int com_ctrip_infosec_firewall_v2_sdk_aop_android_telephony_TelephonyManagerHook_getNetworkType(
      TelephonyManager _this) {
    ActionType actionType = ActionGuard.getInstance().checkAction(FirewallCallerInfo.getCaller(), "android.telephony.TelephonyManager", "getNetworkType");
    if (ActionType.listen.equals(actionType)){
      return _this.getNetworkType();
    } else if(ActionType.inject.equals(actionType)){
      // One key is shared by all TelephonyManager instances, and a failed lookup is cached as "0".
      String methodResult = ExpiringStringCache.getInstance().get("android.telephony.TelephonyManager:getNetworkType");;
      if (methodResult == null) {
        try {
          methodResult = String.valueOf(_this.getNetworkType());
        } catch (Exception e) {
          Log.e("TelephonyManagerHook", e.toString());
          methodResult = "0";
        }
        ExpiringStringCache.getInstance().put("android.telephony.TelephonyManager:getNetworkType", methodResult, 60);
      }
      return Integer.parseInt(methodResult);
    }else{
      // A 0 matches none of the cases in getNetworkClassByType, so it maps to NETWORK_UNKNOWN
      // there.
      return 0;
    }
  }
  /**
   * @Origin {@link DeviceUtils}
   */
  @TargetClass("java.net.InetAddress")
  @Proxy
  static String com_ctrip_infosec_firewall_v2_sdk_aop_java_net_InetAddressHook_getHostAddress(
      InetAddress _this) {
    ActionType actionType = ActionGuard.getInstance().checkAction(FirewallCallerInfo.getCaller(), "java.net.InetAddress", "getHostAddress");
    if (ActionType.listen.equals(actionType)){
      return _this.getHostAddress();
    } else if(ActionType.inject.equals(actionType)){
      // The key is per instance, so while it is cached, each InetAddress passed in reports its
      // own cached host address.
      String methodResult = ExpiringStringCache.getInstance().get("java.net.InetAddress:getHostAddress:" + System.identityHashCode(_this));
      if (methodResult == null) {
        try {
          methodResult = _this.getHostAddress();
        } catch (Exception e) {
          Log.e("InetAddressHook", e.toString());
          methodResult = "";
        }
        ExpiringStringCache.getInstance().put("java.net.InetAddress:getHostAddress:" + System.identityHashCode(_this), methodResult, 60);
      }
      return methodResult;
    }else{
      // In getIpAddress this "" becomes the returned address for the first non-loopback,
      // non-link-local entry.
      return "";
    }
  }
}
