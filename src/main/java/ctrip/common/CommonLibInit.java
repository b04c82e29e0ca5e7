/*
 * Wires up common-library startup. initCommonLib starts memory monitoring and VoIP logging.
 * initLanguageDetect gives the language detection manager a source that resolves the current page
 * id and checks it against a remotely configured blacklist. Page ids come first from a class-name
 * map, then from the activity's own page code, then from the visible fragment tree. The locale
 * override is recomputed at init and on every app locale change, through a listener registered
 * once. Most methods first ask PatchProxy whether a patch handles the call and return the patch's
 * result if it does.
 */
package ctrip.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import voip.VoipManager;

import com.ctrip.ibu.framework.languagedetect.base.DetectManager;
import com.ctrip.ibu.framework.languagedetect.provider.Config;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.memory.oom.KoomInit;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.component.CtripBaseFragment;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.ILocaleService.LocaleChangeListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import langdetect.LanguageSource;
import langdetect.LanguageUtils;

public class CommonLibInit {
    /**
     * Patch redirect handed to every static PatchProxy.proxy call in this class; the anonymous
     * classes below keep their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tri-state cache: null means the remote switch has not been read yet. Once it is set, the
     * switch is never read again for the process.
     */
    private static Boolean pageIdOptimizeEnabled;
    /**
     * volatile so a registration made on one thread is seen by later calls on other threads.
     */
    private static volatile boolean localeListenerRegistered;

    /**
     * Called from the language source's getCurrentLanguage to decide whether a page id is
     * reported.
     */
    static boolean isPageIdOptimizeOn() {
        return readPageIdOptimizeConfig();
    }

