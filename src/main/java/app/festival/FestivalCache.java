/*
 * Caches festival lists per locale and answers date-range queries from them. queryFestivals serves
 * the current locale from memory when a list is stored and filters it to an inclusive range;
 * otherwise fetchFestivals posts a JSON request through Shark's URI request handler, turns each
 * content entry of matching translations into a FestivalInfo whose key parses as a date, stores
 * that list under the locale and returns the filtered subset. Results go out only through
 * FestivalCallback, either at once from the cache or from the request handler's callback. An empty
 * or failed response is not cached, so the next query fetches again.
 */
package app.festival;

import android.net.Uri;

import androidx.collection.ArrayMap;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.l10n.festival.bean.FestivalInfo;
import com.ctrip.ibu.localization.network.SharkHeadHelper;
import com.ctrip.ibu.localization.shark.component.entity.Translation;
import com.ctrip.ibu.localization.shark.component.entity.TranslationContent;
import com.ctrip.ibu.localization.shark.component.entity.TranslationContentResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ctrip.ibu.localization.util.SharkDateTimeUtil;
import app.locale.pack.JsonParser;
import app.remote.api.ResultCallback2;
import app.remote.api.SharkUrlProvider;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 节日缓存
 */
public class FestivalCache {
    /**
     * volatile so the double-checked locking in getInstance never gives another thread a partly
     * built instance.
     */
    private static volatile FestivalCache instance;

    /**
     * 根据语言来缓存节日列表，从网络获取的存储进来，然后从里边过滤出来区间范围
     */
    private ArrayMap<String, List<FestivalInfo>> festivalsByLocale;

    private static final Object lock = new Object();

    private FestivalCache() {
    }

    private void fetchFestivalsForLocale(DateTime start, DateTime end, FestivalCallback callback) {
        // The cache key is the current locale's string form, the same key queryFestivals looks up.
        String locale = IBULocaleManager.getInstance().getCurrentLocale().getLocale();
        fetchFestivals(start, end, locale, callback);
    }

