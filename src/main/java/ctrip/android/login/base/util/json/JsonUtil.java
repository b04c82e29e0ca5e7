/*
 * Serialises registered bean types to JSON strings and back, one object or one list at a time. A
 * static registry, filled once when the class loads, maps each bean class to its converter. Every
 * public method resolves a converter through getConverter, which walks up the superclass chain,
 * and then delegates to that converter's toJson or toObject. Parsing failures and unregistered
 * classes surface as unchecked exceptions rather than null results.
 */
package ctrip.android.login.base.util.json;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.sotp.models.BasicItemSettingModel;
import ctrip.android.login.base.util.json.Converter.BasicItemSettingModelConverter;
import ctrip.android.login.base.util.json.Converter.Converter;
import ctrip.android.login.base.util.json.Converter.KeyValueStringItemModelConverter;
import ctrip.android.login.base.util.json.Converter.UserInfoViewModelConverter;
import ctrip.android.login.businessBean.KeyValueStringItemModel;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonUtil
 * 负责Json与实体bean之间的对应
 */
public class JsonUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 参数与实体类之间的对应关系
     */
    private static Map<Class<?>, Converter<?>> map = new HashMap<>(5);

    /**
     * 注册相关实体类
     */
    static {
        //可以在此处添加自定义的实体类和对应得json转化类
        map.put(KeyValueStringItemModel.class, new KeyValueStringItemModelConverter());
        map.put(LoginUserInfoViewModel.class, new UserInfoViewModelConverter());
        // UserInfoViewModelConverter itself calls toList and toJsonString for
        // BasicItemSettingModel, so user info conversion needs this registration.
        map.put(BasicItemSettingModel.class, new BasicItemSettingModelConverter());
    }

    /**
     * 通过反射，沿父类查找实体bean对应的转换类
     *
     * @param clz Bean类
     * @return
     */
    private static Converter<?> getConverter(Class<?> clz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clz}, null, changeQuickRedirect, true, 16215,
                new Class[]{Class.class});
        if (result.isSupported) {
            return (Converter<?>) result.result;
        }
        // The name is captured before the loop because clz is reassigned and ends as null when
        // nothing matches.
        String clzName = clz.getName();
        while (clz != null) {
            if (map.containsKey(clz)) {
                return map.get(clz);
            }
            // The exact class is checked first, then each superclass in turn. For example, a
            // subclass of LoginUserInfoViewModel with no entry of its own is handled by
            // UserInfoViewModelConverter. Interfaces are never checked.
            clz = clz.getSuperclass();
        }
        throw new IllegalStateException("Class[" + clzName + "] is not registed!");
    }

    /**
     * 将bean对象转换成json
     *
     * @param item item 对象
     * @param <T>  实体类型
     * @return
     */
    public static <T> String toJsonString(T item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 16216,
                new Class[]{Object.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // The converter is found from the runtime class of item, so item must not be null.
        return ((Converter) getConverter(item.getClass())).toJson(item).toString();
    }

    /**
     * 将bean和list对象转换为json
     *
     * @param beanList
     * @param <T>
     * @return
     */
    public static <T> String toJsonString(List<T> beanList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{beanList}, null, changeQuickRedirect, true, 16217,
                new Class[]{List.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty list returns "[]" at once, since there is no first element to pick a converter
        // from.
        if (beanList.size() == 0) {
            return "[]";
        }
        JSONArray array = new JSONArray();
        // The converter comes from the first element only. Every other element must be of a type
        // that this converter's putData can cast to.
        Converter converter = getConverter(beanList.get(0).getClass());
        for (T item : beanList) {
            array.put(converter.toJson(item));
        }
        return array.toString();
    }

    /**
     * 将json对象转换为bean对象
     *
     * @param json Bean的json String
     * @param clz  实体类
     * @param <T>  实体类型
     * @return
     */
    public static <T> T toObject(String json, Class<T> clz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, clz}, null, changeQuickRedirect, true, 16218,
                new Class[]{String.class, Class.class});
        if (result.isSupported) {
            return (T) result.result;
        }
        // Looking up the converter first means an unregistered class fails with
        // IllegalStateException before the string is parsed.
        Converter<T> converter = (Converter<T>) getConverter(clz);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return converter.toObject(jsonObject);
    }

    /**
     * 将json数组转换为bean和list对象
     *
     * @param json
     * @param clz
     * @param <T>
     * @return
     */
    public static <T> List<T> toList(String json, Class<T> clz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, clz}, null, changeQuickRedirect, true, 16219,
                new Class[]{String.class, Class.class});
        if (result.isSupported) {
            return (List<T>) result.result;
        }
        Converter<T> converter = (Converter<T>) getConverter(clz);
        try {
            JSONArray array = new JSONArray(json);
            // Pre-sized to the array length. An element that is not a JSON object makes
            // getJSONObject throw, which is rethrown unchecked, the same as for a malformed array.
            List<T> rList = new ArrayList<T>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                rList.add(converter.toObject(obj));
            }
            return rList;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
