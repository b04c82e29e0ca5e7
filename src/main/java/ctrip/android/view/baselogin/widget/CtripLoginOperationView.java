/*
 * Provides a login form widget that switches one inflated layout between phone-code login,
 * account-password login, overseas phone-password login, get-password and reset-password modes.
 * Each show method rewrites row visibility, hints, input types, button labels and the selected
 * country code, records the mode in currentShow, masks the password and resets the login button.
 * The TextChange watcher then enables or disables that button as the user types in either field.
 * Clicks on the eye icon and the country-code area are handled here, and each click on the six
 * registered children is then forwarded to the listener given to setOnClickListener, which reads
 * the getters to act. Most methods first call PatchProxy and skip their own body when the result
 * reports isSupported.
 */
package ctrip.android.view.baselogin.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.CtripLoginManager.CountryCodeSelCallBack;
import ctrip.android.login.R;
import ctrip.android.login.enums.LoginAccountSystemEnum;
import ctrip.android.login.enums.LoginType;
import ctrip.android.login.network.serverapi.GetCountryCode.CountryCodeInfoModel;
import ctrip.android.view.countrycode.CTCountryCodesSelActivity;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

/**
 * Implements OnClickListener so initView can register this view on its child controls; onClick
 * handles some of them itself and then forwards every click to the external listener.
 */
public class CtripLoginOperationView extends RelativeLayout implements View.OnClickListener {
    /**
     * Static field passed to every PatchProxy.proxy call; when the result reports isSupported the
     * method returns at once, or returns the proxied result, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every constructor calls initView after super, so all child references and listeners are
     * bound before any show method, getter or click can run.
     */
    public CtripLoginOperationView(Context context) {
        super(context);
        initView();
    }

    public CtripLoginOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CtripLoginOperationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @SuppressWarnings("unused")
    public CtripLoginOperationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Root returned by inflate with attachToRoot true, which per LayoutInflater is this layout
     * itself, so hiding it hides the whole widget.
     */
    private View view;
    private RelativeLayout rlLoginAccount;// 用户名
    private RelativeLayout rlLoginPassword;// 用户密码
    private RelativeLayout rlBelowLogin;
    private LinearLayout llCountryCode;// 所在国家码
    private LinearLayout llPasswordRight;// 眨眼按钮
    private CtripEditText cetAccountEdit;// 用户名
    private CtripEditText cetPasswordEdit;// 用户密码
    private TextView tvLeftBtn;
    private TextView tvRightBtn;
    private TextView tvCountryCode;
    private TextView tvLoginGetPw; // 获取密码按钮
    private TextView tvDoLogin; // 登录的操作按钮
    private View vLoginGetPwLine;
    private View vAccountLine;
    private View vPasswordLine;
    private ImageView ivLoginCipherBtn;// 显示密码按钮
    /**
     * External listener stored by the overridden setOnClickListener; onClick passes each child
     * click to it after its own handling.
     */
    private OnClickListener onClickListener;
    /**
     * Mode marker written by the show methods: 0 phone code, 1 account password, 2 overseas phone
     * password, 4 get password, 5 reset password; no method here sets 3.
     */
    public int currentShow = 0;

