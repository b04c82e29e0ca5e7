/*
 * Holds one country record whose fields Gson maps by name, with plain getters and setters. Only
 * the display name has logic: for a TW record, when BaseDbManager reports the Taiwanese name flag
 * on, the name comes from a Shark string lookup instead of the stored countryName.
 */
package com.ctrip.ibu.localization.site.model;

import androidx.annotation.Nullable;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.SharkAttributesKey;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import db.BaseDbManager;

public class IBUCountry implements Serializable {
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("countryEnName")
    @Nullable
    private String countryEnName;
    @Expose
    @SerializedName("countryName")
    @Nullable
    private String countryName;
    @Expose
    @SerializedName("headLetter")
    @Nullable
    private String headLetter;
    @Expose
    @SerializedName("locale")
    @Nullable
    private String locale;
    /**
     * Drives the special case in getCountryName, matched case-insensitively, so "tw" also
     * qualifies while null never does.
     */
    @Expose
    @SerializedName("shortName")
    private String shortName;

    public String getCode() {
        return code;
    }

    @Nullable
    public String getCountryEnName() {
        return countryEnName;
    }

    @Nullable
    public String getCountryName() {
        // The shortName test runs first, so BaseDbManager is asked only for TW records.
        if ("TW".equalsIgnoreCase(this.shortName) && BaseDbManager.isTaiwaneseNameEnabled()) {
            Map<SharkAttributesKey, String> attributes = new HashMap<>();
            // locale may be null, and HashMap keeps a null value as is.
            attributes.put(SharkAttributesKey.Locale, locale);
            attributes.put(SharkAttributesKey.AppID, COUNTRY_APP_ID);
            // The lookup result is returned even if null; the stored countryName is not a
            // fallback.
            return Shark.getString("key.countryName.TW.for.Taiwanese", attributes);
        }
        // Every other record gets its stored name, possibly null.
        return this.countryName;
    }

    @Nullable
    public String getHeadLetter() {
        return headLetter;
    }

    @Nullable
    public String getLocale() {
        return locale;
    }

    public String getShortName() {
        return shortName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountryEnName(@Nullable String countryEnName) {
        this.countryEnName = countryEnName;
    }

    public void setCountryName(@Nullable String countryName) {
        this.countryName = countryName;
    }

    public void setHeadLetter(@Nullable String headLetter) {
        this.headLetter = headLetter;
    }

    public void setLocale(@Nullable String locale) {
        this.locale = locale;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * Used only as the AppID attribute of the Taiwanese name lookup.
     */
    private static final String COUNTRY_APP_ID = "YOUR_SHARK_APP_ID";
}
