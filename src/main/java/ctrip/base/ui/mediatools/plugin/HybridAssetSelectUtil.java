/*
 * Bridges an H5 asset-selection request to the native media selector. It maps the request's tab
 * keys to selector group types, copies display and limit settings into a CTMediaSelectorConfig,
 * and attaches an event listener. That listener turns list-item clicks and scroll-direction
 * changes into JSON for the two hybrid callbacks and ignores page changes and selection changes.
 * Click conversion reports only image items, as a one-entry imagesInfo list with path, pixel size
 * and file size. Any other item type, or any conversion error, yields null.
 */
package ctrip.base.ui.mediatools.plugin;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.base.ui.mediatools.plugin.model.HybridAssetSelectParams;
import ctrip.base.ui.mediatools.plugin.model.HybridMediaInfoCallbackData;
import ctrip.base.ui.mediatools.plugin.model.ImageInfoModel;
import ctrip.base.ui.mediatools.selector.listener.OnMediaSelectorEventListener;
import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorConfig;
import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorGroupType;
import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorImageInfo;
import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorListItemClickModel;
import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorMediaInfo;
import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorParams;
import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorScrollDirection;
import ctrip.base.ui.mediatools.selector.util.CTMediaSelectorLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * js插件查询媒体文件的辅助工具类
 */
