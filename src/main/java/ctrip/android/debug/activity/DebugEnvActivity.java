/*
 * Lets a debug user switch the app between four network environments (UAT, PRD, FAT, BAOLEI). One
 * shared click listener handles every button: an environment button fills the server IP and port
 * fields, saves the choice through Env, and highlights that button through updateStatus. onCreate
 * wires the listener first, then reads the saved environment and simulates a click on the matching
 * button, so the fields and highlight show the stored choice when the screen opens. The save
 * button only closes the screen, because each environment is already stored the moment it is
 * picked.
 */
package ctrip.android.debug.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.debug.R;
import ctrip.common.AppInfoConstants;
import ctrip.foundation.FoundationContextHolder;

public class DebugEnvActivity extends Activity
{
    public static ChangeQuickRedirect changeQuickRedirect;
    TextView currentEnvView;
    EditText serverIp, serverPort;
    /**
     * Shared by all five buttons and told apart by view id, so a new environment needs both a
     * branch here and a registration in onCreate.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            // When an installed Robust patch reports this call as supported, the patched code
            // replaces the whole handler and nothing below runs.
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12927, new Class[]{View.class}).isSupported) {
                return;
            }
            FoundationContextHolder.getApplication().getSharedPreferences("ConfigSetting", Context.MODE_PRIVATE).edit();
            int id = v.getId();
            if(id == R.id.uat){
                serverIp.setText("10.2.29.231");
                serverPort.setText("443");
                Env.saveNetworkEnv(Env.eNetworkEnvType.UAT);
                // Only the UAT branch also stores a rec environment type string, alongside the
                // network environment.
                Env.saveRecEnvType("UAT");
                updateStatus(R.id.uat);

            }else if(id == R.id.prod){
                serverIp.setText("203.0.113.1");
                serverPort.setText("443");
                Env.saveNetworkEnv(Env.eNetworkEnvType.PRD);
                updateStatus(R.id.prod);

            }else if(id == R.id.fat){
                serverIp.setText("10.2.240.118");
                serverPort.setText("443");
                // FAT also writes the static fatServerIp, so code that reads AppInfoConstants sees
                // the same address as the field.
                AppInfoConstants.fatServerIp = "10.2.240.118";
                Env.saveNetworkEnv(Env.eNetworkEnvType.FAT);
                updateStatus(R.id.fat);

            }else if(id == R.id.baolei){
                serverIp.setText("203.0.113.2");
                serverPort.setText("443");
                Env.saveNetworkEnv(Env.eNetworkEnvType.BAOLEI);
                updateStatus(R.id.baolei);

            }else if(id == R.id.save){
                // Nothing is written here; the environment was persisted when its button was
                // clicked.
                finish();
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12925, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_env);
        serverIp = (EditText) findViewById(R.id.serverIp);
        serverPort = (EditText) findViewById(R.id.serverPort);

        findViewById(R.id.uat).setOnClickListener(clickListener);
        findViewById(R.id.fat).setOnClickListener(clickListener);
        findViewById(R.id.baolei).setOnClickListener(clickListener);
        findViewById(R.id.prod).setOnClickListener(clickListener);
        findViewById(R.id.save).setOnClickListener(clickListener);
        // If the stored value matches none of the four branches, no click is simulated, and the
        // fields stay empty with nothing highlighted.
        Env.eNetworkEnvType env = Env.getNetworkEnvType();
        if (env == Env.eNetworkEnvType.FAT) {
            // performClick runs the listener at once, which saves the same environment again and
            // sets the fields and highlight.
            findViewById(R.id.fat).performClick();
        } else if (env == Env.eNetworkEnvType.UAT) {
            findViewById(R.id.uat).performClick();
        } else if (env == Env.eNetworkEnvType.BAOLEI) {
            findViewById(R.id.baolei).performClick();
        } else if (env == Env.eNetworkEnvType.PRD) {
            findViewById(R.id.prod).performClick();
        }
    }

    /**
     * Keeps at most one environment view selected by clearing the one remembered in currentEnvView
     * before selecting the new one.
     */
    public void updateStatus(int rId) {
        if (PatchProxy.proxy(new Object[]{rId}, this, changeQuickRedirect, false, 12926, new Class[]{int.class}).isSupported) {
            return;
        }
        // currentEnvView is null on the first call, so there is nothing to deselect yet.
        if (currentEnvView != null)
            currentEnvView.setSelected(false);
        // The cast expects rId to name a TextView in this layout; the environment buttons passed
        // here satisfy that.
        currentEnvView = (TextView) findViewById(rId);
        currentEnvView.setSelected(true);
    }
}
