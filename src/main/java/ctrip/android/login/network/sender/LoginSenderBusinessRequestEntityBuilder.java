/*
 * Builds the SOTP business request entities for login, registration, verification-code,
 * password-reset, third-party and user-summary calls. Each public Generate method collects named
 * parameters in a HashMap and hands it with a fixed service code to GenerateRequestEntity, which
 * adds serviceVersion 0, serializes the map to JSON with fastjson and wraps it in a
 * CtripBusinessBean marked for JsonPB encoding. Most builders also attach a context array from
 * getJsonContextInfo: one Key/Value object per device-info entry, then OpenID from the third-party
 * account cache, then optional IsNew and MessageCode entries. The auto-login and bind third-party
 * builders also read the cached access token, so cache state at call time shapes those requests.
 */
package ctrip.android.login.network.sender;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.login.businessBean.KeyValueStringItemModel;
import ctrip.android.login.businessBean.cachebean.OtherThirdAccountCacheBean;
import ctrip.android.login.enums.LoginEntranceEnum;
import ctrip.android.login.enums.LoginTypeEnum;
import ctrip.android.login.enums.LoginWayEnum;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.enums.ThirdPary_SourceType;
import ctrip.android.login.provider.CTDeviceInfoProvider;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.util.CommEncodingType;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.EncryptUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;

public class LoginSenderBusinessRequestEntityBuilder
{
  public static ChangeQuickRedirect changeQuickRedirect;
  
  public static BusinessRequestEntity GenerateAutoThirdPartLoginRequestEntity(String requestToken, ThirdPary_SourceType thirdType, LoginEntranceEnum loginEntrance, LoginWayEnum loginWay)
  {
    // When a Robust patch handles this method, its result is returned as the entity and the body
    // below is skipped; every builder here starts the same way.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { requestToken, thirdType, loginEntrance, loginWay }, null, changeQuickRedirect, true, 17075, new Class[] { String.class, ThirdPary_SourceType.class, LoginEntranceEnum.class, LoginWayEnum.class });
    if (proxyResult.isSupported) {
      return (BusinessRequestEntity)proxyResult.result;
    }
    HashMap params = new HashMap();
    // A non-empty access token in the third-party account cache wins over the argument: with a
    // cached token abc and requestToken xyz the request sends abc, and xyz is used only when the
    // cached value is null or empty.
    if (!StringUtil.emptyOrNull(OtherThirdAccountCacheBean.getInstance().accessToken)) {
      params.put("requestToken", OtherThirdAccountCacheBean.getInstance().accessToken);
    } else {
      params.put("requestToken", requestToken);
    }
    params.put("thirdType", thirdType.toString());
    // Both auto flags are sent as Boolean true; the context is built with isNew false, so it holds
    // no IsNew entry.
    params.put("autoRegister", Boolean.valueOf(true));
    params.put("autoLogin", Boolean.valueOf(true));
    params.put("loginEntrance", loginEntrance.getValue());
    params.put("loginWay", loginWay.getValue());
    params.put("context", getJsonContextInfo(false, null));
    return GenerateRequestEntity("95009101", params);
  }
  
