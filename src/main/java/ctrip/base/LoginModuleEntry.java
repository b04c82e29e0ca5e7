/*
 * Provides a demo entry that, on first use in the process, routes login network requests through
 * SOTPBusinessHandler, then opens a screen with one button that logs in or out. The screen listens
 * on the event bus between onCreate and onDestroy. On a successful login event it shows the
 * member's name, ID and bound phone and switches the button to log-out. Pressing the button either
 * logs out through bus calls and a broadcast or starts the login flow.
 */
package ctrip.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.bus.Bus;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.CtripLoginModel;
import ctrip.android.login.event.LoginEvents;
import ctrip.android.login.network.BusinessLogin;
import ctrip.android.login.network.callback.ISendServerByLogin;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.common.sotp.SOTPBusinessHandler;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginModuleEntry implements MainActivity.ItemActionImpl {
    /**
     * Static, so the sender is installed only on the first action call in the process; later calls
     * only open the screen.
     */
    private static boolean initFlag;
    @Override
    public void action(Activity activity) {
        if (!initFlag){
            BusinessLogin.getInstance().setLoginSenderInterface(new ISendServerByLogin() {
                @Override
                public BusinessResponseEntity sendServer(BusinessRequestEntity requestEntity, Class<?> responseClass) {
                    return SOTPBusinessHandler.sendBusinessRequest(requestEntity,responseClass);
                }
            });
            initFlag=true;
        }
        activity.startActivity(new Intent(activity,LoginDemoActity.class));
    }

    public static class LoginDemoActity extends CtripBaseActivity{
        private Button loginBtn;
        private TextView loginInfo;
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_demo_login);
            init();
            // Registered after init so loginBtn and loginInfo exist before any event arrives;
            // onDestroy unregisters so a finished activity gets no more events.
            CtripEventBus.register(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            CtripEventBus.unregister(this);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(LoginEvents.LoginBaseEvent loginEvent){
            // Failed events are ignored. A success updates the view only when isMemberLogin is
            // true and a user model exists; otherwise the button shows the not-logged-in text.
            if (loginEvent.success){
                LoginUserInfoViewModel userModel=CtripLoginManager.getUserModel();
                if (CtripLoginManager.isMemberLogin()&&userModel!=null) {
                    loginInfo.setText("accountName: "+userModel.userName+", 您好！\nuserId: "+userModel.userID+"\nbindedMobilePhton: "+userModel.bindedMobilePhone+"\n"+userModel.toString());
                    loginInfo.setVisibility(View.VISIBLE);
                    loginBtn.setText("退出登录");
                } else {
                    loginBtn.setText("未登录");
                }
            }
        }

        private void init(){
            loginBtn= (Button) findViewById(R.id.login_btn);
            loginBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    toLogin();
                }
            });
            loginInfo= (TextView) findViewById(R.id.login_info);
            // Kept hidden until a successful login event fills it.
            loginInfo.setVisibility(View.GONE);
        }

        public void toLogin(){
            // When logged in, this calls the login module's logOut, then the call/logoutAgora
            // route, then sends a logout broadcast, and finally resets the view. Otherwise it
            // starts login with builder value 1 and this activity, and the result comes back later
            // through onEvent.
            if (CtripLoginManager.isMemberLogin()){
                Bus.callData(null,"login/logOut");
                Bus.callData(this,"call/logoutAgora");
                sendBroadcast(new Intent("ctrip.android.view.broadcast.action.logout"));
                loginBtn.setText("未登录");
                loginInfo.setVisibility(View.GONE);
            } else {
                CtripLoginModel.LoginModelBuilder builder = new CtripLoginModel.LoginModelBuilder(1);
                builder.setShowMemberOrNot(false);
                CtripLoginManager.goLogin(builder.creat(), this);
            }
        }
    }
}
