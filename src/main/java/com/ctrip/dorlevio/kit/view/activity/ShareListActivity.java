/*
 * Opens a full-screen share screen that hosts a list fragment built from a parcelable share model
 * passed in the launch intent, and tracks which hosted fragment is current. startShareActivity
 * builds the intent through getIntent and getContext and stores the model under EXTRA_SHARE_MODEL;
 * onCreate reads it back and either adds the root list fragment or finishes at once. Fragments
 * report themselves through setCurrentFragment, which pushes the previous current fragment onto
 * fragmentsStacks. onBackPressed lets the current fragment consume back first, otherwise
 * removeCurrentFragment pops the previous fragment or finishes when the stack is empty. Every
 * method first asks PatchProxy and returns its result instead when the call is reported as
 * supported.
 */
package com.ctrip.dorlevio.kit.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.contract.BackHandlerInterface;
import com.ctrip.dorlevio.kit.manager.FragmentNavigator;
import com.ctrip.dorlevio.kit.model.DorleVioShareModel;
import com.ctrip.dorlevio.kit.utils.BarColorUtil;
import com.ctrip.dorlevio.kit.utils.CtripStatusBarUtil;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;
import com.ctrip.dorlevio.kit.view.fragment.ShareListFragment;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Stack;

public class ShareListActivity extends AppCompatActivity implements BackHandlerInterface {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Key shared by startShareActivity, which writes it, and onCreate, which reads it; changing
     * only one side makes onCreate read null and finish immediately.
     */
    private static final String EXTRA_SHARE_MODEL = "share_model";

    /**
     * Fragment that back presses go to first; while null, back falls through to the default
     * activity behavior.
     */
    protected BaseFragment currentFragment;

    /**
     * Fragments that were current earlier, most recent on top; setCurrentFragment pushes onto it
     * and removeCurrentFragment pops from it.
     */
    private Stack<BaseFragment> fragmentsStacks = new Stack<>();

    private static Context getContext(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2124,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (Context) result.result;
        }

        // A null caller context falls back to the holder's context, so the screen can be launched
        // without one.
        return (context == null) ? ContextHolder.getContext() : context;
    }

    private static Intent getIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2123,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (Intent) result.result;
        }

        Intent intent = new Intent(getContext(context), ShareListActivity.class);
        // A non-Activity context, including the fallback used for a null argument, has no task to
        // start into, so NEW_TASK is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void startShareActivity(Context ctx, DorleVioShareModel shareModel) {
        if (PatchProxy.proxy(new Object[]{ctx, shareModel}, null, changeQuickRedirect, true, 2122,
                new Class[]{Context.class, DorleVioShareModel.class}).isSupported) {
            return;
        }

        Intent intent = getIntent(ctx);
        intent.putExtra(EXTRA_SHARE_MODEL, shareModel);
        getContext(ctx).startActivity(intent);
        // The slide-up transition is applied only when the resolved context is an Activity, since
        // only an Activity can override its pending transition.
        if (getContext(ctx) instanceof Activity) {
            ((Activity) getContext(ctx)).overridePendingTransition(R.anim.dorlevio_anim_fragment_in_from_bottom, R.anim.dorlevio_anim_fragment_out_from_top);
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2126, new Class[0]).isSupported) {
            return;
        }

        super.finish();
        // Called after super.finish so the closing slide replaces the default exit animation; this
        // also covers the early finish in onCreate.
        overridePendingTransition(R.anim.dorlevio_anim_fragment_close_in_bottom, R.anim.dorlevio_anim_fragment_close_out_top);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2127, new Class[0]).isSupported) {
            return;
        }

        if (currentFragment == null) {
            super.onBackPressed();
        } else if (!currentFragment.onBackPressed()) {
            removeCurrentFragment(currentFragment, true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2125,
                new Class[]{Bundle.class}).isSupported) {
            return;
        }

        // Window features must be requested before any content is set, hence before
        // super.onCreate.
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

        // 取出分享数据并进入列表页，没有数据则直接关闭
        DorleVioShareModel shareModel = getIntent().getParcelableExtra(EXTRA_SHARE_MODEL);

        if (shareModel != null) {
            FragmentNavigator.addRootFragment(
                    getSupportFragmentManager(),
                    ShareListFragment.newInstance("", shareModel),
                    false
            );
        } else {
            // With no model there is nothing to list, so the screen closes right away, with its
            // closing animation.
            finish();
        }
    }

    @Override
    public void removeCurrentFragment(BaseFragment fragment, boolean removeFromManager) {
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(removeFromManager ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 2129, new Class[]{BaseFragment.class, boolean.class}).isSupported) {
            return;
        }

        // An empty stack means there is no earlier fragment to return to, so the whole activity
        // finishes and the given fragment is not removed from the manager separately.
        if (fragmentsStacks.size() == 0) {
            finish();
            return;
        }
        // Only removing the current fragment moves the pointer back; for example with stack [A]
        // and current B, removing B makes A current and empties the stack, so the next back
        // finishes.
        if (currentFragment == fragment) {
            currentFragment = fragmentsStacks.isEmpty() ? null : fragmentsStacks.pop();
        }
        if (removeFromManager) {
            FragmentNavigator.removeFragment(getSupportFragmentManager(), fragment);
        }
    }

    @Override
    public void setCurrentFragment(BaseFragment currentFragment) {
        if (PatchProxy.proxy(new Object[]{currentFragment}, this, changeQuickRedirect, false, 2128,
                new Class[]{BaseFragment.class}).isSupported) {
            return;
        }

        // Skips a fragment that is already current or already stacked, so each fragment is held
        // once; e.g. current A, then B gives stack [A] and current B, and setting A again changes
        // nothing.
        if (this.currentFragment != currentFragment && !fragmentsStacks.contains(currentFragment)) {
            if (this.currentFragment != null) {
                // 维护弹出的fragment栈
                fragmentsStacks.push(this.currentFragment);
            }
            this.currentFragment = currentFragment;
        }
    }
}