    public static void initCommonLib(Application application) {
        // Robust hotfix hook: a patch may replace this method body
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 41785, new Class[]{Application.class}).isSupported) {
            return;
        }
        initKoom(application.getApplicationContext());
        VoipManager.getInstance().registerUbtLogger();
    }

    private static boolean isOverrideLocaleEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41790, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Defaults to true. Only an explicit "enableOverrideLocale": false in the config content
        // turns the override off, and a parse exception also yields true.
        boolean enableOverride = true;
        try {
            CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModelByCategory = CtripMobileConfigManager.getMobileConfigModelByCategory("LanguageDetectionOverrideConfig");
            if (!(mobileConfigModelByCategory == null || mobileConfigModelByCategory.configContent == null)) {
                enableOverride = new JSONObject(mobileConfigModelByCategory.configContent).optBoolean("enableOverrideLocale", true);
            }
            return enableOverride;
        } catch (Exception e) {
            LogUtil.e("CommonLibInit", "enableLanguageDetectionOverrideLocale exception.", e);
            return true;
        }
    }

    // Searches visible fragments from the top down, including nested children
    private static String findPageCodeInFragments(List<Fragment> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 41794, new Class[]{List.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        if (list == null || list.isEmpty()) {
            return null;
        }
        int size = list.size();
        // Walks indices from the last down to 0, passing i back into size on each step, and
        // returns null once every entry is checked. Example: with three fragments where index 2 is
        // hidden, index 1 is visible with no page code and no matching children, and index 0 is a
        // CtripBaseFragment with code "A", the result is "A".
        while (true) {
            int i = size - 1;
            if (size <= 0) {
                return null;
            }
            Fragment fragment = (Fragment) list.get(i);
            // A null or hidden fragment is skipped together with all of its children.
            if (fragment == null || !fragment.isVisible()) {
                size = i;
            } else {
                if (fragment instanceof CtripBaseFragment) {
                    String pageCode = ((CtripBaseFragment) fragment).getPageCode();
                    if (!TextUtils.isEmpty(pageCode)) {
                        return pageCode;
                    }
                }
                // Recurses depth-first into the child fragments before moving to the next lower
                // sibling. This also covers a CtripBaseFragment whose own page code is empty.
                String findPageCodeInFragments = findPageCodeInFragments(fragment.getChildFragmentManager().getFragments());
                if (!TextUtils.isEmpty(findPageCodeInFragments)) {
                    return findPageCodeInFragments;
                }
                size = i;
            }
        }
    }

    private static String getFragmentPageCode(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 41793, new Class[]{Activity.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only FragmentActivity has a support fragment manager to search; any other activity
        // yields null.
        if (activity instanceof FragmentActivity) {
            return findPageCodeInFragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        }
        return null;
    }

    public static String getPageId(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 41791, new Class[]{Activity.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // A null or finishing activity yields null without any lookup. Otherwise the mapped id
            // wins over the activity's page code, which wins over fragment codes.
            if (activity != null) {
                if (!activity.isFinishing()) {
                    String mappedPageId = getMappedPageId(activity);
                    if (!TextUtils.isEmpty(mappedPageId)) {
                        return mappedPageId;
                    }
                    if (activity instanceof CtripBaseActivity) {
                        String pageCode = ((CtripBaseActivity) activity).getPageCode();
                        if (!TextUtils.isEmpty(pageCode)) {
                            return pageCode;
                        }
                    }
                    return getFragmentPageCode(activity);
                }
            }
            return null;
        } catch (Throwable e) {
            LogUtil.e("CommonLibInit", "getPageId exception.", e);
            return null;
        }
    }

    private static String getMappedPageId(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 41792, new Class[]{Activity.class});
        if (result.isSupported) {
            return (String) result.result;
        } else if (activity == null) {
            return null;
        } else {
            // A fresh one-entry map is built on each call. The lookup uses the exact runtime class
            // name, so subclasses of the mapped activity do not match.
            HashMap hashMap = new HashMap();
            hashMap.put("com.ctrip.dorlevio.vendor.view.activity.VendorChatActivity", "DorleVio_Vendor_chat");
            return (String) hashMap.get(activity.getClass().getName());
        }
    }

    public static void initLanguageDetect(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 41787, new Class[]{Application.class}).isSupported) {
            return;
        }
        try {
            Config loadConfig = LanguageUtils.loadConfig();
            // With no loaded config, a default Config is used as-is. fetchPrdData runs only for a
            // loaded config that has debug turned off.
            if (loadConfig == null) {
                loadConfig = new Config();
            } else if (!loadConfig.enableDebug) {
                loadConfig.fetchPrdData();
            }
            DetectManager.getInstance().init(application, loadConfig, false, new LanguageSource() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Filled lazily on the first lookup. If the config is missing or the key cannot be
                // read, it stays null and is fetched again on the next call.
                private JSONArray pageIdBlackList;

                private JSONArray getPageIdBlackList() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41799, new Class[0]);
                    if (result.isSupported) {
                        return (JSONArray) result.result;
                    }
                    if (this.pageIdBlackList == null) {
                        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModelByCategory = CtripMobileConfigManager.getMobileConfigModelByCategory("LanguageDetectionBizConfig");
                        if (!(mobileConfigModelByCategory == null || mobileConfigModelByCategory.configContent == null)) {
                            try {
                                // getJSONArray throws when the key is absent or not an array. The
                                // exception is swallowed, which leaves the cache null.
                                this.pageIdBlackList = new JSONObject(mobileConfigModelByCategory.configContent).getJSONArray("pageIdBlackList");
                            } catch (JSONException unused) {
                            }
                        }
                    }
                    return this.pageIdBlackList;
                }

                private boolean isPageIdBlacklisted(String pageId) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{pageId}, this, changeQuickRedirect, false, 41798, new Class[]{String.class});
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    } else if (TextUtils.isEmpty(pageId)) {
                        return false;
                    } else {
                        JSONArray pageIdBlackList = getPageIdBlackList();
                        if (pageIdBlackList == null) {
                            return false;
                        }
                        if (pageIdBlackList.length() > 0) {
                            // Linear scan using optString, so numeric entries are compared in
                            // their string form. Example: a list ["600","601"] with pageId "601"
                            // returns true.
                            for (int i = 0; i < pageIdBlackList.length(); i++) {
                                if (pageId.equals(pageIdBlackList.optString(i))) {
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                }

                @Override
                public Map<String, String> getDomainMap(Activity activity) {
                    // Returning null means no per-activity domain map is supplied.
                    return null;
                }

                @Override
                public boolean isSupported(String pageId) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{pageId}, this, changeQuickRedirect, false, 41797, new Class[]{String.class});
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // Answers with blacklist membership; an empty or null page id gives false.
                    return isPageIdBlacklisted(pageId);
                }

                @Override
                public String getCurrentLanguage(Activity activity) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 41796, new Class[]{Activity.class});
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    // With the page-id switch off this returns null without resolving anything.
                    // Otherwise it returns the activity's resolved page id.
                    return CommonLibInit.isPageIdOptimizeOn() ? CommonLibInit.getPageId(activity) : null;
                }
            });
            // The override is applied once now, so the current locale takes effect even if it
            // never changes. The listener then covers later changes. Both calls are skipped if
            // detector setup throws.
            updateLocaleOverride();
            registerLocaleListener();
        } catch (Throwable e) {
            LogUtil.e("CommonLibInit", "initLanguageDetect exception.", e);
        }
    }

    // Reads the remote switch once and caches it
    private static boolean readPageIdOptimizeConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41795, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads the field once into a local so that the check and the return use the same value.
        Boolean cached = pageIdOptimizeEnabled;
        if (cached != null) {
            return cached.booleanValue();
        }
        boolean isOpen = true;
        try {
            CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModelByCategory = CtripMobileConfigManager.getMobileConfigModelByCategory("languageDetectPageIdOptimize");
            if (!(mobileConfigModelByCategory == null || mobileConfigModelByCategory.configContent == null)) {
                isOpen = new JSONObject(mobileConfigModelByCategory.configContent).optBoolean("open", true);
            }
        } catch (Exception e) {
            LogUtil.e("CommonLibInit", "languageDetectPageIdOptimize exception.", e);
        }
        // Cached even after an exception, so a failed read fixes the default true for the rest of
        // the process.
        pageIdOptimizeEnabled = Boolean.valueOf(isOpen);
        return isOpen;
    }

    private static void initKoom(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 41786, new Class[]{Context.class}).isSupported) {
            return;
        }
        // Depends on BaseApplication.getInstance, so attachBaseContext must have run before
        // initCommonLib is called.
        KoomInit.init(BaseApplication.getInstance());
        // Base memory monitoring starts in every process that calls this; Java leak detection is
        // added only in the main process.
        if (AppInfoUtil.isMainProcess(context)) {
            KoomInit.initJavaLeak();
        }
    }

    private static void registerLocaleListener() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41788, new Class[0]).isSupported) {
            return;
        }
        if (!localeListenerRegistered) {
            IBULocaleManager.getInstance().registerLocaleChangeListener(new LocaleChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLocaleChange(IBULocale iBULocale) {
                    if (!PatchProxy.proxy(new Object[]{iBULocale}, this, changeQuickRedirect, false, 41800, new Class[]{IBULocale.class}).isSupported) {
                        CommonLibInit.updateLocaleOverride();
                    }
                }
            });
            // Set after registering, so repeated initLanguageDetect calls do not add duplicate
            // listeners.
            localeListenerRegistered = true;
        }
    }

    public static void updateLocaleOverride() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41789, new Class[0]).isSupported) {
            try {
                // With the override switched off, the detector locale is reset whatever the
                // current app locale is.
                if (!isOverrideLocaleEnabled()) {
                    DetectManager.getInstance().resetLocale();
                    return;
                }
                IBULocale locale = IBULocaleManager.getInstance().getCurrentLocale();
                String localeName = locale != null ? locale.getLocale() : "";
                // Hyphens become underscores and case is ignored, so "en-US" or "EN_us" map to
                // "en_XX". A null locale becomes "" and, like any other locale, causes a reset.
                if (TextUtils.isEmpty(localeName) || !"en_US".equalsIgnoreCase(localeName.replace("-", "_"))) {
                    DetectManager.getInstance().resetLocale();
                } else {
                    DetectManager.getInstance().setLocale("en_XX");
                }
            } catch (Throwable e) {
                LogUtil.e("CommonLibInit", "updateLanguageDetectionOverrideLocale exception.", e);
            }
        }
    }
}
