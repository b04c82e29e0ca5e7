/*
 * Shows an invite screen for the Conversation carried in the launch Intent, with
 * InviteMemberFragment as its root fragment. startInviteActivity builds the Intent, using
 * ContextHolder's context when the caller passes null, and plays a bottom-up slide when launched
 * from an Activity; finish plays the matching close slide. Back presses go to the current fragment
 * first, while setCurrentFragment and removeCurrentFragment keep currentFragment and a stack of
 * earlier fragments in step until the activity closes. Every method first hands its call to
 * PatchProxy and skips its own body when the result is marked supported.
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
import com.ctrip.dorlevio.kit.utils.BarColorUtil;
import com.ctrip.dorlevio.kit.utils.CtripStatusBarUtil;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;
import com.ctrip.dorlevio.kit.view.fragment.InviteMemberFragment;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Stack;

public class InviteMemberActivity extends AppCompatActivity implements BackHandlerInterface {
    /**
     * Read by PatchProxy at the top of every method, together with that method's own number,
     * static flag and parameter types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fragment that gets back presses first; while it is null, back falls through to the default
     * handling.
     */
    protected BaseFragment currentFragment;
    /**
     * Fragments displaced by setCurrentFragment, newest on top, popped to restore the previous
     * fragment when the current one is removed.
     */
    private Stack<BaseFragment> fragmentsStacks = new Stack<>();
    private static final String EXTRA_CONVERSATION = "CONVERSATION";

    private static Context getContext(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2017,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (Context)result.result;
        } else {
            // Falling back here means startActivity below still has a receiver when the caller
            // passes null.
            if (context == null) {
                context = ContextHolder.getContext();
            }

            return context;
        }
    }

    private static Intent getIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2016,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (Intent)result.result;
        } else {
            Intent intent = new Intent(getContext(context), InviteMemberActivity.class);
            // A non-Activity context, including the null fallback, needs FLAG_ACTIVITY_NEW_TASK
            // to start an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            return intent;
        }
    }

    public static void startInviteActivity(Context context, Conversation conversation) {
        if (PatchProxy.proxy(new Object[]{context, conversation}, null, changeQuickRedirect, true, 2015,
                new Class[]{Context.class, Conversation.class}).isSupported) {
            return;
        } else {
            Intent intent = getIntent(context);
            // onCreate reads this extra back and finishes at once when it is missing.
            intent.putExtra("CONVERSATION", conversation);
            getContext(context).startActivity(intent);
            // The opening slide applies only to an Activity, because overridePendingTransition
            // exists only there and must follow startActivity.
            if (getContext(context) instanceof Activity) {
                ((Activity)getContext(context)).overridePendingTransition(R.anim.dorlevio_anim_fragment_in_from_bottom, R.anim.dorlevio_anim_fragment_out_from_top);
            }

        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2019, new Class[0]).isSupported) {
            return;
        } else {
            super.finish();
            // Called right after super.finish so the close slide replaces the default exit
            // animation, including when onCreate finishes for a missing conversation.
            this.overridePendingTransition(R.anim.dorlevio_anim_fragment_close_in_bottom, R.anim.dorlevio_anim_fragment_close_out_top);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2020, new Class[0]).isSupported) {
            return;
        } else if (this.currentFragment == null) {
            super.onBackPressed();
        } else if (!this.currentFragment.onBackPressed()) {
            this.removeCurrentFragment(this.currentFragment, true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2018,
                new Class[]{Bundle.class}).isSupported) {
            return;
        } else {
            // FEATURE_NO_TITLE has to be requested before content is attached, so it stays
            // ahead of super.onCreate.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
            this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.dorlevio_white, null));
            CtripStatusBarUtil.setStatusBarLightMode(this, true);
            // On API 35 and above both bars and the light bar text go through BarColorUtil; older
            // versions set only the navigation bar color on the Window.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                BarColorUtil.setNavigationBarColor35(this.getWindow(), this.getResources().getColor(R.color.dorlevio_white, null));
                BarColorUtil.fitBarTextColor(this.getWindow(), true);
                BarColorUtil.setStatusBarColor35(this.getWindow(), this.getResources().getColor(R.color.dorlevio_white, null));
            } else {
                this.getWindow().setNavigationBarColor(this.getResources().getColor(R.color.dorlevio_white, null));
            }

            Conversation conversation = (Conversation)this.getIntent().getParcelableExtra("CONVERSATION");
            if (conversation != null) {
                FragmentNavigator.addRootFragment(this.getSupportFragmentManager(), InviteMemberFragment.newInstance(conversation, null), false);
            } else {
                this.finish();
            }

        }
    }

    @Override
    public void removeCurrentFragment(BaseFragment fragment, boolean removeFromFM) {
        // The boolean travels in the argument array as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(removeFromFM ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 2022, new Class[]{BaseFragment.class, boolean.class}).isSupported) {
            return;
        } else if (this.fragmentsStacks.size() == 0) {
            this.finish();
        } else {
            // Only removing the current fragment pops; removing any other fragment leaves
            // currentFragment and the stack unchanged. Example: setting A then B stacks [A];
            // removing B makes A current with an empty stack, so the next unhandled back finishes.
            if (this.currentFragment == fragment) {
                this.currentFragment = this.fragmentsStacks.isEmpty() ? null : (BaseFragment)this.fragmentsStacks.pop();
            }

            if (removeFromFM) {
                FragmentNavigator.removeFragment(this.getSupportFragmentManager(), fragment);
            }

        }
    }

    @Override
    public void setCurrentFragment(BaseFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 2021,
                new Class[]{BaseFragment.class}).isSupported) {
            return;
        } else {
            // Skipping a fragment that is already current or stacked keeps the same fragment from
            // being pushed twice.
            if (this.currentFragment != fragment && !this.fragmentsStacks.contains(fragment)) {
                if (this.currentFragment != null) {
                    this.fragmentsStacks.push(this.currentFragment);
                }

                this.currentFragment = fragment;
            }

        }
    }
}
