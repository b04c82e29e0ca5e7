/*
 * Static entry points that turn parameter objects into paged `AllQuery` or `ImageQuery` runs and
 * wrap each returned list in a `CTMediaCollectionsResult`. The queries run on `BaseQuery`'s
 * worker, and the callback fires later on the UI thread. The exception is null parameters, which
 * are answered at once on the caller's thread. The query's success flag is dropped, so a failed
 * query shows up as a null media list in the result.
 */
package ctrip.base.ui.mediatools.selector.query;

import androidx.annotation.Nullable;

import ctrip.base.ui.mediatools.selector.model.CTMediaCollectionsResult;
import ctrip.base.ui.mediatools.selector.model.CTMediaQueryLatestAssestParams;
import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorMediaInfo;
import ctrip.base.ui.mediatools.selector.model.QueryAllParams;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class CTMediaQueryManager {

    /**
     * 获取全部媒体数据。支持分页，只支持从 MediaStore 中查询数据。
     * @param pageNum  页数， 从0开始。
     * @param pageLimit 每页的数量
     * @param albumId 文件夹 id , 空（null）的时候查询全部。
     */
    public static void queryAll(int pageNum, int pageLimit, String albumId, @Nullable QueryMediaCallback callback) {
        // Builds a QueryAllParams from the page arguments, so live-photo querying stays at the
        // field's default.
        QueryAllParams params = new QueryAllParams();
        params.pageNum = pageNum;
        params.pageLimit = pageLimit;
        params.albumId = albumId;
        queryAll(params, callback);
    }

    /**
     * Null params produce an empty (non-null) list without starting a query.
     */
    public static void queryAll(@Nullable QueryAllParams params, @Nullable QueryMediaCallback callback) {
        if (params == null) {
            if (callback != null) {
                CTMediaCollectionsResult result = new CTMediaCollectionsResult();
                result.setMediaInfoList(new ArrayList<>());
                callback.onResult(result);
            }
            return;
        }
        // No date range is passed, so the MIME types, deny paths and optional album are the only
        // filters.
        AllQuery allQuery = new AllQuery();
        allQuery.setNeedQueryLivePhoto(params.queryLivePhoto);
        allQuery.query(params.pageNum, params.pageLimit, params.albumId, null, new BaseQuery.OnMediaQueryResultCallback() {
            @Override
            public void onMediaQueryResult(boolean success, List<CTMediaSelectorMediaInfo> resultList) {
                CTMediaCollectionsResult result = new CTMediaCollectionsResult();
                // resultList is null when the query threw, so consumers must check the list as
                // well as the result.
                result.setMediaInfoList(resultList);
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * Null params give a result whose media list is never set, unlike queryAll's empty list.
     */
    public static void queryLatestAssest(@Nullable CTMediaQueryLatestAssestParams params, @Nullable QueryMediaCallback callback) {
        if (params == null) {
            if (callback != null) {
                callback.onResult(new CTMediaCollectionsResult());
            }
            return;
        }
        long currentTime = System.currentTimeMillis();
        // latestDuration is scaled by 1000, so it is read as seconds and turned into milliseconds;
        // for example, 3.5 becomes 3500 ms, giving the window [now − 3500, now].
        long startTime = currentTime - (long) (1000.0F * params.latestDuration);
        Pair<Long, Long> dataSection = new Pair<>(startTime, currentTime);

        // Page 0 with limit 1, so at most one image from the window is returned, the first in
        // QueryUtil's sort order.
        queryImageWithDate(0, 1, null, dataSection, callback);
    }

    private static void queryImageWithDate(int pageNum, int pageLimit, String albumId, Pair<Long, Long> dateSection, @Nullable QueryMediaCallback callback) {
        // A fresh ImageQuery per call, so its live-photo flag stays at the default.
        ImageQuery imageQuery = new ImageQuery();
        imageQuery.query(pageNum, pageLimit, albumId, dateSection, new BaseQuery.OnMediaQueryResultCallback() {
            @Override
            public void onMediaQueryResult(boolean success, List<CTMediaSelectorMediaInfo> resultList) {
                CTMediaCollectionsResult result = new CTMediaCollectionsResult();
                result.setMediaInfoList(resultList);
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    public interface QueryMediaCallback {
        void onResult(CTMediaCollectionsResult result);
    }
}
