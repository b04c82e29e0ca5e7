package ctrip.android.imbridge.helper;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.imbridge.callback.CTIMH5BusinessCallback;

import org.json.JSONObject;

/**
 * 外部链接的桥接类
 */
public abstract class CTIMUrlHelper {
    /**
     * Static hook that Robust's PatchProxy reads. No method in this class uses it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 通过url跳转
     *
     * @param context
     * @param url
     * @param riskCheck
     * @param needUserLogin
     * @param interceptLogin
     * @return
     */
    public abstract boolean openUrl(Context context, String url, String riskCheck, boolean needUserLogin, boolean interceptLogin);

    /**
     * 带有自定义参数的orderurl打开
     *
     * @param orderUrl
     * @return
     */
    public abstract boolean openOrderUrl(String orderUrl, String otherData, String profileParam, int orderSolution);


    /**
     * Default route to the order list page. Subclasses override it to send order links elsewhere.
     */
    public String getAllOrderUrl() {
        // The path is relative, with no scheme or host. Its query selects the module, the type and
        // the first page together, so changing one value alone may break the route.
        return "/rn_myctrip_orders/_crn_config?CRNModuleName=H5MyCtrip-RN&CRNType=1&initialPage=OrderListPage";
    }

    /**
     * 分享
     *
     * @param context
     * @param shareTitle       分享的title
     * @param shareContent     分享的内容
     * @param shareImageUrl    分享的图片url
     * @param shareLinkUrl     分享跳转链接
     * @param shareChannelType 分享的类型
     * @param shareUrl
     */
    public abstract void share(Context context, String shareTitle, String shareContent, String shareImageUrl, String shareLinkUrl, String shareChannelType, String shareUrl);

    /**
     * 调用h5业务处理
     *
     * @param context  上下文
     * @param name     动作名称，end 格式
     * @param param    参数
     * @param callback 回调
     */
    public abstract void callH5BusinessWithCallback(Context context, String name, JSONObject param, CTIMH5BusinessCallback callback);


    /**
     * 创建消息聊天的fragment
     *
     * @return
     */
    public abstract Fragment handleChatFragment(int sessionType, boolean openNewWindow, Object extraData);
}
