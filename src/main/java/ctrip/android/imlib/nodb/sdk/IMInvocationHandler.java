/*
 * Turns a business-layer service interface into a working object. The handler is built with the
 * interface. getProxy looks up the implementation class registered for that interface in
 * IMServieRegist, creates an instance with its no-argument constructor and returns a
 * java.lang.reflect.Proxy whose calls all go through invoke to that instance. The instance is kept
 * in a field, so every proxy this handler has returned forwards to the most recently created
 * instance.
 */
package ctrip.android.imlib.nodb.sdk;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.conversation.IMConversationService;
import ctrip.android.imlib.nodb.sdk.friend.IMFriendService;
import ctrip.android.imlib.nodb.sdk.group.IMGroupService;
import ctrip.android.imlib.nodb.sdk.login.IMLoginService;
import ctrip.android.imlib.nodb.sdk.manager.IMChatManager;
import ctrip.android.imlib.nodb.sdk.manager.IMConnectManager;
import ctrip.android.imlib.nodb.sdk.manager.IMConversationManager;
import ctrip.android.imlib.nodb.sdk.manager.IMFriendManager;
import ctrip.android.imlib.nodb.sdk.manager.IMGroupManager;
import ctrip.android.imlib.nodb.sdk.manager.IMLoginManager;
import ctrip.android.imlib.nodb.sdk.manager.IMUserManager;
import ctrip.android.imlib.nodb.sdk.msg.IMChatService;
import ctrip.android.imlib.nodb.sdk.socket.IMConnectionService;
import ctrip.android.imlib.nodb.sdk.user.IMUserService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

// 动态代理
public class IMInvocationHandler<T> implements InvocationHandler {

    /**
     * Hot-patch hook that PatchProxy checks at the start of each method; when a patch reports
     * isSupported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 具体后台业务层Service实例
     */
    private Object object;

    /**
     * 业务层接口类对象
     */
    private Class<T> service;

    public IMInvocationHandler(Class<T> service) {
        this.service = service;
    }

    /**
     * 通过接口类对象获取具体的对应实例对象
     */
    public <T> T getProxy() throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6887, new Class[]{}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // An interface missing from the map leaves object unchanged. The method-level T shadows
        // the class T, so the cast to the caller's type is unchecked.
        Class implClass = IMServieRegist.serviceMap.get(service);
        if (implClass != null) {
            // Needs an accessible no-argument constructor. Each call makes a fresh instance and
            // replaces the target of earlier proxies from this handler.
            object = implClass.newInstance();
        }
        // The proxy implements only the service interface, so it can be cast to that interface but
        // not to the implementation class.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, this);
    }

    /**
     * 调用实例对象的方法
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 6888, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The Method comes from the interface, so the mapped class must implement it. Exceptions
        // from the implementation arrive wrapped in InvocationTargetException and are rethrown unwrapped.
        try {
            return method.invoke(object, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * 根据业务层接口类注册具体实现
     */
    public static class IMServieRegist {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Maps each interface to its implementing class and is filled once when the class
         * initializes; only the seven pairs below are registered.
         */
        private static final Map<Class, Class> serviceMap = new HashMap<>();

        static {
            serviceMap.put(IMConversationService.class, IMConversationManager.class);
            serviceMap.put(IMChatService.class, IMChatManager.class);
            serviceMap.put(IMGroupService.class, IMGroupManager.class);
            serviceMap.put(IMUserService.class, IMUserManager.class);
            serviceMap.put(IMLoginService.class, IMLoginManager.class);
            serviceMap.put(IMConnectionService.class, IMConnectManager.class);
            serviceMap.put(IMFriendService.class, IMFriendManager.class);
        }

        /**
         * Private, so the registry is reached only through its static map.
         */
        private IMServieRegist() {
        }
    }
}
