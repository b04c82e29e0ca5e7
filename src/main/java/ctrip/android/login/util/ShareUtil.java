// Stand-in for the maker's ctrip.android.login.util.ShareUtil (not in the first commit), written by this project.
package ctrip.android.login.util;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat helpers of the login SDK. The WeChat app id is hidden in the manifest and is not decoded
 * here, so it stays empty and nothing is sent to WeChat.
 */
public class ShareUtil {
    public static String WEIXIN_APP_ID = "";
    private static ShareUtil instance;
    private final Context context;

    private ShareUtil(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ShareUtil getInstance(Context context) {
        if (instance == null) instance = new ShareUtil(context);
        return instance;
    }

    /** The WeChat SDK handle for the app id (empty here, so WeChat answers nothing). */
    public IWXAPI getIWXAPI() {
        return WXAPIFactory.createWXAPI(context, WEIXIN_APP_ID);
    }

    /** Opens WeChat, where the company's official account is followed. */
    public void sendInfo2OfficalAccount() {
        if (WEIXIN_APP_ID.isEmpty()) return;
        IWXAPI api = getIWXAPI();
        if (api.isWXAppInstalled()) api.openWXApp();
    }
}
