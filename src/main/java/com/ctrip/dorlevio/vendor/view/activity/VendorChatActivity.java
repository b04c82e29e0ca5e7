/*
 * Opens a vendor chat screen. Static starters pack their arguments into Intent extras tagged with
 * a PARAM_TYPE int, and onCreate reads that tag back, builds the matching chat fragment and adds
 * it as the root fragment. When no fragment can be built, it shows a toast and finishes instead.
 * Every method except getCurrentFragment first offers its call to PatchProxy and returns early, or
 * returns the proxy's result, when the proxy reports it as supported. Back presses go to the
 * current fragment first, and the activity tracks a current fragment plus a stack of earlier ones
 * through setCurrentFragment and removeCurrentFragment.
 */
package com.ctrip.dorlevio.vendor.view.activity;

import android.app.Activity;
import android.common.lib.logcat.L;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ctrip.apm.uiwatch.UIWatchIgnore;
import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.contract.BackHandlerInterface;
import com.ctrip.dorlevio.kit.manager.FragmentNavigator;
import com.ctrip.dorlevio.kit.model.DorleVioShareModel;
import com.ctrip.dorlevio.kit.utils.BarColorUtil;
import com.ctrip.dorlevio.kit.utils.CtripStatusBarUtil;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.activity.ShareListActivity;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;
import com.ctrip.dorlevio.kit.view.fragment.NotifyChatFragment;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.implus.vendor.view.fragment.VendorGroupChatFragment;
import com.ctrip.implus.vendor.view.fragment.VendorSingleChatFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

import java.util.Map;
import java.util.Stack;

import org.json.JSONObject;

@UIWatchIgnore
public class VendorChatActivity extends CtripBaseActivity implements BackHandlerInterface {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Key of the int extra that picks the branch in onCreate; a missing value falls back to
	 * PARAM_TYPE_CONVERSATION there.
	 */
	private static final String PARAM_TYPE = "PARAM_TYPE";
	// 根据Conversation信息打开
	private static final int PARAM_TYPE_CONVERSATION = 1;
	// 根据partnerId类型打开
	private static final int PARAM_TYPE_IDS = 2;
	// C单
	private static final int PARAM_TYPE_B2C = 3;
	// O单
	private static final int PARAM_TYPE_B2O = 4;
	// B2B
	private static final int PARAM_TYPE_B2B = 5;

	/**
	 * Fragment that receives back presses first. Only setCurrentFragment and removeCurrentFragment
	 * assign it here, so it stays null until setCurrentFragment runs.
	 */
	protected BaseFragment currentFragment;
	/**
	 * Holds fragments that were current before the present one, never the present one itself; the
	 * top entry is what removeCurrentFragment restores.
	 */
	private Stack<BaseFragment> fragmentsStacks = new Stack<>();

	/**
	 * 启动IMPlus Chat Activity
	 */
	public static void startChat(Context context, Conversation conversation) {
		// When PatchProxy reports this call as supported, the body is skipped; the same guard
		// opens the other methods below.
		if (PatchProxy.proxy(new Object[]{context, conversation}, null, changeQuickRedirect, true, 6054,
				new Class[]{Context.class, Conversation.class}).isSupported) {
			return;
		}


		Intent intent = getIntent(context);
		// onCreate reads this back with getParcelableExtra("CONVERSATION") and chooses the
		// fragment by the conversation's type.
		intent.putExtra("CONVERSATION", conversation);
		intent.putExtra(PARAM_TYPE, PARAM_TYPE_CONVERSATION);
		getContext(context).startActivity(intent);
	}

	/**
	 * 启动IMPlus Chat Activity
	 */
	public static void startChat(Context context, String partnerId, ConversationType conversationType) {
		if (PatchProxy.proxy(new Object[]{context, partnerId, conversationType}, null, changeQuickRedirect, true,
				6055, new Class[]{Context.class, String.class, ConversationType.class}).isSupported) {
			return;
		}


		Intent intent = getIntent(context);
		intent.putExtra("PARTNER_ID", partnerId);
		// conversationType is stored as its int value, so it must be non-null; onCreate turns it
		// back into an enum with ConversationType.fromValue.
		intent.putExtra("CONVERSATION_TYPE", conversationType.getValue());
		intent.putExtra(PARAM_TYPE, PARAM_TYPE_IDS);
		getContext(context).startActivity(intent);
	}

