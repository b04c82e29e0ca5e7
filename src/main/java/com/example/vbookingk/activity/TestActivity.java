/*
 * A test screen with a login button and an IM button, dispatched by view id in onClick. The login
 * button toggles state: when a member is logged in it logs out through two Bus calls and a logout
 * broadcast, otherwise it opens the login flow. Because login completes on another screen,
 * onResume checks the login state again and sets the success text.
 */
package com.example.vbookingk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.vbookingk.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.android.bus.Bus;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.CtripLoginModel;

/**
 * 测试页面
 */
public class TestActivity extends VbkBaseActivity implements View.OnClickListener {
    private Button login_btn;
    private Button im_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_layout);
        login_btn = findViewById(R.id.login_btn);
        im_btn = findViewById(R.id.im_btn);
        login_btn.setOnClickListener(this);
        im_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only these two ids are handled; a click from any other view does nothing.
        if(v.getId() == R.id.login_btn) {
            loginTest();
        } else if (v.getId() == R.id.im_btn) {
            imTest();
        }
    }

    /***
     * 登录测试
     */
    private void loginTest() {
        //判断是已经登录
        if (CtripLoginManager.isMemberLogin()) {
            //退出登录
            Bus.callData(null, "login/logOut");
            //退出Agora
            Bus.callData(this, "call/logoutAgora");
            //发送退出登录广播
            Intent intent = new Intent("ctrip.android.view.broadcast.action.logout");
            // The broadcast with the logout action lets other receivers in the app respond after
            // the Bus logout calls have already run.
            sendBroadcast(intent);
            login_btn.setText("退出登录");
        } else  { //未登录，则使用账号登录
            // The builder's argument and setShowMemberOrNot(false) configure the login screen that
            // goLogin opens below.
            CtripLoginModel.LoginModelBuilder builder = new CtripLoginModel.LoginModelBuilder(1);
            builder.setShowMemberOrNot(false);
            CtripLoginManager.goLogin(builder.creat(), this);
            // This text is set only once the member is logged in; the result is checked again on resume.
            if (CtripLoginManager.isMemberLogin()) {
                login_btn.setText("登录成功");
            }


        }
    }

    /***
     * im测试
     */
    private void imTest() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including coming back from the login flow started
        // in loginTest, so a completed login shows on the button.
        if (CtripLoginManager.isMemberLogin()) {
            login_btn.setText("登录成功");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        AppMethodBeat.at(this, hasFocus);
    }
}
