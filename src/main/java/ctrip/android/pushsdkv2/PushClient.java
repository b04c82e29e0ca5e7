/*
 * Single entry point that picks one vendor push manager from the config and forwards open and
 * close calls to it. init must run first: it stores the context, asks PushManagerFactory for a
 * manager, registers with it when one exists, and marks the client initialized. openPush and
 * closePush do nothing until init has run and a manager was found.
 */
package ctrip.android.pushsdkv2;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.pushsdk.PushSDKConfig;
import ctrip.android.pushsdkv2.manager.BasePushManager;
import ctrip.android.pushsdkv2.manager.PushManagerFactory;

/**
 * Push client
 */
public class PushClient {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Shared instance; the constructor is private, so this is the only object and its flags are
	 * shared by all callers.
	 */
	public static PushClient Instance = new PushClient();
	private Context _context;
	private boolean isInit = false;
	/**
	 * True only when the factory returned a non-null manager; it guards every use of pushManager.
	 */
	private boolean isSupportDevice = false;
	public static final String GOOGLE_TYPE = "Google";
	public static final String PUSH_PARAM_KEY = "push_payload_key";

	/**
	 * 华为HW
	 */
	public static final String HW_PREFIX = "HW_";
	public static final String MZ_PREFIX = "MZ_";
	public static final String GL_PREFIX = "GL_";
	/**
	 * 小米XM
	 */
	public static final String XM_PREFIX = "XM_";
	/**
	 * OppoOP
	 */
	public static final String OP_PREFIX = "OP_";

	/**
	 * ViVo
	 */
	public static final String VI_PREFIX = "VI_";
	/**
	 * honor
	 */
	public static final String HONOR_PREFIX = "HN_";

	public static final String BRAND_TYPE = "Brand";
	private BasePushManager pushManager;

	public void closePush(Context context) {
		if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21559, new Class[]{Context.class}).isSupported) {
			if (isInit && isSupportDevice) {
				pushManager.turnOffPush(context);
			}
		}
	}

	public void init(PushSDKConfig config) {
		if (!PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 21557, new Class[]{PushSDKConfig.class}).isSupported) {
			// A null config throws NullPointerException and leaves every field unchanged.
			if (config != null) {
				this._context = config.context;
				pushManager = PushManagerFactory.createPushManager(config);
				boolean supported = false;
				if (pushManager != null) {
					supported = true;
				}
				isSupportDevice = supported;
				if (supported) {
					pushManager.registerPush(_context);
				}
				// isInit is set even when no manager was found, so later calls see an initialized
				// but unsupported client and skip the manager.
				isInit = true;
				return;
			}
			throw new NullPointerException("config == null");
		}
	}

	private PushClient() {
	}

	public void openPush(Context context) {
		if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21558, new Class[]{Context.class}).isSupported) {
			if (isInit && isSupportDevice) {
				pushManager.turnOnPush(context);
			}
		}
	}
}
