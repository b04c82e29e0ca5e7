/*
 * Oppo push manager built on the Heytap push SDK. The constructor reads OPPO_APP_KEY and
 * OPPO_APP_SECRET from the app's manifest meta-data, initializes the SDK and creates the callback
 * that stores the register ID. registerPush then passes the key, secret and callback to
 * HeytapPushManager.register. A successful onRegister saves the ID through StorageUtil with the
 * "OP_" prefix. turnOnPush and turnOffPush resume or pause delivery, and every SDK exception is
 * logged and swallowed.
 */
package ctrip.android.pushsdkv2.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.pushsdk.PushLog;
import ctrip.android.pushsdkv2.utils.StorageUtil;

/**
 * OppoPush支持
 */
public class OppoPushManager extends BasePushManager {
	private static final String TAG = "OppoPushManager";
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Both credentials stay null if the constructor failed, which registerPush then reports
	 * instead of registering.
	 */
	private String appKey;
	private String appSecret;
	private ICallBackResultService callBackResultService;

	public OppoPushManager(final Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// String.replace strips every "OPPO_" in the value; for example, "OPPO_abc" becomes
			// "abc". A missing key or meta-data bundle throws NullPointerException, caught below,
			// which leaves the SDK uninitialized and the callback null.
			this.appKey = appInfo.metaData.getString("OPPO_APP_KEY").replace("OPPO_", "");
			this.appSecret = appInfo.metaData.getString("OPPO_APP_SECRET").replace("OPPO_", "");
			HeytapPushManager.init(context, true);
			this.callBackResultService = new ICallBackResultService() {
				public static ChangeQuickRedirect changeQuickRedirect;

				public void onRegister(int resultCode, String _regId) {
					if (!PatchProxy.proxy(new Object[]{resultCode, _regId}, this, changeQuickRedirect, false, 21571, new Class[]{Integer.TYPE, String.class}).isSupported) {
						PushLog.e(OppoPushManager.TAG, resultCode + "onRegister:" + _regId);
						// Only result code 0 counts as success; for example, ID "r1" is saved as
						// "OP_r1" with type "OP_". Other codes are only logged.
						if (resultCode == 0) {
							StorageUtil.savePushToken(context, "OP_" + _regId, "OP_");
						}
					}
				}

				public void onUnRegister(int resultCode) {
				}

				public void onGetPushStatus(int resultCode, int status) {
				}

				public void onGetNotificationStatus(int resultCode, int status) {
				}

				public void onError(int resultCode, String s) {
					if (!PatchProxy.proxy(new Object[]{resultCode, s}, this, changeQuickRedirect, false, 21572, new Class[]{Integer.TYPE, String.class}).isSupported) {
						PushLog.e(OppoPushManager.TAG, resultCode + ">onError:" + s);
					}
				}

				public void onSetPushTime(int resultCode, String s) {
				}
			};
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	public String getPushToken(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21568, new Class[]{Context.class});
		if (result.isSupported) {
			return (String) result.result;
		}
		// Calls getRegister and returns an empty string; in this class the ID is saved only in the
		// callback's onRegister.
		HeytapPushManager.getRegister();
		return "";
	}

	public void registerPush(Context context) {
		if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21567, new Class[]{Context.class}).isSupported) {
			try {
				// Both credentials must be non-empty; otherwise registration is skipped and the
				// missing value is logged.
				if (!TextUtils.isEmpty(this.appSecret)) {
					if (!TextUtils.isEmpty(this.appKey)) {
						Log.e(TAG, "registerPush");
						HeytapPushManager.register(context, this.appKey, this.appSecret, this.callBackResultService);
						return;
					}
				}
				Log.e(TAG, "OPPO AppSecret or AppKey is null");
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
		}
	}

	public void turnOffPush(Context context) {
		if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21570, new Class[]{Context.class}).isSupported) {
			try {
				// SDK exceptions are logged and swallowed, so callers get no signal that pausing
				// failed.
				HeytapPushManager.pausePush();
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
		}
	}

	public void turnOnPush(Context context) {
		if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21569, new Class[]{Context.class}).isSupported) {
			try {
				HeytapPushManager.resumePush();
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
		}
	}
}
