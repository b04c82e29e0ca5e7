/*
 * Builds the device, location and account fields that login requests carry, and packs service
 * parameters into JSON request entities. getDeviceInfoMapByLogin gathers the login fields and
 * reads the cell location only through the firewall wrapper. getDeviceInfoByLogin, getContextInfo
 * and getJsonContextInfo reshape that map into a JSON object or key/value lists with OpenID
 * appended. setupAccountHeadByMap and setupDeviceInfoByMap build two further maps, each with a
 * JSON twin that copies it. Every method first asks PatchProxy whether the static
 * changeQuickRedirect handles the call and, if so, returns that result without running its own
 * body.
 */
package ctrip.android.login;

import android.content.Context;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.login.businessBean.KeyValueStringItemModel;
import ctrip.android.login.businessBean.cachebean.OtherThirdAccountCacheBean;
import ctrip.android.login.enums.ThirdPary_SourceType;
import ctrip.android.login.provider.User;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.util.CommEncodingType;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login request packaging tool class
 */

public class LoginSenderUtil {
	/**
	 * Shared by every method here; when it is set and PatchProxy reports the call supported, that
	 * method's own body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * @param servcode service code
	 * @param paramMap request parameters
	 * @param modelclass ServiceAPI recognition model
	 */
	private static BusinessRequestEntity GenerateRequestEntity(String servcode,
                                                               HashMap paramMap,
                                                               Class modelclass) {
		// Each method passes its arguments, their types and its own distinct number, so the
		// redirect can tell which call it is handling.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{servcode,paramMap,modelclass},null,changeQuickRedirect,true,16188,
				new Class[]{String.class,HashMap.class,Class.class});
		if(result.isSupported){
			return (BusinessRequestEntity)result.result;
		}
		
