/*
 * Supplies country data to the app. The country code comes from the stored user setting, or else
 * from the system locale. Phone-code lookups use a country list read from a bundled JSON asset.
 * Country names are localized through Shark under a fixed app ID, and flag drawables are found by
 * short name. The list is loaded on the first getCountryList call into a static field and is
 * loaded again while it stays empty. Name lookups use the current locale, and for TW they call
 * isStrictTaiwan to choose between two keys.
 */
package com.ctrip.ibu.localization.site;

import android.content.Context;
import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.SharkAttributesKey;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.ctrip.ibu.localization.site.model.IBUCountry;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ctrip.ibu.localization.site.util.SiteSPUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 此类处理国家信息相关
 */
public class IBUCountryManager {
    private static final String CountryNameSharkKeyPrefix = "key.countryName.";
    private static final String TWSpecialSuffix = ".for.Taiwanese";

    private final static String DATA_PATH = "storage/ibu_country.json";
    private static IBUCountryManager instance = new IBUCountryManager();

    private IBUCountryManager() {
    }

    public static IBUCountryManager get() {
        return instance;
    }

    /**
     * A shared static cache. An empty result from a failed load makes the next getCountryList call
     * read the asset again.
     */
    private static List<IBUCountry> countryList = new ArrayList<>();

    private static final String COUNTRY_APP_ID = "6003";

    public void setCountryCode(Context ctx, String code) {
        SiteSPUtil.setUserCountryCode(ctx, code);
    }

    public String getSettingCountryCode(Context ctx) {
        // A stored user choice wins. Otherwise the system locale's country is filtered, falling
        // back to US.
        String code = SiteSPUtil.getUserCountryCode(ctx);
        if (!TextUtils.isEmpty(code)) {
            return code;
        }

        Locale systemLocale = LocaleUtil.getSystemLocale();
        return filterSystemCountryCode(systemLocale.getCountry());
    }

