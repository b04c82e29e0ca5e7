/*
 * Huawei push manager built on HMS. The constructor turns on HMS automatic init. getToken fetches
 * an HMS token on a background thread and saves it through StorageUtil with the "HW_" prefix. The
 * register, open, close and connection-success callbacks have empty bodies, and getPushToken
 * returns an empty string, so a token is available only through storage.
 */
package ctrip.android.pushsdkv2.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.pushsdkv2.utils.StorageUtil;

public class HWPushManager extends BasePushManager implements HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {
	private static final String TAG = "HWPushManager";
	public static ChangeQuickRedirect changeQuickRedirect;
	private HuaweiApiClient hwApiClient;

	public HWPushManager(Context context) {
		HmsMessaging.getInstance(context).setAutoInitEnabled(true);
	}

	private void getToken(final Context context) {
		if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21561, new Class[]{Context.class}).isSupported) {
			// The HMS token call is synchronous, so it runs on a new thread each time getToken is
			// called.
			new Thread() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run() {
					if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21562, new Class[0]).isSupported) {
						try {
							String token = HmsInstanceId.getInstance(context).getToken("your APP_ID", "HCM");
							StringBuilder sb = new StringBuilder();
							sb.append("get token: ");
							sb.append(token);
							if (!TextUtils.isEmpty(token)) {
								// Example: token "abc" is saved as "HW_abc" with type "HW_". Empty
								// or null tokens are not saved.
								String regId = "HW_" + token;
								StorageUtil.savePushToken(context, regId, "HW_");
							}
						} catch (ApiException e) {
							// Only ApiException is caught here; other failures end the thread
							// without saving anything.
							Log.e("HWPushManager", "get token failed, " + e);
						}
					}
				}
			}.start();
		}
	}

	@Override
	public String getPushToken(Context context) {
		return "";
	}

	@Override
	public void onConnected() {
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		if (!PatchProxy.proxy(new Object[]{connectionResult}, this, changeQuickRedirect, false, 21560, new Class[]{ConnectionResult.class}).isSupported) {
			// Logs the error code only; nothing is retried.
			if (connectionResult != null) {
				Log.e("HWPushManager", "onConnectionFailed---errorCode=" + connectionResult.getErrorCode());
			}
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
	}

	@Override
	public void registerPush(Context context) {
	}

	@Override
	public void turnOffPush(Context context) {
	}

	@Override
	public void turnOnPush(Context context) {
	}
}
