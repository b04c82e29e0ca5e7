/*
 * Routes the app's scheme links to feature modules and to in-app web or CRN containers. jumpByUrl
 * and isJumpByUrl are the entry points. Plain http links go to the H5 container. Links of the
 * app's own scheme go to handleUri on the top activity or, when no activity is on top, to
 * IntentUriHandlerActivity. handleUri checks version support, login and uid, then picks a module
 * by page-name prefix through Bus.callData; it falls back to a page-info lookup and then to the
 * home page. handleEmbeddedUrl unpacks base64 targets from h5 links, and handleMarketUri rebuilds
 * package-based links; every method first lets PatchProxy answer in place of its body.
 */
package ctrip.business.schema;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.example.vbookingk.util.DownLoadUtil;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.bus.Bus;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.h5.url.H5URL;
import ctrip.android.view.h5.util.URLMappingUtil;
import ctrip.business.LoginServiceHolder;
import ctrip.common.AppInfoConstants;
import ctrip.common.R;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import ctrip.common.util.ActivityStack;

import java.util.HashMap;

public class IntentHandlerUtil {
    /**
     * Passed to every PatchProxy.proxy call, each of which also carries a distinct per-method
     * integer; when the returned result reports isSupported, the method returns that result
     * instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * handleUri compares this with the formatted URL; on a match it becomes the action of an
     * intent that starts the home activity class supplied by the bus.
     */
    public static final String VERSION_UPDATE = "ctrip://wireless/main_app_version_update";

