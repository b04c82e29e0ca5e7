/*
 * A demo for B login. On the first call, action installs a login sender that passes BusinessLogin
 * requests to SOTPBusinessHandler, then opens BLoginDemoActity. The activity has one button and
 * one info view. They reflect CtripBLoginManager's login state when created, and are refreshed by
 * a provider callback, by onActivityResult and by member login events from the event bus. Clicks
 * go through toLogin, which either logs out or starts the B login flow. The activity registers
 * with CtripEventBus in onCreate, and in onDestroy it unregisters and clears the provider.
 */
package ctrip.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.ctbloginlib.CTBLoginProvider;
import ctrip.android.ctbloginlib.CtripBLoginRequsetModel;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.event.LoginEvents;
import ctrip.android.login.network.BusinessLogin;
import ctrip.android.login.network.callback.ISendServerByLogin;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.common.sotp.SOTPBusinessHandler;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BLoginModuleEntry implements MainActivity.ItemActionImpl {
    /**
     * Patch redirect used by each PatchProxy.proxy call in this class; when the proxy reports a
     * call as supported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so the sender is installed only on the first action call; later calls only open the
     * activity.
     */
    private static boolean initFlag = false;

    @Override
    public void action(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27561, new Class[]{Activity.class}).isSupported) {
            return;
        }
        if (!initFlag) {
            // The sender is installed before startActivity, so it is already in place by the time
            // the activity can start a login.
            BusinessLogin.getInstance().setLoginSenderInterface(new ISendServerByLogin() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public BusinessResponseEntity sendServer(BusinessRequestEntity businessRequestEntity, Class<?> cls) {
                    // A supported patch result stands in for the response; otherwise the request
                    // and the expected response class go straight to SOTPBusinessHandler.
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{businessRequestEntity, cls}, this, changeQuickRedirect, false, 27562, new Class[]{BusinessRequestEntity.class, Class.class});
                    if (proxy.isSupported) {
                        return (BusinessResponseEntity) proxy.result;
                    }
                    return SOTPBusinessHandler.sendBusinessRequest(businessRequestEntity, cls);
                }
            });
            // The flag is set only after the sender is installed; if setLoginSenderInterface
            // throws, the next call tries again.
            initFlag = true;
        }
        activity.startActivity(new Intent(activity, BLoginDemoActity.class));
    }

    public static class BLoginDemoActity extends CtripBaseActivity {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The button and the info view are looked up in init and rewritten by every login callback
         * below.
         */
        private Button bLoginBtn;
        private TextView bLoginInfo;

        @Override
        public void onCreate(@Nullable Bundle bundle) {
            if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 27563, new Class[]{Bundle.class}).isSupported) {
                return;
            }
            super.onCreate(bundle);
            // The layout must be set before init, because init looks up views by id.
            setContentView(R.layout.activity_blogin_demo);
            init();
            // Registering after init means onEvent never runs before the views exist.
            CtripEventBus.register(this);
        }

        @Override
        public void onDestroy() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27567, new Class[0]).isSupported) {
                return;
            }
            super.onDestroy();
            // Pairs with the register in onCreate, so no events reach a destroyed activity.
            CtripEventBus.unregister(this);
            // The provider set in init() holds this activity's views, so the singleton drops it here.
            CtripBLoginManager.getInstance().setBLoginProvider(null);
        }

        private void init() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27564, new Class[0]).isSupported) {
                return;
            }
            this.bLoginBtn = (Button) findViewById(R.id.btn_to_blogin);
            this.bLoginBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27569, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    // A click always goes through toLogin, which decides between logging in and
                    // logging out.
                    BLoginDemoActity.this.toLogin();
                }
            });
            this.bLoginInfo = (TextView) findViewById(R.id.tv_blogin_info);
            // The info view is shown only once a login is known.
            this.bLoginInfo.setVisibility(View.GONE);
            // With a logged-in B user, the info view shows the user ID and ticket and the button
            // gets the logout label; otherwise the view stays hidden and the button reads "not
            // logged in".
            if (CtripBLoginManager.getInstance().isUserLogin()) {
                this.bLoginInfo.setText(", 您好！\nBUId: " + CtripBLoginManager.getInstance().getBLoginUserID() + "\nBTicket: " + CtripBLoginManager.getInstance().getBLoginTicket());
                this.bLoginInfo.setVisibility(View.VISIBLE);
                this.bLoginBtn.setText("退出登录");
            } else {
                this.bLoginBtn.setText("未登录");
            }
            // This replaces any earlier provider on the singleton, which is why onDestroy sets it
            // back to null.
            CtripBLoginManager.getInstance().setBLoginProvider(new CTBLoginProvider() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // No work is needed here, because toLogin already resets both views before it
                // calls bLoginOut.
                @Override
                public void onLoginOutComplete() {
                }

                @Override
                public void onLoginComplete(boolean success) {
                    if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27570, new Class[]{Boolean.TYPE}).isSupported) {
                        return;
                    }
                    // The success flag is ignored; the manager's isUserLogin decides what is
                    // shown.
                    if (CtripBLoginManager.getInstance().isUserLogin()) {
                        BLoginDemoActity.this.bLoginInfo.setText(", 您好！\nBUId: " + CtripBLoginManager.getInstance().getBLoginUserID() + "\nBTicket: " + CtripBLoginManager.getInstance().getBLoginTicket());
                        BLoginDemoActity.this.bLoginInfo.setVisibility(View.VISIBLE);
                        BLoginDemoActity.this.bLoginBtn.setText("退出登录");
                        return;
                    }
                    // Only the button label is reset here; the info view keeps its current
                    // visibility.
                    BLoginDemoActity.this.bLoginBtn.setText("未登录");
                }
            });
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 27566, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}).isSupported) {
                super.onActivityResult(requestCode, resultCode, intent);
                // Cancelled or other results leave the UI unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    CtripBLoginManager.getInstance();
                    // Only the default B login request code triggers a refresh; other OK results
                    // are left to the superclass.
                    if (requestCode == CtripBLoginManager.BEST_LOGIN_DEFAULT_REQUEST_CODE) {
                        if (CtripBLoginManager.getInstance().isUserLogin()) {
                            this.bLoginInfo.setText(", 您好！\nBUId: " + CtripBLoginManager.getInstance().getBLoginUserID() + "\nBTicket: " + CtripBLoginManager.getInstance().getBLoginTicket());
                            this.bLoginInfo.setVisibility(View.VISIBLE);
                            this.bLoginBtn.setText("退出登录");
                            return;
                        }
                        this.bLoginBtn.setText("未登录");
                    }
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(LoginEvents.LoginBaseEvent loginBaseEvent) {
            if (!PatchProxy.proxy(new Object[]{loginBaseEvent}, this, changeQuickRedirect, false, 27568, new Class[]{LoginEvents.LoginBaseEvent.class}).isSupported) {
                // An unsuccessful event changes nothing. A successful one shows account details
                // only when a member is logged in and getUserModel returned a model.
                if (loginBaseEvent.success) {
                    LoginUserInfoViewModel userModel = CtripLoginManager.getUserModel();
                    if (CtripLoginManager.isMemberLogin() && userModel != null) {
                        // The text ends with userModel.toString(), so what appears depends on that
                        // class.
                        this.bLoginInfo.setText("accountName: " + userModel.userName + ", 您好！\nuserId: " + userModel.userID + "\nbindedMobilePhton: " + userModel.bindedMobilePhone + '\n' + userModel.toString());
                        this.bLoginInfo.setVisibility(View.VISIBLE);
                        this.bLoginBtn.setText("退出登录");
                        return;
                    }
                    this.bLoginBtn.setText("未登录");
                }
            }
        }

        public void toLogin() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27565, new Class[0]).isSupported) {
                // Works as a toggle: a logged-in user is logged out, with the views reset first;
                // otherwise the B login flow starts.
                if (CtripBLoginManager.getInstance().isUserLogin()) {
                    this.bLoginBtn.setText("未登录");
                    this.bLoginInfo.setVisibility(View.GONE);
                    CtripBLoginManager.getInstance().bLoginOut();
                    return;
                }
                // The request turns on the source-account option, asks for a Ctrip ticket and
                // shows loading. The views are refreshed later by the provider callback or by
                // onActivityResult.
                CtripBLoginManager.getInstance().goBLogin(new CtripBLoginRequsetModel.LoginModelBuilder("3").setShowSourceAccount(true, "4", false).setNeedCtripTicket(true).setShowLoading(true).creat(), this);
            }
        }
    }
}
