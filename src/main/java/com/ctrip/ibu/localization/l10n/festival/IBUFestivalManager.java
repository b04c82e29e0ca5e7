/*
 * Looks up festival entries for the current locale within a date range and hands them to a
 * callback, and regroups a date-ordered list into per-month groups. Each getFestivalsBy method
 * first widens its range, then either filters the per-locale cache at once or posts a translation
 * request. That response is parsed into dated entries, stored in the cache under the locale, and
 * filtered the same way. The cache is the only shared state; it belongs to the single instance
 * from getInstance and is filled only from a response that yields at least one valid entry.
 * Results reach the caller only through OnGetFestivalCallback: synchronously on a cache hit, and
 * from the network callback otherwise.
 */
package com.ctrip.ibu.localization.l10n.festival;

import android.net.Uri;

import androidx.collection.ArrayMap;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.l10n.festival.bean.FestivalInfo;
import com.ctrip.ibu.localization.l10n.festival.bean.MonthFestivalsInfo;
import com.ctrip.ibu.localization.network.NetworkCallBack;
import com.ctrip.ibu.localization.network.SharkHeadHelper;
import com.ctrip.ibu.localization.network.SharkUrls;
import com.ctrip.ibu.localization.shark.component.entity.Translation;
import com.ctrip.ibu.localization.shark.component.entity.TranslationContent;
import com.ctrip.ibu.localization.shark.component.entity.TranslationContentResponse;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.util.LocalizationJsonUtil;
import com.ctrip.ibu.localization.util.SharkDateTimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class IBUFestivalManager {

    /**
     * Set only under mutex and read through a volatile field, so a thread that sees a non-null
     * value also sees a fully constructed instance.
     */
    private static volatile IBUFestivalManager INSTANCE;
    private static final Object mutex = new Object();
    /**
     * Used both as the appID sent in the request and as the filter on each returned translation's
     * appid, so translations for other apps in the response are dropped.
     */
    private static final String FESTIVAL_APPID = "6001";

    public static final String TAG = "ibuholidayinfo";

    /**
     * Keyed by the locale string from getLocaleHyphen; each value is the whole list parsed from
     * one response, in response order. A hit depends only on the key being present, whatever range
     * is asked for.
     */
    private ArrayMap<String, List<FestivalInfo>> festivalCache;

    /**
     * Range kinds passed to initialDate.
     */
    private static final int DAY = 0;
    private static final int MONTH = 1;
    private static final int YEAR = 2;

    private IBUFestivalManager() {

    }

    /**
     * Double-checked locking: the first check skips the lock once the instance exists, and the
     * second check, under mutex, stops two threads that both saw null from each creating one. The
     * local copy limits the fast path to one volatile read.
     */
    public static IBUFestivalManager getInstance() {
        IBUFestivalManager result = INSTANCE;
        if (result == null) {
            synchronized (mutex) {
                result = INSTANCE;
                if (result == null) {
                    INSTANCE = result = new IBUFestivalManager();
                }
            }
        }
        return result;
    }

    /**
     * 根据日期查询节日
     *
     * @param begin 开始日期
     * @param end 结束时间
     * @param getFestivalCallback
     */
    public void getFestivalsByDay(DateTime begin, DateTime end, final OnGetFestivalCallback getFestivalCallback) {
        // On a cache hit the cached list for the locale is filtered by begin and end, and the
        // callback must be non-null. On a miss the fetched list is filtered
        // to the range.
        if (festivalCache != null &&
                festivalCache.containsKey(IBULocaleManager.getInstance()
                        .getCurrentLocale().getLocaleHyphen())) {
            initialDate(begin, end, DAY);
            getFestivalCallback.onGetFestivalSuccess(filterFromCache(begin, end,
                    IBULocaleManager.getInstance()
                            .getCurrentLocale().getLocaleHyphen()));
        } else {
            // On a miss the result arrives later through the callback, and the range is applied to
            // the response only once it has been parsed and cached.
            fetchFestivalV2(begin, end, getFestivalCallback);
        }

    }

    /**
     * 根据月份查询节日
     *  @param begin 开始时间
     * @param end 结束时间
     * @param getFestivalCallback
     */
    public void getFestivalsByMonth(DateTime begin, DateTime end, final OnGetFestivalCallback getFestivalCallback) {
        // Snaps begin to day 1 of its month and end to the last day of its month: an end on day 10
        // of month 5 becomes day 1 of month 5, plus one month gives day 1 of month 6, and minus
        // one day gives day 31 of month 5. Time of day is kept, so the inclusive millisecond
        // comparison in filterFromCache still uses the inputs' times.
        begin = begin.withDayOfMonth(1);
        end = end.withDayOfMonth(1).plusMonths(1).minusDays(1);
        if (festivalCache != null &&
                festivalCache.containsKey(IBULocaleManager.getInstance()
                        .getCurrentLocale().getLocaleHyphen())) {
            initialDate(begin, end, MONTH);
            // The month lookup filters cached entries by the given range.
            getFestivalCallback.onGetFestivalSuccess(filterFromCache(begin, end,
                    IBULocaleManager.getInstance().getCurrentLocale().getLocaleHyphen()));
        } else {
            fetchFestivalV2(begin, end, getFestivalCallback);
        }
    }

    /**
     * Widens the range to whole years: begin goes to day 1 of month 1 of its year, and end goes to
     * day 1 of month 12, forward one month, then back one day, which is day 31 of month 12 of
     * end's year. The rest follows getFestivalsByDay.
     */
    public void getFestivalsByYear(DateTime begin, DateTime end, final OnGetFestivalCallback getFestivalCallback) {
        begin = begin.withMonthOfYear(1).withDayOfMonth(1);
        end = end.withMonthOfYear(12).withDayOfMonth(1).plusMonths(1).minusDays(1);
        if (festivalCache != null &&
                festivalCache.containsKey(IBULocaleManager.getInstance()
                        .getCurrentLocale().getLocaleHyphen())) {
            initialDate(begin, end, YEAR);
            getFestivalCallback.onGetFestivalSuccess(filterFromCache(begin, end,
                    IBULocaleManager.getInstance()
                            .getCurrentLocale().getLocaleHyphen()));
        } else {
            fetchFestivalV2(begin, end, getFestivalCallback);
        }
    }

    /**
     * 初始化时间
     *
     * @param begin
     * @param end
     * @param type
     */
    private void initialDate(DateTime begin, DateTime end, int type) {
        switch (type) {
            case DAY:
                break;
            case MONTH:
                begin.withDayOfMonth(1);
                end.withDayOfMonth(1);
                end.plusMonths(1).minusDays(1);
                break;
            case YEAR:
                begin.withMonthOfYear(1).withDayOfMonth(1);
                end.withMonthOfYear(12).withDayOfMonth(1).plusMonths(1).minusDays(1);
                break;
            default:
                break;
        }
    }

    /**
     * 从节日缓存数据中过滤符合条件的节日
     *
     * @param startTime 开始时间
     * @param endTime 截止时间
     * @param locale 当前locale
     * @return 过滤后的节日
     */
    private List<FestivalInfo> filterFromCache(DateTime startTime, DateTime endTime, String locale) {
        // Returns a new list, empty when the locale has no cache entry. Both bounds are inclusive
        // and compared in milliseconds, so an entry dated exactly at begin or end is kept, and
        // entries keep cache order.
        List<FestivalInfo> result = new ArrayList<>();
        if (festivalCache != null && festivalCache.containsKey(locale)) {
            for (FestivalInfo festivalInfo : festivalCache.get(locale)) {
                if (festivalInfo.date.getMillis() >= startTime.getMillis() &&
                        festivalInfo.date.getMillis() <= endTime.getMillis()) {
                    result.add(festivalInfo);
                }
            }
        }
        return result;
    }

    /**
     * newAPI获取节日
     */
    private void fetchFestivalV2(DateTime startTime, DateTime endTime,
                                 final OnGetFestivalCallback getFestivalCallback) {
        try {
            // Holds only the current locale, so the loop below issues one request.
            ArrayList<String> locales = new ArrayList<>();
            locales.add(IBULocaleManager.getInstance().getCurrentLocale().getLocaleHyphen());
            DateTime today = SharkDateTimeUtil.now().withDayOfMonth(1);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("locales", locales);
            jsonObject.put("beginDate", today.toString("yyyy-MM-dd"));
            jsonObject.put("endDate", today.plusYears(1).plusMonths(1).minusDays(1).toString("yyyy-MM-dd"));
            for (String locale : locales) {
                fetchFestivalByLocale(startTime, endTime, locale, getFestivalCallback);
            }
        } catch (JSONException e) {
            // If this JSONException is thrown, it is only printed, and the callback is not called.
            e.printStackTrace();
        }

    }

    /**
     * Posts one translation request for the locale. In the response callback, each content entry
     * becomes a FestivalInfo: its key is parsed as the date and its value becomes the description.
     */
    private void fetchFestivalByLocale(final DateTime startTime, final DateTime endTime,
                                       final String locale, final OnGetFestivalCallback getFestivalCallback) {
        try {
            Uri uri = Uri.parse(SharkUrls.getGetTranslationUrl());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("head", SharkHeadHelper.getJsonHead());
            jsonObject.put("appID", FESTIVAL_APPID);
            jsonObject.put("actionVersion", "1538352000000");
            jsonObject.put("locale", locale);
            Map<String, String> headers = new HashMap<>();
            headers.put("businessKey", SharkUrls.getGetTranslationBusinessKey());
            headers.put("serviceCode", SharkUrls.getSharkServiceCode());
            Shark.getConfiguration().getNetworkProxy().postRequest(jsonObject, uri, new NetworkCallBack() {
                @Override
                public void onResult(boolean status, JSONObject jsonObject) {
                    if (status) {
                        // Created on the first successful response, so the getters' cache checks
                        // see null until then.
                        if (festivalCache == null) {
                            festivalCache = new ArrayMap<>();
                        }
                        TranslationContentResponse contentResponse = LocalizationJsonUtil
                                .fromJson(jsonObject.toString(), TranslationContentResponse.class);
                        // Stays null when the response can't be parsed or has no translation list;
                        // the check below treats that like an empty result.
                        List<FestivalInfo> festivalInfoList = null;
                        if (contentResponse != null && contentResponse.translationList != null) {
                            festivalInfoList = new ArrayList<>();
                            for (Translation italianTranslation : contentResponse.translationList) {
                                if (italianTranslation != null &&
                                        FESTIVAL_APPID.equals(italianTranslation.getAppid())) {
                                    List<TranslationContent> italianTranslationContentList = italianTranslation.getContentList();
                                    if (italianTranslationContentList != null) {
                                        for (TranslationContent translationContent : italianTranslationContentList) {
                                            if (translationContent != null) {
                                                FestivalInfo festivalInfo = new FestivalInfo();
                                                festivalInfo.date = SharkDateTimeUtil.parseString(
                                                        translationContent.getTranslationContentKey());
                                                festivalInfo.dateString = translationContent.getTranslationContentKey();
                                                festivalInfo.locale = locale;
                                                festivalInfo.desc = translationContent.getTranslationContentValue();
                                                // An entry whose key doesn't parse is traced with
                                                // its locale and raw key, then dropped. Every cached
                                                // entry therefore has a non-null date, which
                                                // filterFromCache and festivalsDayToMonth
                                                // dereference.
                                                if (festivalInfo.date == null) {
                                                    Map<String, Object> extras = new HashMap<>();
                                                    extras.put("locale", locale);
                                                    extras.put("dateString", festivalInfo.dateString);
                                                    Shark.getConfiguration().getLog().trace(
                                                            "ibu.festival.date.invalidate",
                                                            extras);
                                                    continue;
                                                }
                                                festivalInfoList.add(festivalInfo);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Only a non-empty list is stored for the locale. An empty or unparsable
                        // response leaves the locale uncached, so the next lookup fetches again,
                        // while the caller still gets success with an empty list.
                        if (festivalInfoList != null && !festivalInfoList.isEmpty()) {
                            festivalCache.put(locale, festivalInfoList);
                            if (getFestivalCallback != null) {
                                // The range from the getter is applied here, after the whole
                                // response has been cached.
                                getFestivalCallback.onGetFestivalSuccess(
                                        filterFromCache(startTime, endTime, locale));
                            }
                        } else {
                            if (getFestivalCallback != null) {
                                getFestivalCallback.onGetFestivalSuccess(new ArrayList<FestivalInfo>());
                            }
                        }
                    } else {
                        // Only a failed request status reaches onGetFestivalFail; a successful
                        // status reports success even when nothing usable came back.
                        if (getFestivalCallback != null) {
                            getFestivalCallback.onGetFestivalFail();
                        }
                    }
                }
            }, headers);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 将按天分组获取的节日切换为按月份分组
     *
     * @param festivals
     * @return
     */
    public List<MonthFestivalsInfo> festivalsDayToMonth(List<FestivalInfo> festivals) {
        // Groups only consecutive entries, so the input should be sorted by date: months in the
        // order 1, 1, 2, 1 give three groups, the last being a second group for month 1. A null or
        // empty input gives an empty list.
        List<MonthFestivalsInfo> result = new ArrayList<>();
        if (festivals == null || festivals.isEmpty()) {
            return result;
        }
        // The first entry opens the first group. Each later entry is compared with the one just
        // before it and either joins the current group or opens a new group that receives the
        // following appends.
        MonthFestivalsInfo monthFestivalsInfo = new MonthFestivalsInfo(
                festivals.get(0).date.getYear(), festivals.get(0).date.getMonthOfYear());
        monthFestivalsInfo.append(festivals.get(0));
        result.add(monthFestivalsInfo);

        if (festivals.size() > 1) {
            for (int i = 1; i < festivals.size(); i++) {
                FestivalInfo before = festivals.get(i - 1);
                FestivalInfo after = festivals.get(i);
                // The month of year and the year are both compared, so a group holds one month of
                // one year.
                if (after.date.getMonthOfYear() == before.date.getMonthOfYear()
                        && after.date.getYear() == before.date.getYear()) {
                    monthFestivalsInfo.append(after);
                } else {
                    monthFestivalsInfo = new MonthFestivalsInfo(after.date.getYear(), after.date.getMonthOfYear());
                    monthFestivalsInfo.append(after);
                    result.add(monthFestivalsInfo);
                }
            }
        }

        return result;
    }

    /**
     * 定义节日回调
     */
    public interface OnGetFestivalCallback {
        /**
         * Called on a cache hit and after any response with a successful status, with a list that
         * may be empty.
         */
        void onGetFestivalSuccess(List<FestivalInfo> festivalList);

        /**
         * Called only when the request reports a failed status.
         */
        void onGetFestivalFail();
    }
}
