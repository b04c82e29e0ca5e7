/*
 * Connects an H5 page's share request to the CTShare panel and reports the outcome back to that
 * page. callShareAction builds three listeners and hands them to CTShare. A data-source listener
 * picks, from the page's JSON array, the entry for the channel being shared. A click listener and
 * a result listener echo the chosen channel back through H5Plugin.callBackToH5 under the caller's
 * callback tag. getShareTypeFromShareDataList separately folds the array's shareType names into
 * one bit mask.
 */
package ctrip.common.myadd;

import android.content.Context;
import android.text.TextUtils;

import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyShareModify {
    /**
     * 调起分享
     *
     * @param context
     * @param shareData          分享数据
     * @param shareTag           分享标识
     * @param isDisableShareResultToast 是否关闭分享结果Toast提示
     */
    public static void callShareAction(Context context, final H5Plugin plugin, JSONArray shareData, String
            shareTag, boolean isDisableShareResultToast, final String callbackTagName) {

        // A null context or null data skips sharing silently, so the data-source listener built
        // below is never null here.
        if (context == null || shareData == null) {
            return;
        }

        CTShare instace = new CTShare(context, shareTag);
        instace.setShareClickListener(getShareClickListener(plugin, callbackTagName));
        // 自定义分享弹框
        instace.doCustomShare(getShareDataSourceListener(shareData, isDisableShareResultToast),
                getShareResultListener(plugin, callbackTagName),
                1275);
    }
    
    /** 分享数据源回调 **/
    public static CTShare.CTShareDataSourceListener getShareDataSourceListener(final JSONArray dataList, final boolean
            isDisableShareResultToast) {
    	
        // With no array there is nothing to pick from, so the caller gets a null listener.
        if (dataList == null) {
            return null;
        }
        return new CTShare.CTShareDataSourceListener() {
            @Override
            public CTShareModel getShareModel(CTShare.CTShareType shareType) {
                CTShareModel shareModel = null;
                CTShareModel defaultShare = null;
                // Each entry is parsed in array order. The first entry whose type equals the
                // requested one is returned at once. Otherwise the last entry named "default" in
                // any letter case is kept as the fallback, and a later one replaces an earlier
                // one. An entry with no shareType key reads as "default" through optString.
                // Example: with [{shareType:"default",title:"A"}, {an entry whose name maps to the
                // requested type, title:"B"}], B is returned. For any other type A is returned,
                // and null is returned when no default entry exists.
                for (int i = 0; i < dataList.length(); i++) {
                    try {
                        JSONObject jsonObject = dataList.getJSONObject(i);
                        String title = jsonObject.optString("title", "");
                        String text = jsonObject.optString("text", "");
                        String linkUrl = jsonObject.optString("linkUrl", "");
                        String imageUrl = jsonObject.optString("imageUrl", "");
                        String sharetype = jsonObject.optString("shareType", "default");
                        String miniProgramPath = jsonObject.optString("miniProgramPath", "");
                        String miniProgramID = jsonObject.optString("miniProgramID", "");
                        String miniprogramType = jsonObject.optString("miniprogramType", "");
                        CTShare.CTShareType type = CTShare.CTShareType.getShareTypeByName(sharetype);

                        // A model is built for every entry, even one that will not match, because
                        // it may become the default fallback.
                        shareModel = new CTShareModel(title, text, linkUrl, imageUrl);
                        // 分享携带的小程序信息
                        if (!TextUtils.isEmpty(miniProgramPath)) {
                            // The mini-program ID is attached only together with a non-empty path;
                            // an ID given without a path is dropped.
                            shareModel.setMiniProgramPath(miniProgramPath, miniProgramID);
                        }
                        // 携带小程序版本类型信息
                        if (!TextUtils.isEmpty(miniprogramType)) {
                            shareModel.setMiniprogramType(miniprogramType);
                        }
                        // The flag is inverted, so passing isDisableShareResultToast = true turns
                        // the result toast off.
                        shareModel.setShowResultToast(!isDisableShareResultToast);
                        if (type == shareType) {
                            return shareModel;
                        } else if ("default".equalsIgnoreCase(sharetype)) {
                            defaultShare = shareModel;
                        }
                    } catch (JSONException e) {
                        // An element that is not a JSON object is skipped, and the scan goes on
                        // with the next element.
                        e.printStackTrace();
                    }
                }
                // 没有匹配的类型时使用默认分享数据
                return defaultShare;
            }
        };
    }

    /**
     * Combines the shareType names in the array with bitwise OR, starting from the None value.
     * Names that match no known type add nothing.
     */
    public static int getShareTypeFromShareDataList(JSONArray shareData) {
        int shareTypes = CTShare.CTShareType.CTShareTypeNone.getValue();
        try {
            for (int i = 0; i < shareData.length(); i++) {
                String shareTypeName = shareData.getJSONObject(i).getString("shareType");
                // The picture type is compared case-sensitively, while every other name below is
                // compared ignoring case.
                if (CTShare.CTShareType.CTShareTypeBuildPic.getName().equals(shareTypeName)) {
                    shareTypes |= CTShare.CTShareType.CTShareTypeBuildPic.getValue();
                } else if (CTShare.CTShareType.CTShareTypeWeixinFriend.getName().equalsIgnoreCase(shareTypeName)) {
                    shareTypes |= CTShare.CTShareType.CTShareTypeWeixinFriend.getValue();
                } else if (CTShare.CTShareType.CTShareTypeWeixinCircle.getName().equalsIgnoreCase(shareTypeName)) {
                    shareTypes |= CTShare.CTShareType.CTShareTypeWeixinCircle.getValue();
                } else if (CTShare.CTShareType.CTShareTypeSinaWeibo.getName().equalsIgnoreCase(shareTypeName)) {
                    shareTypes |= CTShare.CTShareType.CTShareTypeSinaWeibo.getValue();
                } else if (CTShare.CTShareType.CTShareTypeQQ.getName().equalsIgnoreCase(shareTypeName)) {
                    shareTypes |= CTShare.CTShareType.CTShareTypeQQ.getValue();
                } else if (CTShare.CTShareType.CTShareTypeQQZone.getName().equalsIgnoreCase(shareTypeName)) {
                    shareTypes |= CTShare.CTShareType.CTShareTypeQQZone.getValue();
                } else if (CTShare.CTShareType.CTShareTypeSMS.getName().equalsIgnoreCase(shareTypeName)) {
                    shareTypes |= CTShare.CTShareType.CTShareTypeSMS.getValue();
                } else if (CTShare.CTShareType.CTShareTypeEmail.getName().equalsIgnoreCase(shareTypeName)) {
                    shareTypes |= CTShare.CTShareType.CTShareTypeEmail.getValue();
                } else if (CTShare.CTShareType.CTShareTypeCopy.getName().equalsIgnoreCase(shareTypeName)) {
                    shareTypes |= CTShare.CTShareType.CTShareTypeCopy.getValue();
                } else if (CTShare.CTShareType.CTShareTypeIMFriend.getName().equalsIgnoreCase(shareTypeName)) {
                    shareTypes |= CTShare.CTShareType.CTShareTypeIMFriend.getValue();
                } else if (CTShare.CTShareType.CTShareTypeIMDetail.getName().equalsIgnoreCase(shareTypeName)) {
                    shareTypes |= CTShare.CTShareType.CTShareTypeIMDetail.getValue();
                } else if ("Default".equalsIgnoreCase(shareTypeName)) {
                    // One "Default" entry anywhere overrides the whole list: it returns the None
                    // value at once and discards the bits gathered from earlier entries.
                    return CTShare.CTShareType.CTShareTypeNone.getValue();
                }
            }
        } catch (Exception e) {
            // A missing shareType key throws from getString and ends the scan early, so the bits
            // gathered so far are returned. A null array ends up here too and yields the None
            // value.
            LogUtil.e(e.getMessage());
        }
        return shareTypes;
    }
    
    /** 分享结果回调 **/
    private static CTShare.CTShareResultListener getShareResultListener(final H5Plugin plugin, final String
            callbackTagName) {
        // Without a callback tag or plugin the page cannot be answered, so a listener that does
        // nothing is returned.
        if (StringUtil.emptyOrNull(callbackTagName) || plugin == null) {
            return new CTShare.CTShareResultListener() {
                @Override
                public void onShareResultBlock(CTShare.CTShareResult result, CTShare.CTShareType shareType, String
                        error) {

                }
            };
        } else {
            return new CTShare.CTShareResultListener() {
                @Override
                public void onShareResultBlock(CTShare.CTShareResult result, CTShare.CTShareType shareType, String
                        error) {
                    JSONObject shareTypeJob = new JSONObject();
                    try {
                        shareTypeJob.put("shareType", shareType.getName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success answers with only the shareType object. Cancel, fail and
                    // parameter-error results replace the incoming error text with fixed coded
                    // messages. Any other result passes the original error through.
                    if (result == CTShare.CTShareResult.CTShareResultSuccess) {
                        plugin.callBackToH5(callbackTagName, shareTypeJob);
                    } else {
                        if (result == CTShare.CTShareResult.CTShareResultCancel) {
                            error = "(-202)分享被取消";
                        } else if (result == CTShare.CTShareResult.CTShareResultFail) {
                            error = "(-201)分享失败";
                        } else if (result == CTShare.CTShareResult.CTShareResultParamError) {
                            error = "(-203)分享参数有错误";
                        }
                        plugin.callBackToH5(callbackTagName, error, shareTypeJob);
                    }
                }
            };
        }
    }
    
    /** 分享点击回调 **/
    private static CTShare.ShareClickListener getShareClickListener(final H5Plugin plugin, final String
            callbackTagName) {
        // Same rule as the result listener: no tag or no plugin gives a listener that ignores
        // clicks.
        if (StringUtil.emptyOrNull(callbackTagName) || plugin == null) {
            return new CTShare.ShareClickListener() {
                @Override
                public void doClick(CTShare.CTShareType shareType) {
                    
                }
            };
        } else {
            return new CTShare.ShareClickListener() {
                @Override
                public void doClick(CTShare.CTShareType shareType) {
                    JSONObject shareTypeJob = new JSONObject();
                    try {
                        shareTypeJob.put("shareType", shareType.getName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Clicks use their own tag so the page can tell them from results; a tag
                    // "shareCb" becomes "shareCb_clicked".
                    String hybridCallbackTag = callbackTagName + "_clicked";
                    plugin.callBackToH5(hybridCallbackTag, shareTypeJob);
                }
            };
        }
    }
}
