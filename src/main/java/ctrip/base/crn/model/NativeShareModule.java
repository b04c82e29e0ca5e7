// Stand-in for the maker's ctrip.base.crn.model.NativeShareModule (not in the first commit), written by this project.
package ctrip.base.crn.model;

import com.facebook.fbreact.specs.NativeShareSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShare.CTShareResult;
import ctrip.business.share.CTShare.CTShareType;
import ctrip.business.share.CTShareModel;
import ctrip.common.myadd.VbkShareHelper;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import org.json.JSONArray;

/** CRN module "Share": the page's title, text, linkUrl and imageUrl, read as an H5 page's share reads them, go to the share panel or to the one channel the page's shareType names; the callback gets the share's result. */
public class NativeShareModule extends NativeShareSpec {
    public NativeShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void oneShare(ReadableMap data, Callback callback) {
        ThreadUtils.runOnUiThread(() -> share(data, callback, "oneShare").doOneShare(model(data), type(data), answer(callback, "oneShare")));
    }

    @Override
    public void customShare(ReadableMap data, Callback callback) {
        ThreadUtils.runOnUiThread(() -> share(data, callback, "customShare").doCommonShare(model(data), answer(callback, "customShare")));
    }

    private CTShare share(ReadableMap data, Callback callback, String function) {
        CTShare share = new CTShare(getCurrentActivity(), CRNPluginManager.checkValidString(data, "businessCode"));
        // CTShare reports no result for a copy: the copy is done once its channel has run.
        share.setShareClickListener(type -> {
            if (type == CTShareType.CTShareTypeCopy) answer(callback, function).onShareResultBlock(CTShareResult.CTShareResultSuccess, type, "");
        });
        return share;
    }

    private static CTShareType type(ReadableMap data) {
        return CTShareType.getShareTypeByName(CRNPluginManager.checkValidString(data, "shareType"));
    }

    private static CTShareModel model(ReadableMap data) {
        return VbkShareHelper.createDataSourceListener(new JSONArray().put(ReactNativeJson.convertMapToJson(data)), false).getShareModel(type(data));
    }

    private static CTShare.CTShareResultListener answer(Callback callback, String function) {
        return (result, type, reason) -> {
            WritableMap shared = CRNPluginManager.emptyMap();
            shared.putString("shareType", type.getName());
            CRNPluginManager.gotoCallback(callback, result == CTShareResult.CTShareResultSuccess ? CRNPluginManager.buildSuccessMap(function)
                    : CRNPluginManager.buildFailedMap(result.getValue(), reason), shared);
        };
    }
}
