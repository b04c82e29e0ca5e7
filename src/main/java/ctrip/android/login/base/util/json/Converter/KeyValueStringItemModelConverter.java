/*
 * Converts a KeyValueStringItemModel to and from a JSON object holding two strings under "key" and
 * "value"; the constants named ITEM_TYPE and ITEM_VALUE hold those two key names. Reads and writes
 * go through SimpleConverter's toObject and toJson.
 */
package ctrip.android.login.base.util.json.Converter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.businessBean.KeyValueStringItemModel;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyValueStringItemModelConverter extends SimpleConverter {
    /**
     * item的Key
     */
    private static final String ITEM_TYPE = "key";
    /**
     * item的值
     */
    private static final String ITEM_VALUE = "value";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public KeyValueStringItemModel newObject(JSONObject json) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 16206,
                new Class[]{JSONObject.class});
        if (result.isSupported) {
            return (KeyValueStringItemModel) result.result;
        }
        KeyValueStringItemModel jsonBean = new KeyValueStringItemModel();
        // Both fields are required. A missing key makes getString throw JSONException, which
        // toObject rethrows unchecked.
        jsonBean.key = json.getString(ITEM_TYPE);
        jsonBean.value = json.getString(ITEM_VALUE);
        return jsonBean;
    }

    @Override
    public void putData(JSONObject json, Object bean)
            throws JSONException {
        if (PatchProxy.proxy(new Object[]{json, bean}, this, changeQuickRedirect, false, 16208,
                new Class[]{JSONObject.class, Object.class}).isSupported) {
            return;
        }
        // The raw SimpleConverter superclass erases putData's bean parameter to Object, so this
        // override casts and delegates to the typed overload below.
        this.putData(json, (KeyValueStringItemModel) bean);
    }

    public void putData(JSONObject json, KeyValueStringItemModel bean)
            throws JSONException {
        if (PatchProxy.proxy(new Object[]{json, bean}, this, changeQuickRedirect, false, 16205,
                new Class[]{JSONObject.class, KeyValueStringItemModel.class}).isSupported) {
            return;
        }
        json.put(ITEM_TYPE, bean.key);
        // A null key or value is left out of the JSON, because org.json removes the entry when put
        // is given null.
        json.put(ITEM_VALUE, bean.value);
    }
}
