/*
 * A login form widget that inflates one layout and switches between two modes that share the same
 * account field. Mobile mode shows a country code and a phone number, and its main button reads
 * 获取验证码. Account mode shows a username and a password with a show/hide eye and a 忘记密码 link.
 * Callers choose a mode with showMobileLogin or showAccountLogin, which reset input types, hints,
 * texts, labels and currentShow; after that a shared TextWatcher enables the main button once the
 * required fields hold non-blank text. Clicks go through onClick, which handles the eye and the
 * country picker itself and then passes every click to the listener given to setOnClickListener.
 */
package ctrip.android.ctblogin.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import ctrip.android.ctblogin.R;
import ctrip.android.ctblogin.config.BLoginConfig;
import ctrip.android.ctblogin.manager.FragmentPreManager;
import ctrip.android.ctblogin.util.LoginSharkUtil;
import ctrip.android.ctbloginlib.config.BLoginMobileConfig;
import ctrip.android.ctbloginlib.interfaces.CountryCodeSelCallBack;
import ctrip.android.ctbloginlib.network.GetCountryCode;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

public class CtripBLoginOperationView extends RelativeLayout implements View.OnClickListener{
    /**
     * Every method below starts with a PatchProxy.proxy guard on this field. When the result
     * reports isSupported, the method returns at once, or returns result.result, and its own body
     * never runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is null until showMobileLogin first runs, so getCurrCountryCode returns null before
     * that. The country picker callback replaces it with the chosen model.
     */
    private GetCountryCode.CountryCodeInfoModel selectCountry;
    /**
     * This is true while the password shows in plain text. openEyes and closeEyes set it, and
     * onClick reads it to decide which way the eye toggles.
     */
    private boolean bIsShowPsword;

    /**
     * Holds 0 for mobile mode, which is also the default before any show method runs, and 1 for
     * account mode. It is public so callers can read which mode is on screen.
     */
    public int currentShow = 0;
    //region UI Component
    private RelativeLayout rlLoginAccount;
    private RelativeLayout rlLoginPassword;
    private RelativeLayout rlBelowLogin;
    private LinearLayout llCountryCode;
    private LinearLayout llPasswordRight;
    private View vAccountLine;
    private View vPasswordLine;
    private CtripEditText cetAccountEdit;
    private CtripEditText cetPasswordEdit;
    private TextView tvCountryCode;
    private TextView tvLoginGetPw;
    private TextView tvDoLogin;
    private TextView tvLeftBtn;
    private TextView tvRightBtn;
    private ImageView ivLoginCipherBtn;
    /**
     * This is the caller's listener from the overridden setOnClickListener. onClick forwards each
     * handled click to it, including clicks on the main and left buttons, which have no other
     * handling here.
     */
    private View.OnClickListener onClickListener;
    /**
     * inflate with attachToRoot true returns the root it was given, so this field is this widget
     * itself, and hideOperationView hides the whole widget.
     */
    private View view;
    //endregion

    public CtripBLoginOperationView(Context context) {
        // Each constructor ends in initView, so the children are bound and wired whether the
        // widget is built in code or from XML.
        super(context);
        initView();
    }

