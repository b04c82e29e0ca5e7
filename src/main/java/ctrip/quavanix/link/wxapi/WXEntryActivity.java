/*
 * Receives WeChat callback intents and forwards each one to a headless WxCallBackFragment added
 * under the tag "wx_login". onCreate attaches the fragment and passes it the launch intent, and
 * onNewIntent passes it each later intent.
 */
package ctrip.quavanix.link.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ctrip.android.ctblogin.thirdparty.WxCallBackFragment;

//微信接收页面
public class WXEntryActivity extends FragmentActivity {
    WxCallBackFragment wxCallBackFragment;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        wxCallBackFragment = new WxCallBackFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        beginTransaction.add(wxCallBackFragment, "wx_login");
        beginTransaction.commitAllowingStateLoss();
        // Runs the add immediately, so the fragment is attached before it receives the launch
        // intent.
        supportFragmentManager.executePendingTransactions();
        Intent intent = getIntent();

        if(wxCallBackFragment==null || intent==null){
            return;
        }
        wxCallBackFragment.onNewIntent(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the latest callback rather than the launch intent.
        setIntent(intent);

        if(wxCallBackFragment==null){
            return;
        }
        wxCallBackFragment.onNewIntent(intent);
    }
}
