/*
 * Hosts the group conversation settings screen. A static starter puts a Conversation into the
 * Intent, and onCreate adds a GroupConSettingFragment built from its partner id as the root
 * fragment, or finishes if the extra is missing. Fragments report themselves through
 * setCurrentFragment and removeCurrentFragment, and the activity keeps the current one plus a
 * stack of earlier ones. onBackPressed first lets the current fragment handle back; otherwise it
 * removes that fragment, restoring the previous one or finishing when none is stacked.
 */
package com.ctrip.dorlevio.kit.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.contract.BackHandlerInterface;
import com.ctrip.dorlevio.kit.manager.FragmentNavigator;
import com.ctrip.dorlevio.kit.utils.BarColorUtil;
import com.ctrip.dorlevio.kit.utils.CtripStatusBarUtil;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;
import com.ctrip.implus.kit.view.fragment.GroupConSettingFragment;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.implus.lib.utils.ContextHolder;

import java.util.Stack;

public class GroupConSettingActivity extends AppCompatActivity implements BackHandlerInterface {

    private static final String EXTRA_CONVERSATION = "CONVERSATION";

    /**
     * Falls back to the application-wide context from ContextHolder when the caller passes null.
     */
    private static Context getContext(Context context) {
        if(context == null) {
            return ContextHolder.getContext();
        }

        return context;
    }

    private static Intent getIntent(Context context) {
        Intent intent = new Intent(getContext(context), GroupConSettingActivity.class);
        // Starting an activity from a non-Activity context, including the fallback context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void startGroupSettingActivity(Context context, Conversation conversation) {
        Intent intent = getIntent(context);
        // The cast requires Conversation to be Parcelable; onCreate reads it back under the same
        // key with getParcelableExtra.
        intent.putExtra(EXTRA_CONVERSATION, (Parcelable) conversation);
        getContext(context).startActivity(intent);
    }

    protected BaseFragment currentFragment;

    private Stack<BaseFragment> fragmentsStacks = new Stack<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.dorlevio_white, null));
        CtripStatusBarUtil.setStatusBarLightMode(this, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            BarColorUtil.setNavigationBarColor35(getWindow(), getResources().getColor(R.color.dorlevio_white, null));
            BarColorUtil.fitBarTextColor(getWindow(), true);
            BarColorUtil.setStatusBarColor35(getWindow(), getResources().getColor(R.color.dorlevio_white, null));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.dorlevio_white, null));
        }

        Conversation conversation = getIntent().getParcelableExtra(EXTRA_CONVERSATION);

        if(conversation != null) {
            FragmentNavigator.addRootFragment(getSupportFragmentManager(),
                    GroupConSettingFragment.newInstance(conversation.getPartnerId()), false);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if(currentFragment == null){
            super.onBackPressed();
        }else{
            // A fragment returning true has consumed the back press, so nothing is removed.
            if(!currentFragment.onBackPressed()){
                removeCurrentFragment(currentFragment, true);
            }
        }
    }

    @Override
    public void removeCurrentFragment(BaseFragment fragment, boolean removeFromManager) {
        // With no earlier fragment stacked, removing means leaving the screen, so the activity
        // finishes even while a current fragment is set.
        if(fragmentsStacks.size()==0){
            this.finish();
            return;
        }

        if(currentFragment == fragment){
            currentFragment = fragmentsStacks.isEmpty()?null:fragmentsStacks.pop();
        }

        if(removeFromManager){
            FragmentNavigator.removeFragment(getSupportFragmentManager(), fragment);
        }
    }

    @Override
    public void setCurrentFragment(BaseFragment fragment) {
        // Ignores a fragment that is already current or stacked, so repeated calls never push
        // duplicates.
        if(currentFragment == fragment || fragmentsStacks.contains(fragment)){
            return;
        }
        if(currentFragment != null){
            fragmentsStacks.push(currentFragment);
        }
        currentFragment = fragment;
    }


}
