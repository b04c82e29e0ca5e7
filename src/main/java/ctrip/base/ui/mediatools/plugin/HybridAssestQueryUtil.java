/*
 * Answers an H5 request for the newest media file. The JSON parameter string is parsed into
 * CTMediaQueryLatestAssestParams and handed to CTMediaQueryManager.queryLatestAssest. That call's
 * callback converts the CTMediaCollectionsResult into a JSON object and passes it to the caller's
 * OnLatestAssestResultCallback. Only the first media item of the result is reported, with its
 * path, size and pixel dimensions. The answer arrives through the callback rather than as a return
 * value.
 */
package ctrip.base.ui.mediatools.plugin;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.base.ui.mediatools.plugin.model.HybridLatestAssestCallbackData;
import ctrip.base.ui.mediatools.plugin.model.ImageInfoModel;
import ctrip.base.ui.mediatools.selector.model.CTMediaCollectionsResult;
import ctrip.base.ui.mediatools.selector.model.CTMediaQueryLatestAssestParams;
import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorMediaInfo;
import ctrip.base.ui.mediatools.selector.query.CTMediaQueryManager;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * js插件查询媒体手机文件的辅助工具类
 */
public class HybridAssestQueryUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the converted result, which is null when the query result itself is null.
     */
    public interface OnLatestAssestResultCallback {
        void onResultCallback(JSONObject resultJSON);
    }

    /**
     * 对H5提供的查询最新媒体文件
     *
     * @param paramJSONStr            查询参数
     * @param onResultCallback 回调函数
     */

    public static void latestAssest(String paramJSONStr, OnLatestAssestResultCallback onResultCallback) {

        if (PatchProxy.proxy(new Object[]{paramJSONStr, onResultCallback}, null, changeQuickRedirect, true, 32157,
                new Class[]{String.class, OnLatestAssestResultCallback.class}).isSupported) {
            return;
        }
        // The parsed params go straight to the private overload, with no validation at this level.
        CTMediaQueryLatestAssestParams params = HybridParseUtil.parseObjectFromJsonString(paramJSONStr, CTMediaQueryLatestAssestParams.class);
        latestAssest(params, onResultCallback);
    }


    /**
     * Package-private bridge so the anonymous query callback can reach the private converter. It
     * adds no patch check of its own; the converter does that.
     */
    static JSONObject convertLatestAssestResult(CTMediaCollectionsResult ctMediaCollectionsResult) {
        return generateLatestAssestResult(ctMediaCollectionsResult);
    }

    private static JSONObject generateLatestAssestResult(CTMediaCollectionsResult ctMediaCollectionsResult) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctMediaCollectionsResult}, null, changeQuickRedirect, true, 32159,
                new Class[]{CTMediaCollectionsResult.class});
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        // A null query result yields a null JSON object, which the caller's callback receives as
        // is.
        if (ctMediaCollectionsResult == null) {
            return null;
        }

        // When the media list is null or empty, the callback data is serialized with no
        // assestsInfo set.
        HybridLatestAssestCallbackData callbackData = new HybridLatestAssestCallbackData();
        List<CTMediaSelectorMediaInfo> mediaInfo = ctMediaCollectionsResult.getMediaInfoList();
        // Only index 0 is used. For example, a list of three items produces assestsInfo with a
        // single entry built from the first item, and the other two are ignored.
        if (mediaInfo != null && mediaInfo.size() > 0) {
            ImageInfoModel model = new ImageInfoModel();
            // Both path fields carry the original file path; no processed copy is produced.
            model.imagePath = mediaInfo.get(0).getOriginalFilePath();
            model.originalImagePath = mediaInfo.get(0).getOriginalFilePath();
            ImageInfoModel.ImageMetadata metadata = new ImageInfoModel.ImageMetadata();
            metadata.width = mediaInfo.get(0).getWidth();
            metadata.height = mediaInfo.get(0).getHeight();
            // File.length yields 0 for a missing file. new File(null) throws a
            // NullPointerException, which this catch absorbs, leaving fileSize at its default.
            try {
                // 文件大小，设置时使用
                File file = new File(model.imagePath);
                metadata.fileSize = file.length();
            } catch (Exception e) {
            }
            model.imageMetadata = metadata;
            // singletonList is immutable, so the single-entry list cannot be extended later.
            callbackData.assestsInfo = Collections.singletonList(model);
        }

        return HybridParseUtil.getJSONObjectFromObj(callbackData);
    }

    private static void latestAssest(CTMediaQueryLatestAssestParams params, OnLatestAssestResultCallback onResultCallback) {

        if (PatchProxy.proxy(new Object[]{params, onResultCallback}, null, changeQuickRedirect, true, 32158,
                new Class[]{CTMediaQueryLatestAssestParams.class, OnLatestAssestResultCallback.class}).isSupported) {
            return;
        }
        // The result arrives through the callback, which calls onResultCallback without a null
        // check, so callers must pass a non-null callback.
        CTMediaQueryManager.queryLatestAssest(params, new CTMediaQueryManager.QueryMediaCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(CTMediaCollectionsResult ctMediaCollectionsResult) {

                if (PatchProxy.proxy(new Object[]{ctMediaCollectionsResult}, this, changeQuickRedirect, false, 32160,
                        new Class[]{CTMediaCollectionsResult.class}).isSupported) {
                    return;
                }
                onResultCallback.onResultCallback(HybridAssestQueryUtil.convertLatestAssestResult(ctMediaCollectionsResult));
            }
        });
    }
}
