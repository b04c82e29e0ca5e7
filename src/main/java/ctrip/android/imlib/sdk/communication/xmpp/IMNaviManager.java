/*
 * Keeps the navigation server configuration for the IM connection in static fields and exposes one
 * shared manager instance. doOnStart first fills a built-in fallback entry from SDK config for the
 * current environment. Then, only if the in-memory list is empty, it loads JSON entries saved in
 * private shared preferences under a per-account key. getJsonNaviConfigModel picks the first valid
 * entry from that list once and caches it, and reset clears both the list and the pick so the next
 * start reloads them.
 */
package ctrip.android.imlib.sdk.communication.xmpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.nodb.sdk.config.IMSDKConfig;
import ctrip.android.imlib.nodb.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.nodb.sdk.manager.IMManager;
import ctrip.android.imlib.nodb.sdk.utils.BaseContextUtil;
import ctrip.foundation.util.MD5;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IMNaviManager extends IMManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static IMNaviConfigModel currentJSONModel;
    private static IMNaviConfigMdel gurrenteeConfigModel = new IMNaviConfigMdel();
    /**
     * Copy-on-write list of restored entries; restoreJsonData fills it only while it is empty, and
     * reset empties it.
     */
    private static List<IMNaviConfigModel> naviJSONConfigModelList = new CopyOnWriteArrayList<>();
    private final String kNaviJSONConfigCacheKey = "kNaviJSONConfigSP";
    private final SharedPreferences naviConfigSP;
    private static IMNaviManager inst = new IMNaviManager();
    private static final IMNaviConfigModel guaranteeJSONConfigModel = new IMNaviConfigModel();

    public IMNaviManager() {
        Context applicationContext = BaseContextUtil.getApplicationContext();
        // The static inst field creates a manager when the class is first loaded, so this
        // constructor reads the application context at that moment.
        this.naviConfigSP = applicationContext.getSharedPreferences("NaviConfigSP", Context.MODE_PRIVATE);
    }

    private IMNaviConfigModel getConfigModel(List<IMNaviConfigModel> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 14316, new Class[]{List.class});
        if (result.isSupported) {
            return (IMNaviConfigModel) result.result;
        }
        // Returns the first entry in list order that is non-null and passes validModel. A null or
        // empty list, or a list with no valid entry, gives null. Example: an inner entry followed
        // by a valid one yields the second.
        if (list != null && !list.isEmpty()) {
            for (IMNaviConfigModel iMNaviConfigModel : list) {
                if (iMNaviConfigModel != null && iMNaviConfigModel.validModel()) {
                    return iMNaviConfigModel;
                }
            }
            return null;
        }
        return null;
    }

    private void initGuaranteeConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14313, new Class[0]).isSupported) {
            return;
        }
        IMSDKOptions sDKOptions = IMSDK.getSDKOptions();
        String envHostPrdForOpenim = IMSDKConfig.getEnvHostPrdForOpenim();
        String envDomainPrdForOpenim = IMSDKConfig.getEnvDomainPrdForOpenim();
        int envTcpPort = IMSDKConfig.getEnvTcpPort();
        // FAT and UAT swap in their own host and domain; every other environment keeps the
        // production values. The TCP port is the same in all cases.
        switch (sDKOptions.envType) {
            case FAT:
                envHostPrdForOpenim = IMSDKConfig.getEnvHostFatForOpenim();
                envDomainPrdForOpenim = IMSDKConfig.getEnvDomainFatForOpenim();
                break;
            case UAT:
                envHostPrdForOpenim = IMSDKConfig.getEnvHostUatForOpenim();
                envDomainPrdForOpenim = IMSDKConfig.getEnvDomainUatForOpenim();
                break;
            default:
                break;
        }
        // Fields are written into the shared static instance in place, so callers already holding
        // the object from getNaviConfigModel see the new values.
        IMNaviConfigMdel iMNaviConfigMdel = gurrenteeConfigModel;
        iMNaviConfigMdel.host = envHostPrdForOpenim;
        iMNaviConfigMdel.domain = envDomainPrdForOpenim;
        iMNaviConfigMdel.port = envTcpPort;
    }

    public static IMNaviManager instance() {
        return inst;
    }

    private void restoreJsonData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14314, new Class[0]).isSupported) {
            return;
        }
        List<IMNaviConfigModel> list = naviJSONConfigModelList;
        // Entries already in memory win over the cache, so repeated starts do not append
        // duplicates.
        if (list != null && !list.isEmpty()) {
            return;
        }
        String currentAccount = IMLoginManager.instance().currentAccount();
        // Cached configs are stored per account, keyed by the MD5 of the account
        StringBuilder sb = new StringBuilder();
        sb.append("kNaviJSONConfigSP");
        // An empty account is appended unhashed, so logged-out use reads a key of its own.
        if (!TextUtils.isEmpty(currentAccount)) {
            currentAccount = MD5.hex(currentAccount.toLowerCase()).toLowerCase();
        }
        sb.append(currentAccount);
        String string = this.naviConfigSP.getString(sb.toString(), "");
        // With no cached string the list stays empty, and getJsonNaviConfigModel then falls back
        // to the guarantee entry.
        if (TextUtils.isEmpty(string)) {
            return;
        }
        Log.e("navimanager & restore response string is %s", string);
        List<IMNaviConfigModel> parseArray = JSON.parseArray(string, IMNaviConfigModel.class);
        if (naviJSONConfigModelList == null) {
            naviJSONConfigModelList = new CopyOnWriteArrayList<>();
        }
        naviJSONConfigModelList.addAll(parseArray);
    }

    @Override // ctrip.android.imlib.sdk.manager.IMManager
    public void doOnStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14311, new Class[0]).isSupported) {
            return;
        }
        initGuaranteeConfig();
        restoreJsonData();
    }

    public IMNaviConfigModel getJsonNaviConfigModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14315, new Class[0]);
        if (result.isSupported) {
            return (IMNaviConfigModel) result.result;
        }
        // The first pick is cached. Later restore calls change the list but not the model
        // returned here; reset clears the cached pick.
        IMNaviConfigModel iMNaviConfigModel = currentJSONModel;
        if (iMNaviConfigModel != null) {
            return iMNaviConfigModel;
        }
        // The guarantee entry is a fixed static object, so the fallback below keeps this method
        // from returning null.
        IMNaviConfigModel configModel = getConfigModel(naviJSONConfigModelList);
        currentJSONModel = configModel;
        if (configModel == null) {
            currentJSONModel = guaranteeJSONConfigModel;
        }
        return currentJSONModel;
    }

    /**
     * Returns the environment fallback entry filled by initGuaranteeConfig, not the pick derived
     * from JSON.
     */
    public IMNaviConfigMdel getNaviConfigModel() {
        return gurrenteeConfigModel;
    }

    @Override // ctrip.android.imlib.sdk.manager.IMManager
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14312, new Class[0]).isSupported) {
            return;
        }
        // The list and the cached pick are cleared, so the next doOnStart reloads it from preferences.
        naviJSONConfigModelList.clear();
        currentJSONModel = null;
    }
}
