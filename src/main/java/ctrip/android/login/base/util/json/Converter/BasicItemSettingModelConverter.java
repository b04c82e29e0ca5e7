/*
 * Maps a BasicItemSettingModel to and from a flat JSON object holding an integer itemType and a
 * string itemValue. Reads go through newObject. For writes, the Object overload of putData casts
 * the bean and hands it to the typed overload. Both paths are reached through SimpleConverter's
 * toObject and toJson, which JsonUtil selects by class.
 */
package ctrip.android.login.base.util.json.Converter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.sotp.models.BasicItemSettingModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BasicItemSetting Json转换类
 *
 */
public class BasicItemSettingModelConverter extends SimpleConverter {
    /**
     * item的类型参数
     */
    private static final String ITEM_TYPE = "itemType";
    /**
     * item的值参数
     */
    private static final String ITEM_VALUE = "itemValue";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 从Json数据创建BasicItemSetting对象
     *
     * @param json json数据
     * @return
     * @throws JSONException
     */
    @Override
    public BasicItemSettingModel newObject(JSONObject json) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 16202,
                new Class[]{JSONObject.class});
        if (result.isSupported) {
            return (BasicItemSettingModel) result.result;
        }
        BasicItemSettingModel jsonBean = new BasicItemSettingModel();
        // getInt throws JSONException when the key is absent or the value can't be read as a
        // number; a numeric string such as "3" is coerced to 3.
        jsonBean.itemType = json.getInt(ITEM_TYPE);
        jsonBean.itemValue = json.getString(ITEM_VALUE);
        return jsonBean;
    }

    /**
     * 将实体Bean保存成Json数据
     *
     * @param json 数据
     * @param bean 实体Bean
     * @throws JSONException
     */
    @Override
    public void putData(JSONObject json, Object bean)
            throws JSONException {
        if (PatchProxy.proxy(new Object[]{json, bean}, this, changeQuickRedirect, false, 16204,
                new Class[]{JSONObject.class, Object.class}).isSupported) {
            return;
        }
        // SimpleConverter is extended raw here, so its abstract putData takes an Object. This
        // override casts, and a bean of any other type fails with ClassCastException.
        this.putData(json, (BasicItemSettingModel) bean);
    }

    /**
     * 将实体Bean保存成Json数据
     *
     * @param json 数据
     * @param bean 实体Bean
     * @throws JSONException
     */
    public void putData(JSONObject json, BasicItemSettingModel bean)
            throws JSONException {
        if (PatchProxy.proxy(new Object[]{json, bean}, this, changeQuickRedirect, false, 16201,
                new Class[]{JSONObject.class, BasicItemSettingModel.class}).isSupported) {
            return;
        }
        json.put(ITEM_TYPE, bean.itemType);
        // org.json removes the key when the value put is null, so a null itemValue yields JSON
        // that newObject cannot read back.
        json.put(ITEM_VALUE, bean.itemValue);
    }
}
