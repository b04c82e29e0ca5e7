/*
 * Adapts the shared mobile config manager to the IM bridge helper by copying each found model's
 * category and content into a new ConfigModel. The direct lookup returns that copy, or null when
 * the category is not found. The WhenReady variant hands a listener to the manager and, when the
 * manager calls it, converts the model the same way and passes it on.
 */
package ctrip.android.imlib.sdk.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imbridge.callback.CTIMMobileConfigCallback;
import ctrip.android.imbridge.helper.CTIMMobileConfigHelper;
import ctrip.android.imbridge.model.mobileconfig.ConfigModel;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

public class IMMobileConfigManager extends CTIMMobileConfigHelper {

    private static final String TAG = "ChatHelperMobileConfigManager";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 按分类获取 mobile config
     * @param key 配置分类
     * @return 配置，不存在时为 null
     */
    @Override
    public ConfigModel getMobileConfigModelByCategory(String key) {
        // If the registered redirect reports isSupported, its result is returned and no lookup is
        // made.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 15193,
                new Class[]{String.class});
        if (patchResult.isSupported) {
            return (ConfigModel) patchResult.result;
        }

        // Stays null when the manager finds no model for the key.
        ConfigModel result = null;

        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory(key);
        if (mobileConfigModel != null) {
            // Only category and content are copied, into a fresh object each call, so callers
            // never hold the manager's model.
            ConfigModel mobileConfig = new ConfigModel();
            mobileConfig.configCategory = mobileConfigModel.configCategory;
            mobileConfig.configContent = mobileConfigModel.configContent;
            result = mobileConfig;
        }

        return result;
    }

    @Override
    public void getMobileConfigModelByCategoryWhenReady(String key, final CTIMMobileConfigCallback callback) {
        if (PatchProxy.proxy(new Object[]{key, callback}, this, changeQuickRedirect, false, 15194,
                new Class[]{String.class, CTIMMobileConfigCallback.class}).isSupported) {
            return;
        }

        // The result arrives only when the manager calls this listener, so the method returns
        // before the callback runs.
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(key, new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel) {
                if (PatchProxy.proxy(new Object[]{mobileConfigModel}, this, changeQuickRedirect, false, 15195,
                        new Class[]{CtripMobileConfigManager.CtripMobileConfigModel.class}).isSupported) {
                    return;
                }

                ConfigModel result = null;

                if (mobileConfigModel != null) {
                    ConfigModel mobileConfig = new ConfigModel();
                    mobileConfig.configCategory = mobileConfigModel.configCategory;
                    mobileConfig.configContent = mobileConfigModel.configContent;
                    result = mobileConfig;
                }

                // A null callback is skipped, but the conversion above still runs.
                if (null != callback)
                    callback.onResult(result);
            }
        });
    }
}