		// Writes into the caller's map, so serviceVersion 0 ends up in the JSON body and also
		// remains in the map the caller passed.
		paramMap.put("serviceVersion", 0);
		CtripBusinessBean bean = new CtripBusinessBean();
		bean.setRealServiceCode(servcode);
		bean.setJsonBody(hashMapToJsonString(paramMap));
		// The bean carries the service code and the JSON text, and the entity pairs that bean with
		// the JsonPB encoding type and the given model class.
		BusinessRequestEntity entity = BusinessRequestEntity.getInstance(bean, CommEncodingType.JsonPB, modelclass);
		return entity;
	}

	public static BusinessRequestEntity GenerateThirdPartAuthenticateRequestEntity(ThirdPary_SourceType thirdType,String requestToken,Class modelclass) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{thirdType,requestToken,modelclass},null,changeQuickRedirect,true,
				16189,new Class[]{ThirdPary_SourceType.class,String.class, Class.class});
		if(result.isSupported){
			return (BusinessRequestEntity)result.result;
		}

		HashMap paramMap = new HashMap();
		paramMap.put("requestToken", requestToken);
		// thirdType.toString() makes a null thirdType throw. With token "abc", the body carries
		// requestToken "abc", thirdType as the enum's string and serviceVersion 0, in HashMap
		// order.
		paramMap.put("thirdType", thirdType.toString());
		return GenerateRequestEntity("95009601", paramMap, modelclass);
	}

	private static ArrayList<KeyValueStringItemModel> getContextInfo(){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{},null,changeQuickRedirect,true,16178,new Class[]{});
		if(result.isSupported){
			return (ArrayList)result.result;
		}
		ArrayList<KeyValueStringItemModel> contextInfos = new ArrayList<KeyValueStringItemModel>();
		// Every device-info key becomes one item; a key whose getString fails is dropped inside
		// the loop, so the rest are still added.
		JSONObject deviceInfoJson = getDeviceInfoByLogin();
		Iterator it =  deviceInfoJson.keys();
		while (it.hasNext()) {
			try {
				KeyValueStringItemModel item = new KeyValueStringItemModel();
				item.key = it.next().toString();
				item.value = deviceInfoJson.getString(item.key);
				contextInfos.add(item);
			} catch (Exception e) {
			}
		}
		// OpenID is appended last, after the device keys, even when the cached openID is null.
		KeyValueStringItemModel item = new KeyValueStringItemModel();
		item.key = "OpenID";

		OtherThirdAccountCacheBean otherThirdAccount = OtherThirdAccountCacheBean.getInstance();
		item.value = otherThirdAccount.openID;

		contextInfos.add(item);
		return contextInfos;
	}

	/**
	 * Get login device information
	 */
	public static JSONObject getDeviceInfoByLogin() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{},null,changeQuickRedirect,true,16180,new Class[]{});
		if(result.isSupported){
			return (JSONObject)result.result;
		}
		JSONObject json = new JSONObject();
		try {
			// Copying into org.json drops keys whose value is null, since put with a null value
			// removes the mapping. A failure midway leaves the keys copied so far.
			Map<String, String> deviceInfomap = getDeviceInfoMapByLogin();
			Set<String> keySet = deviceInfomap.keySet();
			for (String key : keySet) {
				json.put(key, deviceInfomap.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Get login device information
	 */
	public static Map<String, String> getDeviceInfoMapByLogin() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{},null,changeQuickRedirect,true,16181,new Class[]{});
		if(result.isSupported){
			return (Map<String, String>)result.result;
		}
		Map<String, String> map = new HashMap<String, String>();
		// One try covers all fields, so an exception partway returns only the entries put before
		// it.
		try {
			String account = User.getUserID();
			String userid = StringUtil.getUnNullString(account);
			map.put("account", userid);// Login ID
			map.put("clientID", StringUtil.getUnNullString(ClientID.getClientID()));// ClientID
			map.put("port", "");// Login port
			map.put("mac", StringUtil.getUnNullString(DeviceUtil.getMacAddress()));// MAC
																				   // address
			CTCoordinate2D cachedCoordinate = CTLocationUtil
					.getCachedCoordinate();
			// Without a cached coordinate both stay empty strings; otherwise the doubles are
			// concatenated, so 31.2 becomes "31.2".
			String latitude = "", longitude = "";
			if (cachedCoordinate != null) {
				latitude = StringUtil.getUnNullString(""
						+ cachedCoordinate.latitude);
				longitude = StringUtil.getUnNullString(""
						+ cachedCoordinate.longitude);
			}
			map.put("latitude", latitude);// Latitude
			map.put("longitude", longitude);// Longitude
			// Area Code & Base Station ID
			String areaCode = "", baseStation = "";
			TelephonyManager tm = (TelephonyManager) FoundationContextHolder
					.getApplication().getSystemService(Context.TELEPHONY_SERVICE);

			// getCellLocation is risk function
			CellLocation cellLocation = LoginSenderUtil$_boostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_android_telephony_TelephonyManagerHook_getCellLocation(tm);
			if (cellLocation != null) {
				// GSM maps the cell id to baseStation and the location area code to areaCode, and
				// CDMA uses the base station id and the network id. Any other CellLocation type
				// leaves both empty.
				if (cellLocation instanceof GsmCellLocation) {
					GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
					baseStation = Integer.toString(gsmCellLocation.getCid());
					areaCode = Integer.toString(gsmCellLocation.getLac());
				} else if (cellLocation instanceof CdmaCellLocation) {
					CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
					baseStation = Integer.toString(cdmaCellLocation.getBaseStationId());
					areaCode = Integer.toString(cdmaCellLocation.getNetworkId());
				}
			}

			map.put("areaCode", areaCode);
			map.put("baseStation", baseStation);
			map.put("wifiMac", "");
			map.put("OS", "安卓");

			// IMEI
			String IMEI = DeviceUtil.getTelePhoneIMEI();
			// The IMEI and IMSI keys are left out entirely when the value is null or empty, rather
			// than sent as empty strings.
			if (!StringUtil.emptyOrNull(IMEI)) {
				map.put("IMEI", IMEI);
			}

			// IMSI
			String IMSI = DeviceUtil.getTelePhoneIMSI();
			if (!StringUtil.emptyOrNull(IMSI)) {
				map.put("IMSI", IMSI);
			}

			// deviceType is the raw model, while deviceName may prefix the brand.
			map.put("deviceName", getDeviceName());
			map.put("deviceType", Build.MODEL);
			map.put("serialID", DeviceUtil.getSerial());
			map.put("osType", "Android");
			map.put("version", DeviceUtil.getAppVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Get device name
	 */
	private static String getDeviceName() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{},null,changeQuickRedirect,true,16184,
				new Class[]{});
		if(result.isSupported){
			return (String)result.result;
		}

		String deviceName = Build.MODEL;
		// Returns the model alone when it already contains the brand, and otherwise joins the two
		// with a dash. Brand acme with model "acme X1" gives "acme X1", and model "X1" gives
		// "acme-X1". The check is case-sensitive, and a null model yields a name ending in "null".
		if (deviceName != null && deviceName.contains(Build.BRAND)) {
			return deviceName;
		}
		return Build.BRAND + "-" + deviceName;
	}

	/**
	 * Get third-party login Context information
	 */
	private static JSONArray getJsonContextInfo(boolean isNewAuth, String messageCode) {
		// The boolean is boxed as a Byte, 1 for true and 0 for false, before being handed to
		// PatchProxy.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isNewAuth ? (byte) 1 : (byte) 0),messageCode},null,changeQuickRedirect,true,16179,
				new Class[]{boolean.class,String.class});
		if(result.isSupported){
			return (JSONArray)result.result;
		}

		JSONArray arr = new JSONArray();
		// Produces Key/Value objects in device-info key order, then OpenID, then IsNew with T only
		// for a new auth, then MessageCode only when it is non-empty.
		Iterator it = getDeviceInfoByLogin().keys();
		while (it.hasNext()) {
			try {
				com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
				String key = it.next().toString();
				obj.put("Key", key);
				// Each Value comes from a fresh getDeviceInfoByLogin call rather than from the
				// object whose keys drive the loop.
				obj.put("Value", getDeviceInfoByLogin().getString(key));
				arr.add(obj);
			} catch (JSONException e) {
				LogUtil.e("JSONException", e);
			}
		}
		try {
			com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
			obj.put("Key", "OpenID");
			obj.put("Value", OtherThirdAccountCacheBean.getInstance().openID);
			arr.add(obj);
			if (isNewAuth) {
				obj = new com.alibaba.fastjson.JSONObject();
				obj.put("Key", "IsNew");
				obj.put("Value", "T");
				arr.add(obj);
			}
			if (!StringUtil.emptyOrNull(messageCode)) {
				obj = new com.alibaba.fastjson.JSONObject();
				obj.put("Key", "MessageCode");
				obj.put("Value", messageCode);
				arr.add(obj);
			}

		} catch (com.alibaba.fastjson.JSONException e) {

		}
		return arr;
	}

	/**
	 * @param dictionary
	 * @return jsonString
	 */
	private static String hashMapToJsonString(HashMap dictionary) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{dictionary},null,changeQuickRedirect,true,16187,
				new Class[]{HashMap.class});
		if(result.isSupported){
			return (String)result.result;
		}
		// Serialized with fastjson, so map order and value types decide the output; serviceVersion
		// stays the number 0.
		return JSON.toJSONString(dictionary);
	}

	/**
	 * Set the head json of account parameters
	 */
	public static com.alibaba.fastjson.JSONObject setupAccountHeadByJson() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{},null,changeQuickRedirect,true,16185,new Class[]{});
		if(result.isSupported){
			return (com.alibaba.fastjson.JSONObject)result.result;
		}
		com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
		try {
			// Unlike getDeviceInfoByLogin, this fastjson copy keeps entries whose value is null.
			Map<String, String> deviceInfomap = setupAccountHeadByMap();
			Set<String> keySet = deviceInfomap.keySet();
			for (String key : keySet) {
				json.put(key, deviceInfomap.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Set the head Map of account parameters
	 */
	public static Map<String, String> setupAccountHeadByMap() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{},null,changeQuickRedirect,true,16186,
				new Class[]{});
		if(result.isSupported){
			return (Map<String, String>)result.result;
		}
		Map<String, String> map = new HashMap<String, String>();
		try {
			// Key casing differs from setupDeviceInfoByMap (clientID and osType here, ClientID and
			// OsType there), so the two maps are not interchangeable.
			map.put("platform", "M");
			map.put("osVersion", Build.VERSION.RELEASE);
			map.put("version", DeviceUtil.getAppVersion());
			map.put("group", "ctrip");
			map.put("locale", "zh-cn");
			// The client id is stored as returned, without the null-to-empty conversion the other
			// maps apply.
			map.put("clientID", ClientID.getClientID());
			map.put("appSite", AppInfoConfig.getAppId());
			map.put("osType", "Android");
			map.put("serialID", DeviceUtil.getSerial());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Set the json of device information
	 */
	public static com.alibaba.fastjson.JSONObject setupDeviceInfoByJson() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{},null,changeQuickRedirect,true,16182,new Class[]{});
		if(result.isSupported){
			return (com.alibaba.fastjson.JSONObject)result.result;
		}

		com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
		try {
			Map<String, String> deviceInfomap = setupDeviceInfoByMap();
			Set<String> keySet = deviceInfomap.keySet();
			for (String key : keySet) {
				json.put(key, deviceInfomap.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Set the map of device information
	 */
	public static Map<String, String> setupDeviceInfoByMap() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{},null,changeQuickRedirect,true,16183,
				new Class[]{});
		if(result.isSupported){
			return (Map<String, String>)result.result;
		}
		Map<String, String> map = new HashMap<>();
		try {
			// Shares the location and IMEI/IMSI rules with getDeviceInfoMapByLogin, but uses
			// lower-case imei and imsi keys, adds androidID and reads no cell location.
			map.put("appSite", AppInfoConfig.getAppId());
			map.put("OsVersion", Build.VERSION.RELEASE);
			map.put("ClientID", StringUtil.getUnNullString(ClientID.getClientID()));
			map.put("serialID", DeviceUtil.getSerial());
			map.put("OsType", "Android");
			map.put("Version", DeviceUtil.getAppVersion());
			CTCoordinate2D cachedCoordinate = CTLocationUtil.getCachedCoordinate();
			String latitude = "", longitude = "";
			if (cachedCoordinate != null) {
				latitude = StringUtil.getUnNullString(""
						+ cachedCoordinate.latitude);
				longitude = StringUtil.getUnNullString(""
						+ cachedCoordinate.longitude);
			}
			map.put("latitude", latitude);// Latitude
			map.put("longitude", longitude);// Longitude

			// IMEI
			String IMEI = DeviceUtil.getTelePhoneIMEI();
			if (!StringUtil.emptyOrNull(IMEI)) {
				map.put("imei", IMEI);
			}

			// IMSI
			String IMSI = DeviceUtil.getTelePhoneIMSI();
			if (!StringUtil.emptyOrNull(IMSI)) {
				map.put("imsi", IMSI);
			}

			map.put("deviceName", getDeviceName());
			map.put("deviceType", Build.MODEL);
			map.put("androidID", DeviceUtil.getAndroidID());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

}
