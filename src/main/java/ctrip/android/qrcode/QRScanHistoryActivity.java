/*
 * Shows QRScanHistoryFragment as the screen's content, registered under that fragment's TAG.
 */
package ctrip.android.qrcode;

import android.os.Bundle;

import com.ctrip.apm.uiwatch.UIWatchIgnore;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.qrcode.fragment.QRScanHistoryFragment;

/**
 * 二维码历史界面
 */
@UIWatchIgnore
public class QRScanHistoryActivity extends CtripBaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportFragmentManager() != null) {
            CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), new QRScanHistoryFragment(), QRScanHistoryFragment.TAG);
        }
    }
}