    public List<String> getCountryCodeByPhoneNo(Context ctx, String phoneNo) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(phoneNo)) return list;

        for (IBUCountry country : getCountryList(ctx)) {
            // Compares with an exact, case-sensitive match on the country's code field. Several
            // countries can share one code, so the list may hold more than one short name, and it
            // is empty when nothing matches.
            if (!TextUtils.isEmpty(country.getCode()) && phoneNo.equals(country.getCode())) {
                list.add(country.getShortName());
            }
        }

        return list;
    }

    public String getPhoneCodeByCountryCode(Context ctx, String countryCode) {
        String phoneCode = null;
        // The loop does not stop at the first match, so if two entries share a short name the
        // later one's code is returned. The result is null for empty input or when nothing
        // matches.
        if (!TextUtils.isEmpty(countryCode) && getCountryList(ctx).size() > 0) {
            for (IBUCountry country : getCountryList(ctx)) {
                if (countryCode.equalsIgnoreCase(country.getShortName())) {
                    phoneCode = country.getCode();
                }
            }
        }

        return phoneCode;
    }

    public List<IBUCountry> getCountryList(Context ctx) {
        // Covers both a null cache and an empty one, such as after a failed read.
        if (countryList == null || countryList.isEmpty()) {
            countryList = loadCountryData(ctx);
        }
        return countryList;
    }

    public String getCountryName(String internationalCode) {
        String locale = IBULocaleManager.getInstance().getCurrentLocale().getLocale();
        return getCountryNameWithLocale(internationalCode, locale);
    }

    public String getCountryNameWithLocale(String internationalCode, String locale) {
        // Checked before the arguments. When Shark is not ready, the error is logged and null is
        // returned.
        if (!Shark.isSharkInit()) {
            Shark.getConfiguration().getLog().boom("ibu.shark.getcountryname.init.error@ibu.framework", new RuntimeException("shark has not initialized"));
            return null;
        }
        if (TextUtils.isEmpty(locale)) return null;
        if (TextUtils.isEmpty(internationalCode)) return null;
        Map<SharkAttributesKey, Object> keys = new HashMap<>();
        keys.put(SharkAttributesKey.Locale, locale);
        keys.put(SharkAttributesKey.AppID, COUNTRY_APP_ID);
        // For example, JP gives key.countryName.JP. The code keeps the case it was given, so tw
        // matches the TW check below but builds key.countryName.tw.
        String sharkKey = CountryNameSharkKeyPrefix + internationalCode;
        if (internationalCode.equalsIgnoreCase("TW")) {
            if (isStrictTaiwan()) {
                // A strict Taiwan user gets key.countryName.TW.for.Taiwanese instead.
                sharkKey = sharkKey.concat(TWSpecialSuffix);
            }
        }
        return Shark.getString(sharkKey, keys);
    }

    /**
     * Returns true only when the app locale is zh_TW and the system language is zh. In addition,
     * the system country must be TW, or, if the system locale has no country, its string must
     * contain Hant. For example, system zh_TW with app zh_TW gives true, while system zh_HK gives
     * false.
     */
    public static boolean isStrictTaiwan() {
        //1. 台湾人
        Locale systemLocale = LocaleUtil.getSystemLocale();
        final String country = systemLocale.getCountry();
        final String language = systemLocale.getLanguage();
        IBULocale ibuLocale = IBULocaleManager.getInstance().getCurrentLocale();
        boolean isStrictTaiwan;

        if (country.isEmpty()) {
            isStrictTaiwan =ibuLocale.getLocale().equalsIgnoreCase("zh_TW") &&
                    systemLocale.toString().contains("Hant") &&
                    language.equalsIgnoreCase("zh");
        } else {
            isStrictTaiwan = ibuLocale.getLocale().equalsIgnoreCase("zh_TW") &&
                    country.equalsIgnoreCase("TW") &&
                    language.equalsIgnoreCase("zh");
        }

        return isStrictTaiwan;
    }

    public Integer countryFlagResourceId(String shortName) {
        if (TextUtils.isEmpty(shortName)) return null;

        // Lower-cases with a fixed en-US locale, so the name does not depend on the default
        // locale. For example, IN becomes flag_icon_in.
        String drawableIdentifier = String.format("flag_icon_%s", shortName.toLowerCase(new Locale("en", "US")));
        Integer drawableId;
        try {
            drawableId = Shark.getContext().getResources().getIdentifier(drawableIdentifier, "drawable", Shark.getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // getIdentifier returns 0 when no drawable has that name.
        if (drawableId == 0) {
            //图片资源不存在
            return null;
        }

        return drawableId;
    }

    private List<IBUCountry> loadCountryData(Context ctx) {
        BufferedReader br = null;
        InputStream input = null;
        List<IBUCountry> list;
        try {
            input = ctx.getAssets().open(DATA_PATH);
            br = new BufferedReader(new InputStreamReader(input, "utf-8"));
            // The bytes are read in one read call into a buffer sized by available(), then decoded
            // with the platform default charset.
            byte[] buffer = new byte[input.available()];
            input.read(buffer);
            String json = new String(buffer);
            Gson gson = new Gson();
            TypeToken<List<IBUCountry>> typeToken = new TypeToken<List<IBUCountry>>() {
            };
            list = gson.fromJson(json, typeToken.getType());
        } catch (IOException e) {
            // An unreadable asset yields an empty list instead of an exception.
            list = new ArrayList<>();
        } finally {
            try {
                if (null != input)
                    input.close();
                if (null != br)
                    br.close();
            } catch (Exception e) {
                // ignore.
            }
        }
        return list;
    }

    //返回系统 Country 对应的地区，没有则返回US
    private static String filterSystemCountryCode(String systemCountryCode) {
        //1. systemCountryCode 为空
        if (TextUtils.isEmpty(systemCountryCode))
            return("US");

        //2. systemCountryCode 不为空，则筛选出国家代码
        if (!TextUtils.isEmpty(systemCountryCode) && systemCountryCode.contains("_")) {
            // A value such as AB_CD is cut to the part before the underscore, giving AB.
            systemCountryCode = systemCountryCode.substring(0, systemCountryCode.indexOf("_"));
        }

        //3. systemCountryCode 不合法
        if (systemCountryCode.length() != 2)
            return("US");

        // Only two-character values reach here. A region such as 419 fails the length check and
        // falls back to US.
        return systemCountryCode;
    }
}
