package com.example.vbookingk.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.market.CTMarketManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import org.json.JSONObject;

/**
 * This file provides application store related methods.
 * include load google play
 *
 * @Class: MarketUtil
 */
public class MarketUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";
    private static final String MARKET_DETAILS_URI = "market://details?id=";
    private static final String PLAY_STORE_WEB_URI = "https://play.google.com/store/apps/details?id=";

    // Config key for controlling Google Play upgrade feature
    private static final String CONFIG_KEY_ENABLE_GOOGLE_PLAY = "enableGooglePlay";
    private static final String CONFIG_CATEGORY = "AppUpgradeConfig";
    private MarketUtil() { }

    /**
     * Detects the Play Store app by package lookup. A missing package means false.
     */
    private static boolean isGooglePlayInstalled(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 7457, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            try {
                context.getPackageManager().getPackageInfo(GOOGLE_PLAY_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
    /**
     * Check if Google Play upgrade is enabled via mobile config
     * @return true if should attempt Google Play upgrade, false otherwise
     */
    public static boolean isGooglePlayUpgradeEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 7454, new Class[0]);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        try {
            // Get mobile config for upgrade feature from category
            CtripMobileConfigManager.CtripMobileConfigModel configModel =
                CtripMobileConfigManager.getMobileConfigModelByCategory(CONFIG_CATEGORY);
            if (configModel != null) {
                JSONObject configJSON = configModel.configJSON();
                if (configJSON != null) {
                    return configJSON.optBoolean(CONFIG_KEY_ENABLE_GOOGLE_PLAY, true);
                }
            }
        } catch (Exception e) {
            // If there's any error, default to enabled
        }

        // Default to enabled if no config found
        return true;
    }

    /**
     * Opens the store page for this app's own package. A null context does nothing.
     */
    public static void openGooglePlay(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 7455, new Class[]{Context.class}).isSupported) {
            return;
        } else if (context == null) {
            return;
        }
        openGooglePlay(context, context.getPackageName());
    }

    /**
     * Last resort, with no further fallback. Errors such as having no app to handle the web link
     * are swallowed, so the user may see nothing happen.
     */
    private static void openPlayStoreInBrowser(Context context, String packageName) {
        if (PatchProxy.proxy(new Object[]{context, packageName}, (Object)null, changeQuickRedirect, true, 7458, new Class[]{Context.class, String.class}).isSupported) {
            return;
        } else {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_WEB_URI + packageName));
                // NEW_TASK is needed when the context is not an Activity, for example an
                // application context.
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(browserIntent);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Check if should open Google Play for upgrade
     * @return true if should attempt Google Play upgrade, false otherwise
     */
    public static boolean shouldOpenGooglePlay() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 7453, new Class[0]);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (!CTMarketManager.INSTANCE.isGoogleChannel()) {
            return false;
        }
        return isGooglePlayUpgradeEnabled();
    }

    /**
     * A null context or a null or empty package name does nothing.
     */
    public static void openGooglePlay(Context context, String packageName) {
        if (PatchProxy.proxy(new Object[]{context, packageName}, (Object)null, changeQuickRedirect, true, 7456, new Class[]{Context.class, String.class}).isSupported) {
            return;
        } else if (context != null && packageName != null && !packageName.isEmpty()) {
            try {
                // Try to open in Google Play app first
                if (isGooglePlayInstalled(context)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_DETAILS_URI + packageName));
                    // Pinning the package sends the intent straight to the Play app instead of
                    // showing a chooser.
                    intent.setPackage(GOOGLE_PLAY_PACKAGE);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    // If Google Play is not installed, open in browser
                    openPlayStoreInBrowser(context, packageName);
                }
            } catch (Exception e) {
                // If there's any error, fall back to browser
                openPlayStoreInBrowser(context, packageName);
            }
        }
    }
}