    /**
     * True while the password is shown in plain text; only openEyes and closeEyes write it, and
     * onClick reads it to pick which of the two to call.
     */
    private boolean bIsShowPsword;

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24966, new Class[0]).isSupported) {
            return;
        }
        view = LayoutInflater.from(getContext()).inflate(R.layout.common_login_operation_view, this, true);
        rlLoginAccount = (RelativeLayout) view.findViewById(R.id.rlLoginAccount);// 用户名
        rlLoginPassword = (RelativeLayout) view.findViewById(R.id.rlLoginPassword);// 用户密码
        rlBelowLogin = (RelativeLayout) view.findViewById(R.id.rlBelowLogin);// 其他登录
        llCountryCode = (LinearLayout) view.findViewById(R.id.llCountryCode);// 所在国家码
        llPasswordRight = (LinearLayout) view.findViewById(R.id.llPasswordRight);// 眨眼按钮
        cetAccountEdit = (CtripEditText) view.findViewById(R.id.cetAccountEdit);// 用户名
        cetPasswordEdit = (CtripEditText) view.findViewById(R.id.cetPasswordEdit);// 用户密码
        tvCountryCode = (TextView) view.findViewById(R.id.tvCountryCode);
        tvLoginGetPw = (TextView) view.findViewById(R.id.tvLoginGetPw); // 获取密码按钮
        tvDoLogin = (TextView) view.findViewById(R.id.tvDoLogin); // login button
        tvLeftBtn = (TextView) view.findViewById(R.id.tvLeftBtn);
        tvRightBtn = (TextView) view.findViewById(R.id.tvRightBtn);
        vLoginGetPwLine = view.findViewById(R.id.vLoginGetPwLine);
        ivLoginCipherBtn = (ImageView) view.findViewById(R.id.ivLoginCipherBtn);
        vAccountLine = view.findViewById(R.id.vAccountLine);
        vPasswordLine = view.findViewById(R.id.vPasswordLine);

        // hide the line as default
        vAccountLine.setVisibility(View.GONE);
        // Both underlines start GONE because playAccountLineAnim and playPasswordLineAnim only act
        // on a GONE line, so the first focus animates them in.
        vPasswordLine.setVisibility(View.GONE);

        // register the operation button event
        llCountryCode.setOnClickListener(this);
        // These children, with llCountryCode above, all route taps to onClick, which handles the
        // eye and the country code and forwards every tap to onClickListener.
        ivLoginCipherBtn.setOnClickListener(this);
        tvLoginGetPw.setOnClickListener(this);
        tvDoLogin.setOnClickListener(this);
        tvLeftBtn.setOnClickListener(this);
        tvRightBtn.setOnClickListener(this);

        // One watcher instance serves both fields, since afterTextChanged reads both fields and
        // the row visibility rather than the edited Editable.
        TextChange edittextchange = new TextChange();
        cetAccountEdit.getmEditText().addTextChangedListener(edittextchange);
        cetPasswordEdit.getmEditText().addTextChangedListener(edittextchange);
    }

    /**
     * Applies the enabled or disabled look and state to tvDoLogin in one step; the show methods
     * use it to reset the button, while TextChange applies its own equivalent styling on each
     * edit.
     */
    private void setLoginBtnStatus(boolean flag) {
        if (PatchProxy.proxy(new Object[] { new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24973, new Class[] {Boolean.TYPE}).isSupported) {
            return;
        }
        if (flag) {
            tvDoLogin.setTextColor(0xFFFFFFFF);
            tvDoLogin.setBackgroundResource(R.drawable.common_login_btn_gradual_change_bg);
            tvDoLogin.setEnabled(true);
        } else {
            tvDoLogin.setTextColor(Color.parseColor("#666666"));
            tvDoLogin.setBackgroundResource(R.drawable.common_login_btn_no_clicked_bg);
            tvDoLogin.setEnabled(false);
        }
    }

    /**
     * 账号输入框获取焦点
     */
    public void accountRequestFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24972, new Class[0]).isSupported) {
            return;
        }
        // Once a show method has installed onAccountFocusChangeListener, gaining focus here
        // animates the account underline in.
        cetAccountEdit.requestFocus();
    }

    /**
     * 切换到手机验证码登录视图
     */
    public void showMobileLogin(String cyCodeTxt, final String usernametxt) {
        if (PatchProxy.proxy(new Object[] { cyCodeTxt, usernametxt}, this, changeQuickRedirect, false, 24968, new Class[] {String.class, String.class}).isSupported) {
            return;
        }
        // Mode 0: account row with country code, no password row, so TextChange enables the button
        // from the account text alone.
        currentShow = 0;
        // 设置布局视图显示样式
        view.setVisibility(View.VISIBLE);
        rlLoginAccount.setVisibility(View.VISIBLE);
        llCountryCode.setVisibility(View.VISIBLE);
        rlLoginPassword.setVisibility(View.GONE);
        llPasswordRight.setVisibility(View.GONE);
        vAccountLine.setVisibility(View.GONE);
        vPasswordLine.setVisibility(View.GONE);
        // The cast requires the account row's parent to be a LinearLayout; the phone-only modes
        // push the row down 40 dp, while the account and overseas modes reset the top margin to
        // zero.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlLoginAccount.getLayoutParams();
        params.setMargins(0, DeviceUtil.getPixelFromDip(40.0F), 0, 0);
        rlLoginAccount.setLayoutParams(params);
        // A fresh model replaces any earlier selection; cyCodeTxt "852" becomes code 852, an empty
        // string leaves the model's own default, and any code of zero or less falls back to 86.
        selectCountry = new CountryCodeInfoModel();
        if (!StringUtil.emptyOrNull(cyCodeTxt)) {
            selectCountry.code = StringUtil.toInt(cyCodeTxt);
        }
        if (selectCountry.code <= 0) {
            selectCountry.code = 86;
        }
        refreshCountryShow();
        cetAccountEdit.setEditorText("");
        // 获取最近登录方式
        String strLastLoginType = CtripLoginManager.getLoginSessionForKey("LAST_LOGIN_TYPE");
        // 手机账号登录
        if ("MobileLogin".equalsIgnoreCase(strLastLoginType)) {
            // The username is prefilled only when the stored LAST_LOGIN_TYPE equals MobileLogin
            // ignoring case; otherwise the field stays empty from the clear above.
            if (!StringUtil.emptyOrNull(usernametxt)) {
                cetAccountEdit.setEditorText(usernametxt);
            }
        }
        cetAccountEdit.setEditorHint("请输入手机号");
        cetAccountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        cetAccountEdit.getmEditText().setSingleLine();
        cetAccountEdit.setCleanImg(R.drawable.ic_svg_login_closed_shape);
        cetAccountEdit.getmEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        cetAccountEdit.getmEditText().setOnFocusChangeListener(onAccountFocusChangeListener);
        cetPasswordEdit.setEditorText("");
        // The button is reset to disabled, then enabled only if the prefill left text; a prefill
        // of "12345" enables it and places the cursor at index 5, the end of the text.
        setLoginBtnStatus(false);
        if (!StringUtil.emptyOrNull(cetAccountEdit.getEditorText()) && cetAccountEdit.getEditorText().length() > 0) {
            setLoginBtnStatus(true);
            cetAccountEdit.setSelection(cetAccountEdit.getEditorText().length());
        }
        tvDoLogin.setText("获取验证码");
        tvLeftBtn.setText("账号密码登录");
        tvRightBtn.setText("境外手机密码登录");
        // closeEyes masks the password and clears bIsShowPsword, so every mode switch starts
        // masked; focusing the account field comes last so its newly set listener runs on the new
        // layout.
        closeEyes();
        accountRequestFocus();
    }

    public void showAccountLogin(final String usernametxt, LoginAccountSystemEnum accountSystemEnum) {
        if (PatchProxy.proxy(new Object[] { usernametxt, accountSystemEnum}, this, changeQuickRedirect, false, 24967, new Class[] {String.class, LoginAccountSystemEnum.class}).isSupported) {
            return;
        }
        // Mode 1: account and password rows both visible, no country code, so TextChange needs
        // both fields non-blank.
        currentShow = 1;
        // 设置布局视图显示样式
        view.setVisibility(View.VISIBLE);
        rlLoginAccount.setVisibility(View.VISIBLE);
        llCountryCode.setVisibility(View.GONE);
        rlLoginPassword.setVisibility(View.VISIBLE);
        llPasswordRight.setVisibility(View.VISIBLE);
        vLoginGetPwLine.setVisibility(View.VISIBLE);
        tvLoginGetPw.setVisibility(View.VISIBLE);
        rlBelowLogin.setVisibility(View.VISIBLE);
        // For the Planet account system the get-password link, its divider and the area below the
        // login button are hidden again after being made visible above.
        if(LoginAccountSystemEnum.AccountSystemPlanet ==  accountSystemEnum){
            vLoginGetPwLine.setVisibility(View.GONE);
            tvLoginGetPw.setVisibility(View.GONE);
            rlBelowLogin.setVisibility(View.GONE);
        }
        // Lines are set GONE first so playAccountLineAnim, which acts only on a GONE line, replays
        // the underline animation on every switch into this mode.
        vAccountLine.setVisibility(View.GONE);
        vPasswordLine.setVisibility(View.GONE);
        playAccountLineAnim();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlLoginAccount.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        rlLoginAccount.setLayoutParams(params);
        setLoginBtnStatus(false);
        cetAccountEdit.setEditorText("");
        // 获取最近登录方式
        String strLastLoginType = CtripLoginManager.getLoginSessionForKey("LAST_LOGIN_TYPE");
        // 账号密码登录
        if (LoginType.LoginTypeAccount.getName().equalsIgnoreCase(strLastLoginType)) {
            // Prefill happens only when LAST_LOGIN_TYPE matches the name of LoginTypeAccount
            // ignoring case, with the cursor moved to the end of the name.
            if (!StringUtil.emptyOrNull(usernametxt)) {
                cetAccountEdit.setEditorText(usernametxt);
                cetAccountEdit.setSelection(usernametxt.length());
            }
        }
        cetAccountEdit.setEditorHint("境内手机号/用户名/邮箱/卡号");
        cetPasswordEdit.setEditorHint("登录密码");
        cetAccountEdit.getmEditText().setOnFocusChangeListener(onAccountFocusChangeListener);
        cetPasswordEdit.getmEditText().setOnFocusChangeListener(onPasswordFocusChangeListener);
        cetAccountEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        cetAccountEdit.getmEditText().setSingleLine();
        cetAccountEdit.getmEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        cetAccountEdit.setEditorWatchListener(null);
        cetAccountEdit.setCleanImg(R.drawable.ic_svg_login_closed_shape);
        // The password field gets the GO action while the account field gets NEXT, so the keyboard
        // moves from account to password and then submits.
        cetPasswordEdit.getmEditText().setImeOptions(EditorInfo.IME_ACTION_GO);
        cetPasswordEdit.getmEditText().setSingleLine();
        cetPasswordEdit.setEditorText("");
        cetPasswordEdit.setCleanImg(R.drawable.ic_svg_login_closed_shape);
        tvDoLogin.setText("登录");
        tvLeftBtn.setText("手机验证码登录");
        tvRightBtn.setText("境外手机密码登录");
        closeEyes();
        accountRequestFocus();
    }

    public void showOverseasLogin(String cyCodeTxt, final String usernametxt) {
        if (PatchProxy.proxy(new Object[] { cyCodeTxt, usernametxt}, this, changeQuickRedirect, false, 24969, new Class[] {String.class, String.class}).isSupported) {
            return;
        }
        // Mode 2: country code, account and password all visible; the button needs both fields
        // non-blank.
        currentShow = 2;
        // 设置布局视图显示样式
        view.setVisibility(View.VISIBLE);
        rlLoginAccount.setVisibility(View.VISIBLE);
        llCountryCode.setVisibility(View.VISIBLE);
        rlLoginPassword.setVisibility(View.VISIBLE);
        llPasswordRight.setVisibility(View.VISIBLE);
        vLoginGetPwLine.setVisibility(View.VISIBLE);
        tvLoginGetPw.setVisibility(View.VISIBLE);
        vAccountLine.setVisibility(View.GONE);
        vPasswordLine.setVisibility(View.GONE);
        playAccountLineAnim();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlLoginAccount.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        rlLoginAccount.setLayoutParams(params);
        // Starts at 86; the caller's code replaces it only when the last login type is the
        // overseas type and both username and code are non-empty, so a code without a username is
        // ignored. A parsed value of zero or less falls back to 86.
        selectCountry = new CountryCodeInfoModel();
        selectCountry.code = 86;
        cetAccountEdit.setEditorText("");
        // 获取最近登录方式
        String strLastLoginType = CtripLoginManager.getLoginSessionForKey("LAST_LOGIN_TYPE");
        // 境外手机登录
        if (LoginType.LoginTypeOverseas.getName().equalsIgnoreCase(strLastLoginType)) {
            if (!StringUtil.emptyOrNull(usernametxt)) {
                if (!StringUtil.emptyOrNull(cyCodeTxt)) {
                    cetAccountEdit.setEditorText(usernametxt);
                    selectCountry.code = StringUtil.toInt(cyCodeTxt);
                }
            }
        }
        if (selectCountry.code <= 0) {
            selectCountry.code = 86;
        }
        refreshCountryShow();
        // The button is not re-enabled here for a prefilled number, because this mode's visible
        // password row makes TextChange require a password too.
        setLoginBtnStatus(false);
        cetAccountEdit.setEditorHint("请输入手机号");
        cetPasswordEdit.setEditorHint("登录密码");
        cetAccountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        cetAccountEdit.getmEditText().setSingleLine();
        cetAccountEdit.getmEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        cetAccountEdit.setEditorWatchListener(null);
        cetAccountEdit.setCleanImg(R.drawable.ic_svg_login_closed_shape);
        cetPasswordEdit.setEditorText("");
        cetPasswordEdit.setCleanImg(R.drawable.ic_svg_login_closed_shape);
        cetAccountEdit.getmEditText().setOnFocusChangeListener(onAccountFocusChangeListener);
        cetPasswordEdit.getmEditText().setOnFocusChangeListener(onPasswordFocusChangeListener);
        tvDoLogin.setText("登录");
        tvLeftBtn.setText("账号密码登录");
        tvRightBtn.setText("手机验证码登录");
        closeEyes();
        accountRequestFocus();
    }

    public void showGetPassword(String cyCodeTxt, final String usernametxt) {
        if (PatchProxy.proxy(new Object[] { cyCodeTxt, usernametxt}, this, changeQuickRedirect, false, 24970, new Class[] {String.class, String.class}).isSupported) {
            return;
        }
        // Mode 4: phone number with country code and no password row, ending on a code-request
        // button.
        currentShow = 4;
        // 设置布局视图显示样式
        view.setVisibility(View.VISIBLE);
        rlLoginAccount.setVisibility(View.VISIBLE);
        llCountryCode.setVisibility(View.VISIBLE);
        rlLoginPassword.setVisibility(View.GONE);
        llPasswordRight.setVisibility(View.GONE);
        vAccountLine.setVisibility(View.GONE);
        vPasswordLine.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlLoginAccount.getLayoutParams();
        params.setMargins(0, DeviceUtil.getPixelFromDip(40.0F), 0, 0);
        rlLoginAccount.setLayoutParams(params);
        selectCountry = new CountryCodeInfoModel();
        if (!StringUtil.emptyOrNull(cyCodeTxt)) {
            selectCountry.code = StringUtil.toInt(cyCodeTxt);
        }
        if (selectCountry.code <= 0) {
            selectCountry.code = 86;
        }
        refreshCountryShow();
        // Unlike showMobileLogin, any non-null username is prefilled whatever the last login type,
        // and the field is not cleared first, so a null username leaves the previous text in
        // place.
        if (usernametxt != null) {
            cetAccountEdit.setEditorText(usernametxt);
        }
        cetAccountEdit.setEditorHint("请输入手机号");
        cetAccountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        cetAccountEdit.getmEditText().setSingleLine();
        cetAccountEdit.setCleanImg(R.drawable.ic_svg_login_closed_shape);
        cetAccountEdit.getmEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        cetAccountEdit.getmEditText().setOnFocusChangeListener(onAccountFocusChangeListener);
        cetPasswordEdit.setEditorText("");
        setLoginBtnStatus(false);
        // A non-empty username enables the button and puts the cursor at its end, e.g. "12345"
        // puts it at 5; an empty or null one leaves the button disabled.
        if (usernametxt != null) {
            if (usernametxt.length() > 0) {
                setLoginBtnStatus(true);
                cetAccountEdit.setSelection(usernametxt.length());
            }
        }

        tvDoLogin.setText("获取验证码");
        // The two mode-switch links are hidden in this mode and in the reset mode.
        tvLeftBtn.setVisibility(View.GONE);
        tvRightBtn.setVisibility(View.GONE);
        closeEyes();
        accountRequestFocus();
    }

    public void showResetPassword() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24971, new Class[0]).isSupported) {
            return;
        }
        // Mode 5: only the password row is visible, so TextChange's second branch enables the
        // button from the password alone.
        currentShow = 5;
        // 设置布局视图显示样式
        view.setVisibility(View.VISIBLE);
        rlLoginAccount.setVisibility(View.GONE);
        llCountryCode.setVisibility(View.GONE);
        rlLoginPassword.setVisibility(View.VISIBLE);
        llPasswordRight.setVisibility(View.VISIBLE);
        tvLoginGetPw.setVisibility(View.GONE);
        vLoginGetPwLine.setVisibility(View.GONE);
        vAccountLine.setVisibility(View.GONE);
        vPasswordLine.setVisibility(View.GONE);
        // The password underline is animated here because this mode does not focus the account
        // field, which would animate the account line instead.
        playPasswordLineAnim();
        setLoginBtnStatus(false);
        // The hidden account field is cleared so its leftover text does not count toward enabling
        // the button in this mode.
        cetAccountEdit.setEditorText("");

        cetPasswordEdit.setEditorHint("登录密码");
        cetPasswordEdit.setEditorText("");
        cetPasswordEdit.setCleanImg(R.drawable.ic_svg_login_closed_shape);
        cetPasswordEdit.getmEditText().setOnFocusChangeListener(onPasswordFocusChangeListener);
        tvDoLogin.setText("完成");
        tvLeftBtn.setVisibility(View.GONE);
        tvRightBtn.setVisibility(View.GONE);
        closeEyes();
    }

    private void refreshCountryShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24977, new Class[0]).isSupported) {
            return;
        }
        // Shows a plus sign, a space and the code, e.g. code 852 shows "+ 852"; selectCountry must
        // already be set by a show method or the picker.
        tvCountryCode.setText("+ " + selectCountry.code);
    }

    /**
     * 显示密码
     *
     * @method openEyes
     */
    public void openEyes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24975, new Class[0]).isSupported) {
            return;
        }
        ivLoginCipherBtn.setImageResource(R.drawable.ic_svg_login_open_eyes);
        // The visible-password variation shows the characters; the eye image and bIsShowPsword
        // change together so the icon and onClick's toggle stay in step.
        cetPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        bIsShowPsword = true;
    }

    /**
     * 关闭密码显示
     *
     * @method closeEyes
     */
    public void closeEyes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24976, new Class[0]).isSupported) {
            return;
        }
        ivLoginCipherBtn.setImageResource(R.drawable.ic_svg_login_close_eyes);
        // The password variation masks the characters; every show method calls this, so the
        // password is masked after each mode switch.
        cetPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        bIsShowPsword = false;
    }

    /**
     * 隐藏输入法
     */
    public void hideSoftInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24979, new Class[0]).isSupported) {
            return;
        }
        // Hides the keyboard from both fields, skipping any field that is null.
        if (cetAccountEdit != null)
            CtripInputMethodManager.hideSoftInput(cetAccountEdit.getmEditText());
        if (cetPasswordEdit != null)
            CtripInputMethodManager.hideSoftInput(cetPasswordEdit.getmEditText());
    }

    /**
     * showSoftInput 显示系统键盘
     */
    public void showSoftInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24978, new Class[0]).isSupported) {
            return;
        }
        // Hiding first on both fields and then showing on the account field leaves the keyboard
        // attached to the account input; the picker callback calls this after a country is chosen.
        hideSoftInput();
        if (cetAccountEdit != null)
            CtripInputMethodManager.showSoftInput(cetAccountEdit.getmEditText());
    }

    /**
     * 账户输入框获取焦点通知
     */
    private OnFocusChangeListener onAccountFocusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (PatchProxy.proxy(new Object[] { v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 24987, new Class[] { View.class, Boolean.TYPE }).isSupported) {
                return;
            }
            // Focus gain animates the underline in; focus loss hides it at once without animation.
            if (hasFocus) {
                playAccountLineAnim();
            } else {
                vAccountLine.setVisibility(View.GONE);// 隐藏获取焦点的视图
            }

            // The clear button shows only while the field is focused and non-empty, e.g. focused
            // with "abc" shows it, focused with "" or unfocused hides it; the instanceof checks
            // skip this unless v is a CtripKeyboardEditText inside a CtripEditText.
            if (v.getParent() instanceof CtripEditText && v instanceof CtripKeyboardEditText) {
                ((CtripEditText) v.getParent()).showClearButton(hasFocus && ((CtripKeyboardEditText) v).length() > 0);
            }
        }
    };

    /**
     * 密码输入框获取焦点通知
     */
    private OnFocusChangeListener onPasswordFocusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (PatchProxy.proxy(new Object[] { v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 24988, new Class[] { View.class, Boolean.TYPE }).isSupported) {
                return;
            }
            // Same rules as the account listener, applied to the password underline and the
            // password field's clear button.
            if (hasFocus) {
                playPasswordLineAnim();
            } else {
                vPasswordLine.setVisibility(View.GONE);// 隐藏获取焦点的视图
            }
            if (v.getParent() instanceof CtripEditText && v instanceof CtripKeyboardEditText) {
                ((CtripEditText) v.getParent()).showClearButton(hasFocus && ((CtripKeyboardEditText) v).length() > 0);
            }
        }
    };

    public void playAccountLineAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24985, new Class[0]).isSupported) {
            return;
        }
        // Acting only on a GONE line means repeated focus gains do not restart the animation; the
        // 300 ms set in code replaces the loaded animation's own duration.
        if (vAccountLine.getVisibility() == GONE) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.login_line_anim);
            animation.setDuration(300);
            vAccountLine.setAnimation(animation);
            vAccountLine.setVisibility(View.VISIBLE);
        }
    }

    public void playPasswordLineAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24986, new Class[0]).isSupported) {
            return;
        }
        // Same GONE guard and 300 ms duration as playAccountLineAnim, applied to the password
        // underline.
        if (vPasswordLine.getVisibility() == GONE) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.login_line_anim);
            animation.setDuration(300); // 设置动画时间
            vPasswordLine.setAnimation(animation);
            vPasswordLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Country code shown in tvCountryCode and returned by getCurrCountryCode; set by the mode 0, 2
     * and 4 show methods and by the picker callback, and null until one of them runs.
     */
    private CountryCodeInfoModel selectCountry;

    /** 点击操作就会回调 */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[] { v}, this, changeQuickRedirect, false, 24981, new Class[] {View.class}).isSupported) {
            return;
        }
        int id = v.getId();
        // The eye toggles between masked and visible by reading bIsShowPsword, then focus returns
        // to the password field with the cursor at the end, e.g. index 8 for an 8-character
        // password.
        if (id == R.id.ivLoginCipherBtn) {
            if (!bIsShowPsword) {
                openEyes();
            } else {
                closeEyes();
            }
            cetPasswordEdit.requestFocus();
            cetPasswordEdit.getmEditText().setSelection(cetPasswordEdit.getEditorText().length());
        } else if (id == R.id.llCountryCode) {
            // 切换国家
            CountryCodeInfoModel selectCModel = new CountryCodeInfoModel();
            // A copy holding the current code and open set to 1 goes to the picker, so the held
            // selection changes only when onItemClick assigns the chosen item.
            selectCModel.code = selectCountry.code;
            selectCModel.open = 1;
            selectCountryCode(
                getContext(),
                selectCModel,
                new CountryCodeSelCallBack() {

                    @Override
                    public void onItemClick(CountryCodeInfoModel item) {
                        if (PatchProxy.proxy(new Object[] { item}, this, changeQuickRedirect, false, 24989, new Class[] {CountryCodeInfoModel.class}).isSupported) {
                            return;
                        }
                        // The picked model replaces selectCountry as it is, so getCurrCountryCode
                        // returns the picker's object; the label is refreshed and the keyboard is
                        // reopened on the account field.
                        selectCountry = item;
                        refreshCountryShow();
                        showSoftInput();
                    }
                });
        }

        // 监听不为空
        if (onClickListener != null) {
            // Runs after the internal handling for every registered child, including eye and
            // country-code taps, so the external listener sees all six kinds of click.
            onClickListener.onClick(v);
        }
    }

    // 输入变化时刷新登录按钮状态
    public class TextChange implements TextWatcher {

        TextChange() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[] { s}, this, changeQuickRedirect, false, 24990, new Class[] {Editable.class}).isSupported) {
                return;
            }
            // 想要登陆按钮用户名和密码都有则变为可以点击状态
            if ((cetAccountEdit.getEditorText().trim().length() > 0
                    && (rlLoginPassword.getVisibility() == View.GONE || cetPasswordEdit.getEditorText().trim()
                            .length() > 0)) || (rlLoginAccount.getVisibility() == View.GONE
                    && cetPasswordEdit.getEditorText().trim().length() > 0)) {
                // Enabled when the trimmed account is non-blank and either the password row is
                // GONE or the trimmed password is non-blank, or when the account row is GONE and
                // the password is non-blank. E.g. phone-code mode with "123" enables; account mode
                // with "abc" and an empty password disables; reset mode with password "x" enables;
                // text of only spaces counts as empty.
                tvDoLogin.setTextColor(0xFFFFFFFF);
                tvDoLogin.setBackgroundResource(R.drawable.common_login_btn_gradual_change_bg);
                tvDoLogin.setEnabled(true);
            } else {
                tvDoLogin.setTextColor(Color.parseColor("#999999"));
                tvDoLogin.setBackgroundResource(R.drawable.common_login_btn_no_clicked_bg);
                tvDoLogin.setEnabled(false);
            }
        }
    }

    /**
     * 外部设置点击事件
     */
    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        // Overrides the View method to store the listener instead of registering it on this
        // layout, so it receives clicks from the child controls through onClick rather than taps
        // on the widget's own area.
        this.onClickListener = clickListener;
    }

    /**
     * 获取输入的账号（手机号/用户名）
     */
    public String getCurrAccountText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24983, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the account text trimmed, e.g. " abc " gives "abc", or "" when the field is not
        // bound.
        if (cetAccountEdit != null) {
            return cetAccountEdit.getEditorText().trim();
        }
        return "";
    }

    /**
     * Returns the held model itself rather than a copy; null before any show method that sets it
     * or the picker has run.
     */
    public CountryCodeInfoModel getCurrCountryCode() {
        return selectCountry;
    }

    /**
     * 获取输入的密码
     */
    public String getCurrPasswordText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24984, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the password trimmed, so leading and trailing spaces are never part of the
        // result, or "" when the field is not bound.
        if (cetPasswordEdit != null) {
            return cetPasswordEdit.getEditorText().trim();
        }
        return "";
    }

    /**
     * 选择国家手机区号
     */
    public void selectCountryCode(
            Context context,
            CountryCodeInfoModel countryCode,
            CountryCodeSelCallBack callback) {
        if (PatchProxy.proxy(new Object[] { context, countryCode, callback}, this, changeQuickRedirect, false, 24982, new Class[] {Context.class, CountryCodeInfoModel.class, CountryCodeSelCallBack.class}).isSupported) {
            return;
        }
        // The callback is handed to the activity class before the intent starts, since only the
        // model travels in the extras under the key SelectCountry; the chosen item comes back
        // through that callback.
        CTCountryCodesSelActivity.setCountryCodeCallBack(callback);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("SelectCountry", countryCode);
        Intent intent = new Intent(context, CTCountryCodesSelActivity.class);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    public void hideOperationView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24974, new Class[0]).isSupported) {
            return;
        }
        // Hides the inflated root, which is this widget; each show method sets it VISIBLE again.
        view.setVisibility(View.GONE);
    }

    public boolean isSoftShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24980, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 获取当前屏幕的高度
        int screenHeight = FoundationContextHolder.getCurrentActivity().getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        // 获取当前页面View的显示范围
        FoundationContextHolder.getCurrentActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // 屏幕高度 - 当前显示页面的高度 - 导航栏高度 = 键盘的高度
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(FoundationContextHolder.getCurrentActivity().getWindow().getDecorView());
        // Measures the current activity's decor view, not this view's window. E.g. decor height
        // 2400, visible bottom 2280 and stable bottom inset 120 give 0, so false; a keyboard
        // lowering the visible bottom to 1400 gives 880, so true. Without insets nothing is
        // subtracted.
        int softHeight = screenHeight - rect.bottom - (insets != null ? insets.getStableInsetBottom() : 0);
        if (softHeight <= 0) {
            return false;
        } else {
            return true;
        }
    }

}
