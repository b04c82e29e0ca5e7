/*
 * Hosts one chat screen as a fragment chosen from the launch intent, and tracks which fragment is
 * in front so that back presses can unwind them. The static startChat methods build the intent
 * through getIntent and getContext, and onCreate reads the same extras back to pick a single,
 * group or notification chat fragment; unsupported input ends in a toast and finish.
 * setCurrentFragment and removeCurrentFragment share currentFragment and fragmentsStacks.
 * Fragments register as they are shown, and onBackPressed pops them until the history is empty,
 * when the activity closes.
 */
package com.ctrip.dorlevio.kit.view.activity;

import android.app.Activity;
import android.common.lib.logcat.L;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.contract.BackHandlerInterface;
import com.ctrip.dorlevio.kit.manager.FragmentNavigator;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.BarColorUtil;
import com.ctrip.dorlevio.kit.utils.CtripStatusBarUtil;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.implus.kit.view.fragment.BaseChatFragment;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;
import com.ctrip.implus.kit.view.fragment.GroupChatFragment;
import com.ctrip.dorlevio.kit.view.fragment.NotifyChatFragment;
import com.ctrip.dorlevio.kit.view.fragment.SingleChatFragment;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Stack;

public class ChatActivity extends AppCompatActivity implements BackHandlerInterface {

    /**
     * Intent extra keys written by startChat and read back in onCreate, so both sides must use
     * these same constants.
     */
    public static final String EXTRA_CONVERSATION = "CONVERSATION";
    public static final String EXTRA_PARTNER_ID = "PARTNER_ID";
    public static final String EXTRA_PARAM_TYPE = "PARAM_TYPE";
    public static final String EXTRA_CONVERSATION_TYPE = "CONVERSATION_TYPE";

    /**
     * Values for EXTRA_PARAM_TYPE. onCreate only branches on PARAM_TYPE_CON and PARAM_TYPE_ID, so
     * an intent carrying 3, 4 or 5 reaches the unsupported-type toast and finishes.
     */
    public static final int PARAM_TYPE_CON = 1;
    public static final int PARAM_TYPE_ID = 2;
    public static final int PARAM_TYPE_B2C = 3;
    public static final int PARAM_TYPE_B2O = 4;
    public static final int PARAM_TYPE_B2B = 5;

    /**
     * Robust patch hook. Each method below first asks PatchProxy whether a patch handles the call
     * and, if so, returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Fragment now in front; null until the first setCurrentFragment call.
     */
    protected BaseFragment currentFragment;
    /**
     * 历史Fragment Stack
     */
    private Stack<BaseFragment> fragmentsStacks = new Stack<>();

    /**
     * Makes baseFragment current and pushes the previous one onto the history stack. A fragment
     * that is already current or already on the stack is ignored, so the stack holds no
     * duplicates. Example: current A and an empty stack; setting B gives current B and stack [A];
     * setting A again then changes nothing.
     */
    @Override
    public void setCurrentFragment(BaseFragment baseFragment) {
        if (PatchProxy.proxy(new Object[]{baseFragment}, this, changeQuickRedirect, false, 1963, new Class[]{BaseFragment.class}).isSupported) {
            return;
        }
        if (currentFragment != baseFragment && !fragmentsStacks.contains(baseFragment)) {
            if (currentFragment != null) {
                fragmentsStacks.push(currentFragment);
            }
            currentFragment = baseFragment;
        }
    }

