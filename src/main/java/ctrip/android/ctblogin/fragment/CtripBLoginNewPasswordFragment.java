/*
 * Runs the screen for setting a password on first login or changing it later, using a code sent to
 * the account's phone or email. onCreate fills the contact fields from the arguments, and inputKey
 * (0 for phone, 1 for email) picks which contact every later step uses. Sending a code needs a
 * slide check first. Submitting validates the code, passes the returned token to sMResetPassword,
 * and then leaves the screen. Replies come as main-thread event-bus events that release the
 * matching loading dialog by tag, and they are received only while onHiddenChanged keeps the
 * fragment registered.
 */
package ctrip.android.ctblogin.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.ctblogin.R;
import ctrip.android.ctblogin.util.LoginSharkUtil;
import ctrip.android.ctblogin.widget.LoadingProgressDialogFragment;
import ctrip.android.ctbloginlib.event.BLoginEvents;
import ctrip.android.ctbloginlib.helper.MaskHelper;
import ctrip.android.ctbloginlib.manager.CtripBLoginHttpManager;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.ctbloginlib.network.ResultModel;
import ctrip.android.ctbloginlib.utils.SlideCheckUtil;
import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CtripBLoginNewPasswordFragment extends CtripBLoginBaseFragment implements
    View.OnClickListener {

  /**
   * The args bundle is read in onCreate under the keys isFirstLogin, accountName, accountEmail,
   * securityPhoneList and accountPhone.
   */
  public static CtripBLoginNewPasswordFragment getNewInstance(Bundle args) {
    CtripBLoginNewPasswordFragment loginFragment = new CtripBLoginNewPasswordFragment();
    loginFragment.setArguments(args);
    return loginFragment;
  }

  /**
   * One tag serves both the code-validation dialog and the reset dialog, so each of the three
   * handlers that remove it can close whichever of the two is showing.
   */
  private static final String TAG_DIALOG_LOADING_VALIDATEMOBILEPHONE =
      "TAG_DIALOG_LOADING_VALIDATEMOBILEPHONE";
  /**
   * The tag is used only for the dialog shown after the slide check passes. The two send-message
   * handlers remove it.
   */
  private static final String TAG_DIALOG_LOADING_SENDMESSAGEBYPHONE =
      "TAG_DIALOG_LOADING_SENDMESSAGEBYPHONE";

  /**
   * The countdown that locks the send button. It is built in initEditView, started only on a
   * successful send reply, and cancelled in onDestroyView.
   */
  private TimeCount time;
  private boolean isFirstLogin;
  private String accountName;
  private RelativeLayout rlBVerificationCode;
  private TextView tvBVerificationCode;
  private EditText etBVerificationCode;
  private LinearLayout verificationCodeClean;
  private LinearLayout passwordClean;
  /**
   * Only the first entry is ever used; the rest of the list is never read.
   */
  private ArrayList<ResultModel.SecurityPhoneModel> securityPhoneList;
  private String mobilePhone;//手机号
  private String countryCode;
  private String email;

  @Override public int getLayout() {
    return R.layout.best_login_for_new_password_layout;
  }

  /**
   * Inflating with a null root means the container's layout params are not applied to the returned
   * view. By this point onCreate has already set isFirstLogin, which initPage relies on.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(getLayout(), null);
    initPage();
    initViewID(view);
    initView();
    return view;
  }

  /**
   * Contact details are resolved in order: the first security phone if the list has any entries,
   * otherwise the phoneNumber and countryCode keys of the accountPhone JSON. If the bundle is
   * null, every field stays null and initView falls back to phone mode with an empty, editable
   * box.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      isFirstLogin = bundle.getBoolean("isFirstLogin", false);
      accountName = bundle.getString("accountName");
      email = bundle.getString("accountEmail");

      //多手机号
      securityPhoneList = (ArrayList<ResultModel.SecurityPhoneModel>) bundle.getSerializable("securityPhoneList");
      // A missing list is replaced with an empty one so the size check below cannot hit a null.
      if(securityPhoneList==null){
        securityPhoneList = new ArrayList<ResultModel.SecurityPhoneModel>();
      }
      if(securityPhoneList.size()>0){
        mobilePhone = securityPhoneList.get(0).phoneNumber;
        countryCode = securityPhoneList.get(0).countryCode;
      }else {
        String phone = bundle.getString("accountPhone");
        Map<String, String> map = JsonUtils.toSimpleMap(phone);
        mobilePhone = map.get("phoneNumber");
        countryCode = map.get("countryCode");
      }

      // The country code defaults to "86" when it is empty, for example when the first list entry
      // has countryCode "". The same default is then used in the display text and in every phone
      // request.
      if(StringUtil.emptyOrNull(countryCode)){
        countryCode = "86";
      }
    }
  }

  /**
   * PageCode depends on isFirstLogin, which is only correct because onCreate runs before
   * onCreateView calls this.
   */
  @Override public void initPage() {
    if (isFirstLogin) {
      PageCode = "best_login_reset_password";
    } else {
      PageCode = "best_login_change_password";
    }
  }

  @Override public void initHeadView() {
    ivBLoginBackL.setVisibility(View.VISIBLE);
    ivBLoginBackL.setOnClickListener(this);
  }

  @Override public void initViewID(View view) {
    super.initViewID(view);

    rlBVerificationCode = (RelativeLayout) $(view, R.id.rlBVerificationCode);
    tvBVerificationCode = (TextView) $(view, R.id.tvBVerificationCode);
    etBVerificationCode = (EditText) $(view, R.id.etBVerificationCode);
    verificationCodeClean = (LinearLayout) $(view, R.id.verificationCodeClean);
    passwordClean = (LinearLayout) $(view, R.id.passwordClean);
  }

  @Override public void initTitleView() {
    rlBLoginTitle.setVisibility(View.VISIBLE);
    tvBLoginSubTitle.setVisibility(View.VISIBLE);

    // The first-login title and the change-password title use different text keys. In both
    // branches, accountName fills the %1$s placeholder of the subtitle template.
    if (isFirstLogin) {
      tvBLoginTitle.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_SET,
          "\u8bbe\u5b9a\u767b\u5f55\u5bc6\u7801"));
      String subTitle = String.format(
          LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_SETTIP2, "\u9996\u6b21\u767b\u5f55\uff0c\u4e3a\u4e86\u60a8\u7684\u8d26\u53f7\u5b89\u5168\uff0c\u8bf7\u4e3a%1$s\u8bbe\u5b9a\u767b\u5f55\u5bc6\u7801"),
          accountName);
      tvBLoginSubTitle.setText(subTitle);
    } else {
      tvBLoginTitle.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_UPDATE,
          "\u4fee\u6539\u5bc6\u7801"));
      String subTitle = String.format(
          LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_UPDATETIP,
              "\u60a8\u6b63\u5728\u4e3a%1$s\u4fee\u6539\u767b\u5f55\u5bc6\u7801"),
          accountName);
      tvBLoginSubTitle.setText(subTitle);
    }
  }

  /**
   * Left empty, so this fragment adds nothing below the login view.
   */
  @Override public void initBelowLoginView() {
  }

  /**
   * The account, password and code rows are shown, and the account row's side button is hidden.
   * The text watchers are attached here, before the user can type.
   */
  @Override public void initEditView() {
    super.initEditView();
    rlBLoginAccount.setVisibility(View.VISIBLE);
    rlBLoginPassword.setVisibility(View.VISIBLE);
    rlBVerificationCode.setVisibility(View.VISIBLE);
    ivBLoginAccountBtn.setVisibility(View.GONE);
    etBVerificationCode.setHint(
        LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_INPUT_TIPCODE,
        "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801"));
    etBLoginPassword.setHint(
        LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_INPUT_TIPPWD,
        "\u8bf7\u8f93\u5165\u767b\u5f55\u5bc6\u7801"));
    initEditWatch();
    // The countdown runs 60000 ms in 1000 ms ticks, so the send button stays locked for about 60
    // seconds after each successful send.
    time = new TimeCount(60000, 1000);
  }

  /**
   * The timer is cancelled before the view is torn down, so no later tick or finish can write to
   * tvBVerificationCode after its view is gone.
   */
  @Override public void onDestroyView() {
    if (time != null) {
      time.cancel();
    }
    super.onDestroyView();
  }

  /**
   * The clear buttons start hidden, and the watchers from initEditView show them later.
   */
  @Override public void initView() {
    super.initView();
    rlFootInfo.setVisibility(View.GONE);
    tvBVerificationCode.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_SEND_BUTTON,
        "\u83b7\u53d6\u9a8c\u8bc1\u7801"));
    tvBVerificationCode.setOnClickListener(this);
    verificationCodeClean.setOnClickListener(this);
    passwordClean.setOnClickListener(this);

    passwordClean.setVisibility(View.GONE);
    lvBLoginAccountClean.setVisibility(View.GONE);
    verificationCodeClean.setVisibility(View.GONE);
    // Mode choice: with both phone and email, the switch button is shown and phone mode comes
    // first. With only an email, email mode is used. With only a phone or neither, phone mode is
    // used. This is the only place changeBtn is made visible.
    if((!StringUtil.emptyOrNull(mobilePhone))&&(!StringUtil.emptyOrNull(email))){
      changeBtn.setVisibility(View.VISIBLE);
      changeInputWay(0);
    }else if(!StringUtil.emptyOrNull(mobilePhone)){
      changeInputWay(0);
    }else if(!StringUtil.emptyOrNull(email)){
      changeInputWay(1);
    }else{
      changeInputWay(0);
    }
  }
  /**
   * 0 means phone mode and 1 means email mode. onClick, onClickLogin, sendVerificationCode and the
   * slide-check callback all read it.
   */
  private int inputKey = 0;
  /**
   * Any key other than 1 is treated as phone mode. Switching re-enables the box and then disables
   * it again only when the stored value for the new mode is non-empty. The box therefore shows the
   * masked stored value and is locked, or is cleared and left editable.
   */
  private void changeInputWay(int key){
    inputKey = key;
    if(key == 1){
      etBLoginAccount.setHint(
          LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_INPUT_TIPEMAIL,
          "\u8bf7\u8f93\u5165\u90ae\u7bb1"));
      changeBtn.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_CHANGEPHONE,
          "\u5207\u6362\u6210\u624b\u673a\u53f7"));
      etBLoginAccount.setEnabled(true);
      if(!StringUtil.emptyOrNull(email)){
        String mask_email = MaskHelper.maskEmail(email);
        // If maskEmail's result ends in '#', exactly one trailing character is dropped before
        // display. The send-by-email success toast applies the same trim.
        if(mask_email.endsWith("#")){
          mask_email = mask_email.substring(0,mask_email.length()-1);
        }
        etBLoginAccount.setText(mask_email);
        etBLoginAccount.setEnabled(false);
      }else{
        etBLoginAccount.setText("");
      }
    }else{
      etBLoginAccount.setHint(
          LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_INPUT_TIPPHONE,
          "\u8bf7\u8f93\u5165\u624b\u673a\u53f7"));
      changeBtn.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_CHANGEEMAIL,
          "\u5207\u6362\u6210\u90ae\u7bb1"));
      etBLoginAccount.setEnabled(true);
      if(!StringUtil.emptyOrNull(mobilePhone)){
        // The phone is shown as the country code, a space, and then the masked number, for example
        // "86 " followed by maskMobile's output.
        etBLoginAccount.setText(countryCode + " " + MaskHelper.maskMobile(mobilePhone));
        etBLoginAccount.setEnabled(false);
      }else{
        etBLoginAccount.setText("");
      }
    }
  }

  @Override public void initFootView() {
    rlBLoginFoot.setVisibility(View.VISIBLE);
    rlNeedSourceAccountCheck.setVisibility(View.GONE);
  }

  @Override public void initLoginBtnView() {
    bBLoginBtn.setVisibility(View.VISIBLE);
    bBLoginBtn.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_FINISH,
        "\u5b8c\u6210"));
  }

  /**
   * The base handling runs first, and then this fragment's own view ids are checked.
   */
  @Override public void onClick(View v) {
    super.onClick(v);
    int i = v.getId();
    if (i == R.id.tvBVerificationCode) {
      sendVerificationCode();
    } else if (i == R.id.changeBtn) {
      // Each tap toggles the mode, 1 to 0 or 0 to 1, which also resets the account box through
      // changeInputWay.
      changeInputWay(inputKey == 1 ? 0 : 1);
    } else if (i == R.id.ivBLoginCipherBtn) {
      // After the cipher button is tapped, the password field is focused and the cursor is placed
      // at the end of its text.
      etBLoginPassword.requestFocus();
      etBLoginPassword.setSelection(etBLoginPassword.getText().length());
    } else if (i == R.id.verificationCodeClean) {
      etBVerificationCode.setText("");
    } else if (i == R.id.passwordClean) {
      etBLoginPassword.setText("");
    }
  }

  /**
   * Checks run in this order: the account for the current mode, then a non-empty code, then a
   * numeric code, then a password. The account check uses the stored email or mobilePhone and not
   * the box text, so typed text counts only after sendVerificationCode has copied it. For example,
   * in email mode with email null and code "123", only the email toast appears, and with the code
   * empty the combined toast appears.
   */
  @Override public void onClickLogin() {
    String verificationCode = etBVerificationCode.getText().toString();
    String loginPwd = etBLoginPassword.getText().toString();
    if(inputKey == 1){
      if(StringUtil.emptyOrNull(email)
          && StringUtil.emptyOrNull(verificationCode)){
        CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_INPUT_TIPEMAIL2,
            "\u8bf7\u8f93\u5165\u90ae\u7bb1\u548c\u9a8c\u8bc1\u7801"));
        return;
      }
      if(StringUtil.emptyOrNull(email)){
        CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_INPUT_TIPEMAIL,
            "\u8bf7\u8f93\u5165\u90ae\u7bb1"));
        return;
      }
    }else{
      if(StringUtil.emptyOrNull(mobilePhone)
          && StringUtil.emptyOrNull(verificationCode)){
        CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_INPUT_TIPPHONE2,
            "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u548c\u9a8c\u8bc1\u7801"));
        return;
      }
      if(StringUtil.emptyOrNull(mobilePhone)){
        CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_INPUT_TIPPHONE,
            "\u8bf7\u8f93\u5165\u624b\u673a\u53f7"));
        return;
      }
    }

    if (StringUtil.emptyOrNull(verificationCode)) {
      CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_INPUT_TIPCODE,
          "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801"));
      return;
    } else if (StringUtil.isNumString(verificationCode) == 0) {
      CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_INPUT_TIPCODE2,
          "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u9a8c\u8bc1\u7801"));
      return;
    }

    if (StringUtil.emptyOrNull(loginPwd)) {
      CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_INPUT_TIPPWD,
          "\u8bf7\u8f93\u5165\u767b\u5f55\u5bc6\u7801"));
      return;
    }

    // The dialog appears only when the login model asks for loading. The reply handlers remove it
    // by tag either way.
    if (CtripBLoginManager.getInstance()
        .getCtripBLoginModel()
        .isShowLoading()) {
      LoadingProgressDialogFragment.showLoading(getFragmentManager(),
          TAG_DIALOG_LOADING_VALIDATEMOBILEPHONE, "");
    }
    // Email mode sends the stored email. Phone mode sends the stored countryCode and mobilePhone,
    // which may differ from the masked text in the box.
    if(inputKey==1){
      CtripBLoginHttpManager.getInstance().validateEmailCode("", email, verificationCode, accountName);
    }else{
      CtripBLoginHttpManager.getInstance().validateMobilePhone("", countryCode, mobilePhone, verificationCode, accountName);
    }
  }

  /**
   * The dialog is removed first. Only returnCode 0 with a non-empty token moves on: the same tag
   * is shown again for the reset call, and the password is read from the field at that moment, so
   * an edit made while validation was pending is the one submitted.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(BLoginEvents.ValidateMobilePhoneEvent event) {
    CtripFragmentExchangeController.removeFragment(getFragmentManager(),
        TAG_DIALOG_LOADING_VALIDATEMOBILEPHONE);
    if (event.success) {
      if (event.result.returnCode == 0
          && !StringUtil.emptyOrNull(event.result.token)) {
        if (CtripBLoginManager.getInstance()
            .getCtripBLoginModel()
            .isShowLoading()) {
          LoadingProgressDialogFragment.showLoading(getFragmentManager(),
              TAG_DIALOG_LOADING_VALIDATEMOBILEPHONE, "");
        }
        CtripBLoginHttpManager.getInstance()
            .sMResetPassword(event.result.token,
                etBLoginPassword.getText().toString());
      } else {
        // A failing returnCode or an empty token shows the server's message. A transport failure
        // (success false) shows the generic error text.
        CommonUtil.showToast(event.result.message);
      }
    } else {
      CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_ERRORTIP,
          "\u8bf7\u6c42\u5f02\u5e38"));
    }
  }

  /**
   * Works the same way as the phone-validation handler, so both modes end in the same
   * sMResetPassword call with the token from their own validation.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(BLoginEvents.ValidateEmailEvent event) {
    CtripFragmentExchangeController.removeFragment(getFragmentManager(),
        TAG_DIALOG_LOADING_VALIDATEMOBILEPHONE);
    if (event.success) {
      if (event.result.returnCode == 0
          && !StringUtil.emptyOrNull(event.result.token)) {
        if (CtripBLoginManager.getInstance()
            .getCtripBLoginModel()
            .isShowLoading()) {
          LoadingProgressDialogFragment.showLoading(getFragmentManager(),
              TAG_DIALOG_LOADING_VALIDATEMOBILEPHONE, "");
        }
        CtripBLoginHttpManager.getInstance()
            .sMResetPassword(event.result.token,
                etBLoginPassword.getText().toString());
      } else {
        CommonUtil.showToast(event.result.message);
      }
    } else {
      CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_ERRORTIP,
          "\u8bf7\u6c42\u5f02\u5e38"));
    }
  }

  /**
   * Success needs returnCode 0 and a non-empty token. A login type of 0 goes back to the top login
   * screen, and any other type finishes the host activity.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(BLoginEvents.SMResetPasswordEvent event) {
    CtripFragmentExchangeController.removeFragment(getFragmentManager(),
        TAG_DIALOG_LOADING_VALIDATEMOBILEPHONE);
    if (event.success) {
      if (event.result.returnCode == 0
          && !StringUtil.emptyOrNull(event.result.token)) {
        //进行登录成功的逻辑
        CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_SUCCESS_TIP,
            "\u5bc6\u7801\u4fee\u6539\u6210\u529f"));
        if (CtripBLoginManager.getInstance()
            .getCtripBLoginModel()
            .getLoginType() == 0) {
          goBackToTopLogin();
        } else {
          getActivity().finish();
        }
      } else {
        CommonUtil.showToast(event.result.message);
      }
    } else {
      CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_ERRORTIP,
          "\u8bf7\u6c42\u5f02\u5e38"));
    }
  }

  /**
   * Typed account text is copied into email or mobilePhone while that field is still empty or the
   * account box is editable. A known value locks the box, and onClickLogin and the send calls
   * keep using the stored value.
   */
  private void sendVerificationCode() {
    if(inputKey == 1){
      if (StringUtil.emptyOrNull(email) || etBLoginAccount.isEnabled()) {
        email = etBLoginAccount.getText().toString();
        if(StringUtil.emptyOrNull(email)){
          CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_INPUT_TIPEMAIL,
              "\u8bf7\u8f93\u5165\u90ae\u7bb1"));
          return;
        }
      }
    }else{
      if (StringUtil.emptyOrNull(mobilePhone) || etBLoginAccount.isEnabled()) {
        mobilePhone = etBLoginAccount.getText().toString();
        if(StringUtil.emptyOrNull(mobilePhone)){
          CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_INPUT_TIPPHONE,
              "\u8bf7\u8f93\u5165\u624b\u673a\u53f7"));
          return;
        }
      }
    }

    // Reached only when the stored value for the current mode is non-empty, so the send request
    // below always has a contact to use.
    slideCheckAndSendCode();
  }

  //验证手机号,email并发送验证码
  private void slideCheckAndSendCode() {
    // The scene string given to the slide API is the same one passed as the first argument of both
    // send calls. Device info is set on the API before isSetDeviceConfig is checked, and if that
    // check fails, nothing is sent and no message is shown.
    ISlideCheckAPI api =
        SlideCheckUtil.createSlideAPI(getActivity(), "YOUR_SLIDE_APP_ID",
            "vbk_repwt_app_pic");
    CtripBLoginManager.getInstance().setDeviceInfoConfig(api); //设置设备信息
    if (api.isSetDeviceConfig()){
      LoadingProgressDialogFragment loadingProgressDialogFragment = null;
      if (CtripBLoginManager.getInstance()
          .getCtripBLoginModel()
          .isShowLoading()) {
        // When loading is disabled, this dialog reference stays null and is passed to sendRequest
        // as null.
        loadingProgressDialogFragment =
            LoadingProgressDialogFragment.showLoading(getFragmentManager(), "", "");
      }
      api.sendRequest(new SlideUtil.CheckLoginListener() {

                        @Override
                        public void onSuccess(String token, String sessionId) {
                          // inputKey, email, countryCode and mobilePhone are read when the check
                          // succeeds, not when it started, so a mode switch made during the check
                          // changes which request goes out. The slide token is the one passed to
                          // the send call.
                          if (CtripBLoginManager.getInstance()
                              .getCtripBLoginModel()
                              .isShowLoading()) {
                            LoadingProgressDialogFragment.showLoading(getFragmentManager(),
                                TAG_DIALOG_LOADING_SENDMESSAGEBYPHONE, "");
                          }
                          if(inputKey == 1) {
                            CtripBLoginHttpManager.getInstance().sendMessageByEmail("vbk_repwt_app_pic", token, email);
                          }else{
                            CtripBLoginHttpManager.getInstance().sendMessageByPhone("vbk_repwt_app_pic", token, countryCode, mobilePhone);
                          }
                        }

                        @Override
                        public void onFail(String eorrMessage) {
                          // The slide API's failure text is shown exactly as given.
                          CommonUtil.showToast(eorrMessage);
                        }

                        // A cancelled check sends nothing and does not touch any dialog in this
                        // class.
                        @Override
                        public void onCancel() {
                          /*获取验证码按钮取消*/
                        }
                      }
              , loadingProgressDialogFragment, Env.isTestEnv()
      );
    }
  }

  @Override public void onHiddenChanged(boolean hidden) {
    if (!hidden) {
      CtripEventBus.register(this);
    } else {
      CtripEventBus.unregister(this);
    }
    super.onHiddenChanged(hidden);
  }

  /**
   * Only returnCode 0 starts the countdown. A failed send leaves the button enabled so the user
   * can retry at once.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(BLoginEvents.SendMessageByPhoneEvent event) {
    CtripFragmentExchangeController.removeFragment(getFragmentManager(),
        TAG_DIALOG_LOADING_SENDMESSAGEBYPHONE);
    if (event.success) {
      if (event.result.returnCode == 0) {
        time.start();
        // The target is shown as the country code, a hyphen, and then the masked number, which
        // differs from the space used in the account box.
        CommonUtil.showToast(String.format(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_VERIFY_DEC2,
                "\u5df2\u53d1\u9001\u9a8c\u8bc1\u7801\u81f3%1$s"), countryCode + "-" + MaskHelper.maskMobile(mobilePhone)));
      } else {
        CommonUtil.showToast(event.result.message);
      }
    } else {
      CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_ERRORTIP,
          "\u8bf7\u6c42\u5f02\u5e38"));
    }
  }

  /**
   * Works the same way as the phone send handler, except that the toast shows the masked email
   * with its trailing '#' trimmed.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(BLoginEvents.SendMessageByEmailEvent event) {
    CtripFragmentExchangeController.removeFragment(getFragmentManager(),
        TAG_DIALOG_LOADING_SENDMESSAGEBYPHONE);
    if (event.success) {
      if (event.result.returnCode == 0) {
        time.start();
        String mask_email = MaskHelper.maskEmail(email);
        if(mask_email.endsWith("#")){
          mask_email = mask_email.substring(0,mask_email.length()-1);
        }
        CommonUtil.showToast(String.format(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_VERIFY_DEC2,
                "\u5df2\u53d1\u9001\u9a8c\u8bc1\u7801\u81f3%1$s"), mask_email));
      } else {
        CommonUtil.showToast(event.result.message);
      }
    } else {
      CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_ERRORTIP,
          "\u8bf7\u6c42\u5f02\u5e38"));
    }
  }

  /**
   * Each clear button follows its own field. A text change shows it whenever the field is
   * non-empty, even without focus, while a focus change shows it only when the field gains focus
   * with text and hides it otherwise.
   */
  private void initEditWatch() {
    etBVerificationCode.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        if (!StringUtil.emptyOrNull(
            etBVerificationCode.getText().toString())) {
          verificationCodeClean.setVisibility(View.VISIBLE);
        } else {
          verificationCodeClean.setVisibility(View.GONE);
        }
      }
    });
    etBVerificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus
            && !StringUtil.emptyOrNull(etBVerificationCode.getText().toString())) {
          verificationCodeClean.setVisibility(View.VISIBLE);
        } else {
          verificationCodeClean.setVisibility(View.GONE);
        }
      }
    });
    etBLoginPassword.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        if (!StringUtil.emptyOrNull(etBLoginPassword.getText().toString())) {
          passwordClean.setVisibility(View.VISIBLE);
        } else {
          passwordClean.setVisibility(View.GONE);
        }
      }
    });
    etBLoginPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus
            && !StringUtil.emptyOrNull(etBLoginPassword.getText().toString())) {
          passwordClean.setVisibility(View.VISIBLE);
        } else {
          passwordClean.setVisibility(View.GONE);
        }
      }
    });
  }

  /**
   * A non-static inner class, because it writes to the fragment's send button, so it must not
   * outlive the view; onDestroyView cancels it for that reason.
   */
  public class TimeCount extends CountDownTimer {
    public TimeCount(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
    }

    @Override
    public void onFinish() {//计时完毕时触发
      // Finishing re-enables the button and shows the resend text and the blue colour. Until then,
      // every tick keeps it disabled and grey.
      tvBVerificationCode.setEnabled(true);
      tvBVerificationCode.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_RESENDCODE,
          "\u91cd\u53d1\u9a8c\u8bc1\u7801"));
      tvBVerificationCode.setTextColor(Color.parseColor("#0086F6"));
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
      // Integer division truncates, so 59500 ms remaining is shown as "59s".
      tvBVerificationCode.setText(millisUntilFinished / 1000 + "s");
      tvBVerificationCode.setTextColor(Color.parseColor("#cccccc"));
      tvBVerificationCode.setEnabled(false);
    }
  }

}