public class HybridAssetSelectUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Called on every item click; the JSON is null for non-image items or when conversion fails.
     */
    public interface HybridAssetSelectCallback {
        // 点击cell时的回调
        void onMediaListItemClick(JSONObject resultJSON);
    }

    /**
     * Receives the scroll direction serialized to JSON, and only when that serialization succeeds.
     */
    public interface HybridAssetSelectScrollDirectionCallback {
        // 相册滑动的回调
        void onScrollDirectionCallback(JSONObject resultJSON);
    }


    /**
     * Returns null when the request or its tab list is null. Both callbacks are captured by the
     * listener and are used only when selector events fire, not during this conversion.
     */
    public static CTMediaSelectorParams convertToCTMediaSelectorParams(HybridAssetSelectParams assetSelectParams, HybridAssetSelectCallback hybridAssetSelectCallback, HybridAssetSelectScrollDirectionCallback scrollDirectionCallback) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{assetSelectParams, hybridAssetSelectCallback, scrollDirectionCallback}, null,
                changeQuickRedirect, true, 32161,
                new Class[]{HybridAssetSelectParams.class, HybridAssetSelectCallback.class,
                        HybridAssetSelectScrollDirectionCallback.class});
        if (proxyResult.isSupported) {
            return (CTMediaSelectorParams) proxyResult.result;
        }
        // An empty, non-null tab list still builds params, with an empty group list.
        if (assetSelectParams == null || assetSelectParams.tabs == null) {
            return null;
        }

        List<CTMediaSelectorGroupType> ctMediaSelectorGroupTypes = new ArrayList<>();

        // Unknown keys are skipped and repeated ones are kept once in first-seen order. For
        // example, Video, All, Video, X maps to VIDEO then ALL.
        for (String tabType : assetSelectParams.tabs) {
            CTMediaSelectorGroupType groupType = null;
            if ("CTAssetCollectionTypeKeyAll".equals(tabType)) {
                groupType = CTMediaSelectorGroupType.ALL;
            } else if ("CTAssetCollectionTypeKeyImage".equals(tabType)) {
                groupType = CTMediaSelectorGroupType.IMAGE;
            } else if ("CTAssetCollectionTypeKeyVideo".equals(tabType)) {
                groupType = CTMediaSelectorGroupType.VIDEO;
            }
            if (groupType != null && !ctMediaSelectorGroupTypes.contains(groupType)) {
                ctMediaSelectorGroupTypes.add(groupType);
            }
        }

        CTMediaSelectorConfig config = new CTMediaSelectorConfig();

        config.setBuChanel(assetSelectParams.buChanel);
        config.setSource(assetSelectParams.source);
        config.setHideCheckBox(assetSelectParams.hideCheckBox);
        // Each limit is copied only when positive, so zero or a negative value leaves the config's
        // own default in place. For example, maxSelectedNumbers 0 keeps the default maximum.
        if (assetSelectParams.maxSelectedNumbers > 0) {
            config.setMaxSelectCount(assetSelectParams.maxSelectedNumbers);
        }
        if (assetSelectParams.lessTimeLimit > 0) {
            config.setLessTimeLimit(assetSelectParams.lessTimeLimit);
        }
        if (assetSelectParams.longTimeLimit > 0) {
            config.setLongTimeLimit(assetSelectParams.longTimeLimit);
        }
        if (assetSelectParams.videoLimitSize > 0) {
            config.setVideoLimitSize(assetSelectParams.videoLimitSize);
        }
        config.setGroupTypeList(ctMediaSelectorGroupTypes);

        // Copied unconditionally, unlike the numeric limits above.
        config.setBgColorType(assetSelectParams.bgColorType);

        return new CTMediaSelectorParams.Builder()

                .setConfig(config)
                .setEventListener(new OnMediaSelectorEventListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Page switches are not forwarded to the hybrid side.
                    @Override
                    public void onPageSelected(CTMediaSelectorGroupType pageType) {

                    }

                    // Selection changes are not forwarded either; only clicks and scrolling reach
                    // the callbacks.
                    @Override
                    public void onMediasSelectedDataChanged(List<CTMediaSelectorMediaInfo> selectedMedias) {

                    }

                        @Override
                        public void onMediaListItemClick(CTMediaSelectorListItemClickModel currentState) {
                            if (PatchProxy.proxy(new Object[]{currentState}, this, changeQuickRedirect, false, 32163,
                                    new Class[]{CTMediaSelectorListItemClickModel.class}).isSupported) {
                                return;
                            }
                            // The callback is invoked even when the conversion gives null, and the
                            // log then records an empty string.
                            JSONObject callbackInfo = convertListItemClick(currentState);
                            hybridAssetSelectCallback.onMediaListItemClick(callbackInfo);
                            CTMediaSelectorLogUtil.mediaSelectedCallBackLog("assetSelect", callbackInfo != null ? callbackInfo.toString() : "");
                    }

                    @Override
                    public void onScrollDirectionChanged(CTMediaSelectorScrollDirection direction) {
                        if (PatchProxy.proxy(new Object[]{direction}, this, changeQuickRedirect, false, 32164,
                                new Class[]{CTMediaSelectorScrollDirection.class}).isSupported) {
                            return;
                        }
                        try {
                            // fastjson serializes the direction to a string, which is then parsed
                            // into an org.json object. Any exception here is swallowed, and the
                            // callback is then not called.
                            JSONObject jsonInfo = new JSONObject(JSON.toJSONString(direction));
                            scrollDirectionCallback.onScrollDirectionCallback(jsonInfo);
                        } catch (Exception e) {
                        }

                    }

                })
                .build();
    }

    /**
     * Package-private bridge that lets the anonymous listener reach the private converter.
     */
    static JSONObject convertListItemClick(CTMediaSelectorListItemClickModel ctMediaSelectorListItemClickModel) {
        return toMediaListItemClickResult(ctMediaSelectorListItemClickModel);
    }

    private static JSONObject toMediaListItemClickResult(CTMediaSelectorListItemClickModel ctMediaSelectorListItemClickModel) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctMediaSelectorListItemClickModel}, null, changeQuickRedirect, true, 32162,
                new Class[]{CTMediaSelectorListItemClickModel.class});
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        // A null click model or a null current item throws inside the try block and ends as a null
        // result.
        try {
            CTMediaSelectorMediaInfo mediaInfo = ctMediaSelectorListItemClickModel.getCurrentMediaInfo();
            // Only CTMediaSelectorImageInfo items produce data; video and other types return null.
            if (mediaInfo instanceof CTMediaSelectorImageInfo) {
                HybridMediaInfoCallbackData callbackData = new HybridMediaInfoCallbackData();
                ImageInfoModel model = new ImageInfoModel();
                model.imagePath = mediaInfo.getOriginalFilePath();
                model.originalImagePath = mediaInfo.getOriginalFilePath();
                ImageInfoModel.ImageMetadata metadata = new ImageInfoModel.ImageMetadata();
                metadata.width = mediaInfo.getWidth();
                metadata.height = mediaInfo.getHeight();
                // fileSize is 0 for a missing file. If an exception is thrown, fileSize keeps its
                // default.
                try {
                    // 文件大小，设置时使用
                    File file = new File(model.imagePath);
                    metadata.fileSize = file.length();
                } catch (Exception e) {
                }
                model.imageMetadata = metadata;
                callbackData.imagesInfo = Collections.singletonList(model);
                // Serialized with fastjson and reparsed as org.json, giving the same imagesInfo
                // shape that the camera result uses.
                return new JSONObject(JSON.toJSONString(callbackData));
            } else {
                return null;

            }
        } catch (Exception e) {
            return null;
        }
    }
}