    /**
     * 将当前Fragment出栈，栈为空时关闭Activity
     *
     * @param removeFromManager 是否从FragmentManager里remove掉自己
     */
    @Override
    public void removeCurrentFragment(BaseFragment fragment, boolean removeFromManager) {
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(removeFromManager ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1964, new Class[]{BaseFragment.class, boolean.class}).isSupported) {
            return;
        }
        // With no history the current fragment is the root, so removing it closes the whole
        // activity, whatever fragment was passed in.
        if (fragmentsStacks.size() == 0) {
            this.finish();
        } else {
            L.d("this current=" + currentFragment + ";curr=" + fragment);
            // 确保当前的回退到上一个Fragment进行显示
            if (currentFragment == fragment) {
                // Only the front fragment is popped and removed from the FragmentManager; a call
                // for any other fragment leaves both untouched. Example: current B and stack [A];
                // removing B makes A current and empties the stack, and a later removal of A
                // finishes the activity.
                currentFragment = fragmentsStacks.isEmpty() ? null : fragmentsStacks.pop();
                if (removeFromManager) {
                    FragmentNavigator.removeFragment(getSupportFragmentManager(), fragment);
                }
            }
        }
    }

    /**
     * The current fragment gets the first chance at the back press. If its onBackPressed returns
     * false, the activity pops it and removes it from the FragmentManager. With no current
     * fragment, the platform default runs.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1965, new Class[0]).isSupported) {
            return;
        }
        //在onBackPressed的时候也要先让当前Fragment自行处理Back
        if (null == currentFragment) {
            super.onBackPressed();
            return;
        }
        //如果Fragment没有处理，那么Activity自行使用removeCurrentFragment来处理
        if (!currentFragment.onBackPressed()) {
            removeCurrentFragment(currentFragment, true);
        }
    }

    /**
     * Styles the status and navigation bars white with light-mode icons, then picks the chat
     * fragment from the intent.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1959, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.dorlevio_white, null));
        CtripStatusBarUtil.setStatusBarLightMode(this, true);
        // API 35 and above sets the bar colors through the BarColorUtil helpers; older releases
        // set the navigation bar color on the window directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            BarColorUtil.setNavigationBarColor35(getWindow(), getResources().getColor(R.color.dorlevio_white, null));
            BarColorUtil.fitBarTextColor(getWindow(), true);
            // 设置状态栏颜色
            BarColorUtil.setStatusBarColor35(getWindow(), getResources().getColor(R.color.dorlevio_white, null));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.dorlevio_white, null));
        }
        // A missing EXTRA_PARAM_TYPE defaults to the conversation-object path.
        int paramType = getIntent().getIntExtra(EXTRA_PARAM_TYPE, PARAM_TYPE_CON);
        BaseChatFragment fragment = null;
        if (paramType == PARAM_TYPE_CON) {
            // The fragment kind follows the conversation's type; any other type leaves fragment
            // null.
            Conversation conversation = getIntent().getParcelableExtra(EXTRA_CONVERSATION);
            if (conversation != null) {
                if (conversation.getType() == ConversationType.SINGLE) {
                    fragment = SingleChatFragment.newInstance(conversation);
                } else if (conversation.getType() == ConversationType.GROUP) {
                    fragment = GroupChatFragment.newInstance(conversation);
                } else if (conversation.getType() == ConversationType.SYSTEM_NOTIFY ||
                        conversation.getType() == ConversationType.IQ_NOTIFY) {
                    fragment = NotifyChatFragment.newInstance(conversation);
                }
            }
        } else if (paramType == PARAM_TYPE_ID) {
            String partnerId = getIntent().getStringExtra(EXTRA_PARTNER_ID);
            // A missing conversation type defaults to NORMAL, which none of the branches below
            // accepts, so such an intent ends in the unsupported toast. Each branch also needs a
            // non-empty partner id.
            ConversationType type = ConversationType.fromValue(getIntent().getIntExtra(EXTRA_CONVERSATION_TYPE, ConversationType.NORMAL.getValue()));
            if (type == ConversationType.SINGLE) {
                if (!TextUtils.isEmpty(partnerId)) {
                    fragment = SingleChatFragment.newInstance(partnerId);
                }
            } else if (type == ConversationType.GROUP) {
                if (!TextUtils.isEmpty(partnerId)) {
                    fragment = GroupChatFragment.newInstance(partnerId);
                }
            } else if (type == ConversationType.SYSTEM_NOTIFY ||
                    type == ConversationType.IQ_NOTIFY) {
                if (!TextUtils.isEmpty(partnerId)) {
                    fragment = NotifyChatFragment.newInstance(partnerId);
                }
            }
        }

        // Null here covers a missing conversation, an empty partner id, an unmatched type or an
        // unhandled param type. The activity closes after the toast instead of showing an empty
        // screen.
        if (fragment == null) {
            ToastUtils.showShortToast(this, I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_not_support_con_type));
            finish();
            return;
        }
        addFragment(fragment);
    }

    /**
     * Installs the chosen chat fragment as the root of the support FragmentManager.
     */
    private void addFragment(BaseFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 1960, new Class[]{BaseFragment.class}).isSupported) {
            return;
        }
        FragmentNavigator.addRootFragment(getSupportFragmentManager(), fragment, false);
    }

    /**
     * Static helper, separate from Activity.getIntent(), that targets ChatActivity. It adds
     * FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, because Android needs that flag
     * to start an activity from an application or service context.
     */
    private static Intent getIntent(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1961, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(getContext(context), ChatActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Falls back to the context from ContextHolder when the caller passes null, so startChat works
     * without a caller context.
     */
    private static Context getContext(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1962, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (Context) proxyResult.result;
        }

        if (context == null) {
            context = ContextHolder.getContext();
        }
        return context;
    }

    /**
     * Opens a chat from a Conversation parcel, which onCreate reads back on the PARAM_TYPE_CON
     * path.
     */
    public static void startChat(Context context, Conversation conversation) {
        if (PatchProxy.proxy(new Object[]{context, conversation}, null, changeQuickRedirect, true, 1957, new Class[]{Context.class, Conversation.class}).isSupported) {
            return;
        }
        Intent intent = getIntent(context);
        intent.putExtra(EXTRA_PARAM_TYPE, PARAM_TYPE_CON);
        intent.putExtra(EXTRA_CONVERSATION, conversation);
        getContext(context).startActivity(intent);
    }

    /**
     * Opens a chat by partner id. type must not be null, since its getValue() is stored as the int
     * extra that onCreate turns back into a type with ConversationType.fromValue.
     */
    public static void startChat(Context context, String partnerId, ConversationType type) {
        if (PatchProxy.proxy(new Object[]{context, partnerId, type}, null, changeQuickRedirect, true, 1958, new Class[]{Context.class, String.class, ConversationType.class}).isSupported) {
            return;
        }
        Intent intent = getIntent(context);
        intent.putExtra(EXTRA_PARAM_TYPE, PARAM_TYPE_ID);
        intent.putExtra(EXTRA_PARTNER_ID, partnerId);
        intent.putExtra(EXTRA_CONVERSATION_TYPE, type.getValue());
        getContext(context).startActivity(intent);
    }
}
