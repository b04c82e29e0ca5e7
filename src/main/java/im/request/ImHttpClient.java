/*
 * Singleton HTTP client that turns a method name and a parameter map into a JSON POST and hands
 * the outcome to a RequestCallback. sendRequest builds the body with buildRequestBody, whose head
 * comes from buildHead or, when a token is held, from buildAuthHead. It then resolves the URL from
 * service code, method and environment with buildUrl, attaches a Cookie header from addAuthCookie,
 * and executes the call asynchronously. The request is assembled with org.json, while the response
 * text is parsed with fastjson. Token, session id, account type and config values are read from
 * the AccountInfoHolder and ChatConfig singletons on each send.
 */
package im.request;

import android.common.lib.logcat.L;
import android.common.lib.network.okhttp.OkHttpUtils;
import android.common.lib.network.okhttp.builder.OkHttpRequestBuilder;
import android.common.lib.network.okhttp.callback.StringCallback;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.sdkenum.AccountType;
import com.ctrip.dorlevio.lib.sdkenum.DorleVioEnv;
import com.ctrip.dorlevio.lib.utils.DorleVioEnvUtils;
import com.ctrip.implus.lib.utils.OSUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.config.AppInfoConfig;

import app.chat2.AccountInfoHolder;
import app.chat2.ChatConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImHttpClient {

  private static ImHttpClient instance;
  public static ChangeQuickRedirect changeQuickRedirect;

  private ImHttpClient() {
  }

  /**
   * Joins entries as key=value, separated by "; ", in the map's iteration order. For example,
   * cticket=s1 and vbkticket=s1 give "cticket=s1; vbkticket=s1" in HashMap order. A null map
   * yields an empty string, and a null value prints as "null".
   */
  public String buildCookieString(Map<String, String> cookieMap) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{cookieMap}, this, changeQuickRedirect, false,
        5496, new Class[]{Map.class});
    // When PatchProxy reports the call as supported, its result is returned instead. The other
    // guarded methods here do the same, and void ones return early.
    if (result.isSupported) {
      return (String) result.result;
    }
    StringBuilder sb = new StringBuilder();

    if (cookieMap != null) {
      for (String key : cookieMap.keySet()) {
        if (sb.length() > 0) {
          sb.append("; ");
        }
        sb
            .append(key)
            .append("=")
            .append(cookieMap.get(key));
      }

    }

    return sb.toString();
  }

  /**
   * Without isServiceCode1001, the extension list holds appid, amp-product-type and locale. With
   * it, an amp-account-source entry of "vbk" is inserted before locale.
   */
  public JSONObject buildHead() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5494, new Class[0]);
    if (result.isSupported) {
      return (JSONObject) result.result;
    }
    JSONObject head = new JSONObject();

    try {
      head.put("syscode", ChatConfig.getInstance().getChannelCode());
      head.put("lang", OSUtils.getCurrentLocale());
      head.put("cid", ChatConfig.getInstance().getOwnerId());
      head.put("ctok","");
      head.put("cver", AppInfoConfig.getAppInnerVersionCode());
      head.put("appver", ChatConfig.getInstance().getSessionId());
      head.put("sid", "");
      head.put("appid", ChatConfig.getInstance().getAppId());
      head.put("sauth", "");

      JSONArray exts = new JSONArray();

      JSONObject extField = new JSONObject();
      extField.put("name", "appid");
      extField.put("value", ChatConfig.getInstance().getAppId());
      exts.put(extField);

      extField = new JSONObject();
      extField.put("name", "amp-product-type");
      extField.put("value", "IM");
      exts.put(extField);

      if(ChatConfig.getInstance().isServiceCode1001()){
        extField = new JSONObject();
        extField.put("name", "amp-account-source");
        extField.put("value", "vbk");
        exts.put(extField);
      }

      extField = new JSONObject();
      extField.put("name", "locale");
      extField.put("value", OSUtils.getCurrentLocale());
      exts.put(extField);

      head.put("extension", exts);
      head.put("sdkver", ChatConfig.getInstance().getSdkVersion());
      head.put("platform", "Android");
    } catch (Exception e) {
      // An exception stops filling the head. The partly built head is still returned rather than
      // thrown.
      L.exception(e);
    }

    return head;
  }

  /**
   * Carries the same identity fields as buildHead up to appid, but without sauth, sdkver or
   * platform. With a null extra, the extension list is amp-product-type "IM" plus
   * amp-account-source "cbk". Otherwise each key of extra becomes one name/value entry, and
   * optString turns {"k":5} into the value "5".
   */
  public JSONObject buildAuthHead(JSONObject extra) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{extra}, this, changeQuickRedirect, false, 5495, new Class[]{JSONObject.class});
    if (result.isSupported) {
      return (JSONObject) result.result;
    }
    JSONObject head = new JSONObject();

    try {
      head.put("syscode", ChatConfig.getInstance().getChannelCode());
      head.put("lang", OSUtils.getCurrentLocale());
      head.put("cid", ChatConfig.getInstance().getOwnerId());
      head.put("ctok", "");
      head.put("cver", AppInfoConfig.getAppInnerVersionCode());
      head.put("appver", ChatConfig.getInstance().getSessionId());
      head.put("sid", "");
      head.put("appid", ChatConfig.getInstance().getAppId());

      JSONArray exts = new JSONArray();
      if (extra == null) {
        JSONObject extField = new JSONObject();
        extField.put("name", "amp-product-type");
        extField.put("value", "IM");
        exts.put(extField);


        extField = new JSONObject();
        extField.put("name", "amp-account-source");
        extField.put("value", "cbk");
        exts.put(extField);
      } else {
        Iterator<String> keys = extra.keys();
        while (keys.hasNext()) {
          String key = keys.next();
          JSONObject extField = new JSONObject();
          extField.put("name", key);
          extField.put("value", extra.optString(key));
          exts.put(extField);
        }
      }

    head.put("extension", exts);

     } catch (Exception e) {
        L.exception(e);
     }

    return head;
  }

  /**
   * A method starting with "http" is used as the whole URL. Otherwise the environment picks a
   * gateway template filled with the service code and method. A zero code becomes 16037 first, so
   * (0, "getX") outside FAT and UAT ends in /restapi/soa2/16037/json/getX. An empty method gives
   * null.
   */
  public String buildUrl(int serviceCode, String method) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(serviceCode), method}, this, changeQuickRedirect, false, 5498, new Class[]{Integer.TYPE, String.class});
    if (result.isSupported) {
      return (String) result.result;
    }
    if (serviceCode == 0) {
      serviceCode = 16037;
    }
    String url = null;
    if (TextUtils.isEmpty(method)) {
      return null;
    }
    if (method.startsWith("http") || method.startsWith("https")) {
      url = method;
    } else {
      switch (DorleVioEnvUtils.getEnvType()) {
        case FAT:
          url = String.format(Locale.US, "http://gateway.test-a.example/restapi/soa2/%d/json/%s", serviceCode, method);
          break;
        case UAT:
          url = String.format(Locale.US, "http://gateway.test-b.example/restapi/soa2/%d/json/%s", serviceCode, method);
          break;
        default:
          url = String.format(Locale.US, "https://gateway.example/restapi/soa2/%d/json/%s", serviceCode, method);
      }
      // The group id is appended as a subEnv query parameter only in FAT and only when one is
      // configured. For example, group g1 adds ?subEnv=g1.
      if (DorleVioEnvUtils.getEnvType() == DorleVioEnv.FAT && !TextUtils.isEmpty(ChatConfig.getInstance().getGroupId())) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("subEnv", ChatConfig.getInstance().getGroupId());
        url = builder.toString();
      }
      L.d("http url is : " + url);
    }
    return url;
  }

  /**
   * Creates the instance on first use. The second null check inside the class lock stops two
   * threads that both passed the first check from each creating an instance.
   */
  public static ImHttpClient getInstance() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5489, new Class[0]);
    if (result.isSupported) {
      return (ImHttpClient) result.result;
    }
    if (instance == null) {
      synchronized (ImHttpClient.class) {
        if (instance == null) {
          instance = new ImHttpClient();
        }
      }
    }
    return instance;
  }

  /**
   * Copies each entry into an org.json object; a null map gives an empty object. If a put throws,
   * for example for a NaN double, the exception is logged and the entries copied so far are
   * returned.
   */
  public static JSONObject mapToJson(Map<String, Object> map) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 5497,
        new Class[]{Map.class});
    if (result.isSupported) {
      return (JSONObject) result.result;
    }
    JSONObject json = new JSONObject();
    try {
      if (map != null) {
        for (String key : map.keySet()) {
          json.put(key, map.get(key));
        }
      }
    } catch (Exception e) {
      L.exception(e);
    }

    return json;
  }

  /**
   * Writes into the caller's map: "head" is always overwritten, and "locale" is added only when
   * absent. A null map is replaced by a new one. buildHead always runs, and its result is replaced
   * by buildAuthHead when a token is present. With unescapeJava set, escaped slashes in the
   * serialized text are written plainly.
   */
  private String buildRequestBody(Map<String, Object> params, boolean unescapeJava) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{params, new Byte(unescapeJava ? (byte) 1 : (byte) 0)},
        this, changeQuickRedirect, false, 5492, new Class[]{Map.class, Boolean.TYPE});
    if (result.isSupported) {
      return (String) result.result;
    }

    if (params == null) {
      params = new HashMap<>();
    }
    params.put("head", buildHead());
    JSONObject extra = AccountInfoHolder.getInstance().getExtraJson();
    if (!TextUtils.isEmpty(AccountInfoHolder.getInstance().getToken())) {
      params.put("head", buildAuthHead(extra));
    }
    if (!params.containsKey("locale")) {
      params.put("locale", OSUtils.getCurrentLocale());
    }
    JSONObject jsonObject = mapToJson(params);
    String localRet = jsonObject.toString();
    if (unescapeJava) {
      // For example, a value "a/b", which org.json serializes as "a\/b", is sent as "a/b".
      localRet = jsonObject.toString().replace("\\/", "/");
    }
    return localRet;
  }


  /**
   * Without a token, the cookie name is bticket for account type B and cticket for type C. With a
   * token, the token text itself is the name. The value is the session id, and isServiceCode1001
   * adds a vbkticket cookie with the same value. For example, type C with no token and session s1
   * gives "cticket=s1".
   */
  private void addAuthCookie(OkHttpRequestBuilder requestBuilder, AccountType accountType) {
    if (PatchProxy.proxy(new Object[]{requestBuilder, accountType}, this, changeQuickRedirect, false, 5491,
      new Class[]{OkHttpRequestBuilder.class, AccountType.class}).isSupported) {
      return;
    }
    Map<String, String> cookieMap = new HashMap<>();
    if (TextUtils.isEmpty(
      AccountInfoHolder.getInstance().getToken())) {
      String token = (accountType == AccountType.B) ? "bticket" : (accountType == AccountType.C ? "cticket" : "");
      cookieMap.put(token, AccountInfoHolder.getInstance().getSessionId());
    } else {
      cookieMap.put(AccountInfoHolder.getInstance().getToken(), AccountInfoHolder.getInstance().getSessionId());
    }
    if (ChatConfig.getInstance().isServiceCode1001()) {
      cookieMap.put("vbkticket", AccountInfoHolder.getInstance().getSessionId());
    }
    requestBuilder.addHeader("Cookie", buildCookieString(cookieMap));
  }

  public void sendRequest(int serviceCode, final String method, String tag, final Map<String, Object> params,
                          final boolean unescapeJava, final RequestCallback callback) {
    if (PatchProxy.proxy(new Object[]{new Integer(serviceCode), method, tag, params, new Byte(unescapeJava ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 5490, new Class[]{Integer.TYPE, String.class, String.class, Map.class, Boolean.TYPE, RequestCallback.class}).isSupported) {
      return;
    }

    // Exceptions while building the body, URL or request go to callback.onError instead of
    // propagating. This includes a null method, which fails at method.equals.
    try {
      String json = buildRequestBody(params, unescapeJava);
      String url = buildUrl(serviceCode, method);

      OkHttpRequestBuilder requestBuilder = OkHttpUtils.postString().url(url).content(json)
          .mediaType(MediaType.parse("application/json; charset=utf-8")).tag(tag);

      addAuthCookie(requestBuilder, AccountInfoHolder.getInstance().getAccountType());

      if (method.equals("startChatB2C")) {
        ImLogTrace.logStartB2C("", "", "before startChatB2C execute", json + "; tag: " + tag);
      }
      requestBuilder.build().execute(new StringCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(Call call, Exception e, int id) {
          if (PatchProxy.proxy(new Object[]{call, e, new Integer(id)}, this, changeQuickRedirect, false, 5499, new Class[]{Call.class, Exception.class, Integer.TYPE}).isSupported) {
            return;
          }
          // A null callback makes both outcomes no-ops.
          if (callback != null) {
            callback.onError(e);
          }

        }

        @Override
        public void onResponse(Object response,int id) {
          if (PatchProxy.proxy(new Object[]{response,new Integer(id)}, this, changeQuickRedirect, false, 5501,
              new Class[]{Object.class,Integer.TYPE}).isSupported) {
            return;
          }
          parseResponse((String) response,id);

        }

        public void parseResponse(String rawResponse, int id) {
          if (PatchProxy.proxy(new Object[]{rawResponse,new Integer(id)}, this,
              changeQuickRedirect, false, 5500,
              new Class[]{String.class,Integer.TYPE}).isSupported) {
            return;
          }
          if (callback != null) {
            com.alibaba.fastjson.JSONObject jsonObject = null;
            try {
              // A body fastjson cannot parse is logged and passed on as null, which
              // ApiRequest.handleResponse ignores. A delivered response therefore goes to
              // onSuccess, never to onError.
              jsonObject = JSON.parseObject(rawResponse);
            } catch (Exception e) {
              L.exception(e);
            }
            callback.onSuccess(jsonObject);
          }

        }
      });
    } catch (Exception e1) {
      if (callback != null) {
        callback.onError(e1);
      }
    }
  }

}
