package ctrip.android.qrcode;

import android.os.Bundle;

import com.ctrip.apm.uiwatch.UIWatchIgnore;
import com.facebook.react.bridge.Callback;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.devtools.url.CTDevUrlTools;
import ctrip.android.qrcode.fragment.QRScanFragment;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.util.LogUtil;
import ctrip.wireless.hotfix.test.HotfixVerifier;

import org.json.JSONObject;

/**
 * 二维码扫描界面
 */
@UIWatchIgnore
public class QRScanActivity extends CtripBaseActivity {

    /**
     * Static, so it outlives this activity and is shared by all instances. Callers set it before
     * launching, and it is invoked with the result string.
     */
    public static Callback sCallBack;
    /**
     * Holds the most recent scan result, overwritten on each finished scan.
     */
    public static String mResultText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportFragmentManager() != null) {
            QRScanFragment scanFragment = new QRScanFragment(new QRScanFragment.QRScanResultInterface() {
                @Override
                public void QRScanFinishedWithResult(String result) {
                    mResultText = result;
                    // The config is read again for every result, so a config change applies to the
                    // next scan.
                    if (devToolUrlOpen()) {
                        CTDevUrlTools.handlerDevToolsUrl(result);
                        if ("devtool://hotfixtest".equalsIgnoreCase(result)) {
                            hotfixTest();
                        }
                    }
                    if (sCallBack != null) {
                        sCallBack.invoke(result);
                    }
                    // Finishing after the callback means the scan screen never shows a second
                    // result.
                    QRScanActivity.this.finish();
                }
            });

            // Registered under QRScanFragment.TAG so QRScanDialogFragment.continueScan can find
            // this fragment and tell it to resume decoding.
            CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), scanFragment, QRScanFragment.TAG);
        }
    }

    private void hotfixTest() {
        // Throwable is caught so that a failing verifier, including an Error, is only logged and
        // does not crash the scan flow.
        try {
            HotfixVerifier.runAll();
        } catch (Throwable t) {
            LogUtil.e("Hotfix", "hotfixTest exception", t);
            t.printStackTrace();
        }
    }

    /**
     * Starts from BuildConfig.DEBUG, which is false here. The config's "open" flag overrides it
     * only when both the model and its JSON exist. For example, a config without an "open" key
     * falls back to false.
     */
    private boolean devToolUrlOpen() {
        boolean isOpen = BuildConfig.DEBUG;
        final CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory(
                "DevToolConfig");
        if (model != null) {
            JSONObject jsonObject = model.configJSON();
            if (jsonObject != null) {
                isOpen = jsonObject.optBoolean("open", BuildConfig.DEBUG);
            }
        }
        return isOpen;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
