/*
 * Debug screen that opens a CRN page from a typed URL. onCreate fills the text box with the last
 * URL saved in the crn_sp_name preferences, or with a built-in default path. Tapping open wraps
 * the text in a CRNURL and starts CRNBaseActivity with it as the ComponentName extra. It then
 * stores the text so the next visit shows it again.
 */
package ctrip.android.debug.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.debug.R;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNURL;

public class DebugCRNActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText editText;
    private final String CRN_SP_NAME = "crn_sp_name";

    /**
     * Reads the key crn_test_url and falls back to the default path when nothing has been saved
     * yet.
     */
    private String getSaveIp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12888, new Class[0]);
        return proxy.isSupported ? (String) proxy.result : getSharedPreferences("crn_sp_name", Context.MODE_PRIVATE).getString("crn_test_url", "/rn_vbk/index.android.js?CRNModuleName=CTVbkApp&CRNType=1&initialPage=home_page&loginFrom=B");
    }

    private void saveIP() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12887, new Class[0]).isSupported) {
            return;
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // getSaveIp sees the new value right away.
        SharedPreferences.Editor edit = getSharedPreferences("crn_sp_name", Context.MODE_PRIVATE).edit();
        edit.putString("crn_test_url", this.editText.getText().toString());
        edit.apply();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 12886, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_debug_crn);
        EditText editText = (EditText) findViewById(R.id.crnUrl);
        this.editText = editText;
        editText.setText(getSaveIp());
        findViewById(R.id.open).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12889, new Class[]{View.class}).isSupported) {
                    return;
                }
                CRNURL crnurl = new CRNURL(DebugCRNActivity.this.editText.getText().toString());
                Intent intent = new Intent(DebugCRNActivity.this, CRNBaseActivity.class);
                intent.putExtra("ComponentName", crnurl);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DebugCRNActivity.this.startActivity(intent);
                // Saving comes after startActivity, so if the launch throws, the typed URL is not
                // stored.
                DebugCRNActivity.this.saveIP();
            }
        });
    }
}
