/*
 * vivo push manager. The constructor initializes vivo's PushClient, registerPush turns push on and
 * logs the state it reports, and getPushToken reads the current register ID from that client. No
 * token is saved to StorageUtil here, and turnOnPush and turnOffPush have empty bodies.
 */
package ctrip.android.pushsdkv2.manager;

import android.content.Context;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

/**
 * vivo mgr
 */
public class ViVoPushManager extends BasePushManager {
	private static final String TAG = "ViVoPushManager";
	public static ChangeQuickRedirect changeQuickRedirect;

	public ViVoPushManager(Context context) {
		try {
			// This PushClient is the imported vivo SDK class, not
			// ctrip.android.pushsdkv2.PushClient. Initialization failures are ignored without
			// logging.
			PushClient.getInstance(context).initialize();
		} catch (Throwable unused) {
		}
	}

	public String getPushToken(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21575, new Class[]{Context.class});
		if (result.isSupported) {
			return (String) result.result;
		}
		// Asks the vivo client for the register ID on each call; nothing is cached in this class.
		return PushClient.getInstance(context).getRegId();
	}

	public void registerPush(Context context) {
		if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21574, new Class[]{Context.class}).isSupported) {
			try {
				PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					public void onStateChanged(int state) {
						if (!PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 21576, new Class[]{Integer.TYPE}).isSupported) {
							// The state code is only logged; this callback stores no token.
							Log.e(ViVoPushManager.TAG, "state:" + state);
						}
					}
				});
			} catch (Throwable unused) {
			}
		}
	}

	public void turnOffPush(Context context) {
	}

	public void turnOnPush(Context context) {
	}
}
