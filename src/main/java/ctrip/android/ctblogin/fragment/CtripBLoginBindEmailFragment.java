/*
 * Page for binding an email address during login, built on the shared login layout, advancing
 * through three server requests whose replies arrive as event-bus events. Tapping the code link
 * runs a slide check obtained from the host activity and then asks CtripBLoginHttpManager to mail
 * a code; a successful SMSendDynLoginPhoneCodeEvent reply starts a 60-second countdown on that
 * link. Tapping the main button validates both fields and calls checkEmailCode; a
 * CheckPhoneCodeEvent reply carrying a token leads to sMChangeEmail, and a successful
 * SMChangeMobielEvent reply ends in completeLogin. Each reply handler first removes, by tag, the
 * loading dialog its request opened. onHiddenChanged unregisters the fragment from the event bus
 * when it is hidden and registers it again when it is shown.
 */
package ctrip.android.ctblogin.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.ctblogin.CtripBLoginActivity;
import ctrip.android.ctblogin.R;
import ctrip.android.ctblogin.widget.LoadingProgressDialogFragment;
import ctrip.android.ctbloginlib.event.BLoginEvents;
import ctrip.android.ctbloginlib.manager.CtripBLoginHttpManager;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.ctbloginlib.network.ResultModel;
import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.foundation.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定邮箱
 */
public class CtripBLoginBindEmailFragment extends CtripBLoginBaseFragment {
    /**
     * Patch hook for this class's PatchProxy checks, including the anonymous listener and
     * TimeCount, which read it through the enclosing class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private EditText etBEmail;
    private ImageView ivBEmailBtn;
    private RelativeLayout rlBVerificationCode;
    private TextView tvBVerificationCode;
    private EditText etBVerificationCode;
    /**
     * Countdown for the resend link. It is created in initView and started only by a successful
     * send reply.
     */
    private TimeCount time;

    /**
     * 获取实例
     * @param bundle
     * @return
     */
    public static CtripBLoginBindEmailFragment getNewInstance(Bundle bundle) {
      // When a patch handles the call, its result is returned as the fragment. Otherwise the
      // bundle becomes the fragment's arguments, and onCreate later reads accountName from them.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle},null,changeQuickRedirect,true,12070,new Class[]{Bundle.class});
      if(proxyResult.isSupported){
        return (CtripBLoginBindEmailFragment)proxyResult.result;
      }
        CtripBLoginBindEmailFragment fragment = new CtripBLoginBindEmailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initPage() {
        PageCode = "best_bind_email";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater,container,savedInstanceState},this, changeQuickRedirect,false,12072,new Class[]{LayoutInflater.class,ViewGroup.class,Bundle.class});
        if(proxyResult.isSupported){
            return (View)proxyResult.result;
        }

