/*
 * Builds DisplayImageOptions presets and image URL strings for image views. Each option factory
 * starts a new DisplayImageOptions.Builder, sets one placeholder for the loading, failed and
 * empty-URI states, applies the caller's RoundParams and the caching flags, then builds it. No
 * state is kept between calls. The URL helpers choose between a ready URL and one made by
 * buildOriginImage, which splices a suffix in front of the file extension. getResString and
 * buildImageUrl turn a drawable id or a local file path into a loadable string.
 */
package com.example.vbookingk.screenshot;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.example.vbookingk.R;

import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.RoundParams;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

import java.io.File;

/**
 * Holds only static members. Every options factory here enables memory and disk caching and
 * disables tap-to-retry.
 */
public final class ImageLoaderUtils {
    /**
     * Builds the shared detail builder with no rounding set.
     */
    public static DisplayImageOptions buildDiscoveryDetailDisplayOptions() {
        return getDiscoveryDetailBuilder().build();
    }

    /**
     * Each call gets a fresh builder from getDiscoveryDetailBuilder, so the round params set here
     * never carry over into other options.
     */
    public static DisplayImageOptions buildDiscoveryDetailDisplayOptions(RoundParams param) {
        return getDiscoveryDetailBuilder().setRoundParams(param).build();
    }

    /**
     * Uses the same gray placeholder for all three states. A null roundParams is passed straight
     * to the builder. The result is configured the same as buildImageDefaultGrayDisplayOptions and
     * buildSceneryDisplayImageOptions.
     */
    public static DisplayImageOptions buildDiscoveryListDisplayOptions(@Nullable RoundParams roundParams) {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        DisplayImageOptions defaultOptions = options.showImageOnLoading(R.drawable.home_common_eeeeee_bg).
                showImageOnFail(R.drawable.home_common_eeeeee_bg).
                showImageForEmptyUri(R.drawable.home_common_eeeeee_bg).
                setRoundParams(roundParams).cacheInMemory(true).cacheOnDisk(true).setTapToRetryEnabled(false).build();
        return defaultOptions;
    }

    public static RoundParams buildRoundParams(float radius) {
        // A single radius applies to the whole shape, with the other constructor values fixed at 0
        // and white.
        RoundParams params = new RoundParams(radius, 0, Color.WHITE);
        return params;
    }

    public static RoundParams buildRoundParams(float radius, float radius1, float radius2, float radius3) {
        // Starts from a zero radius and then sets each corner from the four arguments, in the
        // order they are passed.
        RoundParams params = new RoundParams(0, 0, Color.WHITE);
        params.setCornersRadii(radius, radius1, radius2, radius3);
        return params;
    }

