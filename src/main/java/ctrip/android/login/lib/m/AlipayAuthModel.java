/*
 * Alipay authorization model whose constructor takes appid from ThirdPartyInfoUtil, and whose
 * isAppSupport reports support with no check that any app is installed.
 */
package ctrip.android.login.lib.m;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.login.lib.interfaces.IAuthResultView;
import ctrip.android.login.lib.utils.ThirdPartyInfoUtil;

public class AlipayAuthModel extends ThirdBaseAuthModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 支付宝应用标识
     */
    private final String ALIPAY_PID = "YOUR_ALIPAY_PID";

    /**
     * 支付宝应用标识
     */
    private final String ALIPAY_TARGET_ID = "YOUR_ALIPAY_TARGET_ID";

    /**
     * 支付宝应用私钥
     */
    private final String ALIPAY_PRIVATE_KEY = "YOUR_ALIPAY_PRIVATE_KEY";

    public AlipayAuthModel(IAuthResultView iAuthResultView) {
        super(iAuthResultView);
        appid = ThirdPartyInfoUtil.getAlipayAppId();
    }

    @Override
    public boolean isAppSupport() {
        // Returns true on every device, so a caller that gates on isAppSupport always goes on to
        // auth.
        return true;
    }

    @Override
    public void auth() {
    }

    private Handler mAlipayHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

}
