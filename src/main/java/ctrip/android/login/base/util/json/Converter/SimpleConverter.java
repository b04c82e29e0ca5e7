/*
 * Gives each converter two fixed entry points, toJson and toObject, built on the subclass's
 * putData and newObject. Both turn the checked JSONException into an unchecked RuntimeException,
 * so callers such as JsonUtil need no try blocks. Subclasses supply only the two abstract methods.
 */
package ctrip.android.login.base.util.json.Converter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SimpleConverter<T> implements Converter<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将实体转换成json
     *
     * @param bean
     * @return
     */
    public final JSONObject toJson(T bean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 16209,
                new Class[]{Object.class});
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // A fresh JSONObject is made on each call, so putData only ever fills an empty object and
        // no state is shared between calls.
        JSONObject json = new JSONObject();
        try {
            putData(json, bean);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return json;
    }

    /**
     * 将json转换成实体
     *
     * @param json
     * @return
     */
    public final T toObject(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 16210,
                new Class[]{JSONObject.class});
        if (result.isSupported) {
            return (T) result.result;
        }
        try {
            return newObject(json);
        } catch (JSONException e) {
            // The original JSONException is kept as the cause, so the missing key or wrong type it
            // reports stays visible in the stack trace.
            throw new RuntimeException(e);
        }
    }

    /**
     * 将bean转换成json Data
     *
     * @param json
     * @param bean
     * @throws JSONException
     */
    public abstract void putData(JSONObject json, T bean) throws JSONException;

    /**
     * 新建实体类
     *
     * @param json Json数据
     * @return 返回实体类型
     * @throws JSONException 转换异常
     */
    public abstract T newObject(JSONObject json) throws JSONException;
}
