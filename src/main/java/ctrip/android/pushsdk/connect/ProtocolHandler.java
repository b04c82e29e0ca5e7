/*
 * Converts between the push connection's JSON wire packets and package objects. decodePackage
 * reads UTF-8 bytes and picks a BasePackage subclass from the "svc" field. The encode methods
 * build outgoing login, heartbeat and receipt packets as JSON strings. Every outgoing packet
 * starts from newPushJson, so each carries "ver": 1 before the service code and other fields are
 * added. Each method first offers the call to the Robust PatchProxy hook and returns the patched
 * result when one is supported.
 */
package ctrip.android.pushsdk.connect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议处理
 */
public final class ProtocolHandler {

	public static final String KEY_KEEP_ALIVE = "alive";

	public static final String KEY_VERSION = "ver";

	public static final String KEY_SERVICE = "svc"; // 协议服务类型

	public static final String KEY_ACID = "acid";

	public static final String KEY_MESSAGEID = "mid"; // 消息id

	public static final String KEY_TITLE = "title";

	public static final String KEY_BODY = "body";

	public static final String KEY_EXPIRED_TIME = "expired";

	public static final String KEY_CACHE_ID_EXPIRE = "cacheIdExpire"; // id缓存过期时间

	public static final String KEY_CACHE_BODY_EXPIRE = "cacheBodyExpire"; // 消息体缓存过期时间

	public static final String KEY_EXTENSION = "ext";
	/**
	 * Read by every PatchProxy.proxy call here to decide whether a hot patch replaces the method
	 * body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 解析数据包
	 */
	static BasePackage decodePackage(byte[] data) throws ProtocolException {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 21549, new Class[]{byte[].class});
		if (result.isSupported) {
			return (BasePackage) result.result;
		}
		String jsonStr = null;
		try {
			// Falls back to the platform default charset only if UTF-8 is reported as unsupported.
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			jsonStr = new String(data);
		}
		BasePackage basePkg = null;
		new StringBuilder().append("jsonStr = ").append(jsonStr);
		try {

			// Malformed JSON, or a missing or non-numeric "svc", throws JSONException, which is
			// rethrown below wrapped in ProtocolException.
			JSONObject protoJson = new JSONObject(jsonStr);
			// 判断服务类型
			int svc = protoJson.getInt(KEY_SERVICE);
			// Example: {"ver":1,"svc":6,...} yields a PushMessage. Codes 2, 4 and 3 map to login,
			// heartbeat and no-message responses. Any other code leaves basePkg null, so callers
			// must handle a null result.
			switch (svc) {
				case 2:
					basePkg = new LoginResponse(protoJson);
					break;
				case 6:
					basePkg = new PushMessage(protoJson);
					break;
				case 4:
					basePkg = new HeartbeatResponse();
					break;
				case 3:
					basePkg = new NoMessageResponse(protoJson);
					break;
				default:

					break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			throw new ProtocolException(e);
		}

		return basePkg;
	}

	/**
	 * 构建心跳包
	 */
	static String encodeHeartBeatRequest() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21547, new Class[0]);
		if (result.isSupported) {
			return (String) result.result;
		}
		JSONObject json = null;
		try {
			json = newPushJson();
			// A heartbeat carries only ver and svc 4, the same code decodePackage maps to
			// HeartbeatResponse.
			json.put(KEY_SERVICE, 4);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * 构建登录包
	 */
	static String encodeLoginRequest(String acid) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{acid}, null, changeQuickRedirect, true, 21546, new Class[]{String.class});
		if (result.isSupported) {
			return (String) result.result;
		}
		JSONObject json = null;
		try {
			json = newPushJson();
			// Service code 1 marks a login. A null acid leaves the "acid" key out, since
			// JSONObject.put removes a key when given null.
			json.put(KEY_SERVICE, 1);
			json.put(KEY_ACID, acid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();
	}

	/**
	 * 构建接收推送消息回执包
	 */
	static String encodePushMsgAct(String acid, String mid) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{acid, mid}, null, changeQuickRedirect, true, 21548, new Class[]{String.class, String.class});
		if (result.isSupported) {
			return (String) result.result;
		}
		JSONObject json = null;
		try {
			json = newPushJson();
			// A receipt for a received push is service 7 plus the client's acid and the
			// acknowledged message id under "mid".
			json.put(KEY_SERVICE, 7);
			json.put(KEY_ACID, acid);
			json.put(KEY_MESSAGEID, mid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();
	}

	///////////////////////////////////////////////////////////////////////////
	// 私有函数
	///////////////////////////////////////////////////////////////////////////
	private static JSONObject newPushJson() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21545, new Class[0]);
		if (result.isSupported) {
			return (JSONObject) result.result;
		}
		JSONObject json = new JSONObject();
		try {
			json.put(KEY_VERSION, 1);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
