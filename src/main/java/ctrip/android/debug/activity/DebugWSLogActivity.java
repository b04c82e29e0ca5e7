/*
 * Settings screen for the WebSocket log client. It lets the user choose the server URL (stored
 * under the key "ws-debug-server"), turn the log switch on or off (stored under WS_LOG_SWITCH),
 * send a test log, and see the connection state. onCreate must look up every view before calling
 * setupViewsForCommon and updateConnectStatus, because both use those fields directly. A local
 * broadcast receiver, registered in onCreate and removed in onDestroy, refreshes the status label
 * whenever a socket status broadcast arrives. Both URL buttons save a URL, restart CRNLogClient
 * and re-read the status.
 */
package ctrip.android.debug.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.debug.R;
import ctrip.android.reactnative.tools.CRNLogClient;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.sp.SharedPreferenceUtil;

/**
 * WebSocket日志客户端设置页面.
 */
public class DebugWSLogActivity extends Activity {

    public static final String tag = "DebugWSLogActivity";
    private Context context;

    /**
     * Preference key for the log switch, read by isLogOpen and written by the toggle button, so
     * both must use this same key.
     */
    public static final String WS_LOG_SWITCH = "ws_log_switch";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * An unset switch reads as false, so logging counts as off until it is toggled.
     */
    private boolean isLogOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12936, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return SharedPreferenceUtil.getBoolean(WS_LOG_SWITCH, false);
    }

    TextView titleView;
    EditText editText;
    TextView connectStatus;
    Button customUrlBtn, defaultUrlBtn;
    Button logSwitchBtn;
    Button printTestLog;
    /**
     * Uses the view fields directly, so it must run after onCreate has assigned them.
     */
    private void setupViewsForCommon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12934, new Class[0]).isSupported) {
            return;
        }
        titleView.setText("WSLog设置");
        // Fills the field with the stored URL, or with the built-in default when none has been
        // saved.
        editText.setText((String) SharedPreferenceUtil.get(FoundationContextHolder.getContext(), "ws-debug-server", "ws://10.3.220.138:5389"));
        customUrlBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12938, new Class[]{View.class}).isSupported) {
                    return;
                }
                // Saves the field text as typed, with no format check, before restarting the
                // client.
                SharedPreferenceUtil.put(FoundationContextHolder.getContext(), "ws-debug-server", editText.getText().toString());
                CRNLogClient.instance().restart();
                // This reads the state straight after the restart; the broadcast receiver
                // refreshes the label again when a status broadcast arrives.
                updateConnectStatus();
            }
        });
        defaultUrlBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12939, new Class[]{View.class}).isSupported) {
                    return;
                }
                // Writes the built-in default URL but leaves the edit field's text as it is.
                SharedPreferenceUtil.put(FoundationContextHolder.getContext(), "ws-debug-server", "ws://10.3.220.138:5389");
                CRNLogClient.instance().restart();
                updateConnectStatus();
            }
        });
        // The label names the action a click would take: the close text while the switch is on,
        // the open text while it is off.
        logSwitchBtn.setText(isLogOpen() ? "关闭日志开关" : "打开日志开关");
        logSwitchBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12940, new Class[]{View.class}).isSupported) {
                    return;
                }
                // Stores the negation of the current value, for example false becomes true. The
                // label is then recomputed from the stored value.
                SharedPreferenceUtil.put(FoundationContextHolder.getContext(), WS_LOG_SWITCH, !DebugWSLogActivity.this.isLogOpen());
                logSwitchBtn.setText(isLogOpen() ? "关闭日志开关" : "打开日志开关");
            }
        });

        printTestLog.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12941, new Class[]{View.class}).isSupported) {
                    return;
                }
                CRNLogClient.instance();
                // Sends a fixed tag and message through the static wsUBTLog, to check that lines
                // reach the server.
                CRNLogClient.wsUBTLog("test tag", "this is print test msg,-----Hello world.");
            }
        });
    }


    /**
     * Sets the label to connected or disconnected, using the boolean from
     * CRNLogClient.isLogServerAvaiable.
     */
    private void updateConnectStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12935, new Class[0]).isSupported) {
            return;
        }
        boolean isAvailable = CRNLogClient.isLogServerAvaiable();
        connectStatus.setText("当前WS连接状态:" + (isAvailable ? "已连接" : "已断开"));
    }

    /**
     * Only the broadcast's arrival matters: the extras it reads are discarded, and every broadcast
     * triggers a fresh status read.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 12937, new Class[]{Context.class, Intent.class}).isSupported) {
                return;
            }
            intent.getStringExtra("status");
            intent.getStringExtra("msg");
            updateConnectStatus();
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12933, new Class[]{Bundle.class}).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // Keeps this activity as the context used to register the receiver below.
        context = this;
        setContentView(R.layout.activity_debug_wslog);

        titleView = (TextView) findViewById(R.id.title_view1);
        editText = (EditText) findViewById(R.id.custom_url_edit);
        connectStatus = (TextView) findViewById(R.id.connect_status);
        customUrlBtn = (Button) findViewById(R.id.custom_url);
        defaultUrlBtn = (Button) findViewById(R.id.default_url);
        logSwitchBtn = (Button) findViewById(R.id.log_switch_btn);
        printTestLog = (Button) findViewById(R.id.print_testlog);

        setupViewsForCommon();
        updateConnectStatus();

        IntentFilter filter = new IntentFilter();
        filter.addAction("ctrip.android.view.Ctrip_WSSOCKET_STATUS");
        // LocalBroadcastManager delivers only broadcasts sent inside this process with this exact
        // action.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate, so updates stop reaching the views of a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

}