    /**
     * Returns true when the URL was consumed. That covers links the app version does not support,
     * CRN URLs opened in the H5 manager, and dispatched links of the app scheme (host wireless, or
     * the destination prefix). Any other URL, including http links, returns false without action;
     * an empty URL also returns false.
     */
    public static boolean isJumpByUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 41005, new Class[]{String.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean isCtripScheme = false;
        // Parsed from the percent-decoded text only to test scheme, host and prefix; every
        // dispatch below parses the original url instead.
        Uri parsedUri = Uri.parse(Uri.decode(url));
        // A link that needs a newer app is swallowed: true reports it handled although nothing
        // opens.
        if (!isSupportCurrentApp(url)) {
            return true;
        }
        if (CtripURLUtil.isCRNURL(url)) {
            CtripH5Manager.openUrl(FoundationContextHolder.getCurrentActivity(), url, null);
            return true;
        }
        if (parsedUri != null) {
            if ("ctrip".equals(parsedUri.getScheme()) && "wireless".equals(parsedUri.getHost())) {
                isCtripScheme = true;
            }
            if (!isCtripScheme) {
                String uriString = parsedUri.toString();
                if (!StringUtil.emptyOrNull(uriString) && !StringUtil.emptyOrNull("ctrip://wireless/destination") && uriString.startsWith("ctrip://wireless/destination")) {
                    isCtripScheme = true;
                }
            }
            if (isCtripScheme) {
                // With an activity on top, destination links go straight to the destination
                // module; other links run through handleUri synchronously with pageInfoFlag false.
                Activity topActivity = ActivityStack.getTopActivity();
                if (topActivity != null) {
                    if (!StringUtil.emptyOrNull(url) && url.startsWith("ctrip://wireless/destination")) {
                        Bus.callData(topActivity, "destination/h5_to_native_action", url);
                        return true;
                    }
                    handleUri(topActivity, new Intent("android.intent.action.VIEW", Uri.parse(url)), false);
                    return true;
                }
                // No activity is on top, so the link is handed to IntentUriHandlerActivity through
                // the global context; true is returned even when that context is null and nothing
                // starts.
                Intent intent = new Intent(FoundationContextHolder.getContext(), IntentUriHandlerActivity.class);
                intent.setData(Uri.parse(url));
                intent.setFlags(intent.getFlags() | 268435456);
                if (FoundationContextHolder.getContext() == null) {
                    return true;
                }
                FoundationContextHolder.getContext().startActivity(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * Fallback used by handleUri when no branch took the link; asks the bus for the home page from
     * the given activity and does nothing for a null activity.
     */
    private static void openHome(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 41008, new Class[]{Activity.class}).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        Bus.callData(activity, "vbk/getHome");
    }

    /**
     * Dispatches a scheme URI by the formatted page name from CtripSchemaURL. Returns true when
     * handled, and also whenever the page name is empty, so an unroutable link still counts as
     * consumed after openHome runs. Train, crh and market branches return their own result
     * directly, skipping the page-info fallback and openHome. pageInfoFlag is only forwarded to
     * the page-info handler.
     */
    public static boolean handleUri(Activity activity, Intent intent, boolean pageInfoFlag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, intent, new Byte(pageInfoFlag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 41007, new Class[]{Activity.class, Intent.class, Boolean.TYPE});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Uri data = intent.getData();
        // Defaults to true, so branches that fire a bus call without reading any reply count as
        // handled.
        boolean handled = true;
        // Set when no module matched, so the page-info handler gets a chance
        boolean tryPageInfo = false;
        // getData is called before this check, so intent itself must not be null.
        if (data == null) {
            return false;
        }
        String uriString = data.toString();
        // A bare scheme with nothing after it is accepted and ignored.
        if ("ctrip://".equalsIgnoreCase(uriString)) {
            return true;
        }
        if (!isSupportCurrentApp(uriString)) {
            return true;
        }
        HashMap<String, String> valueMap = CtripURLUtil.getValueMap(data);
        // The full URI is stored under adUrl so the page-info handler and the market checks see it
        // alongside the query values.
        valueMap.put("adUrl", uriString);
        CtripSchemaURL ctripSchemaURL = new CtripSchemaURL(data);
        String formatedPageName = ctripSchemaURL.getFormatedPageName();
        String formatedURL = ctripSchemaURL.getFormatedURL();
        // A link that needs login goes to the login service with the URI and reports handled; uid
        // matching is only checked for links that pass this step.
        if (ctripSchemaURL.isNeedLogin()) {
            LoginServiceHolder.getLoginService().doUserLogin(activity, data);
            return true;
        }
        if (!ctripSchemaURL.isUidMatched()) {
            CommonUtil.showToast("已登录的用户验证失败，请重新登录");
            return true;
        }
        // Without a URL or page name there is nothing to route; handled false leads to openHome,
        // yet the final return can still be true through the empty page name.
        if (StringUtil.emptyOrNull(formatedURL) || StringUtil.emptyOrNull(formatedPageName)) {
            handled = false;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("jump url==");
            sb.append(formatedURL);
            LogUtil.e(sb.toString());
            // The destination test reads the formatted URL and precedes every page-name test, so
            // it wins whatever the page name is; after it, branches are tried in order and the
            // first match decides.
            if (formatedURL.startsWith("ctrip://wireless/destination")) {
                Bus.callData(activity, "destination/h5_to_native_action", formatedURL);
            } else if (formatedPageName.startsWith("hotel")) {
                // A null reply from the hotel module is taken as handled; otherwise its Boolean
                // reply decides.
                Object hotelResult = Bus.callData(activity, "hotel/handleURL", data);
                if (hotelResult == null) {
                    handled = true;
                } else {
                    handled = ((Boolean) hotelResult).booleanValue();
                }
            } else if (formatedPageName.startsWith("call")) {
                Bus.callData(activity, "call/handleURL", data);
            } else if (formatedPageName.startsWith("livechat")) {
                Bus.callData(activity, "customerservice/h5", data);
            } else if (formatedPageName.startsWith("chat")) {
                Bus.callData(activity, "chat/handleURL", data);
            } else if (formatedPageName.startsWith("search")) {
                Bus.callData(activity, "search/handleURL", data);
            } else if ("h5".equalsIgnoreCase(formatedPageName)) {
                // If the H5 container rejects the URL, handleEmbeddedUrl tries to unpack a base64
                // target from the url and type query parameters.
                handled = CtripH5Manager.goToH5PageContainer(activity, formatedURL);
                if (!handled) {
                    handled = handleEmbeddedUrl(data, activity);
                }
            } else if (formatedPageName.startsWith("myctrip") || formatedPageName.startsWith("widget")) {
                // Any exception from the bus call marks the link unhandled, including a wrong
                // reply type or a null reply unboxed here.
                try {
                    handled = ((Boolean) Bus.callData(activity, "myctrip/handleURL", data)).booleanValue();
                } catch (Exception e) {
                    handled = false;
                }
            } else if (formatedPageName.startsWith("home")) {
                try {
                    handled = ((Boolean) Bus.callData(activity, "home/handleURL", data)).booleanValue();
                } catch (Exception e) {
                    handled = false;
                }
            } else if (formatedPageName.startsWith("flow")) {
                try {
                    handled = ((Boolean) Bus.callData(activity, "publicflow/handleURL", data)).booleanValue();
                } catch (Exception e) {
                    handled = false;
                }
            } else if (formatedPageName.startsWith("ctripar")) {
                try {
                    handled = ((Boolean) Bus.callData(activity, "ctripar/handleURL", data)).booleanValue();
                } catch (Exception e) {
                    handled = false;
                }
            } else if (formatedURL.equals(VERSION_UPDATE)) {
                UBTLogUtil.logAction("c_push_update_msg", null);
                Intent homeIntent = new Intent(activity.getApplicationContext(), (Class) Bus.callData(null, "home/GET_HOME_CLASSNAME"));
                homeIntent.setAction(formatedURL);
                activity.startActivity(homeIntent);
            } else if (formatedPageName.startsWith("schedule")) {
                Bus.callData(activity, "schedule/handleURL", data);
            } else if (formatedPageName.startsWith("train")) {
                try {
                    // The module's reply is returned directly; only an exception falls through to
                    // the page-info check and openHome.
                    return ((Boolean) Bus.callData(activity, "train/handleURL", ctripSchemaURL, data)).booleanValue();
                } catch (Exception e) {
                    handled = false;
                }
            } else if (formatedPageName.startsWith("crh")) {
                try {
                    return ((Boolean) Bus.callData(activity, "crh/handleURL", ctripSchemaURL, data)).booleanValue();
                } catch (Exception e) {
                    handled = false;
                }
            } else if (formatedPageName.startsWith("flight")) {
                try {
                    // A flight module that declines the link hands it to the page-info handler
                    // below; an exception leaves handled true and skips that handler.
                    handled = ((Boolean) Bus.callData(activity, "flight/handleURL", formatedPageName, data)).booleanValue();
                    tryPageInfo = !handled;
                } catch (Exception e) {
                }
            } else if (formatedPageName.startsWith("tour")) {
                Bus.callData(activity, "tour/handleURL", data);
            } else if (formatedPageName.startsWith("common")) {
                if (formatedPageName.equals("common_show_qrcode_scan_page")) {
                    Bus.callData(activity, "qrcode/handleUrl", data);
                } else {
                    handled = false;
                }
            } else if (formatedPageName.startsWith("ticket")) {
                // Maps the three known ticket page names to web paths using the c1 value. For
                // example, ticket_list with c1=abc gives
                // /ticket/index.html#/dest/k-keyword-0/s-tickets?keyword=abc, and ticket_detail
                // with c1=12 gives /ticket/index.html#/dest/t12.html. Any other ticket name opens
                // an empty path. The old and new URLs are traced in every case.
                HashMap<String, String> ticketParams = CtripURLUtil.getValueMap(data);
                String ticketUrl = "";
                if (formatedPageName.equals("ticket_inquire")) {
                    ticketUrl = "/ticket/index.html#/index";
                } else if (formatedPageName.equals("ticket_list")) {
                    ticketUrl = "/ticket/index.html#/dest/k-keyword-0/s-tickets?keyword=" + ticketParams.get("c1");
                } else if (formatedPageName.equals("ticket_detail")) {
                    ticketUrl = "/ticket/index.html#/dest/t" + ticketParams.get("c1") + ".html";
                }
                CtripH5Manager.openUrl(activity.getApplicationContext(), ticketUrl, "");
                HashMap traceMap = new HashMap();
                traceMap.put("oldUrl", uriString);
                traceMap.put("newUrl", ticketUrl);
                UBTLogUtil.logDevTrace("o_ctrip_url_mapping", traceMap);
            } else if (formatedPageName.startsWith("message")) {
                CtripH5Manager.openUrl(activity.getApplicationContext(), "/rn_message/crn_config?CRNModuleName=orderDetail_Compoment&CRNType=1", "");
            } else if (formatedPageName.startsWith("crn") && uriString.length() > 20) {
                String crnUrl = uriString.substring(20, uriString.length()) + "/_crn_config?CRNModuleName=CtripApp&CRNType=1";
                CtripH5Manager.openUrl(activity.getApplicationContext(), crnUrl, "");
            } else if (formatedPageName.startsWith("login")) {
                if (uriString.startsWith("ctrip://wireless/login/openMiniProgram")) {
                    String userName = valueMap.get("username");
                    String path = valueMap.get("path");
                    String typeValue = valueMap.get("type");
                    String needTokenValue = valueMap.get("isNeedToken");
                    // A toInt result of -1 is mapped to 0 for both values, so type=2 gives 2 while
                    // a missing or non-numeric type gives 0.
                    int miniProgramType = StringUtil.toInt(typeValue) == -1 ? 0 : StringUtil.toInt(typeValue);
                    int needToken = 0;
                    if (StringUtil.toInt(needTokenValue) != -1) {
                        needToken = StringUtil.toInt(needTokenValue);
                    }
                    Bus.callData(activity, "login/openMiniProgram", userName, path, Integer.valueOf(miniProgramType), Integer.valueOf(needToken));
                } else if (uriString.endsWith("loginOut")) {
                    Bus.callData(null, "login/logOutAndClear");
                } else {
                    handled = false;
                }
            } else if (isMarketUri(uriString, valueMap)) {
                return handleMarketUri(activity, data, valueMap);
            } else if ("pay_qrcode".equals(formatedPageName)) {
                Bus.callData(activity, "payment/pay_qrcode", formatedURL);
            } else {
                // Unknown page name: the page-info handler gets a try before the home fallback.
                handled = false;
                tryPageInfo = true;
            }
        }
        // Both paths that set tryPageInfo leave handled false, so if this call throws, the link
        // ends in openHome.
        if (!StringUtil.emptyOrNull(formatedPageName) && tryPageInfo) {
            try {
                handled = ((Boolean) Bus.callData(activity, "flight/handleSchemeUrlByPageInfo", formatedPageName, valueMap, data, Boolean.valueOf(pageInfoFlag))).booleanValue();
            } catch (Exception e) {
            }
        }
        if (!handled) {
            openHome(activity);
        }
        // An empty page name reports true even though openHome already ran.
        return handled || StringUtil.isEmpty(formatedPageName);
    }

    /**
     * Only URIs with the wireless prefix that carry hyPkgName, rnPkgName or h5Type=1 qualify; the
     * same three markers choose the branch in handleMarketUri.
     */
    private static boolean isMarketUri(String url, HashMap<String, String> valueMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, valueMap}, null, changeQuickRedirect, true, 41009, new Class[]{String.class, HashMap.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return url.startsWith("ctrip://wireless/") && (!StringUtil.isEmpty(valueMap.get("hyPkgName")) || !StringUtil.isEmpty(valueMap.get("rnPkgName")) || StringUtil.equals("1", valueMap.get("h5Type")));
    }

    /**
     * Builds one container URL, checking h5Type=1 first, then hyPkgName, then rnPkgName; it
     * returns false only when none is present, which isMarketUri already rules out for its
     * callers.
     */
    private static boolean handleMarketUri(Activity activity, Uri uri, HashMap<String, String> valueMap) {
        String newOpenUrl;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, uri, valueMap}, null, changeQuickRedirect, true, 41010, new Class[]{Activity.class, Uri.class, HashMap.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String uriString = uri.toString();
        LogUtil.d("handleMarketUri", "enter handleMarketUri1");
        if (StringUtil.equals(valueMap.get("h5Type"), "1")) {
            // Only the scheme-and-host prefix is swapped for the web host; path and query are kept
            // as sent.
            String h5Url = uriString.replace("ctrip://wireless/", "https://m.travel.example/");
            LogUtil.d("handleMarketUri", "h5Type---" + h5Url);
            CtripH5Manager.openUrl(activity.getApplicationContext(), h5Url, "");
            return true;
        } else if (!StringUtil.isEmpty(valueMap.get("hyPkgName"))) {
            String hyPkgName = valueMap.get("hyPkgName");
            // Strips the scheme prefixes and keeps the path before any question mark. Example: the
            // webapp link pkg/detail?hyPkgName=hp&id=5 gives pathPart pkg/detail and the URL
            // /hp/index.html#/detail?hyPkgName=hp&id=5. A path with no slash, such as pkg, gives
            // /hp/index.html plus the query.
            String pagePath = uriString.replace("ctrip://wireless/webapp/", "").replace("ctrip://wireless/html5/", "").replace("ctrip://wireless/", "");
            StringBuilder sb = new StringBuilder();
            String pathPart = pagePath.indexOf("?") == -1 ? pagePath : pagePath.substring(0, pagePath.indexOf("?"));
            if (pathPart.contains("/")) {
                sb.append("/");
                sb.append(hyPkgName);
                sb.append("/index.html#");
                sb.append(pathPart.substring(pathPart.indexOf("/")));
            } else {
                sb.append("/");
                sb.append(hyPkgName);
                sb.append("/index.html");
            }
            // Uri.getQuery returns the decoded query, so percent escapes from the source link are
            // not carried into the built URL.
            String query = uri.getQuery();
            if (!StringUtil.isEmpty(query)) {
                sb.append("?");
                sb.append(query);
            }
            LogUtil.d("handleUriMarket", "hy_newOpenUrl=" + sb.toString());
            CtripH5Manager.openUrl(activity.getApplicationContext(), sb.toString(), "");
            return true;
        } else if (StringUtil.isEmpty(valueMap.get("rnPkgName"))) {
            return false;
        } else {
            String rnPkgName = valueMap.get("rnPkgName");
            StringBuilder rnBuilder = new StringBuilder();
            rnBuilder.append("/");
            rnBuilder.append(rnPkgName);
            // A non-empty source query follows the fixed config parameters after an ampersand; for
            // example rnPkgName=rp&a=1 gives /rp/_crn_config?...&rnPkgName=rp&a=1.
            rnBuilder.append("/_crn_config?CRNType=1&CRNModuleName=CtripApp");
            String rnQuery = uri.getQuery();
            if (StringUtil.isEmpty(rnQuery)) {
                newOpenUrl = rnBuilder.toString();
            } else {
                rnBuilder.append("&");
                rnBuilder.append(rnQuery);
                newOpenUrl = rnBuilder.toString();
            }
            LogUtil.d("handleUriMarket", "rn_newOpenUrl=" + ((Object) rnBuilder));
            CtripH5Manager.openUrl(activity.getApplicationContext(), newOpenUrl, "");
            return true;
        }
    }

    // Returns the still-encoded value of the given query key, or null when absent
    private static String getQueryParam(String key, Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, uri}, null, changeQuickRedirect, true, 41013, new Class[]{String.class, Uri.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        String encodedQuery = uri.getEncodedQuery();
        if (encodedQuery == null) {
            return null;
        }
        // The key is encoded so it compares against the raw query. Each pass takes one segment
        // from start to the next ampersand or the end, clamps the separator into it and matches
        // the key by length and content. Example: query a=1&url=xyz&flag with key url skips a=1
        // and returns xyz; key flag matches a segment without a separator and returns the empty
        // string.
        String encodedKey = Uri.encode(key);
        int length = encodedQuery.length();
        int start = 0;
        while (true) {
            int nextAmpersand = encodedQuery.indexOf(38, start);
            int end = nextAmpersand != -1 ? nextAmpersand : length;
            int separator = encodedQuery.indexOf(61, start);
            // A separator beyond this segment, or none at all, means the segment is a bare key.
            if (separator > end || separator == -1) {
                separator = end;
            }
            if (separator - start == encodedKey.length() && encodedQuery.regionMatches(start, encodedKey, 0, encodedKey.length())) {
                if (separator == end) {
                    return "";
                }
                return encodedQuery.substring(separator + 1, end);
            }
            // The last segment was checked without a match.
            if (nextAmpersand == -1) {
                return null;
            }
            start = nextAmpersand + 1;
        }
    }

    /**
     * Returns false when uri or activity is null, when decoding the url value threw, or when the
     * type is a number outside 1 to 5. Otherwise it returns true, also when url or type is missing
     * and nothing opens.
     */
    private static boolean handleEmbeddedUrl(Uri uri, final Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, activity}, null, changeQuickRedirect, true, 41011, new Class[]{Uri.class, Activity.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (uri == null || activity == null) {
            return false;
        }
        // Only under the xlgEnabled condition, and unless the build is both a product environment
        // and an MCD package, are the plus signs before url, type, needguid and GUID rewritten to
        // ampersands, so those values become separate query parameters.
        if (LogUtil.xlgEnabled() && (!Env.isProductEnv() || !ctrip.android.basebusiness.env.Package.isMCDPackage())) {
            String uriString = uri.toString();
            if (!TextUtils.isEmpty(uriString) && uriString.indexOf("+type") > 0) {
                uri = Uri.parse(uriString.replace("+url=", "&url=").replace("+type=", "&type=").replace("+needguid=", "&needguid=").replace("+GUID=", "&GUID="));
            }
        }
        String encodedUrl = getQueryParam("url", uri);
        String type = getQueryParam("type", uri);
        String needGuid = getQueryParam("needguid", uri);
        String guid = getQueryParam("GUID", uri);
        Pair pair = null;
        boolean decoded;
        if (!TextUtils.isEmpty(encodedUrl) && !TextUtils.isEmpty(type)) {
            decoded = false;
            try {
                byte[] decode = Base64.decode(encodedUrl, 0);
                if (decode != null) {
                    String targetUrl = new String(decode, "UTF-8");
                    // With needguid=1, GUID is appended after a question mark or an ampersand
                    // depending on whether the decoded URL already has a query; for example /a?x=1
                    // becomes /a?x=1&GUID=g.
                    if ("1".equals(needGuid)) {
                        targetUrl = targetUrl + (targetUrl.contains("?") ? "&" : "?") + "GUID=" + guid;
                    }
                    pair = new Pair(targetUrl, type);
                }
                // Set only after decoding finishes, so a Base64 or charset failure leaves decoded
                // false and pair null.
                decoded = true;
            } catch (Throwable th) {
            }
        } else {
            decoded = true;
        }
        // Type 1 maps the URL and prefers a CRN container, else the hybrid folder path. Type 2
        // opens the H5 container, going through a warning dialog for URLs that fail
        // StringUtil.isCtripURL outside the xlgEnabled condition. Type 3 re-enters isJumpByUrl
        // unless the path is exactly h5. Type 4 starts an external activity only if one resolves,
        // and type 5 opens only CRN URLs.
        if (pair != null && TextUtils.isDigitsOnly((CharSequence) pair.second)) {
            int typeValue = Integer.parseInt((String) pair.second);
            if (typeValue != 1) {
                if (typeValue != 2) {
                    if (typeValue != 3) {
                        if (typeValue != 4) {
                            if (typeValue != 5) {
                                return false;
                            }
                            if (CtripURLUtil.isCRNURL((String) pair.first)) {
                                CtripH5Manager.openUrl(activity, (String) pair.first, "");
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse((String) pair.first));
                            if (activity.getPackageManager().queryIntentActivities(intent, 1).size() != 0) {
                                activity.startActivity(intent);
                            }
                        }
                    } else if (!"h5".equals(Uri.parse((String) pair.first).getPath())) {
                        isJumpByUrl((String) pair.first);
                    }
                } else if (LogUtil.xlgEnabled() && (!Env.isProductEnv() || !ctrip.android.basebusiness.env.Package.isMCDPackage()) && !StringUtil.isEmpty((String) pair.first)) {
                    CtripH5Manager.goToH5Container(activity, (String) pair.first, "");
                } else if (StringUtil.isCtripURL((String) pair.first)) {
                    CtripH5Manager.goToH5Container(activity, (String) pair.first, "");
                } else {
                    showUrlWarningDialog((String) pair.first, activity);
                }
            } else {
                String mappingUrl = URLMappingUtil.getMappingUrl((String) pair.first);
                if (!StringUtil.isEmpty(mappingUrl) && CtripURLUtil.isCRNURL(mappingUrl)) {
                    Bus.callData(activity, "reactnative/START_CRN_CONTAINER", mappingUrl);
                    return true;
                }
                String firstUrl = (String) pair.first;
                String hybridPath;
                // A leading slash is dropped before joining with the hybrid folder path, so
                // /pkg/index.html is appended as pkg/index.html.
                if (firstUrl != null && firstUrl.startsWith("/")) {
                    hybridPath = firstUrl.substring(1);
                } else {
                    hybridPath = firstUrl;
                }
                CtripH5Manager.goToH5Container(activity, H5URL.getHybridModleFolderPath() + hybridPath, "");
            }
        }
        return decoded;
    }

    /**
     * Shows the target URL with two buttons: the left one only dismisses, the right one opens the
     * URL in the H5 container and then dismisses.
     */
    private static void showUrlWarningDialog(final String url, final Activity activity) {
        if (PatchProxy.proxy(new Object[]{url, activity}, null, changeQuickRedirect, true, 41012, new Class[]{String.class, Activity.class}).isSupported) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        // Window features must be requested before setContentView below; Android throws if they
        // are requested after content is set.
        dialog.getWindow().requestFeature(1);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.common_bg_alert);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.common_url_warning_layout, null);
        ((TextView) contentView.findViewById(R.id.content_text)).setText(url);
        contentView.findViewById(R.id.lef_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 41015, new Class[]{View.class}).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 41016, new Class[]{View.class}).isSupported) {
                    return;
                }
                CtripH5Manager.goToH5Container(activity, url, "");
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * A call with no result for its caller. URLs starting with http, which covers https, open in
     * the H5 container from the global context; everything else goes through isJumpByUrl and its
     * result is dropped. Empty input does nothing.
     */
    public static void jumpByUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 41006, new Class[]{String.class}).isSupported || TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http")) {
            CtripH5Manager.goToH5Container(FoundationContextHolder.getContext(), url, "");
        } else {
            isJumpByUrl(url);
        }
    }

    /**
     * Returns false only when the URL carries a minappver query value that compareVersion ranks
     * above the running app version. Empty URLs, URLs without the key and empty values all pass.
     */
    public static boolean isSupportCurrentApp(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 41014, new Class[]{String.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        // Lowercasing lets the key match in any case, and it also lowercases the version value
        // before the comparison.
        String lowerCase = url.toLowerCase();
        if (lowerCase == null || !lowerCase.contains("minappver")) {
            return true;
        }
        String queryParameter = Uri.parse(lowerCase).getQueryParameter("minappver");
        if (TextUtils.isEmpty(queryParameter) || DownLoadUtil.compareVersion(AppInfoConstants.appVersion, queryParameter) >= 0) {
            return true;
        }
        HashMap traceMap = new HashMap();
        traceMap.put("url", url);
        traceMap.put("minAppver", queryParameter);
        traceMap.put("currentVer", AppInfoConstants.appVersion);
        // The rejection is traced with the URL, the required version and the current version
        // before callers swallow the link.
        UBTLogUtil.logDevTrace("o_schema_not_support_app", traceMap);
        return false;
    }
}
