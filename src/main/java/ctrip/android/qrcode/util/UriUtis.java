/*
 * Classifies scanned QR text into a UriType and routes the user onward, logging a page event with
 * the url before every jump. Three of the jump methods hand the url to the Bus "vbk/gotoh5"
 * handler. jump4SchemeCtrip passes it to IntentHandlerUtil.isJumpByUrl instead.
 */
package ctrip.android.qrcode.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.bus.Bus;
import ctrip.android.reactnative.CRNURL;
import ctrip.business.schema.IntentHandlerUtil;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;

import app.common.UbtLogger;

public class UriUtis {
    private static final String TAG = UriUtis.class.getName();
    public static ChangeQuickRedirect changeQuickRedirect;

    public enum UriType {
        INNER, INNER_HTTP, EXTERNAL_HTTP, ILLEGAL ,CRN;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private UriUtis(){}

    public static void jump(Context context, String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 21750,
                new Class[]{Context.class, String.class}).isSupported) {
            return;
        }
        logUri(url);// 页面出现log
        Bus.callData(context, "vbk/gotoh5", url);
    }

    public static void jump4CRN(Context context, String uri){
        if (PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 21748,
                new Class[]{Context.class, String.class}).isSupported) {
            return;
        }
        logUri(uri);// 页面出现log
        Bus.callData(context, "vbk/gotoh5", uri);

    }

    public static void jump4SchemeCtrip(String uri) {
        if (PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 21747,
                new Class[]{String.class}).isSupported) {
            return;
        }
        logUri(uri);// 页面出现log
        IntentHandlerUtil.isJumpByUrl(uri);
    }

    public static void jump4SchemeHTTP(Activity activity, String url) {
        if (PatchProxy.proxy(new Object[]{activity, url}, null, changeQuickRedirect, true, 21749,
                new Class[]{Activity.class, String.class}).isSupported) {
            return;
        }
        logUri(url);// 页面出现log
        Bus.callData(activity, "vbk/gotoh5", url);
    }

    /**
     * <p>
     * 指定页面出现log
     *
     * @param url 页面出现的url
     */
    private static void logUri(String url) {
        // Each jump method calls this first, so the event is logged before the routing call that
        // follows, whatever that call's outcome.
        if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 21751,
                new Class[]{String.class}).isSupported) {
            return;
        }
        HashMap<String, Object> extensionMap = new HashMap<>();
        extensionMap.put("url", url);
        UbtLogger.logPage("myctrip_qrcode_jump_page", extensionMap); // app页面出现log
    }


    public static UriType obtainUriTypeFromQrcode(String uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 21746,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (UriType) proxyResult.result;
        }

        UriType resultType = UriType.ILLEGAL;

        if (TextUtils.isEmpty(uri)) {
            return resultType;
        }
        if(CRNURL.isCRNURL(uri)){
            return UriType.CRN;
        }

        //======================ctrip打头=======================//
        if (uri.startsWith("ctrip://")) {
            return UriType.INNER;
        }

        //======================app_open_url 参数中 base64 编码的 ctrip scheme=======================//
        String url = (String) CtripURLUtil.getValueMap(Uri.parse(uri)).get("app_open_url");

        if(!TextUtils.isEmpty(url)) {
            try {
                byte[] bys = Base64.decode(url, Base64.DEFAULT);
                if (bys != null) {
                    String decode = new String(bys, "UTF-8");
                    if (decode.startsWith("ctrip://")) {
                        return UriType.INNER;
                    }
                }
            } catch (Throwable e) {
                // A value that fails to decode ends classification as ILLEGAL here, even when the
                // uri itself is an http link the later check would accept.
                return UriType.ILLEGAL;
            }

        }

        //======================http打头的ctrip或者三方的链接=======================//
        String temp = uri.toLowerCase();
        if ((temp.startsWith("http://") || temp.startsWith("https://"))) {
            Uri httpUri = Uri.parse(temp);
            String host = httpUri.getHost();
            if (!TextUtils.isEmpty(host)) {
                if (StringUtil.isCtripURL(temp)) {
                    resultType = UriType.INNER_HTTP;
                } else {
                    resultType = UriType.EXTERNAL_HTTP;
                }
            }
        }

        return resultType;
    }

}