    public CtripBLoginOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CtripBLoginOperationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CtripBLoginOperationView(Context context, AttributeSet attrs, int defStyleAttr,
                                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * A single instance watches both the account and password inner edit texts and recomputes the
     * main button state after every edit in either field.
     */
    public class TextChange implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 12406, new Class[]{Editable.class}).isSupported) {
                return;
            }
            // The button enables when the account text is non-blank and the password row is either
            // GONE or non-blank, or when the account row is GONE and the password is non-blank. In
            // mobile mode, with the password row GONE and account "138", it enables. In account
            // mode with account "abc" and password "", it disables. A value of "  " trims to empty
            // and counts as blank.
            if (cetAccountEdit.getEditorText().trim().length() > 0 && (rlLoginPassword.getVisibility() == GONE || cetPasswordEdit.getEditorText().trim().length() > 0)
                    || (rlLoginAccount.getVisibility() == GONE && cetPasswordEdit.getEditorText().trim().length() > 0))
            {
                tvDoLogin.setBackgroundColor(BLoginConfig.getBLoginInfoProvider().configLoginBtnBGColor());
                tvDoLogin.setEnabled(true);
                // The content description adds 按钮 to the label for accessibility. The disabled
                // branch adds a hint telling the user to enter input first.
                tvDoLogin.setContentDescription(tvDoLogin.getText() + "按钮");

            }
            else
            {
                tvDoLogin.setBackgroundColor(CtripBLoginOperationView.this.getResources().getColor(R.color.login_cfd3da, null));
                tvDoLogin.setEnabled(false);
                tvDoLogin.setContentDescription(tvDoLogin.getText() + "按钮不可用，请先输入手机号");
            }

        }
    }

    private void initView()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12384, new Class[0]).isSupported) {
            return;
        }

        // This binds every child view. Later methods dereference these fields without null checks
        // except the text getters and the soft input helpers.
        view = LayoutInflater.from(getContext()).inflate(R.layout.common_b_login_operation_view, this, true);
        rlLoginAccount = view.findViewById(R.id.rlLoginAccount);
        rlLoginPassword = view.findViewById(R.id.rlLoginPassword);
        rlBelowLogin = view.findViewById(R.id.rlBelowLogin);
        llCountryCode = view.findViewById(R.id.llCountryCode);
        llPasswordRight = view.findViewById(R.id.llPasswordRight);
        cetAccountEdit = view.findViewById(R.id.cetAccountEdit);
        cetPasswordEdit = view.findViewById(R.id.cetPasswordEdit);
        tvCountryCode = view.findViewById(R.id.tvCountryCode);
        tvLoginGetPw = view.findViewById(R.id.tvLoginGetPw);
        tvDoLogin = view.findViewById(R.id.tvDoLogin);
        tvLeftBtn = view.findViewById(R.id.tvLeftBtn);
        tvRightBtn = view.findViewById(R.id.tvRightBtn);

        ivLoginCipherBtn = view.findViewById(R.id.ivLoginCipherBtn);
        vAccountLine = view.findViewById(R.id.vAccountLine);
        vPasswordLine = view.findViewById(R.id.vPasswordLine);
        // The focus underlines start hidden and appear only through the focus listeners'
        // animations.
        vAccountLine.setVisibility(View.GONE);
        vPasswordLine.setVisibility(View.GONE);

        // Only these five children route clicks to onClick. tvRightBtn gets no listener here.
        llCountryCode.setOnClickListener(this);
        ivLoginCipherBtn.setOnClickListener(this);
        tvLoginGetPw.setOnClickListener(this);
        tvDoLogin.setOnClickListener(this);
        tvLeftBtn.setOnClickListener(this);

        // One watcher serves both fields, so an edit to either re-evaluates the rule shown in
        // TextChange.
        TextChange textChange = new TextChange();
        cetAccountEdit.getmEditText().addTextChangedListener(textChange);
        cetPasswordEdit.getmEditText().addTextChangedListener(textChange);
        tvDoLogin.setBackgroundColor(BLoginConfig.getBLoginInfoProvider().configLoginBtnBGColor());
        tvLoginGetPw.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_ACCOUNT_FORGETPASSWORD_TITLE, "忘记密码"));
        // The left mode-switch button is shown when the provider forces mobile login or the mobile
        // config asks for the login switch. Otherwise it is GONE for the widget's life, because
        // the show methods change only its text.
        if (BLoginConfig.getBLoginInfoProvider().isForceMobileLogin() || (BLoginMobileConfig.isNeedMobileLoginSwitch()))
        {
            tvLeftBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            tvLeftBtn.setVisibility(View.GONE);
        }
    }

    private void refreshCountryShow()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12392, new Class[0]).isSupported) {
            return;
        }
        // This reads selectCountry.code directly, so it must run after selectCountry is set. For
        // code 44 the label becomes "+ 44" and the description becomes "国家码，区号44".
        tvCountryCode.setText("+ " + selectCountry.code);
        String countryName = selectCountry.code + "";
        llCountryCode.setContentDescription("国家码，区号" + countryName);
    }

    /**
     * 设置登陆按钮的状态
     * @param isEnable true-enable false-disable
     */
    private void setLoginBtnStatus(boolean isEnable)
    {
        if (PatchProxy.proxy(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12388, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        // This sets the same color and enabled pair as TextChange but leaves the content
        // description alone.
        if (isEnable)
        {
            tvDoLogin.setBackgroundColor(BLoginConfig.getBLoginInfoProvider().configLoginBtnBGColor());
            tvDoLogin.setEnabled(true);
        }
        else
        {
            tvDoLogin.setBackgroundColor(getResources().getColor(R.color.login_cfd3da, null));
            tvDoLogin.setEnabled(false);
        }
    }

    private void setRightBtnVisibility(int visibility)
    {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 12399, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        // The visibility passed in applies only if the provider returns a label. The provider
        // receives the button itself and returns its text, and a null or empty result forces GONE
        // even when VISIBLE was requested.
        tvRightBtn.setVisibility(visibility);
        String label = BLoginConfig.getBLoginInfoProvider().configBelowLoginRightBtn(tvRightBtn);
        if (!StringUtil.emptyOrNull(label))
        {
            tvRightBtn.setText(label);
        }
        else
        {
            tvRightBtn.setVisibility(View.GONE);
        }
    }

    //region Public

    /**
     * 展示账号登陆模式
     */
    public void showAccountLogin(String account)
    {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 12385, new Class[]{String.class}).isSupported) {
            return;
        }
        // Both modes reuse cetAccountEdit and tvDoLogin, so this method resets everything the
        // other mode changed, including the text, hint, input type, IME action and labels.
        currentShow = 1;
        view.setVisibility(View.VISIBLE);
        rlLoginAccount.setVisibility(View.VISIBLE);
        llCountryCode.setVisibility(View.GONE);
        rlLoginPassword.setVisibility(View.VISIBLE);
        llPasswordRight.setVisibility(View.VISIBLE);
        tvLoginGetPw.setVisibility(View.VISIBLE);
        vAccountLine.setVisibility(View.GONE);
        vPasswordLine.setVisibility(View.GONE);
        // The cast assumes rlLoginAccount sits in a LinearLayout; other layout params would throw
        // ClassCastException. Account mode uses no top margin, while mobile mode uses 40dp.
        LinearLayout.LayoutParams parama = (LinearLayout.LayoutParams) rlLoginAccount.getLayoutParams();
        parama.setMargins(0, 0, 0, 0);
        rlLoginAccount.setLayoutParams(parama);

        // The button starts disabled because both fields are cleared just below and both must be
        // non-blank in account mode.
        setLoginBtnStatus(false);
        cetAccountEdit.setEditorText("");
        cetAccountEdit.setEditorHint(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_ACCOUNT_SIGNIN_DEC1, "请输入用户名/手机号/邮箱"));
        cetPasswordEdit.setEditorHint(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_ACCOUNT_SIGNIN_DEC2, "请输入密码"));
        // The account listener is set in both modes. The password listener is set only here, since
        // the password row is GONE in mobile mode.
        cetAccountEdit.getmEditText().setOnFocusChangeListener(onAccountFocusChangeListener);
        cetPasswordEdit.getmEditText().setOnFocusChangeListener(onPasswordFocusChangeListener);

        // This replaces the phone input type that mobile mode sets on the shared account field.
        cetAccountEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        cetAccountEdit.getmEditText().setSingleLine();
        cetAccountEdit.getmEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // This removes any editor watch listener from the account field. The TextChange watcher
        // added in initView stays attached to the inner edit text.
        cetAccountEdit.setEditorWatchListener(null);
        cetAccountEdit.setCleanImg(R.drawable.ic_svg_b_login_clear, DeviceUtil.getPixelFromDip(13), DeviceUtil.getPixelFromDip(13));

        // IME_ACTION_NEXT on the account field and IME_ACTION_GO on the password field give the
        // keyboard a next-then-go order across the two fields.
        cetPasswordEdit.getmEditText().setImeOptions(EditorInfo.IME_ACTION_GO);
        cetPasswordEdit.getmEditText().setSingleLine();
        cetPasswordEdit.setEditorText("");
        cetPasswordEdit.setCleanImg(R.drawable.ic_svg_b_login_clear, DeviceUtil.getPixelFromDip(13), DeviceUtil.getPixelFromDip(13));

        tvDoLogin.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIGNIN_BUTTON, "登录"));
        tvLeftBtn.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_TITLE, "短信登录"));

        setRightBtnVisibility(VISIBLE);
        tvDoLogin.sendAccessibilityEvent(8);
        // Calling closeEyes on every switch means a password revealed earlier is masked again when
        // the mode changes.
        closeEyes();
    }

    /**
     * 展示手机号登陆模式，账号和短信的部分控件隐藏，手机登陆UI
     * @param countryCode 默认国家
     * @param mobileNo 默认手机号
     */
    public void showMobileLogin(String countryCode, String mobileNo)
    {
        if (PatchProxy.proxy(new Object[]{countryCode, mobileNo}, this, changeQuickRedirect, false, 12386, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        currentShow = 0;
        view.setVisibility(View.VISIBLE);
        rlLoginAccount.setVisibility(View.VISIBLE);
        llCountryCode.setVisibility(View.VISIBLE);
        rlLoginPassword.setVisibility(View.GONE);
        llPasswordRight.setVisibility(View.GONE);
        tvLoginGetPw.setVisibility(View.GONE);
        vAccountLine.setVisibility(View.GONE);
        vPasswordLine.setVisibility(View.GONE);
        LinearLayout.LayoutParams parama = (LinearLayout.LayoutParams) rlLoginAccount.getLayoutParams();
        parama.setMargins(0, DeviceUtil.getPixelFromDip(40), 0, 0);
        rlLoginAccount.setLayoutParams(parama);

        // A fresh model is built on each call, so a country picked earlier is dropped. A non-empty
        // countryCode is parsed with StringUtil.toInt, and any value of 0 or below falls back to
        // 86. For example, "44" shows "+ 44", while a parsed result of 0 shows "+ 86".
        selectCountry = new GetCountryCode.CountryCodeInfoModel();
        if (!StringUtil.emptyOrNull(countryCode))
        {
            selectCountry.code = StringUtil.toInt(countryCode);
        }
        if (selectCountry.code <= 0)
        {
            selectCountry.code = 86;
        }

        refreshCountryShow();

        // A null or empty mobileNo clears the field, so text typed in the other mode never carries
        // over.
        if (!TextUtils.isEmpty(mobileNo))
        {
            cetAccountEdit.setEditorText(mobileNo);
        }
        else
        {
            cetAccountEdit.setEditorText("");
        }
        cetAccountEdit.setEditorHint(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_DEC2, "请输入手机号"));
        cetAccountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        cetAccountEdit.getmEditText().setSingleLine();
        cetAccountEdit.setCleanImg(R.drawable.ic_svg_b_login_clear, DeviceUtil.getPixelFromDip(13), DeviceUtil.getPixelFromDip(13));
        cetAccountEdit.getmEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        cetAccountEdit.getmEditText().setOnFocusChangeListener(onAccountFocusChangeListener);
        cetPasswordEdit.setEditorText("");
        // The button is disabled first and then enabled only when a prefilled number exists. The
        // password row is GONE here, so a non-empty account alone is enough, which matches
        // TextChange.
        setLoginBtnStatus(false);
        if (!StringUtil.emptyOrNull(cetAccountEdit.getEditorText()) && cetAccountEdit.getEditorText().length() > 0)
        {
            setLoginBtnStatus(true);
            // This puts the cursor after the prefilled number so typing continues at the end.
            cetAccountEdit.setSelection(cetAccountEdit.getEditorText().length());
        }

        tvDoLogin.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_SEND_BUTTON, "获取验证码"));
        tvLeftBtn.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_ACCOUNT, "账号密码登录"));

        // closeEyes runs here too, even though the password row is hidden. This keeps the field
        // masked for the next switch to account mode.
        setRightBtnVisibility(VISIBLE);
        closeEyes();
    }

    //endregion

    public GetCountryCode.CountryCodeInfoModel getCurrCountryCode()
    {
        // This returns the live model, not a copy. It is null before the first showMobileLogin
        // call.
        return selectCountry;
    }
    public String getCurrAccountText()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12397, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The text is trimmed, so surrounding spaces never reach the caller. The method returns ""
        // only when the field was never bound.
        if (cetAccountEdit != null)
        {
            return cetAccountEdit.getEditorText().trim();
        }
        return "";
    }

    public String getCurrPasswordText()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12398, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The password is also trimmed, so leading or trailing spaces typed by the user are
        // dropped from what callers receive.
        if (cetPasswordEdit != null)
        {
            return cetPasswordEdit.getEditorText().trim();
        }
        return "";
    }

    public void hideOperationView()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12389, new Class[0]).isSupported) {
            return;
        }
        // Since view is this widget, this hides the whole form. The show methods set it VISIBLE
        // again.
        view.setVisibility(GONE);
    }

    public void closeEyes()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12391, new Class[0]).isSupported) {
            return;
        }
        ivLoginCipherBtn.setImageResource(R.drawable.ic_svg_b_login_close_eyes);
        // Android's password input types can switch an EditText to a monospace face. Resetting to
        // Typeface.DEFAULT keeps the masked text in the normal face.
        cetPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        cetPasswordEdit.getmEditText().setTypeface(Typeface.DEFAULT);
        bIsShowPsword = false;
    }

    public void openEyes()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12390, new Class[0]).isSupported) {
            return;
        }
        ivLoginCipherBtn.setImageResource(R.drawable.ic_svg_b_login_open_eyes);
        // Unlike closeEyes, this does not reset the typeface after changing the input type.
        cetPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        bIsShowPsword = true;
    }

    public void showSoftInput()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12393, new Class[0]).isSupported) {
            return;
        }
        if (cetAccountEdit != null)
        {
            // This acts only on the account field, which is the one accountRequestFocus focuses
            // first.
            CtripInputMethodManager.showSoftInput(cetAccountEdit.getmEditText());
        }
    }

    public void hideSoftInput()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12394, new Class[0]).isSupported) {
            return;
        }
        // The keyboard is hidden from both fields because either one may own the input connection
        // in account mode.
        if (cetAccountEdit != null)
        {
            CtripInputMethodManager.hideSoftInput(cetAccountEdit.getmEditText());
        }
        if (cetPasswordEdit != null)
        {
            CtripInputMethodManager.hideSoftInput(cetPasswordEdit.getmEditText());
        }
    }



    public boolean isSoftShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12395, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //获取当屏幕内容的高度
        int screenHeight = FoundationContextHolder.getCurrentActivity().getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        FoundationContextHolder.getCurrentActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The keyboard height is the decor view height minus the bottom of the visible frame and
        // the stable bottom inset of the navigation bar. For
        // example, 2340 - 1500 = 840 reports the keyboard as shown, and 2340 - 2340 = 0 reports it
        // hidden. This needs a current activity.
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(FoundationContextHolder.getCurrentActivity().getWindow().getDecorView());
        // When the decor view is not attached, the root insets are null and no navigation bar
        // height is subtracted.
        int navBarHeight = insets != null ? insets.getStableInsetBottom() : 0;
        int keyboardHeight  = screenHeight - rect.bottom - navBarHeight;//输入法的高度
        return keyboardHeight > 0;
    }

    public void playAccountLineAnim()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12400, new Class[0]).isSupported) {
            return;
        }
        // The animation plays only when the line is hidden, so a repeated focus gain does not
        // restart it. The 300 ms duration overrides the one in the anim resource.
        if (vAccountLine.getVisibility() == GONE)
        {
            Animation accountLineAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.login_line_anim);
            accountLineAnimation.setDuration(300);
            vAccountLine.setAnimation(accountLineAnimation);
            vAccountLine.setVisibility(View.VISIBLE);
        }
    }

    public void playPasswordLineAnim()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12401, new Class[0]).isSupported) {
            return;
        }
        // This follows the same rule for the password underline: it animates only from GONE, over
        // 300 ms.
        if (vPasswordLine.getVisibility() == GONE)
        {
            Animation passwordLineAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.login_line_anim);
            passwordLineAnimation.setDuration(300);
            vPasswordLine.setAnimation(passwordLineAnimation);
            vPasswordLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提供给开发者的onClickListener,一般用于login按钮点击事件回调
     * @param l
     */
    @Override
    public void setOnClickListener(OnClickListener l)
    {
        // This overrides View.setOnClickListener and only stores the listener. It does not
        // register it on this widget, so the caller hears only the child clicks that onClick
        // forwards.
        onClickListener = l;
    }

    private OnFocusChangeListener onAccountFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12403, new Class[]{View.class, Boolean.TYPE}).isSupported) {
                return;
            }

            // Gaining focus shows the underline with its animation, and losing focus hides it at
            // once.
            if (hasFocus)
            {
                playAccountLineAnim();
            }
            else
            {
                vAccountLine.setVisibility(GONE);
            }
            // The clear button appears only while the inner edit text is focused and holds at
            // least one character. The check runs only when the view is a CtripKeyboardEditText
            // inside a CtripEditText.
            if (v.getParent() instanceof CtripEditText && v instanceof CtripKeyboardEditText) {
                ((CtripEditText) v.getParent()).showClearButton(hasFocus && ((CtripKeyboardEditText) v).length() > 0);
            }
        }
    };

    private OnFocusChangeListener onPasswordFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12404, new Class[]{View.class, Boolean.TYPE}).isSupported) {
                return;
            }
            if (hasFocus)
            {
                playPasswordLineAnim();
            }
            else
            {
                // This is the password counterpart: losing focus hides the underline, and the
                // clear button rule matches the account field.
                vPasswordLine.setVisibility(GONE);
            }
            if (v.getParent() instanceof CtripEditText && v instanceof CtripKeyboardEditText) {
                ((CtripEditText) v.getParent()).showClearButton(hasFocus && ((CtripKeyboardEditText) v).length() > 0);
            }
        }
    };

    public void accountRequestFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12387, new Class[0]).isSupported) {
            return;
        }
        // Clearing an existing focus first lets the later requestFocus produce a fresh focus gain.
        // That replays the underline animation and re-evaluates the clear button.
        if (this.cetAccountEdit != null) {
            if (this.cetAccountEdit.hasFocus()) {
                this.cetAccountEdit.clearFocus();
            }
            // The focus request and the keyboard call run 200 ms later on the view's message
            // queue, not in this call.
            this.cetAccountEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12402, new Class[0]).isSupported) {
                        return;
                    }
                    cetAccountEdit.requestFocus();
                    CtripBLoginOperationView.this.showSoftInput();
                }
            }, 200);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12396, new Class[]{View.class}).isSupported) {
            return;
        }
        int id = view.getId();
        // After toggling, focus returns to the password field and the cursor moves to the end of
        // its text.
        if (id == R.id.ivLoginCipherBtn)
        {
            if (!bIsShowPsword)
            {
                openEyes();
            }
            else
            {
                closeEyes();
            }
            cetPasswordEdit.requestFocus();
            cetPasswordEdit.setSelection(cetPasswordEdit.getEditorText().length());
        }
        else if (id == R.id.llCountryCode)
        {
            // The picker gets a new model holding the current code and open set to 1, so
            // selectCountry itself is not passed or changed until a choice arrives.
            GetCountryCode.CountryCodeInfoModel countryCodeInfoModel = new GetCountryCode.CountryCodeInfoModel();
            countryCodeInfoModel.code = selectCountry.code;
            countryCodeInfoModel.open = 1;
            FragmentPreManager.INSTANCE.selectCountryCode(getContext(), countryCodeInfoModel, new CountryCodeSelCallBack() {
                @Override
                public void onItemClick(GetCountryCode.CountryCodeInfoModel info) {
                    if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 12405, new Class[]{GetCountryCode.CountryCodeInfoModel.class}).isSupported) {
                        return;
                    }
                    // The chosen model replaces selectCountry as it is. The label is then
                    // refreshed and the account field refocused, which opens the keyboard again.
                    selectCountry = info;
                    refreshCountryShow();
                    accountRequestFocus();
                }
            });
        }
        // This runs after the local handling for every click, including the eye and the country
        // row. The caller therefore also hears those clicks and can tell them apart by view id.
        if (onClickListener != null)
        {
            onClickListener.onClick(view);
        }
    }
}