  public static BusinessRequestEntity GenerateCheckVerifyCodeRequestEntity(String mobilePhoneNumber, String verifyCode, int appId, String messageCode)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { mobilePhoneNumber, verifyCode, new Integer(appId), messageCode }, null, changeQuickRedirect, true, 17074, new Class[] { String.class, String.class, Integer.TYPE, String.class });
    if (proxyResult.isSupported) {
      return (BusinessRequestEntity)proxyResult.result;
    }
    HashMap params = new HashMap();
    params.put("mobilePhoneNumber", mobilePhoneNumber);
    // The int app id is boxed so fastjson writes it as a JSON number, not a string.
    params.put("appID", Integer.valueOf(appId));
    params.put("verifyCode", verifyCode);
    // Checking a code always marks the context IsNew and adds MessageCode only when a non-empty
    // messageCode is given.
    params.put("context", getJsonContextInfo(true, messageCode));
    return GenerateRequestEntity("95008601", params);
  }
  
  public static BusinessRequestEntity GenerateDynamicPwdLoginRequestEntity(String mobilePhone, String code, LoginEntranceEnum loginEntrance)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { mobilePhone, code, loginEntrance }, null, changeQuickRedirect, true, 17071, new Class[] { String.class, String.class, LoginEntranceEnum.class });
    if (proxyResult.isSupported) {
      return (BusinessRequestEntity)proxyResult.result;
    }
    HashMap params = new HashMap();
    params.put("mobilePhone", mobilePhone);
    params.put("code", code);
    params.put("autoLogin", Boolean.valueOf(true));
    params.put("loginEntrance", loginEntrance.getValue());
    // The login way is fixed to App here, unlike the token and third-party builders that take it
    // as an argument.
    params.put("loginWay", LoginWayEnum.App.getValue());
    params.put("context", getJsonContextInfo(true, null));
    return GenerateRequestEntity("95009201", params);
  }
  
  public static BusinessRequestEntity GenerateFastRegistRequestEntity(String mobilePhone)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { mobilePhone }, null, changeQuickRedirect, true, 17064, new Class[] { String.class });
    if (proxyResult.isSupported) {
      return (BusinessRequestEntity)proxyResult.result;
    }
    HashMap params = new HashMap();
    // The key is the all-lowercase mobilephone, unlike mobilePhone in the other phone-based
    // builders; the server receives it exactly as written, and no context is attached.
    params.put("mobilephone", mobilePhone);
    return GenerateRequestEntity("95003701", params);
  }
  
  public static BusinessRequestEntity GenerateGetDynamicPasswordRequestEntity(String mobilePhone)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { mobilePhone }, null, changeQuickRedirect, true, 17070, new Class[] { String.class });
    if (proxyResult.isSupported) {
      return (BusinessRequestEntity)proxyResult.result;
    }
    HashMap params = new HashMap();
    params.put("mobilePhone", mobilePhone);
    params.put("context", getJsonContextInfo(true, null));
    return GenerateRequestEntity("95007901", params);
  }
  
  public static BusinessRequestEntity GenerateGetVerifyCodeRequestEntity(String mobilePhoneNumber, int appId, String messageCode, boolean isNew)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { mobilePhoneNumber, new Integer(appId), messageCode, new Byte(isNew ? (byte)1 : 0) }, null, changeQuickRedirect, true, 17072, new Class[] { String.class, Integer.TYPE, String.class, Boolean.TYPE });
    if (proxyResult.isSupported) {
      return (BusinessRequestEntity)proxyResult.result;
    }
    HashMap params = new HashMap();
    params.put("mobilePhoneNumber", mobilePhoneNumber);
    params.put("appID", Integer.valueOf(appId));
    // isNew decides whether IsNew T is appended; a null or empty messageCode adds no MessageCode
    // entry.
    params.put("context", getJsonContextInfo(isNew, messageCode));
    return GenerateRequestEntity("95008501", params);
  }
  
  public static BusinessRequestEntity GenerateLoginByMoblieAuthTokenRequestEntity(String token, LoginTypeEnum loginType, LoginEntranceEnum loginEntrance, LoginWayEnum loginWay)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { token, loginType, loginEntrance, loginWay }, null, changeQuickRedirect, true, 17066, new Class[] { String.class, LoginTypeEnum.class, LoginEntranceEnum.class, LoginWayEnum.class });
    if (proxyResult.isSupported) {
      return (BusinessRequestEntity)proxyResult.result;
    }
    HashMap params = new HashMap();
    // Token login sends the token as given, sets autoLogin true and marks the context IsNew.
    params.put("token", token);
    params.put("loginEntrance", loginEntrance.getValue());
    params.put("loginType", loginType.getValue());
    params.put("loginWay", loginWay.getValue());
    params.put("autoLogin", Boolean.valueOf(true));
    params.put("context", getJsonContextInfo(true, null));
    return GenerateRequestEntity("95008301", params);
  }
  
  public static BusinessRequestEntity GenerateMemberLoginRequestEntity(String userId, String password, String securityToken, LoginWidgetTypeEnum widgetType)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { userId, password, securityToken, widgetType }, null, changeQuickRedirect, true, 17062, new Class[] { String.class, String.class, String.class, LoginWidgetTypeEnum.class });
    if (proxyResult.isSupported) {
      return (BusinessRequestEntity)proxyResult.result;
    }
    HashMap params = new HashMap();
    try
    {
      // User id and password are encrypted before they enter the map; a fresh request UUID and the
      // client id go alongside them.
      params.put("userId", EncryptUtil.encrypt(userId));
      params.put("password", EncryptUtil.encrypt(password));
      params.put("uUID", CommonUtil.getRequestUUID());
      params.put("deviceToken", ClientID.getClientID());
      // Only the overseas widget type marks the context IsNew.
      JSONArray contextInfo = getJsonContextInfo(widgetType == LoginWidgetTypeEnum.OverseasLogin, null);
      // The security token and a version entry of 2.2 are appended together, and only when a token
      // is present; without one the context carries device info and OpenID alone.
      if ((contextInfo != null) && (!StringUtil.emptyOrNull(securityToken)))
      {
        JSONObject tokenItem = new JSONObject();
        tokenItem.put("Key", "securitytoken");
        tokenItem.put("Value", securityToken);
        contextInfo.add(tokenItem);
        JSONObject versionItem = new JSONObject();
        versionItem.put("Key", "version");
        versionItem.put("Value", "2.2");
        contextInfo.add(versionItem);
      }
      params.put("context", contextInfo);
    }
    catch (Exception e)
    {
      // Any exception in the block above is logged and swallowed; the request is still built from
      // the entries put before the failure, so it can lack the password or context.
      LogUtil.d("\u767b\u5f55\u52a0\u5bc6UID\u548c\u5bc6\u7801\u51fa\u9519", e);
    }
    return GenerateRequestEntity("95003001", params);
  }
  
  public static BusinessRequestEntity GenerateNoMemberLoginRequestEntity()
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17063, new Class[0]);
    if (proxyResult.isSupported) {
      return (BusinessRequestEntity)proxyResult.result;
    }
    HashMap params = new HashMap();
    // Non-member login sends only a request UUID and the client id, with no context array.
    params.put("uUID", CommonUtil.getRequestUUID());
    params.put("deviceToken", ClientID.getClientID());
    return GenerateRequestEntity("95003601", params);
  }
  
  public static BusinessRequestEntity GenerateRegisterByMobileTokenRequestEntity(String token, String password)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { token, password }, null, changeQuickRedirect, true, 17065, new Class[] { String.class, String.class });
    if (proxyResult.isSupported) {
      return (BusinessRequestEntity)proxyResult.result;
    }
    HashMap params = new HashMap();
    params.put("token", token);
    params.put("password", password);
    // These fields are sent as empty strings rather than left out, so their keys are present in
    // the JSON body.
    params.put("iP", "");
    params.put("deviceID", "");
    params.put("oSVersion", "");
    params.put("longitude", "");
    params.put("latitude", "");
    // String concatenation, not arithmetic: a source id of 12 yields 555512.
    params.put("sourceID", "5555" + AppInfoConfig.getSourceId());
    // This service takes the context array under ExtendedProperties instead of context.
    params.put("ExtendedProperties", getJsonContextInfo(true, null));
    return GenerateRequestEntity("95008701", params);
  }
  
  /**
   * Shared final step for every public builder; it adds serviceVersion to the caller's map itself,
   * so a map reused afterwards already holds that key.
   */
  private static BusinessRequestEntity GenerateRequestEntity(String serviceCode, HashMap params)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { serviceCode, params }, null, changeQuickRedirect, true, 17061, new Class[] { String.class, HashMap.class });
    if (proxyResult.isSupported) {
      return (BusinessRequestEntity)proxyResult.result;
    }
    params.put("serviceVersion", Integer.valueOf(0));
    BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
    CtripBusinessBean businessBean = new CtripBusinessBean();
    businessBean.setRealServiceCode(serviceCode);
    // The whole parameter map, nested context array included, becomes the JSON body, while the
    // service code is set separately as the real service code.
    businessBean.setJsonBody(hashMapToJsonString(params));
    requestEntity.setRequestBean(businessBean);
    requestEntity.setCommEncodingType(CommEncodingType.JsonPB);
    return requestEntity;
  }
  
  public static BusinessRequestEntity GenerateResetPwdByAuthTokenRequestEntity(String token, String newPassword)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { token, newPassword }, null, changeQuickRedirect, true, 17073, new Class[] { String.class, String.class });
    if (proxyResult.isSupported) {
      return (BusinessRequestEntity)proxyResult.result;
    }
    HashMap params = new HashMap();
    params.put("token", token);
    params.put("newPassword", newPassword);
    // Password reset marks the context IsNew and puts the new password as given, without the
    // EncryptUtil step used by member login.
    params.put("context", getJsonContextInfo(true, null));
    return GenerateRequestEntity("95008401", params);
  }
  
  public static BusinessRequestEntity GenerateThirdPartAuthenticateRequestEntity(ThirdPary_SourceType thirdType, String requestToken)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { thirdType, requestToken }, null, changeQuickRedirect, true, 17067, new Class[] { ThirdPary_SourceType.class, String.class });
    if (proxyResult.isSupported) {
      return (BusinessRequestEntity)proxyResult.result;
    }
    HashMap params = new HashMap();
    // Authentication uses the argument token directly and does not consult the cached access
    // token, unlike the auto-login and bind builders.
    params.put("requestToken", requestToken);
    params.put("thirdType", thirdType.toString());
    return GenerateRequestEntity("95009601", params);
  }
  
  public static BusinessRequestEntity GenerateThirdPartBindRequestEntity(String requestToken, String loginName, String password, ThirdPary_SourceType thirdType, LoginEntranceEnum loginEntrance, LoginWayEnum loginWay)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { requestToken, loginName, password, thirdType, loginEntrance, loginWay }, null, changeQuickRedirect, true, 17068, new Class[] { String.class, String.class, String.class, ThirdPary_SourceType.class, LoginEntranceEnum.class, LoginWayEnum.class });
    if (proxyResult.isSupported) {
      return (BusinessRequestEntity)proxyResult.result;
    }
    HashMap params = new HashMap();
    // Same token rule as the auto-login builder: a non-empty cached access token replaces
    // requestToken.
    if (!StringUtil.emptyOrNull(OtherThirdAccountCacheBean.getInstance().accessToken)) {
      params.put("requestToken", OtherThirdAccountCacheBean.getInstance().accessToken);
    } else {
      params.put("requestToken", requestToken);
    }
    params.put("thirdType", thirdType.toString());
    params.put("loginName", loginName);
    // Login name and password are put as given; autoLogin true asks for a login once the bind
    // completes, with a context lacking IsNew.
    params.put("password", password);
    params.put("autoLogin", Boolean.valueOf(true));
    params.put("loginEntrance", loginEntrance.getValue());
    params.put("loginWay", loginWay.getValue());
    params.put("context", getJsonContextInfo(false, null));
    return GenerateRequestEntity("95009501", params);
  }
  
  public static BusinessRequestEntity GenerateUserSummaryInfoRequestEntity(String authToken)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { authToken }, null, changeQuickRedirect, true, 17069, new Class[] { String.class });
    if (proxyResult.isSupported) {
      return (BusinessRequestEntity)proxyResult.result;
    }
    HashMap params = new HashMap();
    // Only the auth token is sent; no device context is attached.
    params.put("authToken", authToken);
    return GenerateRequestEntity("95009701", params);
  }
  
  /**
   * Yields the same device-info and OpenID pairs as getJsonContextInfo, but as
   * KeyValueStringItemModel objects and without the IsNew and MessageCode options.
   */
  private static ArrayList<KeyValueStringItemModel> getContextInfo()
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17076, new Class[0]);
    if (proxyResult.isSupported) {
      return (ArrayList)proxyResult.result;
    }
    ArrayList<KeyValueStringItemModel> contextList = new ArrayList<>();
    org.json.JSONObject deviceInfo = CTDeviceInfoProvider.getDeviceInfo();
    Iterator keys = deviceInfo.keys();
    while (keys.hasNext()) {
      try
      {
        KeyValueStringItemModel item = new KeyValueStringItemModel();
        item.key = keys.next().toString();
        // An entry whose value cannot be read as a string throws inside the try and is skipped
        // silently, so the list can be shorter than the device info.
        item.value = deviceInfo.getString(item.key);
        contextList.add(item);
      }
      catch (Exception e) {}
    }
    KeyValueStringItemModel openIdItem = new KeyValueStringItemModel();
    openIdItem.key = "OpenID";
    // The OpenID entry is appended even when the cached openID is null.
    openIdItem.value = OtherThirdAccountCacheBean.getInstance().openID;
    contextList.add(openIdItem);
    return contextList;
  }
  
  /**
   * Array order is every readable device-info entry, then OpenID, then IsNew, then MessageCode;
   * for example isNew true with messageCode 123 ends the array with OpenID, IsNew T, MessageCode
   * 123, while false with null ends at OpenID.
   */
  private static JSONArray getJsonContextInfo(boolean isNew, String messageCode)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { new Byte(isNew ? (byte)1 : 0), messageCode }, null, changeQuickRedirect, true, 17078, new Class[] { Boolean.TYPE, String.class });
    if (proxyResult.isSupported) {
      return (JSONArray)proxyResult.result;
    }
    JSONArray contextArray = new JSONArray();
    Iterator keys = CTDeviceInfoProvider.getDeviceInfo().keys();
    while (keys.hasNext()) {
      try
      {
        JSONObject item = new JSONObject();
        String key = keys.next().toString();
        item.put("Key", key);
        // The value is read from a fresh getDeviceInfo() call, not from the object whose keys are
        // being iterated.
        item.put("Value", CTDeviceInfoProvider.getDeviceInfo().getString(key));
        contextArray.add(item);
      }
      catch (JSONException e)
      {
        // A key whose value getString rejects is logged and skipped, and iteration moves on to the
        // next key.
        LogUtil.e("JSONException", e);
      }
    }
    try
    {
      JSONObject openIdItem = new JSONObject();
      openIdItem.put("Key", "OpenID");
      openIdItem.put("Value", OtherThirdAccountCacheBean.getInstance().openID);
      contextArray.add(openIdItem);
      if (isNew)
      {
        JSONObject isNewItem = new JSONObject();
        isNewItem.put("Key", "IsNew");
        isNewItem.put("Value", "T");
        contextArray.add(isNewItem);
      }
      if (!StringUtil.emptyOrNull(messageCode))
      {
        JSONObject messageCodeItem = new JSONObject();
        messageCodeItem.put("Key", "MessageCode");
        messageCodeItem.put("Value", messageCode);
        contextArray.add(messageCodeItem);
      }
    }
    catch (com.alibaba.fastjson.JSONException e) {}
    // A fastjson exception while adding the trailing entries is swallowed, and the array is
    // returned holding whatever was added before it.
    return contextArray;
  }
  
  private static String hashMapToJsonString(HashMap params)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { params }, null, changeQuickRedirect, true, 17077, new Class[] { HashMap.class });
    if (proxyResult.isSupported) {
      return (String)proxyResult.result;
    }
    // fastjson writes Boolean values as JSON true, Integer values as numbers and the context
    // JSONArray as a nested array; key order follows HashMap iteration, not insertion order.
    return JSON.toJSONString(params);
  }
}
