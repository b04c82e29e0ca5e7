/*
 * Builds java.lang.reflect.Proxy instances for service interfaces, with this handler answering
 * each call. createProxy looks the interface up in ServiceRegistry's implMap and, if it finds a
 * mapped class, instantiates it into target. It then returns a proxy that implements only
 * serviceClass and routes every call to invoke. invoke answers with the registry's zero value for
 * the listed primitive return types and null for everything else, void included. ServiceRegistry
 * holds both static tables, filled once in static initializers.
 */
package app.chat2;

import app.chat.AgentApi;
import app.chat.ChatApi;
import app.chat.ConnectionService;
import app.chat.ContactService;
import app.chat.ConversationService;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ServiceProxyHandler<T> implements InvocationHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Object target;
    private Class<T> serviceClass;

    /**
     * The constructor only records the interface; createProxy must be called to obtain a usable
     * instance.
     */
    public ServiceProxyHandler(Class<T> serviceClass) {
        this.serviceClass = serviceClass;
    }

    /**
     * newInstance needs an accessible no-argument constructor. Its reflective exceptions
     * propagate, hence throws Exception.
     */
    public <T> T createProxy() throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5174, new Class[0]);
        if (result.isSupported) {
            return (T) result.result;
        }
        Class<?> implClass = (Class<?>) ServiceRegistry.getImplMap().get(serviceClass);
        if (implClass != null) {
            target = implClass.newInstance();
        }
        // The proxy uses the interface's own class loader and implements just that one interface.
        return (T) Proxy.newProxyInstance(
                serviceClass.getClassLoader(),
                new Class[]{serviceClass},
                this
        );
    }

    /**
     * 代理方法被调用时的回调，返回方法返回类型的默认值
     * proxy:动态生成的代理实例
     * method: 执行的方法
     * args:method的参数
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 5175, new Class[]{Object.class, Method.class, Object[].class});
        if (result.isSupported) {
            return result.result;
        }
        // An int method yields 0 and a boolean method false. Methods returning String, Integer or
        // any type not keyed in defaultValues fall through to null, because the map is keyed by
        // primitive classes only.
        if (method.getReturnType() != void.class && method.getReturnType() != Void.class) {
            Object value = ServiceRegistry.defaultValues.get(method.getReturnType());
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    //用于保存接口类和实现类的映射关系
    public static class ServiceRegistry {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Interface-to-implementation table keyed by exact Class, so a subinterface or an unlisted
         * interface finds nothing and target stays null.
         */
        private final static Map<Class, Class> implMap = new HashMap<>();
        static {
            implMap.put(ConnectionService.class, ImConnectionManager.class);
            implMap.put(AgentApi.class, AgentService.class);
            implMap.put(ConversationService.class, ConversationManager.class);
            implMap.put(ChatApi.class, DorleVioChatManager.class);
            implMap.put(ContactService.class, GroupMemberManager.class);
        }

        //用于存放基本类型的默认值
        private static final Map<Class, Object> defaultValues = new HashMap<>();
        static {
            // Each value is boxed to the wrapper that matches its primitive (0L for long, not 0)
            // because the proxy unboxes the returned object by the method's return type. A
            // mismatched wrapper would throw ClassCastException.
            defaultValues.put(int.class, 0);
            defaultValues.put(long.class, 0L);
            defaultValues.put(boolean.class, false);
            defaultValues.put(byte.class, (byte) 0);
            defaultValues.put(float.class, 0f);
            defaultValues.put(double.class, 0d);
            defaultValues.put(char.class, (char) 0);
        }

        /**
         * Package-private accessor that hands out the live static map rather than a copy.
         */
        static Map getImplMap() {
            return implMap;
        }
    }
}
