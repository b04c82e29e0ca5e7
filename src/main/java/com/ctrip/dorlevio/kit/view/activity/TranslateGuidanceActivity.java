/*
 * Shows a single translation-guidance layout under a white status bar and navigation bar with dark
 * bar text. start launches it from any context with a push-up transition, and onClickKnow just
 * closes it. Each call to finish first stores false under "show_translate_tip_key" in shared
 * preferences, so the flag reads false once the screen has been closed. Every method first asks
 * PatchProxy and returns early when the call is reported as supported.
 */
package com.ctrip.dorlevio.kit.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ctrip.apm.uiwatch.UIWatchIgnore;
import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.BarColorUtil;
import com.ctrip.dorlevio.kit.utils.CtripStatusBarUtil;
import com.ctrip.dorlevio.lib.utils.SharedPreferencesUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@UIWatchIgnore
public class TranslateGuidanceActivity extends AppCompatActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2130, new Class[]{Context.class}).isSupported) {
            return;
        }

        Intent intent = new Intent(context, TranslateGuidanceActivity.class);
        // Unlike ShareListActivity there is no null fallback here, so the context is used
        // directly; a non-Activity one needs NEW_TASK to start the screen.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        // The push-up transition needs an Activity to override its pending transition, so other
        // contexts use the default one.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.dorlevio_push_up_in, R.anim.dorlevio_push_down_out);
        }
    }

    /**
     * The view is ignored; any click routed here just closes the screen, which also writes the
     * preference in finish.
     */
    public void onClickKnow(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2132, new Class[]{View.class}).isSupported) {
            return;
        }

        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2131, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        // Window features must be requested before content is set, so this precedes super.onCreate
        // and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // 白色状态栏，深色状态栏文字
        getWindow().setStatusBarColor(getResources().getColor(R.color.dorlevio_white, null));
        CtripStatusBarUtil.setStatusBarLightMode(this, true);

        // 导航栏同样设为白色，Android 15 及以上走专用接口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            BarColorUtil.setNavigationBarColor35(
                    getWindow(),
                    getResources().getColor(R.color.dorlevio_white, null)
            );
            BarColorUtil.fitBarTextColor(getWindow(), true);
            BarColorUtil.setStatusBarColor35(
                    getWindow(),
                    getResources().getColor(R.color.dorlevio_white, null)
            );
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.dorlevio_white, null));
        }

        // 布局
        setContentView(R.layout.dorlevio_activity_translate_guidance);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2133, new Class[0]).isSupported) {
            return;
        }

        // Written before super.finish so the flag is stored on every close, whichever way finish
        // is reached.
        SharedPreferencesUtils.put(this, "show_translate_tip_key", false);
        super.finish();
    }
}
