/*
 * Decides whether one-tap SIM login should be skipped for the current SIM phone. A code is stored
 * per phone in LoginKVStorageUtil with an expiry given in hours. isSkipSimByCodeWhiteList reads
 * that code and looks it up in the white list supplied by LoginConfig. The storage key is built
 * from the phone held by SimLoginManager, so the read, write and remove calls here use a different
 * key before and after that phone is known.
 */
package ctrip.android.login.lib.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.login.lib.config.LoginConfig;
import ctrip.android.login.lib.config.keep.SimCodeWhiteListItem;
import ctrip.android.login.lib.utils.LoginKVStorageUtil;
import ctrip.foundation.util.StringUtil;

import java.util.List;

public class SimCodeWhiteListManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static SimCodeWhiteListManager instance;

    /**
     * Creates the shared instance on the first call.
     */
    public static SimCodeWhiteListManager instance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16541, new Class[0]);
        if (result.isSupported) {
            return (SimCodeWhiteListManager) result.result;
        }
        if (instance == null) {
            instance = new SimCodeWhiteListManager();
        }
        return instance;
    }

    /**
     * 一键登录白名单功能
     * 是否在有效命中白名单时间段
     */
    public boolean isSkipSimByCodeWhiteList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16542, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // When the feature switch is off the answer is always false, whatever code is stored.
        if (!LoginConfig.simCodeWhiteListSwitch())
            return false;
        String simWhiteCode = LoginKVStorageUtil.getString(getCodeWhiteListKeyName(), "");
        if (StringUtil.emptyOrNull(simWhiteCode)) {
            return false;
        } else {
            // Skip only when the stored code equals the code of some configured item.
            SimCodeWhiteListItem matchedItem = instance().getMatchedCodeWhiteList(simWhiteCode, LoginConfig.getSimCodeWhiteList());
            return matchedItem != null;
        }
    }

    /**
     * The key is CTLoginSimWhiteCode_ followed by the SIM phone; for phone 123 it is
     * CTLoginSimWhiteCode_123. With no phone, an empty string is returned instead.
     */
    public String getCodeWhiteListKeyName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16543, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        String simPhone = SimLoginManager.instance().getSimPhone();
        String keyName = "CTLoginSimWhiteCode_" + simPhone;
        return StringUtil.emptyOrNull(simPhone) ? "" : keyName;
    }

    public void setCodeWhiteListToStorage(String codeWhiteList, String expireH) {
        if (PatchProxy.proxy(new Object[]{codeWhiteList, expireH}, this, changeQuickRedirect, false, 16544, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        // expireH holds hours as text and is multiplied by 60 * 60 before being passed as the
        // expiry; for example, "24" gives 86400. A parsed value of zero or below stores nothing.
        long eH = StringUtil.toLong(expireH);
        if (eH > 0) {//预期过期时间
            LoginKVStorageUtil.setString(getCodeWhiteListKeyName(), codeWhiteList, 60 * 60 * eH, false, false);
        }
    }


    public void clearStorage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16545, new Class[0]).isSupported) {
            return;
        }
        LoginKVStorageUtil.remove(getCodeWhiteListKeyName());
    }

    public SimCodeWhiteListItem getMatchedCodeWhiteList(String simCode, List<SimCodeWhiteListItem> codeWhiteList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{simCode, codeWhiteList}, this, changeQuickRedirect, false, 16546, new Class[]{String.class, List.class});
        if (result.isSupported) {
            return (SimCodeWhiteListItem) result.result;
        }
        // An empty list matches nothing. Otherwise the first item whose code equals simCode is
        // returned, so duplicate codes resolve to the earliest entry.
        if (CommonUtil.isListEmpty(codeWhiteList))
            return null;
        for (SimCodeWhiteListItem item : codeWhiteList) {
            if (item.code.equals(simCode)) {
                return item;
            }
        }
        return null;
    }
}
