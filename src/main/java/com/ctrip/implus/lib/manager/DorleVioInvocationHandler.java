/*
 * Builds a java.lang.reflect.Proxy for a service interface whose invoke handler returns default
 * values instead of calling real code. getProxy first looks the interface up in
 * IMServieRegist.serviceMap and, if registered, creates the matching manager class by reflection,
 * then wraps the interface in a proxy backed by this handler. Each proxied call returns null for
 * void and object return types, or the zero or false value held in typeMap for the listed
 * primitive return types.
 */
package com.ctrip.implus.lib.manager;

import com.ctrip.implus.lib.DorleVioAgentService;
import com.ctrip.implus.lib.DorleVioChatService;
import com.ctrip.implus.lib.DorleVioConnectionService;
import com.ctrip.implus.lib.DorleVioContactService;
import com.ctrip.implus.lib.DorleVioConversationService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class DorleVioInvocationHandler<T> implements InvocationHandler {
    private Class<T> service;
    private Object object;

    public DorleVioInvocationHandler(Class<T> service) {
        this.service = service;
    }

    public <T> T getProxy() throws Exception {
        Class cls = IMServieRegist.serviceMap.get(service);
        if (cls != null) {
            // newInstance needs an accessible no-argument constructor; its exceptions propagate
            // through getProxy's throws clause.
            object = cls.newInstance();
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        //非void方法返回基本类型的默认值，其余返回null
        Object result = null;
        if (method.getReturnType() != void.class && method.getReturnType() != Void.class) {
            // Only the seven primitive types in typeMap get a zero or false value; any other
            // return type yields null.
            result = IMServieRegist.typeMap.get(method.getReturnType());
        }
        return result;
    }

    private static class IMServieRegist {
        private final static Map<Class, Class> serviceMap;
        private final static Map<Class, Object> typeMap;

        static {
            serviceMap = new HashMap<>();
            serviceMap.put(DorleVioConnectionService.class, DorleVioConnManager.class);
            serviceMap.put(DorleVioAgentService.class, DorleVioAgentManager.class);
            serviceMap.put(DorleVioConversationService.class, DorleVioConManager.class);
            serviceMap.put(DorleVioChatService.class, DorleVioChatManager.class);
            serviceMap.put(DorleVioContactService.class, DorleVioContactManager.class);

            typeMap = new HashMap<>();
            typeMap.put(int.class, 0);
            typeMap.put(long.class, 0l);
            typeMap.put(boolean.class, false);
            typeMap.put(byte.class, (byte) 0);
            typeMap.put(float.class, 0f);
            typeMap.put(double.class, 0d);
            typeMap.put(char.class, (char) 0);
        }
    }

}
