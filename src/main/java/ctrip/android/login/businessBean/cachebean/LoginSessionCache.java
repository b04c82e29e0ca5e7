/*
 * Keeps a lazily created, process-wide key/value store for the login session, with the login state
 * held under the key "LOGIN_STATUS_FLAG". Every read and write locks on the backing HashMap. Each
 * method first offers the call to a Robust hot patch through PatchProxy and returns the patch's
 * result when it is supported. getLoginStatus and setLoginStatus are thin wrappers over get and
 * put for that one key, and the first getInstance call seeds it with LogOUT.
 */
package ctrip.android.login.businessBean.cachebean;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * <p/>
 * 页面会话缓存
 */
public class LoginSessionCache
{

    /**
     * 登录状态的4种枚举值
     */
    public enum LoginStatusEnum {
        /**
         * 登录中:发请求时
         */
        Logging,
        /**
         * 会员用户登录成功
         */
        MemberLogin,
        /**
         * 非会员用户登录成功
         */
        NonMemberLogin,
        /**
         * 未登录或 登录退出
         */
        LogOUT;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the application context from the first caller; later getInstance calls ignore their
     * argument.
     */
    private Context __prefContext = null;

    private static LoginSessionCache instance;
    private HashMap<String, Object> attributeMap = null;

    private LoginSessionCache(Context pContext)
    {
        // The application context is stored rather than the caller's, so the singleton does not
        // keep an Activity or Service alive.
        __prefContext = pContext.getApplicationContext();
        this.attributeMap = new HashMap<String, Object>();
    }

    /**
     * 获取实例，首次创建时登录状态为 {@link LoginStatusEnum#LogOUT}
     */
    public static LoginSessionCache getInstance(Context context)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16284,
                new Class[]{Context.class});
        if (result.isSupported)
        {
            return (LoginSessionCache) result.result;
        }
        // Only the first call builds the store, and its context must be non-null because
        // getApplicationContext is called on it.
        if (instance == null)
        {
            instance = new LoginSessionCache(context);
            // Seeding the flag makes getLoginStatus report LogOUT before any login, for example
            // right after the process starts.
            instance.put("LOGIN_STATUS_FLAG", LoginStatusEnum.LogOUT);
        }
        return instance;
    }


    public void clear()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16287, new Class[0]).isSupported)
        {
            return;
        }
        // Locking on the map itself gives the same lock that every other accessor uses, so clear
        // cannot interleave with a put.
        synchronized (attributeMap)
        {
            // This also removes LOGIN_STATUS_FLAG, after which getLoginStatus falls back to
            // LogOUT.
            attributeMap.clear();
        }
    }

    public boolean contains(String key)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 16288,
                new Class[]{String.class});
        if (result.isSupported)
        {
            return (Boolean) result.result;
        }
        synchronized (attributeMap)
        {
            // A key mapped to null still counts as present.
            if (attributeMap.containsKey(key))
            {
                return true;
            }
            return false;
        }
    }

    public Object get(String key)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 16286,
                new Class[]{String.class});
        if (result.isSupported)
        {
            return result.result;
        }
        Object attribute = null;
        synchronized (attributeMap)
        {
            // Returns null both for an absent key and for a key stored with a null value.
            if (attributeMap.containsKey(key))
            {
                attribute = attributeMap.get(key);
            }
        }
        return attribute;
    }

    /**
     * get LoginStatus ({@link LoginStatusEnum})
     */
    public LoginStatusEnum getLoginStatus()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16291, new Class[0]);
        if (result.isSupported)
        {
            return (LoginStatusEnum) result.result;
        }
        // Reads through the static instance rather than this. The cast requires that whatever is
        // stored under the flag is a LoginStatusEnum; any other value throws ClassCastException.
        if(null != instance && instance.contains("LOGIN_STATUS_FLAG"))
            return (LoginStatusEnum) instance.get("LOGIN_STATUS_FLAG");
        else
            return LoginStatusEnum.LogOUT;
    }

    public void put(String key, Object attribute)
    {
        if (PatchProxy.proxy(new Object[]{key, attribute}, this, changeQuickRedirect, false, 16285,
                new Class[]{String.class, Object.class}).isSupported)
        {
            return;
        }
        synchronized (attributeMap)
        {
            // Replaces any earlier value stored under the same key.
            attributeMap.put(key, attribute);
        }
    }

    public void remove(String key)
    {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 16289, new Class[]{String.class}).isSupported)
        {
            return;
        }
        synchronized (attributeMap)
        {
            if (attributeMap.containsKey(key))
            {
                attributeMap.remove(key);
            }
        }
    }

    /**
     * set LoginState {@link LoginStatusEnum}
     * @param status 新的登录状态
     */
    public void setLoginStatus(LoginStatusEnum status)
    {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 16290,
                new Class[]{LoginStatusEnum.class}).isSupported)
        {
            return;
        }
        // Writes through the static instance. Passing null stores null, and getLoginStatus then
        // returns null because the key is present.
        if(null != instance)
            instance.put("LOGIN_STATUS_FLAG", status);
    }

}
