/*
 * Honor push manager. The constructor initializes the Honor push client, and getPushToken requests
 * a token asynchronously, saving a non-empty result through StorageUtil with the "HN_" prefix. The
 * method itself returns an empty string at once, so callers must read the token from storage
 * rather than from the return value. Register, open and close have empty bodies.
 */
package ctrip.android.pushsdkv2.manager;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.pushsdkv2.utils.StorageUtil;
import ctrip.foundation.util.LogUtil;

/**
 * honor mgr
 */
public class HonorPushManager extends BasePushManager {
	private static final String TAG = "HonorPush";
	public static ChangeQuickRedirect changeQuickRedirect;

	public HonorPushManager(Context context) {
		LogUtil.d(TAG, "HonorPushManager init!");
		HonorPushClient.getInstance().init(context, true);
	}

	@Override
	public String getPushToken(final Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21563, new Class[]{Context.class});
		if (result.isSupported) {
			return (String) result.result;
		}
		LogUtil.d(TAG, "getPushToken");
		try {
			HonorPushClient honorClient = HonorPushClient.getInstance();
			// The callback runs later; the empty string below is returned before any token
			// arrives.
			honorClient.getPushToken(new HonorPushCallback() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onFailure(int errorCode, String errorMessage) {
					if (!PatchProxy.proxy(new Object[]{errorCode, errorMessage}, this, changeQuickRedirect, false, 21565, new Class[]{int.class, String.class}).isSupported) {
						LogUtil.e(HonorPushManager.TAG, "honor get token failed code:" + errorCode + " reason:" + errorMessage);
					}
				}

				public void onSuccess(String pushToken) {
					// Non-empty tokens are stored as "HN_" plus the token. For example, "abc"
					// becomes "HN_abc" with type "HN_". Empty or null tokens are dropped.
					if (!PatchProxy.proxy(new Object[]{pushToken}, this, changeQuickRedirect, false, 21564, new Class[]{String.class}).isSupported && !TextUtils.isEmpty(pushToken)) {
						StorageUtil.savePushToken(context, "HN_" + pushToken, "HN_");
						LogUtil.d("HonorPush-onSuccess>", pushToken);
					}
				}

				@Override
				public void onSuccess(Object token) {
					if (!PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 21566, new Class[]{Object.class}).isSupported) {
						onSuccess((String) token);
					}
				}
			});
		} catch (Exception e) {
			// Catches failures in making the request itself; failures the SDK reports later arrive
			// in onFailure instead.
			LogUtil.e(TAG, "honor get token failed!", e);
		}
		return "";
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