    public static DisplayImageOptions buildFlowDisplayOptions(RoundParams roundParams) {
        DisplayImageOptions options1 = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.common_home_sale_default_loading).
                showImageOnFail(R.drawable.common_home_sale_default_loading).
                showImageForEmptyUri(R.drawable.common_home_sale_default_loading).
                setRoundParams(roundParams).cacheInMemory(true).cacheOnDisk(true).setTapToRetryEnabled(false).build();
        return options1;
    }

    /**
     * A non-empty ossPrefix is used as the image path, and midImageSize is spliced before its last
     * dot. For example, "pic.jpg" with "_m" gives "pic_m.jpg", and sourceUrl is ignored. Otherwise
     * sourceUrl is returned unchanged, even when it is empty or null.
     */
    public static String getFlowUrl(String ossPrefix, String sourceUrl, String midImageSize) {
        if (StringUtil.isNotEmpty(ossPrefix)) {
            return buildOriginImage(ossPrefix, midImageSize);
        } else {
            return sourceUrl;
        }
    }

    /**
     * The image comes first here, the reverse of getFlowUrl. An empty or null flowTitleImg is
     * returned as it is. A non-empty one still comes back unchanged when ossPrefix is empty,
     * because buildOriginImage checks both.
     */
    public static String getBCFlowUrl(String flowTitleImg, String ossPrefix) {
        return StringUtil.isNotEmpty(flowTitleImg)?
                buildOriginImage(flowTitleImg, ossPrefix):flowTitleImg;
    }

    /**
     * Priority is the reverse of getFlowUrl: a non-empty picSourceUrl wins, and only otherwise is
     * a URL derived from ossPrefix and imgSize.
     */
    public static String getSceneryUrl(String ossPrefix, String picSourceUrl, String imgSize) {
        if (StringUtil.isNotEmpty(picSourceUrl)) {
            return picSourceUrl;
        } else {
            return buildOriginImage(ossPrefix, imgSize);
        }
    }

    /**
     * No suffix is spliced in. This is a plain fallback that returns the second argument even if
     * it is empty.
     */
    public static String getSceneryUrl(String flowTitleImg, String ossPrefix) {
        if (StringUtil.isNotEmpty(flowTitleImg)) {
            return flowTitleImg;
        } else {
            return ossPrefix;
        }
    }

    /**
     * Returns the builder without calling build, so the detail overloads can add round params
     * before building.
     */
    private static DisplayImageOptions.Builder getDiscoveryDetailBuilder() {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options = options.showImageOnLoading(R.drawable.discovery_detail_image_default_bg).
                showImageOnFail(R.drawable.discovery_detail_image_default_bg).
                showImageForEmptyUri(R.drawable.discovery_detail_image_default_bg).
                cacheInMemory(true).cacheOnDisk(true).setTapToRetryEnabled(false);
        return options;
    }

    public static DisplayImageOptions buildSceneryDisplayOptions() {
        // Delegates with null, so no rounding is applied.
        return buildSceneryDisplayOptions(null);
    }

    public static DisplayImageOptions buildSceneryDisplayOptions(@Nullable RoundParams params) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.home_second_loading_bg)
                .showImageOnFail(R.drawable.home_second_loading_bg)
                .showImageForEmptyUri(R.drawable.home_second_loading_bg)
                .setRoundParams(params)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false)
                .build();
        return options;
    }

    public static DisplayImageOptions buildSceneryDisplayImageOptions(@Nullable RoundParams params) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.home_common_eeeeee_bg)
                .showImageOnFail(R.drawable.home_common_eeeeee_bg)
                .showImageForEmptyUri(R.drawable.home_common_eeeeee_bg)
                .setRoundParams(params)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false)
                .build();
        return options;
    }

    public static DisplayImageOptions buildSceneryDisplayImageOptionsForReuseView(@Nullable RoundParams params) {
        // Same as buildSceneryDisplayImageOptions, except that setCacheHierarchy(false) is also
        // called.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.home_common_eeeeee_bg)
                .showImageOnFail(R.drawable.home_common_eeeeee_bg)
                .showImageForEmptyUri(R.drawable.home_common_eeeeee_bg)
                .setRoundParams(params)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false)
                .setCacheHierarchy(false)
                .build();
        return options;
    }

    public static DisplayImageOptions buildImageDefaultGrayDisplayOptions(@Nullable RoundParams param) {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        DisplayImageOptions defaultOptions = options.showImageOnLoading(R.drawable.home_common_eeeeee_bg).
                showImageOnFail(R.drawable.home_common_eeeeee_bg).
                showImageForEmptyUri(R.drawable.home_common_eeeeee_bg).
                setRoundParams(param).cacheInMemory(true).cacheOnDisk(true).setTapToRetryEnabled(false).build();
        return defaultOptions;
    }

    public static DisplayImageOptions buildNoDefaultDisplayOptions(@Nullable RoundParams params) {
        // A new ColorDrawable is created for each state on every call, so no drawable instance is
        // shared between option sets.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(new ColorDrawable(Color.TRANSPARENT))
                .showImageOnLoading(new ColorDrawable(Color.TRANSPARENT))
                .showImageForEmptyUri(new ColorDrawable(Color.TRANSPARENT))
                .setRoundParams(params)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false)
                .build();
        return options;
    }

    // Inserts the suffix right before the file extension
    private static String buildOriginImage(String flowTitleImg, String ossPrefix) {
        // If either argument is empty, the image string is returned unchanged and no suffix is
        // added.
        if (!StringUtil.isEmpty(flowTitleImg) && !StringUtil.isEmpty(ossPrefix)) {
            // lastIndexOf makes only the final dot count, for example "a.b.png" with "_s" gives
            // "a.b_s.png". The dot is searched across the whole string, not only the last path
            // segment.
            int i_dot = flowTitleImg.lastIndexOf('.');
            // With no dot anywhere, the suffix is dropped and the input is returned.
            if (i_dot == -1) {
                return flowTitleImg;
            } else {
                StringBuilder build = new StringBuilder().append(flowTitleImg.substring(0, i_dot)).
                        append(ossPrefix).
                        append(flowTitleImg.substring(i_dot, flowTitleImg.length()));
                return build.toString();
            }
        } else {
            return flowTitleImg;
        }
    }

    public static DisplayImageOptions buildNoDefaultOptions() {
        return buildNoDefaultOptions(null);
    }

    /**
     * Sets no placeholder at all, unlike buildNoDefaultDisplayOptions, which sets transparent
     * ones.
     */
    public static DisplayImageOptions buildNoDefaultOptions(@Nullable RoundParams params) {
        return new DisplayImageOptions.Builder()
                .setRoundParams(params)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false)
                .build();
    }

    public static DisplayImageOptions buildSecondImageOptions(@DrawableRes int imageRes) {
        return buildSecondImageOptions(imageRes, null);
    }

    /**
     * The caller's drawable id serves as the loading, failed and empty-URI image, and the image is
     * scaled with CENTER_CROP.
     */
    public static DisplayImageOptions buildSecondImageOptions(@DrawableRes int imageRes, @Nullable RoundParams params) {
        return new DisplayImageOptions.Builder()
                .showImageOnFail(imageRes)
                .showImageOnLoading(imageRes)
                .showImageForEmptyUri(imageRes)
                .setRoundParams(params)
                .setScaleType(ImageView.ScaleType.CENTER_CROP)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false)
                .build();
    }

    public static DisplayImageOptions buildOrderImageDisplayOptions(@Nullable RoundParams roundParams) {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        // Adds CENTER_CROP on top of the detail placeholder. Apart from the drawable, this is
        // built the same way as the hotel and location order options.
        DisplayImageOptions defaultOptions = options.showImageOnFail(R.drawable.discovery_detail_image_default_bg).
                showImageOnLoading(R.drawable.discovery_detail_image_default_bg).
                showImageForEmptyUri(R.drawable.discovery_detail_image_default_bg).
                setRoundParams(roundParams).setScaleType(ImageView.ScaleType.CENTER_CROP)
                .cacheInMemory(true).cacheOnDisk(true).setTapToRetryEnabled(false).build();
        return defaultOptions;
    }

    public static DisplayImageOptions buildHotelOrderDefaultImageOptions(@Nullable RoundParams roundParams) {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        // Configured the same as buildLocationOrderDefaultImageOptions.
        DisplayImageOptions defaultOptions = options.showImageOnFail(R.drawable.home_scenery_order_default).
                showImageOnLoading(R.drawable.home_scenery_order_default).
                showImageForEmptyUri(R.drawable.home_scenery_order_default).
                setRoundParams(roundParams).setScaleType(ImageView.ScaleType.CENTER_CROP)
                .cacheInMemory(true).cacheOnDisk(true).setTapToRetryEnabled(false).build();
        return defaultOptions;
    }

    public static DisplayImageOptions buildLocationOrderDefaultImageOptions(@Nullable RoundParams roundParams) {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        DisplayImageOptions defaultOptions = options.showImageOnFail(R.drawable.home_scenery_order_default).
                showImageOnLoading(R.drawable.home_scenery_order_default).
                showImageForEmptyUri(R.drawable.home_scenery_order_default).
                setRoundParams(roundParams).setScaleType(ImageView.ScaleType.CENTER_CROP)
                .cacheInMemory(true).cacheOnDisk(true).setTapToRetryEnabled(false).build();
        return defaultOptions;
    }

    public static String getResString(int res) {
        return "res://" + FoundationContextHolder.context.getPackageName() + "/" + res;
    }

    @Nullable
    private static String buildImageUrl(String midPath, String picName) {
        // Blank input returns null before the file system is touched.
        if (StringUtil.isBlank(midPath) || StringUtil.isBlank(picName)) {
            return null;
        }
        // picName is expected without an extension, because each candidate extension is appended
        // below.
        String fullPath = midPath + File.separator + picName;
        // Extensions are tried in the order png, jpg, gif, and the first file that exists is
        // returned. For example, midPath "/d" and picName "x" yield "/d/x.png" if it exists, else
        // "/d/x.jpg", and so on.
        String filePath = fullPath + ".png";
        if (new File(filePath).exists()) {
            return filePath;
        }
        filePath = fullPath + ".jpg";
        if (new File(filePath).exists()) {
            return filePath;
        }
        filePath = fullPath + ".gif";
        if (new File(filePath).exists()) {
            return filePath;
        }
        // When none of the three files exists, the result is null, the same as for blank input.
        return null;
    }
}