	/**
	 * 启动IMPlus Chat Activity C单
	 */
	public static void startChatB2C(Context context,
									String vendorRefId,
									String customerUid,
									String sessionId,
									String serviceType,
									String threadId,
									String shareGroupId,
									String shareMessage,
									String productId,
									String orderNo,
									Map<String, String> languageInfo,
									Map<String, String> extParams) {
		if (PatchProxy.proxy(new Object[]{context, vendorRefId, customerUid, sessionId, serviceType, threadId, shareGroupId, shareMessage, productId, orderNo, languageInfo, extParams}, null, changeQuickRedirect, true, 6056, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Map.class, Map.class}).isSupported) {
			return;
		}

		// onCreate's B2C branch reads these keys back under the same names, so both sides must
		// change together. Note that shareGroupId travels as "groupId", shareMessage as
		// "helloScript" and productId as "role".
		Intent intent = getIntent(context);
		intent.putExtra("vendorRefId", vendorRefId);
		intent.putExtra("customerUid", customerUid);
		intent.putExtra("sessionId", sessionId);
		intent.putExtra("serviceType", serviceType);
		intent.putExtra("threadId", threadId);
		intent.putExtra("groupId", shareGroupId);
		intent.putExtra("helloScript", shareMessage);
		intent.putExtra("role", productId);
		intent.putExtra("orderNo", orderNo);

		String languageInfoStr = null;
		// A non-empty map is sent as one JSON string; for example, {lang=en} becomes
		// {"lang":"en"}. A null or empty map adds no extra, so onCreate passes null for it.
		if (languageInfo != null && languageInfo.size() > 0) {
			JSONObject jo = mapToJsonObject(languageInfo);
			if (jo != null) {
				languageInfoStr = jo.toString();
			}
			if (!TextUtils.isEmpty(languageInfoStr)) {
				intent.putExtra("languageInfo", languageInfoStr);
			}
		}

		String extParamsStr = null;
		if (extParams != null && extParams.size() > 0) {
			JSONObject jo = mapToJsonObject(extParams);
			if (jo != null) {
				extParamsStr = jo.toString();
			}
			if (!TextUtils.isEmpty(extParamsStr)) {
				intent.putExtra("extParams", extParamsStr);
			}
		}

