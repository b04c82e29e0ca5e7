/*
 * Static logging helpers: i writes a debug log only after setLogEnable(true). logTrace and
 * logMetrics send a trace or a metric to UBTMobileAgent through reflection, log the name first,
 * and catch any exception, so a reporting failure never reaches the caller.
 */
package ctrip.business.share.util;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.foundation.util.LogUtil;

import java.util.Map;

public class CTLocLogUtil {
  public static final String TAG = "CTLocLogUtil";
  /**
   * One switch shared by all callers in the process, off by default.
   */
  private static boolean enabled = false;
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * 开启日志
   */
  public static void setLogEnable(boolean enabled) {
      CTLocLogUtil.enabled = enabled;
  }

    public static void i(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 37048,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (enabled) {
            LogUtil.d(TAG, msg);
        }
    }

    public static void logTrace(String trace, Object extPros) {
        if (PatchProxy.proxy(new Object[]{trace, extPros}, null, changeQuickRedirect, true, 37049,
                new Class[]{String.class, Object.class}, void.class).isSupported) {
            return;
        }
        i("logTrace trace:" + trace);
        try {
          // getInstance is static, so invoke ignores the class object passed as its target.
          Object ubtMobileAgent = UBTMobileAgent.class.getMethod("getInstance").invoke(UBTMobileAgent.class);
          // The method is looked up by its exact parameter types; if no such method exists, the
          // NoSuchMethodException is caught below.
          UBTMobileAgent.class.getMethod("trace", String.class, Object.class).invoke(ubtMobileAgent, trace, extPros);
        } catch (Exception e) {
            e.printStackTrace();
          i("logTrace exception:" + e.getMessage());
        }
    }

  /**
   * 通过反射调用 UBTMobileAgent.sendMetric 上报指标
   */
  public static void logMetrics(String status, Number count, Map<String,String> tags) {
    if (PatchProxy.proxy(new Object[]{status, count, tags}, null, changeQuickRedirect, true, 37050,
            new Class[]{String.class, Number.class, Map.class}, void.class).isSupported) {
      return;
    }
    try {
      // Unlike logTrace, the name is logged inside the try block.
      i("logMetrics name:" + status);
      Object ubtMobileAgent = UBTMobileAgent.class.getMethod("getInstance").invoke(UBTMobileAgent.class);
      UBTMobileAgent.class.getMethod("sendMetric", String.class, Number.class, Map.class).invoke(ubtMobileAgent, status, count, tags);

    } catch (Exception e) {
      e.printStackTrace();
      i("logMetrics exception:" + e.getMessage());
    }
  }
}
