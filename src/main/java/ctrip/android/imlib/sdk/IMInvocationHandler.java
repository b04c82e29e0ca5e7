// Stand-in for the maker's ctrip.android.imlib.sdk.IMInvocationHandler (not in the first commit), written by this project.
package ctrip.android.imlib.sdk;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import ctrip.android.imlib.nodb.sdk.conversation.IMConversationService;
import ctrip.android.imlib.nodb.sdk.group.IMGroupService;
import ctrip.android.imlib.nodb.sdk.manager.IMConversationManager;
import ctrip.android.imlib.nodb.sdk.manager.IMGroupManager;
import ctrip.android.imlib.nodb.sdk.manager.IMUserManager;
import ctrip.android.imlib.nodb.sdk.socket.IMConnectionService;
import ctrip.android.imlib.nodb.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.manager.IMChatManager;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.msg.IMChatService;

/** IMSDK.getService for an interface not registered yet: a proxy to a new instance of the manager that serves it. */
public class IMInvocationHandler<T> implements InvocationHandler {

    /**
     * Maps each service interface to the manager class that is created for it; it is filled once
     * in the static block and only read after that.
     */
    private static final Map<Class, Class> serviceMap = new HashMap<>();

    static {
        serviceMap.put(IMConversationService.class, IMConversationManager.class);
        serviceMap.put(IMChatService.class, IMChatManager.class);
        serviceMap.put(IMGroupService.class, IMGroupManager.class);
        serviceMap.put(IMUserService.class, IMUserManager.class);
        serviceMap.put(IMLoginService.class, IMLoginManager.class);
        serviceMap.put(IMConnectionService.class, IMConnectManager.class);
    }

    /**
     * The manager that receives the proxy's calls; getProxy sets it, so getProxy has to run before
     * any call reaches invoke.
     */
    private Object object;
    private final Class<T> service;

    public IMInvocationHandler(Class<T> service) {
        this.service = service;
    }

    /**
     * An interface missing from the map is passed on to the nodb handler. For a mapped interface,
     * each call creates a new manager through its public no-argument constructor, and this handler
     * keeps only the latest one.
     */
    public <T> T getProxy() throws Exception {
        Class implClass = serviceMap.get(service);
        if (implClass == null) {
            // the library's other variant (nodb) serves its own interfaces
            return new ctrip.android.imlib.nodb.sdk.IMInvocationHandler<>(service).getProxy();
        }
        object = implClass.newInstance();
        // The proxy implements only the requested interface and is defined in that interface's
        // class loader.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // The Method comes from the interface, so the manager instance has to implement that
        // interface for the reflective call to be accepted.
        try {
            return method.invoke(object, args);
        } catch (InvocationTargetException e) {
            // Rethrows the manager's own exception instead of the reflection wrapper, so callers
            // of the proxy see what the manager threw.
            throw e.getCause();
        }
    }
}