		intent.putExtra(PARAM_TYPE, PARAM_TYPE_B2C);
		// Logs the whole extras bundle before launch, or an empty string when there are no extras.
		ImLogTrace.logStartB2C("", "", "before start activity",
				intent.getExtras() != null ? intent.getExtras().toString() : "");
		getContext(context).startActivity(intent);
	}

	/**
	 * 启动IMPlus Chat Activity O单
	 */
	public static void startChatB2O(Context context,
									String vendorRefId,
									String shareGroupId,
									String shareMessage,
									String orderNo,
									String groupTitle,
									String pageCode,
									JSONObject extParams) {
		if (PatchProxy.proxy(new Object[]{context, vendorRefId, shareGroupId, shareMessage, orderNo, groupTitle,
				pageCode, extParams}, null, changeQuickRedirect, true, 6057, new Class[]{Context.class,
				String.class, String.class, String.class, String.class, String.class, String.class, JSONObject.class}).isSupported) {
			return;
		}

		Intent intent = getIntent(context);
		// onCreate's B2O branch reads these same keys, passing the "serviceType" and "threadId"
		// values on to newInstanceB2O, so the key names here and there must match.
		intent.putExtra("vendorRefId", vendorRefId);
		intent.putExtra("groupTitle", groupTitle);
		intent.putExtra("serviceType", shareGroupId);
		intent.putExtra("threadId", shareMessage);
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("pageCode", pageCode);

		// Unlike the Map-based starters, a JSONObject is sent as-is, so an empty object still
		// arrives as "{}".
		if (extParams != null) {
			intent.putExtra("extParams", extParams.toString());
		}

		intent.putExtra(PARAM_TYPE, PARAM_TYPE_B2O);

		getContext(context).startActivity(intent);
	}

	/**
	 * 启动IMPlus Chat Activity B2B
	 */
	public static void startChatB2B(Context context,
									String vendorRefId,
									String shareGroupId,
									String shareMessage,
									String role,
									String groupTitle,
									String pageCode,
									Map<String, String> extParams) {
		if (PatchProxy.proxy(new Object[]{context, vendorRefId, shareGroupId, shareMessage, role, groupTitle,
				pageCode, extParams}, null, changeQuickRedirect, true, 6058, new Class[]{Context.class,
				String.class, String.class, String.class, String.class, String.class, String.class, Map.class}).isSupported) {
			return;
		}

		Intent intent = getIntent(context);
		// These keys match onCreate's B2B branch. As in B2C, extParams is sent only when the map
		// is non-empty.
		intent.putExtra("vendorRefId", vendorRefId);
		intent.putExtra("groupTitle", groupTitle);
		intent.putExtra("serviceType", shareGroupId);
		intent.putExtra("threadId", shareMessage);
		intent.putExtra("role", role);
		intent.putExtra("pageCode", pageCode);

		String extParamsStr = null;
		if (extParams != null && extParams.size() > 0) {
			JSONObject jo = mapToJsonObject(extParams);
			if (jo != null) {
				extParamsStr = jo.toString();
			}
			if (!TextUtils.isEmpty(extParamsStr)) {
				intent.putExtra("extParams", extParamsStr);
			}
		}

		intent.putExtra(PARAM_TYPE, PARAM_TYPE_B2B);

		getContext(context).startActivity(intent);
	}


	public static void startShareList(Context context, DorleVioShareModel shareModel) {
		if (PatchProxy.proxy(new Object[]{context, shareModel}, null, changeQuickRedirect, true, 6059, new Class[]{Context.class, DorleVioShareModel.class}).isSupported) {
			return;
		}

		// Only delegates; no chat intent is built here.
		ShareListActivity.startShareActivity(context, shareModel);
	}

	/**
	 * This static helper is separate from Activity's own no-argument getIntent(), which onCreate
	 * uses to read the launching intent.
	 */
	private static Intent getIntent(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6062, new Class[]{Context.class});
		if (result.isSupported) {
			return (Intent) result.result;
		}
		Intent intent = new Intent(getContext(context), VendorChatActivity.class);
		// A null context also fails instanceof, so it gets the flag, while getContext swaps in
		// ContextHolder's context for the launch.
		if (!(context instanceof Activity)) {
			// 不是从Activity跳转，则必须添加此FLAG，否则直接报错
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		return intent;
	}

	private static Context getContext(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6063, new Class[]{Context.class});
		if (result.isSupported) {
			return (Context) result.result;
		}
		// Falls back to the holder's context only when the caller passes null.
		return context == null ? ContextHolder.getContext() : context;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6060, new Class[]{Bundle.class}).isSupported) {
			return;
		}

		// super.onCreate runs before the window and bar colors are changed.
		super.onCreate(savedInstanceState);
		getWindow().setStatusBarColor(getResources().getColor(R.color.dorlevio_white, null));
		CtripStatusBarUtil.setStatusBarLightMode(this, true);
		// On API 35 and above, BarColorUtil sets both bars and their text color. Older versions
		// set only the navigation bar here, because the status bar color was already set above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			BarColorUtil.setNavigationBarColor35(getWindow(), getResources().getColor(R.color.dorlevio_white, null));
			BarColorUtil.fitBarTextColor(getWindow(), true);
			BarColorUtil.setStatusBarColor35(getWindow(), getResources().getColor(R.color.dorlevio_white, null));
		} else {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.dorlevio_white, null));
		}
		
		// Example: an intent from startChatB2B carries 5 and takes the B2B branch. An intent with
		// no PARAM_TYPE reads 1, and if it also has no "CONVERSATION" extra, fragment stays null.
		int paramType = getIntent().getIntExtra(PARAM_TYPE, PARAM_TYPE_CONVERSATION);
		BaseFragment fragment = null;
		if (paramType == PARAM_TYPE_CONVERSATION) {
			Conversation conversation = getIntent().getParcelableExtra("CONVERSATION");
			if (conversation != null) {
				// Conversation types other than SINGLE, GROUP, SYSTEM_NOTIFY and IQ_NOTIFY leave
				// fragment null.
				if (conversation.getType() == ConversationType.SINGLE) {
					fragment = VendorSingleChatFragment.newInstance((conversation));
				} else if (conversation.getType() == ConversationType.GROUP) {
					fragment = VendorGroupChatFragment.newInstance((conversation));
				} else if (conversation.getType() == ConversationType.SYSTEM_NOTIFY
						|| conversation.getType() == ConversationType.IQ_NOTIFY) {
					fragment = NotifyChatFragment.newInstance(conversation);
				}

			}
		} else if (paramType == PARAM_TYPE_IDS) {
			String partnerId = getIntent().getStringExtra("PARTNER_ID");
			// A missing type defaults to NORMAL's value, which no branch handles. A null or empty
			// partnerId also leaves fragment null, so both cases end in the toast below.
			ConversationType conversationType = ConversationType.fromValue(
					getIntent().getIntExtra("CONVERSATION_TYPE", ConversationType.NORMAL.getValue()));

			if (conversationType == ConversationType.SINGLE) {
				if (!TextUtils.isEmpty(partnerId)) {
					fragment = VendorSingleChatFragment.newInstance(partnerId);
				}
			} else if (conversationType == ConversationType.GROUP) {
				if (!TextUtils.isEmpty(partnerId)) {
					fragment = VendorGroupChatFragment.newInstance(partnerId);
				}
			} else if (conversationType == ConversationType.SYSTEM_NOTIFY
					|| conversationType == ConversationType.IQ_NOTIFY) {
				if (!TextUtils.isEmpty(partnerId)) {
					fragment = NotifyChatFragment.newInstance(partnerId);
				}
			}
		} else if (paramType == PARAM_TYPE_B2C) {
			// Passes the raw extras through; languageInfo and extParams are null whenever the
			// starter skipped them.
			fragment = VendorGroupChatFragment.newInstanceB2C(getIntent().getStringExtra("vendorRefId"),
					getIntent().getStringExtra("customerUid"),
					getIntent().getStringExtra("sessionId"),
					getIntent().getStringExtra("serviceType"),
					getIntent().getStringExtra("threadId"),
					getIntent().getStringExtra("groupId"),
					getIntent().getStringExtra("helloScript"),
					getIntent().getStringExtra("role"),
					getIntent().getStringExtra("orderNo"),
					getIntent().getStringExtra("languageInfo"),
					getIntent().getStringExtra("extParams"));

		} else if (paramType == PARAM_TYPE_B2O) {
			String vendorRefId = getIntent().getStringExtra("vendorRefId");
			String groupTitle = getIntent().getStringExtra("groupTitle");
			fragment = VendorGroupChatFragment.newInstanceB2O(vendorRefId,
					getIntent().getStringExtra("serviceType"),
					getIntent().getStringExtra("threadId"),
					getIntent().getStringExtra("orderNo"),
					groupTitle,
					getIntent().getStringExtra("pageCode"),
					getIntent().getStringExtra("extParams"));
		} else if (paramType == PARAM_TYPE_B2B) {
			String vendorRefId = getIntent().getStringExtra("vendorRefId");
			String groupTitle = getIntent().getStringExtra("groupTitle");
			fragment = VendorGroupChatFragment.newInstanceB2B(vendorRefId,
					getIntent().getStringExtra("serviceType"),
					getIntent().getStringExtra("threadId"),
					getIntent().getStringExtra("role"),
					groupTitle,
					getIntent().getStringExtra("pageCode"),
					getIntent().getStringExtra("extParams"));
		}

		// Every path that builds no fragment ends here, and returning after finish keeps
		// addFragment from receiving null.
		if (fragment == null) {
			ToastUtils.showShortToast(this, "不支持的会话类型");
			finish();
			return;
		}
		// Logs the param type and the fragment's arguments before it is attached.
		ImLogTrace.logStartB2C("", String.valueOf(paramType), "before addFragment",
				fragment.getArguments() != null ? fragment.getArguments().toString() : "");
		addFragment(fragment);
	}

	private void addFragment(BaseFragment fragment) {
		if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 6061, new Class[]{BaseFragment.class}).isSupported) {
			return;
		}
		// Adds the fragment as the root through FragmentNavigator. This method does not set
		// currentFragment or touch the stack itself.
		FragmentNavigator.addRootFragment(getSupportFragmentManager(), fragment, false);
	}

	public BaseFragment getCurrentFragment() {
		return currentFragment;
	}

	@Override
	public void onBackPressed() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6066, new Class[0]).isSupported) {
			return;
		}

		// With no tracked fragment, the default Activity back handling applies.
		if (currentFragment == null) {
			super.onBackPressed();
			return;
		}

		// A false result means the fragment did not consume the press, so the activity drops it
		// with fromManager true, which also removes it from the fragment manager.
		if (!currentFragment.onBackPressed()) {
			// Activity处理
			removeCurrentFragment(currentFragment, true);
		}
	}

	@Override
	public void removeCurrentFragment(BaseFragment curr, boolean fromManager) {
		if (PatchProxy.proxy(new Object[]{curr, new Byte(fromManager ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 6065, new Class[]{BaseFragment.class, boolean.class}).isSupported) {
			return;
		}

		// An empty stack means nothing would be left to show, so the activity finishes. For
		// example, with current A and stack [], backing out of A closes the screen.
		if (fragmentsStacks.size() == 0) {
			finish();
			return;
		}

		L.d("this current=" + currentFragment + ";curr=" + curr);
		// Acts only when curr is the tracked current fragment; otherwise nothing changes. Trace:
		// with current B and stack [A], current becomes A, the stack becomes [], and B is removed
		// from the manager when fromManager is true.
		if (currentFragment == curr) {
			currentFragment = fragmentsStacks.isEmpty() ? null : fragmentsStacks.pop();
			if (fromManager) {
				FragmentNavigator.removeFragment(getSupportFragmentManager(), curr);
			}
		}

	}

	@Override
	public void setCurrentFragment(BaseFragment mCurrentFragment) {
		if (PatchProxy.proxy(new Object[]{mCurrentFragment}, this, changeQuickRedirect, false, 6064, new Class[]{BaseFragment.class}).isSupported) {
			return;
		}

		// Ignores duplicates, so a fragment appears at most once across current and stack. With
		// current B and stack [A], calling setCurrentFragment(A) changes nothing.
		if (this.currentFragment == mCurrentFragment || fragmentsStacks.contains(mCurrentFragment)) {
			return;
		}
		// The previous current fragment moves onto the stack; the first call, made while current
		// is null, pushes nothing.
		if (this.currentFragment != null) {
			fragmentsStacks.push(this.currentFragment);
		}
		this.currentFragment = mCurrentFragment;
	}

	private static JSONObject mapToJsonObject(Map<String, String> mapData) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{mapData}, null, changeQuickRedirect, true, 6067, new Class[]{Map.class});
		if (result.isSupported) {
			return (JSONObject) result.result;
		}

		// Copies each entry in the map's key iteration order. An exception thrown by put stops the
		// loop after logging, and the entries put so far are still returned; the result is never
		// null, and a null map gives an empty object.
		JSONObject jo = new JSONObject();
		if (mapData != null) {
			try {
				for (String key : mapData.keySet()) {
					jo.put(key, mapData.get(key));
				}
			} catch (Exception e) {
				L.exception(e);
			}
		}
		return jo;
	}
}