        // The view is inflated without a parent. initPage runs first to set PageCode. initViewID
        // must come before initView, because initView attaches a listener to tvBVerificationCode,
        // which initViewID looks up.
        View view = inflater.inflate(getLayout(), null);
        initPage();
        initViewID(view);
        initView();
        return view;
    }

    @Override
    public void initViewID(View currentView) {
        if(PatchProxy.proxy(new Object[]{currentView},this,changeQuickRedirect,false,12073,new Class[]{View.class}).isSupported){
            return;
        }

        // The base class looks up the shared controls first; this page then reuses the shared
        // account field and its button for the email.
        super.initViewID(currentView);
        etBEmail = (EditText) $(currentView, R.id.etBLoginAccount);
        ivBEmailBtn = (ImageView) $(currentView, R.id.ivBLoginAccountBtn);
        rlBVerificationCode = (RelativeLayout) $(currentView, R.id.rlBVerificationCode);
        tvBVerificationCode = (TextView) $(currentView, R.id.tvBVerificationCode);
        etBVerificationCode = (EditText) $(currentView, R.id.etBVerificationCode);
    }

    @Override
    public int getLayout() {

        return R.layout.best_login_for_email_bind_layout;
    }

    @Override
    public void initHeadView() {

        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,12075,new Class[0]).isSupported){
            return;
        }

        ivBLoginBackL.setVisibility(View.VISIBLE);
    }

    @Override
    public void initTitleView() {

        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,12076,new Class[0]).isSupported){
            return;
        }

        rlBLoginTitle.setVisibility(View.VISIBLE);
        tvBLoginTitle.setText("验证邮箱");
        tvBLoginSubTitle.setVisibility(View.GONE);
    }

    @Override
    public void initEditView() {

        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,12077,new Class[0]).isSupported){
            return;
        }

        rlBLoginAccount.setVisibility(View.VISIBLE); // the shared page's account row holds the email
        // The account row's side button is hidden on this page, so only the text field remains.
        ivBEmailBtn.setVisibility(View.GONE);
        etBEmail.setHint("有效邮箱");
        etBVerificationCode.setHint("邮箱验证码");
    }

    @Override
    public void initLoginBtnView() {

        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,12078,new Class[0]).isSupported){
            return;
        }

        bBLoginBtn.setVisibility(View.VISIBLE);
        bBLoginBtn.setText("完成");
    }

    @Override
    public void initBelowLoginView() {

      if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,12079,new Class[0]).isSupported){
        return;
      }
        // Only the left link is shown, and onClickLoginLeft turns a tap on it into a single
        // back-stack pop.
        tvBLoginLeft.setVisibility(View.VISIBLE);
        tvBLoginRight.setVisibility(View.GONE);
        tvBLoginMiddle.setVisibility(View.GONE);
        tvBLoginLeft.setText("切换至手机绑定");
    }

    @Override
    public void initFootView() {

        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,12080,new Class[0]).isSupported){
            return;
        }

        rlBLoginFoot.setVisibility(View.VISIBLE);
        rlNeedSourceAccountCheck.setVisibility(View.GONE);
    }

    @Override
    public void initView() {

        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,12074,new Class[0]).isSupported){
            return;
        }

        super.initView();
        // The code link is added to the click handling, so onClick can route taps on it to
        // doSendEmail.
        setOnClickListener(tvBVerificationCode);
        //每隔60s，1s触发一次onTick
        time = new TimeCount(60 * 1000, 1000);
    }

    @Override
    public void onDestroyView() {
        // Cancelling the timer stops onTick and onFinish from writing to the code link once the
        // view has been torn down.
        if (time != null) {
            time.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {

      if(PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,12081,new Class[]{View.class}).isSupported){
        return;
      }
        // The base handler runs first for the shared controls; this override adds only the code
        // link.
        super.onClick(view);

        if (view.getId() == R.id.tvBVerificationCode) {
            doSendEmail();
        }
    }

    @Override
    public void onClickLoginLeft() {

        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,12083,new Class[0]).isSupported){
            return;
        }

        goBack();
    }

    @Override
    public void onClickLogin() {

        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,12082,new Class[0]).isSupported){
            return;
        }

        String email = etBEmail.getText().toString();
        String verifactionCode = etBVerificationCode.getText().toString();
        // The checks run in a fixed order: both fields empty, email empty, code empty, then the
        // digit test. Each toast therefore names just what is wrong; for example, an empty email
        // with a filled code shows the email prompt.
        if (StringUtil.emptyOrNull(email) && StringUtil.emptyOrNull(verifactionCode)) {
            CommonUtil.showToast("请输入邮箱和验证码");
            return;
        }
        if (StringUtil.emptyOrNull(email)) {
            CommonUtil.showToast("请输入邮箱");
            return;
        }
        if (StringUtil.emptyOrNull(verifactionCode)) {
            CommonUtil.showToast("请输入验证码");
            return;
        }

        // A zero result from StringUtil.isNumString rejects the code before any request is sent.
        if(StringUtil.isNumString(verifactionCode) == 0){
            CommonUtil.showToast("请输入正确的验证码");
            return;
        }

        if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()){
            // This tag must match the one that the CheckPhoneCodeEvent handler removes. The first
            // argument to checkEmailCode is passed empty.
            LoadingProgressDialogFragment.showLoading(getFragmentManager(), "TAG_DIALOG_LOADING_CHECKEMAILCODE", "");
        }
        CtripBLoginHttpManager.getInstance().checkEmailCode("", email, verifactionCode);
    }

    /**
     * 处理邮件发送点击事件
     */
    public void doSendEmail() {

      if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,12084,new Class[0]).isSupported){
        return;
      }
        String email = etBEmail.getText().toString();
        // Only emptiness is checked here before the slide check starts.
        if (StringUtil.emptyOrNull(email)) {
            CommonUtil.showToast("请输入邮箱");
            return;
        }
        slideCheckAndLogin(email);
    }

    private void slideCheckAndLogin(String email) {
        if(PatchProxy.proxy(new Object[]{email},this,changeQuickRedirect,false,12085,new Class[]{String.class}).isSupported) {
            return;
        }
        LoadingProgressDialogFragment progress = null;
        // The cast requires a CtripBLoginActivity host. The slide-check API comes from that
        // activity and is handed to the manager as its device-info config before use.
        CtripBLoginActivity activity = (CtripBLoginActivity) getActivity();
        ISlideCheckAPI iSlideCheckAPI = activity.getISlideCheckByEmail();
        CtripBLoginManager.getInstance().setDeviceInfoConfig(iSlideCheckAPI);
        // Without device config the method does nothing at all: no dialog, no request and no
        // toast.
        if(iSlideCheckAPI.isSetDeviceConfig()) {
            if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()){
                // The dialog is passed to sendRequest along with the listener; it stays null when
                // loading is turned off.
                progress = LoadingProgressDialogFragment.showLoading(getFragmentManager(), "", "");
            }
            iSlideCheckAPI.sendRequest(new SlideUtil.CheckLoginListener() {
                @Override
                public void onSuccess(String accessToken, String rid) {
                    if (PatchProxy.proxy(new Object[]{accessToken, rid}, this, changeQuickRedirect, false, 12090, new Class[]{String.class, String.class}).isSupported) {
                        return;
                    }

                    if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()){
                        // A second, tagged dialog covers the mail request, so the
                        // SMSendDynLoginPhoneCodeEvent handler can remove it by this tag.
                        LoadingProgressDialogFragment.showLoading(getFragmentManager(), "TAG_DIALOG_LOADING_SMSENDEMAIL", "");

                    }
                    // The slide check's access token is sent with the email; rid is not used.
                    CtripBLoginHttpManager.getInstance().sendBindEmail(accessToken, email);

                }

                @Override
                public void onFail(String error) {
                    if(PatchProxy.proxy(new Object[]{error},this,changeQuickRedirect,false,12091,new Class[]{String.class}).isSupported){
                        return;
                    }
                    // The slide check's error text is shown unchanged, and no mail request is
                    // made.
                    CommonUtil.showToast(error);
                }

                @Override
                public void onCancel() {
                }
            },progress, Env.isTestEnv());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BLoginEvents.SMSendDynLoginPhoneCodeEvent event) {

        if(PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false,12087,new Class[]{BLoginEvents.SMSendDynLoginPhoneCodeEvent.class}).isSupported){
            return;
        }

        // The dialog is removed before branching, so it closes on success and on every failure
        // path.
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), "TAG_DIALOG_LOADING_SMSENDEMAIL");
        if (event.success) {
            ResultModel result = event.result;
            if (result != null) {
                // The countdown starts only when returnCode is 0. Its ticks then disable the link
                // until onFinish enables it again.
                if (result.returnCode == 0) {
                    time.start();
                } else {
                    CommonUtil.showToast(result.message);
                }
            } else {
                CommonUtil.showToast("请求失败");
            }
        } else {
            CommonUtil.showToast("网络异常");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BLoginEvents.CheckPhoneCodeEvent event) {

        if(PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false,12088,new Class[]{BLoginEvents.CheckPhoneCodeEvent.class}).isSupported){
            return;
        }

        // Removes the dialog that onClickLogin opened under the same tag.
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), "TAG_DIALOG_LOADING_CHECKEMAILCODE");
        if (event.success) {
            ResultModel result = event.result;
            if (result != null) {
                // A non-empty token is the sign that the code was accepted. The token is forwarded
                // with "1" to sMChangeEmail, under a new loading tag that the SMChangeMobielEvent
                // handler removes.
                if (!StringUtil.emptyOrNull(result.token)) {
                    if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()){
                        LoadingProgressDialogFragment.showLoading(getFragmentManager(), "TAG_DIALOG_LOADING_SMCHANGEEMAIL", "");
                    }
                    CtripBLoginHttpManager.getInstance().sMChangeEmail(event.result.token, "1");
                } else {
                    CommonUtil.showToast(event.result.message);
                }
            } else {
                CommonUtil.showToast("请求失败");
            }
        } else {
            CommonUtil.showToast("网络异常");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BLoginEvents.SMChangeMobielEvent event) {

     if(PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false,12089,new Class[]{BLoginEvents.SMChangeMobielEvent.class}).isSupported){
       return;
     }

        // This is the last step of the chain; the tag matches the dialog opened in the
        // CheckPhoneCodeEvent handler.
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), "TAG_DIALOG_LOADING_SMCHANGEEMAIL");
        if (event.success) {
            ResultModel result = event.result;
            if (result != null) {
                //登录成功
                if (result.returnCode == 0) {
                    completeLogin(result);
                } else {
                    CommonUtil.showToast(result.message);
                }
            } else {
                CommonUtil.showToast("请求失败");
            }
        } else {
            CommonUtil.showToast("网络异常");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,12071,new Class[]{Bundle.class}).isSupported){
            return;
        }

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // accountName from the arguments goes into the inherited loginAccount field; with no
            // arguments, that field is left as it was.
            loginAccount = getArguments().getString("accountName");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if(PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte)1 : (byte)0)},this,changeQuickRedirect,false,12086,new Class[]{Boolean.TYPE}).isSupported){
            return;
        }

        // The bus registration follows visibility, so a hidden instance receives none of the reply
        // events handled above.
        if (hidden) {
            CtripEventBus.unregister(this);
        } else {
            CtripEventBus.register(this);
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * An inner class, so its callbacks can reach the code link. Each tick shows the whole seconds
     * left through integer division; for example, 59400 ms remaining shows 59.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,12092,new Class[0]).isSupported){
                return;
            }

            // The link is enabled again and recoloured after the full 60 s, because every tick had
            // disabled it.
            tvBVerificationCode.setEnabled(true);
            tvBVerificationCode.setText("重发验证码");
            tvBVerificationCode.setTextColor(Color.parseColor("#0086F6"));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            if(PatchProxy.proxy(new Object[]{millisUntilFinished},this,changeQuickRedirect,false,12093,new Class[]{Long.TYPE}).isSupported){
                return;
            }
            tvBVerificationCode.setText(millisUntilFinished / 1000 + "");
            // The grey colour and disabled state are set again on every tick, which blocks a
            // resend while the countdown runs.
            tvBVerificationCode.setTextColor(Color.parseColor("#cccccc"));
            tvBVerificationCode.setEnabled(false);
        }
    }

}
