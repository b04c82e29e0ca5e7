/*
 * Hosts the login screen and turns the login fragment's outcomes into the caller's result.
 * onCreate reads a serialized CtripLoginModel.LoginModelBuilder from the intent extras, picks a
 * remembered account name to pre-fill, and places a CtripLoginFragment over the window content.
 * The fragment reports back through the CtripLoginInterface callbacks, and each successful
 * callback either forwards the stored uri to IntentUriHandlerActivity when an extra task is bound
 * or sets an activity result tagged with the request's tag, then finishes. Every method first asks
 * PatchProxy whether a patch takes the call and, if so, skips its own body.
 */
package ctrip.android.view;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.bus.Bus;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.CtripLoginModel;
import ctrip.android.login.enums.LoginAccountSystemEnum;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.event.LoginEvents;
import ctrip.android.view.baselogin.fragment.CtripLoginFragment;
import ctrip.android.view.interfaces.CtripLoginInterface;
import ctrip.business.schema.IntentUriHandlerActivity;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CtripLoginActivity extends CtripBaseActivity implements CtripLoginInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When true, success callbacks launch uri instead of setting a result, and finish() does not
     * write a canceled result.
     */
    private boolean hasExtraTask;
    private String appPackage;
    private Uri uri;

    private String state;
    private int commandType;
    /**
     * Copied from the model and sent back in each result intent under "login fragment tag", so the
     * caller can match the result to its request.
     */
    private String tag = "";
    public String lastBindMobile;
    /**
     * Filled in onCreate and handed to the fragment as "loginLastName"; it stays null when no
     * stored account qualifies.
     */
    public String lastLoginName;
    public String lastLoginType;
    public LoginAccountSystemEnum accountSystemEnum;
    /**
     * Kept after onCreate because onMemberLogin rebuilds the model from it.
     */
    public CtripLoginModel.LoginModelBuilder loginModelbuilder;

    /**
     * Result for a member login, with callback tag 2; registration uses 1 and non-member login
     * uses 3.
     */
    private void setLoginResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24786, new Class[0]).isSupported) {
            return;
        }
        LogUtil.d("tag", "weixin login call back executed");
        Intent intent = new Intent();
        intent.putExtra("member result ", true);
        intent.putExtra("login fragment tag", tag);
        intent.putExtra("login callback tag", 2);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24787, new Class[0]).isSupported) {
            return;
        }
        // 防止因为捆绑了额外任务，Finish时会拼装Result
        if ((!hasExtraTask) && CtripLoginManager.isLoginOut()) {
            // 登录失败时需要设置Result
            Intent intent = new Intent();
            intent.putExtra("member result ", false);
            setResult(RESULT_CANCELED, intent);
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24782, new Class[]{Bundle.class}).isSupported) {
            return;
        }

        if (getIntent() == null)
            finish();

        // Sets a translucent pixel format on the window.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        Bundle bundle = getIntent().getExtras();
        // Reads the builder under the key CtripLoginContainer.start also uses. With no extras or
        // no builder the activity closes at once, but super.onCreate still runs first because
        // Android requires it even for an activity that finishes during creation.
        loginModelbuilder = bundle == null ? null : (CtripLoginModel.LoginModelBuilder) bundle.getSerializable("LoginModelBuilder");
        if (loginModelbuilder == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        bundle.getString("ClassName");
        CtripLoginModel ctripLoginModel = loginModelbuilder.creat();

        if (ctripLoginModel == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // uri is only read when an extra task is bound; otherwise it stays null and only the
        // result paths are used.
        hasExtraTask = ctripLoginModel.isBWithExtraTask();
        if (hasExtraTask) {
            uri = ctripLoginModel.getUri();
        }
        tag = ctripLoginModel.getTag();
        accountSystemEnum = ctripLoginModel.getAccountSystem();
        String mobilephone = CtripLoginManager.getLoginSessionForKey("MOBILE_PHONE");
        String username = CtripLoginManager.getLoginSessionForKey("USER_ACCOUNT_NAME");
        String aesMobilephone = CtripLoginManager.getLoginSessionForKey("AES_MOBILE_PHONE");
        String aesUsernmae = CtripLoginManager.getLoginSessionForKey("AES_USER_ACCOUNT_NAME");
        String lastBindMobileTmp = CtripLoginManager.getLoginSessionForKey("LAST_BIND_AES_MOBILE_PHONE");

        // The last bound mobile is held in encrypted form and decrypted before use.
        lastBindMobile = CtripLoginManager.decryptAccount(lastBindMobileTmp);

        // Picks the name to pre-fill in this order: encrypted mobile, encrypted user name, plain
        // mobile, then plain user name. For example, with all three earlier values empty, the user
        // name "abc" is used, but an empty name, the literal "<null>", or a name of 60 or more
        // characters leaves lastLoginName null.
        if (!StringUtil.emptyOrNull(aesMobilephone)) {
            lastLoginName = CtripLoginManager.decryptAccount(aesMobilephone);
        } else if (!StringUtil.emptyOrNull(aesUsernmae)) {
            lastLoginName = CtripLoginManager.decryptAccount(aesUsernmae);
        } else if (!StringUtil.emptyOrNull(mobilephone)) {
            lastLoginName = mobilephone;
        } else if (StringUtil.emptyOrNull(username) || "<null>".equals(username) || username.length() >= 60) {
            // 用户名不可用，不回填
        } else {
            lastLoginName = username;
        }

        LogUtil.d("lanyan", "CtripLoginActivity --> onCreate, taskId = " + getTaskId());
        super.onCreate(savedInstanceState);
        // Clears the third-party flag so that onMemberLogin records a third-party login type only
        // when the flag is set again during this screen.
        CtripLoginManager.setThirdLoginSuccess(false);
        LogUtil.d("tag", "ctripLoginActivity onCreate  executed");
        // Needed for onEvent to receive finish events; the matching unregister is in onDestroy.
        CtripEventBus.register(this);
        lastLoginType = CtripLoginManager.getLoginSessionForKey("LAST_LOGIN_TYPE");
        int loginWidgetTypeEnum = ctripLoginModel.getLoginType();

        // The same extras bundle, which still holds the builder, is passed to the fragment with
        // the pre-fill name, last login type and account system added.
        bundle.putString("loginLastName", lastLoginName);
        bundle.putString("loginLastType", lastLoginType);
        bundle.putString("loginAccountSystem", accountSystemEnum.getName());
        CtripLoginFragment loginFragment = CtripLoginFragment.getNewInstance(bundle);

        // Places the fragment in android.R.id.content under the tag "CtripLoginFragment".
        CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), loginFragment, "CtripLoginFragment", android.R.id.content);
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24785, new Class[0]).isSupported) {
            return;
        }
        super.onDestroy();
        CtripEventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvents.FinishLoginActivityEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 24793, new Class[]{LoginEvents.FinishLoginActivityEvent.class}).isSupported) {
            return;
        }
        // Only a successful event closes the screen; failure events leave it open.
        if (event.success) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 24789, new Class[]{Integer.TYPE, KeyEvent.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Acts only when the fragment back stack is empty. A member session posts a success event
        // with code 1 and finishes, and a logged-out session posts a failure event with code 0. In
        // both cases the key still goes on to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (CtripLoginManager.isMemberLogin()) {
                CtripEventBus.post(new CtripLoginManager.CtripLoginEvent(true, 1, ""));
                finish();
            } else if (CtripLoginManager.isLoginOut()) {
                CtripEventBus.post(new CtripLoginManager.CtripLoginEvent(false, 0, ""));
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMemberLogin(boolean isMember) {
        if (PatchProxy.proxy(new Object[]{new Byte(isMember ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24790, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        // A false flag does nothing.
        if (isMember) {
            Bus.callData(this, "myctrip/getEquityCard");

            CtripLoginManager.CtripLoginEvent roomEvent = new CtripLoginManager.CtripLoginEvent(true, 1, "");
            int loginWidgetTypeEnum = loginModelbuilder.creat().getLoginType();
            // A third-party login always records ThirdPartType. Otherwise the stored type becomes
            // NormalType only when it is empty or was ThirdPartType, so a stored "ThirdPartType"
            // becomes "NormalType" and any other value is kept.
            if (CtripLoginManager.isThirdLoginSuccess()) {
                CtripLoginManager.updateLoginSession("LAST_LOGIN_TYPE", LoginWidgetTypeEnum.ThirdPartType.name());
            } else {
                if (StringUtil.emptyOrNull(CtripLoginManager.getLoginSessionForKey("LAST_LOGIN_TYPE"))
                        || LoginWidgetTypeEnum.ThirdPartType.name().equals(CtripLoginManager.getLoginSessionForKey("LAST_LOGIN_TYPE"))) {
                    CtripLoginManager.updateLoginSession("LAST_LOGIN_TYPE", LoginWidgetTypeEnum.NormalType.name());
                }

            }

            // With an extra task the uri is opened and no broadcast, result or event is sent.
            // Without one the login broadcast, the result with tag 2 and an event with code 1 are
            // sent before finishing.
            if (hasExtraTask) {
                Intent intent = new Intent(getApplicationContext(), IntentUriHandlerActivity.class);
                intent.setData(uri);
                startActivity(intent);
                finish();
            } else {
                sendBroadcast(new Intent("ctrip.android.view.broadcast.action.login"));
                setLoginResult();
                CtripEventBus.post(roomEvent);
                finish();
            }
        }

    }


    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 24783, new Class[]{Intent.class}).isSupported) {
            return;
        }
        // The new intent is not stored, so the builder and flags read in onCreate stay in effect.
        super.onNewIntent(intent);
        LogUtil.d("tag", "CtripLoginActivity onNewIntent  executed");
    }

    @Override
    public void onNotMemberLogin(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24791, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        // For a non-member login the extra-task path opens the uri; otherwise it sets a result
        // with tag 3 and posts an event with code 2. Both paths finish, and a false flag does
        // nothing.
        if (success) {
            if (hasExtraTask) {
                Intent intent = new Intent(getApplicationContext(), IntentUriHandlerActivity.class);
                intent.setData(uri);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("no member result ", success);
                intent.putExtra("login fragment tag", tag);
                intent.putExtra("login callback tag", 3);
                setResult(RESULT_OK, intent);
                CtripLoginManager.CtripLoginEvent roomEvent = new CtripLoginManager.CtripLoginEvent(true, 2, "");
                CtripEventBus.post(roomEvent);
            }

            finish();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 24792, new Class[]{Menu.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        super.onPrepareOptionsMenu(menu);
        // Returns true whatever the base returned, so the menu is always shown.
        return true;
    }

    @Override
    public void onRegist(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24788, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        // A successful registration either opens the uri or sets a result with tag 1. Unlike the
        // login paths, no event is posted here.
        if (success) {
            if (hasExtraTask) {
                Intent intent = new Intent(getApplicationContext(), IntentUriHandlerActivity.class);
                intent.setData(uri);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("register result ", success);
                intent.putExtra("login fragment tag", tag);
                intent.putExtra("login callback tag", 1);
                setResult(RESULT_OK, intent);
                finish();
            }

        }

    }




    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24784, new Class[0]).isSupported) {
            return;
        }
        super.onResume();

        LogUtil.d("tag", "ctripLoginActivity onResume executed");
        // Runs on every resume, including the first, so a session that is already a member, for
        // example one logged in elsewhere, goes straight down the member-login path and closes
        // this screen.
        if (CtripLoginManager.isMemberLogin()) {
            onMemberLogin(true);
        }
    }



    private boolean checkSecurityPhone(String phone) {
        return false;
    }

}
