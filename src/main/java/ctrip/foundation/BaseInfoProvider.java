// Stand-in for the maker's ctrip.foundation.BaseInfoProvider (not in the first commit), written by this project.
package ctrip.foundation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.json.JSONObject;

import java.util.Map;

/**
 * What the app tells the foundation about itself (ids, user, locale, privacy mode). The app gives
 * one to FoundationLibConfig.init and overrides what it knows; the rest keep these defaults.
 */
public abstract class BaseInfoProvider {

    public String getClientID() {
        return "";
    }

    public String getDeviceId() {
        return null;
    }

    public String getPushToken() {
        return "";
    }

    public String getFcmPushToken() {
        return "";
    }

    public String getLocale() {
        return "zh-CN";
    }

    public String getUserId() {
        return "";
    }

    public String getUserAuth() {
        return "";
    }

    public String getUserSAuth() {
        return "";
    }

    public String getUserAgentTag() {
        return "";
    }

    public String getDUID() {
        return "";
    }

    public boolean isMCDPackage() {
        return false;
    }

    public boolean isOverSeaApp() {
        return false;
    }

    public boolean getPrivacyRestrictedMode() {
        return false;
    }

    public boolean getAgingAccessibleMode() {
        return false;
    }

    public boolean getVoiceOverEnabled() {
        return false;
    }

    public boolean getPersonRecommendConfig() {
        return true;
    }

    public boolean replayCollecting() {
        return false;
    }

    public String getAbiType() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 && abis[0] != null && abis[0].contains("64") ? "64" : "32";
    }

    /** The mobile config of that category as JSON, or null when none is known. */
    public JSONObject getMobileConfigModelByCategory(String category) {
        return null;
    }

    /** Asks before opening another app; no dialog here, so it goes on (the callback starts the intent). */
    public void openThirdApp(Context context, Intent intent, Map<String, String> pageInfoData, FoundationLibConfig.DialogCallback dialogCallback) {
        if (dialogCallback != null) {
            dialogCallback.onPositiveClick();
        }
    }

    /** Returns true when a confirm dialog was shown (the callback then decides); false: go on. */
    public boolean showOneShareThirdAppDialog(Context context, String shareType, String categoryName, String dialogKey, FoundationLibConfig.DialogCallback callback) {
        return false;
    }

    /** No consent UI here: consent is not given. */
    public void showPrivacyDialog(FoundationLibConfig.PrivacyDialogCallback callback) {
        if (callback != null) {
            callback.onNegativeClick();
        }
    }
}