    private void fetchFestivals(final DateTime start, final DateTime end, final String locale, final FestivalCallback callback) {
        try {
            String serviceCode = "16250";
            Uri url = Uri.parse(SharkUrlProvider.getIncrQueryTransUrl());
            // The body carries the Shark head, fixed app and action values, and the locale whose
            // festivals are wanted.
            JSONObject body = new JSONObject();
            body.put("head", SharkHeadHelper.getJsonHead());
            body.put("appID", "YOUR_APP_ID");
            body.put("actionVersion", "1538352000000");
            body.put("locale", locale);

            // metaInfo is passed to the request handler beside the body, not inside it.
            Map<String, String> metaInfo = new HashMap<>();
            metaInfo.put("businessKey", "incrQueryTrans");
            metaInfo.put("serviceCode", serviceCode);

            Shark.getConfiguration().getUriRequestHandler().handle(body, url, new ResultCallback2() {
                @Override
                public void onResult(boolean isSuccess, @NotNull JSONObject result) {
                    if (isSuccess) {
                        List<FestivalInfo> festivalInfos = null;
                        // The map is created lazily on the first successful response; until then
                        // every query goes to the network.
                        if (FestivalCache.this.festivalsByLocale == null) {
                            FestivalCache.this.festivalsByLocale = new ArrayMap<String, List<FestivalInfo>>();
                        }

                        // A null response or translation list leaves festivalInfos null, which is
                        // handled below just like an empty result.
                        TranslationContentResponse response = JsonParser.fromJson(result.toString(), TranslationContentResponse.class);
                        if (response != null && response.translationList != null) {
                            festivalInfos = new ArrayList<>();

                            for (Translation translation : response.translationList) {
                                if (translation == null) {
                                    continue;
                                }

                                // Only translations whose appid equals the value sent in the
                                // request are used; all others are skipped.
                                if ("YOUR_APP_ID".equals(translation.getAppid())) {
                                    List<TranslationContent> contentList = translation.getContentList();
                                    if (contentList != null) {
                                        for (TranslationContent translationContent : contentList) {
                                            if (translationContent == null) {
                                                continue;
                                            }

                                            FestivalInfo info = new FestivalInfo();
                                            // The content key serves both as the parse input and
                                            // as dateString; the content value becomes the
                                            // description.
                                            info.date = SharkDateTimeUtil.parseString(translationContent.getTranslationContentKey());
                                            info.dateString = translationContent.getTranslationContentKey();
                                            info.locale = locale;
                                            info.desc = translationContent.getTranslationContentValue();
                                            // Entries whose key does not parse are logged with
                                            // locale and key and left out, so one bad key does not
                                            // drop the rest.
                                            if (info.date == null) {
                                                Map<String,Object> stringMap = new HashMap<>();
                                                stringMap.put("locale", locale);
                                                stringMap.put("dateString", info.dateString);

                                                Shark.getConfiguration().getLogger().log("ibu.festival.date.invalidate", stringMap);
                                            } else {
                                                festivalInfos.add(info);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Nothing is stored when no entry survived, so an empty list is reported
                        // and the locale stays uncached.
                        if (festivalInfos == null || festivalInfos.isEmpty()) {
                            if (callback != null) {
                                callback.onSuccess(new ArrayList<FestivalInfo>());
                            }
                        } else {
                            // Replaces any earlier list for this locale, then filters by the
                            // locale captured when the request was made, not the current one.
                            FestivalCache.this.festivalsByLocale.put(locale, festivalInfos);
                            if (callback != null) {
                                callback.onSuccess(filterFestivals(start, end, locale));
                            }
                        }
                    } else if (callback != null) {
                        callback.onFailure();
                    }
                }
            }, metaInfo);
        } catch (JSONException e) {
            // A JSONException while building the body means no request is sent; the caller only
            // sees onFailure.
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    private List<FestivalInfo> filterFestivals(DateTime start, DateTime end, String locale) {
        List<FestivalInfo> filtered = new ArrayList<>();
        // An unknown locale or a missing map yields an empty list, never null.
        if (festivalsByLocale != null && festivalsByLocale.containsKey(locale)) {
            for (FestivalInfo festivalInfo : festivalsByLocale.get(locale)) {
                // Both bounds are inclusive: with start at midnight 1 May and end at midnight 31
                // May, a festival dated exactly midnight 31 May is kept, one later that day is
                // not.
                if (festivalInfo.date.getMillis() >= start.getMillis() && festivalInfo.date.getMillis() <= end.getMillis()) {
                    filtered.add(festivalInfo);
                }
            }
        }
        return filtered;
    }

    public static FestivalCache getInstance() {
        // The local copy means the volatile field is read only once on the common path after
        // creation.
        FestivalCache localRef = instance;
        if (localRef == null) {
            synchronized (lock) {
                localRef = instance;
                if (localRef == null) {
                    instance = localRef = new FestivalCache();
                }
            }
        }

        return localRef;
    }

    private void adjustRange(DateTime start, DateTime end, int type) {
        switch (type) {
            case 1: // months
                start.withDayOfMonth(1);
                end.withDayOfMonth(1).plusMonths(1).minusDays(1);
                break;
            case 2: // years
                start.withMonthOfYear(1).withDayOfMonth(1);
                end.withMonthOfYear(12).withDayOfMonth(1).plusMonths(1).minusDays(1);
                break;
            default:
                break;
        }
    }

    /**
     * On the cache path the callback is called without a null check, so callers must pass one; the
     * network path tolerates null.
     */
    public void queryFestivals(DateTime start, DateTime end, FestivalCallback callback) {
        if (festivalsByLocale != null) {
            String current = IBULocaleManager.getInstance().getCurrentLocale().getLocale();
            if (festivalsByLocale.containsKey(current)) {
                adjustRange(start, end, 0);
                List<FestivalInfo> filtered = filterFestivals(start, end, current);
                callback.onSuccess(filtered);
                return;
            }
        }

        fetchFestivalsForLocale(start, end, callback);
    }

    /**
     * Receives either a list, possibly empty, or onFailure, which covers both a failed request and
     * a body that could not be built.
     */
    public static interface FestivalCallback {
        public void onSuccess(List<FestivalInfo> festivals);

        public void onFailure();
    }
}
