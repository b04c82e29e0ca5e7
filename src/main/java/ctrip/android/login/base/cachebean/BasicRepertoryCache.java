/*
 * Keeps a map of arbitrary values under keys of type K. Put, get, contains, remove and clear each
 * lock on the map itself, so single calls from different threads do not interleave. A sequence of
 * calls, such as contains followed by get, is not atomic as a whole; callers that need that must
 * lock around the sequence themselves.
 */
package ctrip.android.login.base.cachebean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 基础缓存类
 *
 * @param <K> key
 */
public class BasicRepertoryCache<K> extends CacheBean {
    /**
     * Patch hook read by each PatchProxy.proxy call below. When the proxy reports the call as
     * supported, its result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 存储属性的Map
     */
    private HashMap<K, Object> attributeMap = new HashMap<>(16);

    /**
     * 添加属性
     *
     * @param key   键
     * @param value 值
     */
    public void put(K key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 16196,
                new Class[]{Object.class, Object.class}).isSupported) {
            return;
        }
        synchronized (attributeMap) {
            attributeMap.put(key, value);
        }
    }

    /**
     * 获取属性
     *
     * @param key 键
     * @return 值
     */
    public Object get(K key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 16197,
                new Class[]{Object.class});
        if (result.isSupported) {
            return result.result;
        }
        synchronized (attributeMap) {
            // Returns null both for an absent key and for a key stored with a null value; contains
            // tells the two cases apart.
            if (attributeMap.containsKey(key)) {
                return attributeMap.get(key);
            }
            return null;
        }
    }

    /**
     * 判断是否包含指定属性
     *
     * @param key 键
     * @return 是否包含
     */
    public boolean contains(K key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 16199,
                new Class[]{Object.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        synchronized (attributeMap) {
            return attributeMap.containsKey(key);
        }
    }

    /**
     * 移除指定值
     *
     * @param key 键
     */
    public void remove(K key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 16200,
                new Class[]{Object.class}).isSupported) {
            return;
        }
        synchronized (attributeMap) {
            if (attributeMap.containsKey(key)) {
                attributeMap.remove(key);
            }
        }
    }

    /**
     * 清除所有的缓存数据
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16198, new Class[0]).isSupported) {
            return;
        }
        synchronized (attributeMap) {
            attributeMap.clear();
        }
    }
}
