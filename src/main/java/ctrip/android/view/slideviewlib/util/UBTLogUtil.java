/*
 * Forwards metrics and trace events to UBTMobileAgent by looking up its getInstance, sendMetric
 * and trace methods through reflection on each call instead of calling them directly. Both methods
 * print and swallow every exception, so a missing method, a changed signature or a failure inside
 * the agent never reaches the caller, and the event is simply dropped.
 */
package ctrip.android.view.slideviewlib.util;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;
import java.util.Map;

public class UBTLogUtil
{
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logMetrics(String name, Number value, Map<String, ?> params)
    {
        if (PatchProxy.proxy(new Object[] { name, value, params }, null, changeQuickRedirect, true, 26984, new Class[] { String.class, Number.class, Map.class }).isSupported) {
            return;
        }
        try
        {
            Class[] noParamTypes = null;
            // getMethod treats a null parameter-type array as no parameters, which selects the
            // no-argument getInstance.
            Object agent = UBTMobileAgent.class.getMethod("getInstance", noParamTypes).invoke(UBTMobileAgent.class, new Object[0]);
            Class<?> agentClass = UBTMobileAgent.class;
            Class[] paramTypes = new Class[3];
            paramTypes[0] = String.class;
            paramTypes[1] = Number.class;
            paramTypes[2] = Map.class;
            // The lookup needs the declared types to be exactly String, Number and Map; a
            // sendMetric declared with other types would not be found.
            agentClass.getMethod("sendMetric", paramTypes).invoke(agent, new Object[] { name, value, params });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void logTrace(String name, Map<String, ?> params)
    {
        if (PatchProxy.proxy(new Object[] { name, params }, null, changeQuickRedirect, true, 26983, new Class[] { String.class, Map.class }).isSupported) {
            return;
        }
        try
        {
            Class[] noParamTypes = null;
            Object agent = UBTMobileAgent.class.getMethod("getInstance", noParamTypes)
                    .invoke(UBTMobileAgent.class, new Object[0]);
            Class<?> agentClass = UBTMobileAgent.class;
            Class[] paramTypes = new Class[2];
            paramTypes[0] = String.class;
            // trace is looked up with an Object second parameter, so the Map is passed to it as a
            // plain Object.
            paramTypes[1] = Object.class;
            Method traceMethod = agentClass.getMethod("trace", paramTypes);
            Object[] args = new Object[2];
            args[0] = name;
            args[1] = params;
            traceMethod.invoke(agent, args);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
