/*
 * Bridges WeChat authorization results back to one listener. The constructor subscribes the object
 * to the app event bus. startWechat records the listener and launches WeChat. onEvent turns the
 * posted ThirdPartyEventMessage status into a success, failure or cancel callback. The registered
 * flag tracks the bus subscription, so it is dropped once a final status arrives and renewed on
 * the next start.
 */
package ctrip.android.ctblogin.thirdparty;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.ctblogin.interfaces.ThirdpartyInterface;
import ctrip.android.ctbloginlib.event.ThirdPartyEventMessage;
import ctrip.android.ctbloginlib.thirdparty.WxAuth;
import ctrip.foundation.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微信授权登录组件
 */
public class WechatAuthManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by startWechat; while it is null, all three result callbacks do nothing.
     */
    private ThirdpartyInterface thirdpartyInterface;// 第三方登录接口

    /**
     * True between a bus register and its matching unregister. It keeps release from unregistering
     * twice and lets startWechat re-register after an earlier result.
     */
    private boolean registered;

    public WechatAuthManager() {
        init();
    }

    private void authCancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12344, new Class[0]).isSupported && this.thirdpartyInterface != null) {
            this.thirdpartyInterface.authCancel();
        }
    }

    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12340, new Class[0]).isSupported) {
            CtripEventBus.register(this);
            registered = true;
        }
    }

    private void release() {
        // Unlike the other methods, release has no patch check, so it always runs.
        if (registered) {
            CtripEventBus.unregister(this);
            registered = false;
        }
    }

    void authFail(String code, String msg) {
        if (!PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 12343, new Class[]{String.class, String.class}).isSupported && this.thirdpartyInterface != null) {
            this.thirdpartyInterface.authFail(code, msg);
        }
    }

    void authSuccess(String code) {
        if (!PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 12342, new Class[]{String.class}).isSupported && this.thirdpartyInterface != null) {
            this.thirdpartyInterface.authSuccess(code);
        }
    }

    /**
     * Delivered on the main thread. Each recognised status releases the subscription before
     * notifying, so later events are not received until the next startWechat. Unrecognised
     * statuses are ignored and leave the subscription in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThirdPartyEventMessage thirdPartyEventMessage) {
        if (!PatchProxy.proxy(new Object[]{thirdPartyEventMessage}, this, changeQuickRedirect, false, 12345, new Class[]{ThirdPartyEventMessage.class}).isSupported) {
            if ("authSuccess".equals(thirdPartyEventMessage.getStatus())) {
                release();
                // A success status whose code is null or empty is reported as a failure, passing
                // that same empty code along with the message.
                if (!StringUtil.emptyOrNull(thirdPartyEventMessage.getCode())) {
                    authSuccess(thirdPartyEventMessage.getCode());
                } else {
                    authFail(thirdPartyEventMessage.getCode(), thirdPartyEventMessage.getMsg());
                }
            } else if ("authFail".equals(thirdPartyEventMessage.getStatus())) {
                release();
                authFail(thirdPartyEventMessage.getCode(), thirdPartyEventMessage.getMsg());
            } else if ("authCancel".equals(thirdPartyEventMessage.getStatus())) {
                release();
                authCancel();
            }
        }
    }

    public void startWechat(ThirdpartyInterface thirdpartyInterface) {
        if (!PatchProxy.proxy(new Object[]{thirdpartyInterface}, this, changeQuickRedirect, false, 12341, new Class[]{ThirdpartyInterface.class}).isSupported) {
            this.thirdpartyInterface = thirdpartyInterface;
            // If the WeChat app is not installed, the subscription is dropped and the listener
            // just set receives failure code -1 with a message asking the user to install WeChat.
            if (WxAuth.getInstance().isWXAppInstalled()) {
                if (!registered) {
                    init();
                }
                WxAuth.getInstance().startWechat();
            } else {
                release();
                authFail("-1", "您未安装微信，请先安装微信客户端");
            }
        }
    }
}
