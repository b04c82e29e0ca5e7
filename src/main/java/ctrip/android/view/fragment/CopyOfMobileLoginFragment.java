/*
 * Drives a phone-number login screen with two modes, chosen by the "LoginType" argument: mode 0
 * takes a country code, number and password, and any other value takes a number and an SMS code.
 * Input is checked locally, passed through a slide check, then sent with LoginSender. A blocking
 * progress dialog is opened by showLoginDialog and closed by hideLoginDialog inside each callback.
 * The code path, a successful change-password event or a member-task event reaches completeLogin,
 * which writes session keys and calls onMemberLogin on the host activity. State shared across
 * these steps includes selectCountry, the composed mobilePhone, the countdown timer and the error
 * counters.
 */
package ctrip.android.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.ui.ActionSheet;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.bus.Bus;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.R;
import ctrip.android.login.businessBean.LoginByMoblieAuthTokenResponse;
import ctrip.android.login.businessBean.OtherUserLoginResponse;
import ctrip.android.login.businessBean.UserSummaryInfoResponse;
import ctrip.android.login.businessBean.ValidateMobilePhoneResponse;
import ctrip.android.login.businessBean.cachebean.LoginCacheBean;
import ctrip.android.login.businessBean.cachebean.VerifyCodeCacheBean;
import ctrip.android.login.enums.LoginEntranceEnum;
import ctrip.android.login.enums.LoginTypeEnum;
import ctrip.android.login.enums.LoginWayEnum;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.enums.SceneType;
import ctrip.android.login.event.LoginEvents;
import ctrip.android.login.interfaces.ILoginSenderInterface;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.login.network.sender.LoginSender;
import ctrip.android.login.network.serverapi.GetCountryCode;
import ctrip.android.login.network.serverapi.GetMemberTaskByIdApi;
import ctrip.android.login.network.serverapi.manager.LoginHttpServiceManager;
import ctrip.android.login.lib.m.LoginResultStatus;
import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.ctblogin.util.CheckDoubleClick;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.h5.url.H5URL;
import ctrip.android.view.interfaces.CtripLoginInterface;
import ctrip.android.view.manager.FragmentPreManager;
import ctrip.android.view.manager.SubTaskType;
import ctrip.android.view.manager.TaskType;
import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.android.view.widget.CtripEditDialogFragment;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.SOTPClient;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles its own view clicks and serves as the dialog event handler passed to CtripDialogManager,
 * though both dialog button callbacks are empty.
 */
public class CopyOfMobileLoginFragment extends CtripBaseFragment implements View.OnClickListener,
		CtripHandleDialogFragmentEvent {

	// 登录安全提醒框
	private CtripEditDialogFragment loginSecurityDialog;
	/**
	 * Dialog tags for the password-login dialogs built below; the handler callbacks of this class
	 * receive them but do nothing with them.
	 */
	public final static String NETWORK_NOTAVAILABLE = "net_notavailable";
	public final static String LOST_PASSWORD = "lost password";
	public final static String LOGIN_SECURE = "login_secure";
	public final static String NAME_OR_PASSWORD_ERROR = "name or password error";
	public final static String NO_MEMBER_ERROR = "no member error";

	/**
	 * Dialog tags for the verify-code and code-sending dialogs.
	 */
	public static final String SEND_VERIFY_COUNTOUT = "send verify code count out";
	public static final String GETVERIFYCODE_CHECK_ISREG = "get verifycode check reg";
	public static final String GETBACK_IN_COUNT = "last count is doing";
	public static final String GETBACK_FAIL_COUNTOUT = "get dynpsw countout";
	public static final String GETBACK_FAIL_ERROR = "get back fail error";

	public static final String SERVER_ERR_DEFAULT = "网络设置错误，请检查网络设置";

	public static final String TAG = "CopyOfMobileLoginFragment";

	/** 忘记密码弹出ActionSeet */
	private ActionSheet mActionSheet;
	
	/**
	 * Title bar whose logo click acts as a back press and whose button opens the registration
	 * page.
	 */
	protected CtripTitleView mCtripTitleView;

	/** 页面标题 **/
	private TextView titleTx;

	/** 国别选择 **/
	private RelativeLayout selCountryBtn;
	/**
	 * Shows the selected country's name and code, rewritten by refreshCountryShow whenever
	 * selectCountry changes.
	 */
	private TextView countryCodeText;

	/** 密码页面 **/
	private TextView getPWTX;
	/**
	 * Visible only in password mode (loginType 0); the verify-code row takes its place in dynamic
	 * mode.
	 */
	private RelativeLayout passwordLayout;
	/**
	 * Holds the bare number without country code; mobilePhone is built from it plus
	 * selectCountry.code when a login is submitted.
	 */
	private CtripEditText mobileETxt;
	private CtripEditText passwordETxt;
	/**
	 * Its icon and showPsword are kept in step; both the toggle in onClick and the 10001 error
	 * branch in sendLogin set them together.
	 */
	private ImageView cipherBtn;

	/** 验证码页面 **/
	private RelativeLayout verifyCodeLayout;
	private CtripEditText verifyCodeETxt;
	/**
	 * Relabeled and disabled by TimeCount while the 60-second resend countdown runs.
	 */
	private TextView sendVerifyBtn;

	/** 登录 **/
	private Button loginBtn;
	/**
	 * In password mode, opens a new instance of this fragment in dynamic-code mode.
	 */
	private TextView loginProblem;

	/** 服务协议 **/
	private TextView serviceProtocol;
	private TextView servicePolicy;

	private String noMemberloginToken = "";
	private String loginToken = "";
	/**
	 * Counts password failures whose cached error code is 10001; at 3 or more the reset-password
	 * dialog replaces the plain error dialog. It is reset to 0 on a successful result.
	 */
	private int inputErrorCount = 0;
	/**
	 * True from the first tick of the countdown until onFinish.
	 */
	private boolean isCounting;

	/**
	 * Defaults to "T" but is overwritten in onCreateView with the session value for IS_AUTO_LOGIN,
	 * then written back by saveOverseasLoginChoice.
	 */
	private String bIsAutoLogin = "T";

	/**
	 * True when the password field shows clear text; the next cipher-button tap flips it.
	 */
	private boolean showPsword;
	/**
	 * Created in onCreateView with 60000 ms total and 1000 ms ticks, and started only after the
	 * server confirms a code was sent.
	 */
	private TimeCount time;
	/**
	 * 0 selects password mode; any other value, including 1 passed by goMobileLogin, selects
	 * dynamic-code mode.
	 */
	private int loginType;
	/**
	 * Filled with code 86 when still null in onCreateView; a code of 0 counts as "no country
	 * chosen" and blocks every submit path.
	 */
	private GetCountryCode.CountryCodeInfoModel selectCountry;

	/**
	 * Points at the VerifyCodeCacheBean singleton, cleaned before each check; the check callback
	 * reads result and uID from it, and sendLoginByMobileRequest reads token from it.
	 */
	private VerifyCodeCacheBean vccachebean_sv;

	/**
	 * Incremented on each 302 (wrong code) result. doDynLogin refuses when it is above 5 and
	 * sendVerifyCodeRequest when it is 5 or more, so after six wrong codes it is 6 and both stop.
	 */
	private int verifycount = 0;
	/**
	 * Country code and number joined by a dash, e.g. code 86 and number 13800000000 give
	 * "86-13800000000"; it feeds sendLogin, doMobileLogin, completeLogin and the register URL, and
	 * stays empty until a submit passes validation.
	 */
	private String mobilePhone = "";
	private String mMobilePhone = "";

	/**
	 * Holds only the latest progress dialog; each showLoginDialog call replaces the reference, so
	 * hideLoginDialog dismisses just the most recent one.
	 */
	private CtripBaseDialogFragmentV2 loginLoadingDialig;

	/** 当前userInfoModel **/
	private LoginUserInfoViewModel userInfoViewModel;
	/**
	 * Copied from the last GetMemberTaskEvent.
	 */
	private LoginWidgetTypeEnum logWidgetType;

	/**
	 * The bundle should carry an int "LoginType"; without it onCreate reads 0 and the fragment
	 * opens in password mode.
	 */
	public static CopyOfMobileLoginFragment getInstance(Bundle bundle) {
		CopyOfMobileLoginFragment fragment = new CopyOfMobileLoginFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Reads the mode before onCreateView runs, since view setup branches on loginType.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Bundle.getInt returns 0 for a missing key, so a bundle without "LoginType" still yields
		// password mode.
		if (getArguments() != null) {
			loginType = getArguments().getInt("LoginType");
		}

		// Only 0 and 1 set a page code; any other value keeps the inherited PageCode while still
		// showing the dynamic layout.
		if (loginType == 0) {
			PageCode = "overseas_login";
		} else if (loginType == 1) {
			PageCode = "dynamic_pwd_login";
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout parameters from the container are not applied to
		// the root.
		View rootView = inflater.inflate(R.layout.common_overseas_login, null);
		mCtripTitleView = (CtripTitleView) rootView.findViewById(R.id.overseas_login_title_view);
		mCtripTitleView.setOnTitleClickListener(titleClickListener);
		// The name label gets a quarter of the screen width, e.g. 1080 px wide gives a 270 px
		// label.
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int labelWidth = screenWidth / 4;
		((TextView) rootView.findViewById(R.id.label_name)).setWidth(labelWidth);
		titleTx = (TextView) rootView.findViewById(R.id.overseas_login_title);
		selCountryBtn = (RelativeLayout) rootView.findViewById(R.id.overseas_login_countries_sel);
		selCountryBtn.setOnClickListener(this);
		countryCodeText = (TextView) rootView.findViewById(R.id.overseas_code_name);
		getPWTX = (TextView) rootView.findViewById(R.id.overseas_login_get_pw);
		getPWTX.setOnClickListener(this);
		passwordLayout = (RelativeLayout) rootView.findViewById(R.id.overseas_login_password_layout);
		mobileETxt = (CtripEditText) rootView.findViewById(R.id.overseas_login_mobile_infoBar);
		passwordETxt = (CtripEditText) rootView.findViewById(R.id.overseas_login_password_infoBar);
		cipherBtn = (ImageView) rootView.findViewById(R.id.overseas_login_cipher_btn);
		cipherBtn.setOnClickListener(this);
		verifyCodeLayout = (RelativeLayout) rootView.findViewById(R.id.overseas_login_verify_code_layout);
		verifyCodeETxt = (CtripEditText) rootView.findViewById(R.id.overseas_login_verify_code_infoBar);
		sendVerifyBtn = (TextView) rootView.findViewById(R.id.overseas_login_verify_code_btn);
		sendVerifyBtn.setOnClickListener(this);
		loginBtn = (Button) rootView.findViewById(R.id.overseas_login_btn);
		loginBtn.setOnClickListener(this);
		loginProblem = (TextView) rootView.findViewById(R.id.overseas_login_problem);
		loginProblem.setOnClickListener(this);
		serviceProtocol = (TextView) rootView.findViewById(R.id.service_protocol);
		servicePolicy = (TextView) rootView.findViewById(R.id.service_policy);
		serviceProtocol.setOnClickListener(this);
		servicePolicy.setOnClickListener(this);

		/** 初始化页面 **/
		if (loginType == 0) {
			// Mode 0 shows the password row; every other value shows the verify-code row.
			initOverseasLoginView();
		} else {
			initDynamicLoginView();
		}

		// The default is only applied when no country was picked yet, so a selection kept on this
		// instance survives the view being rebuilt.
		if (selectCountry == null) {
			selectCountry = new GetCountryCode.CountryCodeInfoModel();
			selectCountry.cn = "中国大陆";
			selectCountry.code = 86;
		}
		// Replaces the "T" default with the stored session flag so a later save writes back what
		// was stored.
		bIsAutoLogin = CtripLoginManager.getLoginSessionForKey("IS_AUTO_LOGIN");
		refreshCountryShow();
		showPsword = false;
		// A new timer is built each time the view is created; its first tick labels the button
		// with about 59 s.
		time = new TimeCount(60000, 1000);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Each clicked view is passed to disabledView before any branch runs.
		LoginUtil.getInstance().disabledView(v);
		int id = v.getId();
		if (id == R.id.overseas_login_btn) {
			// The same login button submits a password or a code depending on loginType.
			if (loginType == 0) {
				doOverseasLogin();
			} else {
				doDynLogin();
			}
		} else if (id == R.id.overseas_login_countries_sel) {
			hideInputMethod();
			GetCountryCode.CountryCodeInfoModel temp = new GetCountryCode.CountryCodeInfoModel();
			temp.cn = selectCountry.cn;
			temp.code = selectCountry.code;
			temp.open = 1;
			// The picker callback swaps in the chosen country and refreshes the label; nothing
			// else is recomputed until the next submit.
			FragmentPreManager.INSTANCE.selectCountryCode(getActivity(), selectCountry,
					new CtripLoginManager.CountryCodeSelCallBack() {

						@Override
						public void onItemClick(GetCountryCode.CountryCodeInfoModel countryCodeInfo) {
							selectCountry = countryCodeInfo;
							refreshCountryShow();
						}
					});
		} else if (id == R.id.overseas_login_verify_code_btn) {
			doSendMobileNumber();
		} else if (id == R.id.overseas_login_cipher_btn) {
			if (!showPsword) {
				cipherBtn.setImageResource(R.drawable.common_login_cleartext);
				// 129 is a text field with the password variation, which masks input; 145 is a
				// text field with the visible-password variation. showPsword must match the icon,
				// because the next tap flips on it.
				passwordETxt.setInputType(145);
				showPsword = true;
			} else {
				cipherBtn.setImageResource(R.drawable.common_login_cipher);
				passwordETxt.setInputType(129);
				showPsword = false;
			}
			// Moves the caret to the end of the text after the input type change.
			passwordETxt.getmEditText().setSelection(passwordETxt.getEditorText().length());
		} else if (id == R.id.overseas_login_problem) {
			// Pushes a new instance of this fragment in dynamic-code mode over the current one.
			goMobileLogin(1);
		} else if (id == R.id.overseas_login_get_pw) {
			getPassword();
		} else if (id == R.id.service_protocol) {
			// Opens the service agreement page in the in-app web container.
			CtripH5Manager.openUrl(getActivity(), "https://pages.travel.example/commerce/promote/201705/other/state/apph5/index1.html", "");
		} else if (id == R.id.service_policy) {
			// Opens the privacy policy page in the in-app web container.
			CtripH5Manager.openUrl(getActivity(), "https://pages.travel.example/commerce/promote/201705/other/state/apph5/index2.html", "");
		}
	}

	/**
	 * Title bar callbacks: a title click does nothing, the logo hides the keyboard and sends a
	 * back key, and the button opens registration.
	 */
	private CtripTitleView.OnTitleClickListener titleClickListener = new CtripTitleView.OnTitleClickListener() {
		public void onTitleClick(View v) {
		}

		public void onLogoClick(View v) {
			hideInputMethod();
			sendKeyBackEvent();
		}

		@Override
		public void onButtonClick(View v) {
			// Returns when detached, because the H5 container needs an activity.
			if (getActivity() == null) {
				return;
			}
			// Adds the phone query only when a submit has already composed mobilePhone, e.g.
			// "index.html#register?phone=86-13800000000".
			String url = H5URL.getHybridModuleURL("register");
			if (StringUtil.emptyOrNull(mobilePhone)) {
				url += "index.html#register";
			} else {
				url += "index.html#register?phone=" + mobilePhone;
			}
			CtripH5Manager.goToH5Container(getActivity(), url, null);
		}
	};
	
	/**
	 * 初始化手机动态密码登录
	 */
	private void initDynamicLoginView() {
		// Hides the password row and the login-problem link, whose only action is to open this
		// same mode.
		titleTx.setText("手机动态密码登录");
		passwordLayout.setVisibility(View.GONE);
		verifyCodeLayout.setVisibility(View.VISIBLE);
		loginProblem.setVisibility(View.GONE);
	}

	/**
	 * 初始化手机登录
	 */
	private void initOverseasLoginView() {
		// Shows the password row and the login-problem link and hides the code row.
		titleTx.setText("境外手机登录");
		passwordLayout.setVisibility(View.VISIBLE);
		verifyCodeLayout.setVisibility(View.GONE);
		loginProblem.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns early on a fast repeated click or when no activity is attached.
	 */
	private void getPassword() {
		if (CheckDoubleClick.isFastDoubleClick())
			return;
		if (getActivity() == null) {
			return;
		}

		Bundle bundle = new Bundle();
	}

	/**
	 * goto mobile and type password login
	 * @param loginType
	 */
	private void goMobileLogin(int loginType) {
		// The parameter shadows the loginType field; it only sets the mode of the new instance,
		// which is added over android.R.id.content and tagged with this class's simple name.
		if (CheckDoubleClick.isFastDoubleClick())
			return;
		if (getActivity() == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("LoginType", loginType);
		CtripFragmentExchangeController.addFragment(getFragmentManager(),
				CopyOfMobileLoginFragment.getInstance(bundle), android.R.id.content,
				CopyOfMobileLoginFragment.class.getSimpleName());
	}

	/**
	 * Built once on first call and reused; item 0 opens dynamic-code login and item 1 calls
	 * getPassword.
	 */
	public void showActionSheet() {
		if (mActionSheet == null) {
			mActionSheet = new ActionSheet(getActivity());
			mActionSheet.addMenuItem("手机动态密码登录");
			mActionSheet.addMenuItem("找回密码");
			mActionSheet.setCancelable(true);
			mActionSheet.setCanceledOnTouchOutside(true);
			mActionSheet.setMenuListener(new ActionSheet.MenuListener() {
				@Override
				public void onCancel() {
				}

				@Override
				public void onItemSelected(int position, String itemTitle) {
					switch (position) {
					case 0: {
						goMobileLogin(1);
						break;
					}
					case 1: {
						getPassword();
						break;
					}
					}
				}
			});
		}
		mActionSheet.show();
	}

	/**
	 * 登陆信息格式校验并发送请求
	 */
	private void doOverseasLogin() {
		// 区号校验
		int countryCode = selectCountry.code;
		// Checks run in order country code, number, format, password, and the first failure shows
		// its toast and stops.
		String mobilePhone_sv = mobileETxt.getEditorText();

		// 先检查地区
		if (countryCode == 0) {
			CommonUtil.showToast("请选择区号");
			return;
		}

		if (StringUtil.emptyOrNull(mobilePhone_sv)) {
			CommonUtil.showToast("请输入手机号");
			return;
		}
		// A number is accepted when isNumString is not 0 and it has 6 to 15 characters, e.g.
		// "12345" fails and "123456" passes.
		if (StringUtil.isNumString(mobilePhone_sv) == 0 || mobilePhone_sv.length() < 6 || mobilePhone_sv.length() > 15) {
			CommonUtil.showToast("请输入正确的手机号");
			return;
		}
		final String passwd = passwordETxt.getEditorText();
		if (StringUtil.emptyOrNull(passwd)) {
			CommonUtil.showToast("请输入密码");
			return;
		}

		// Composed only after every check passes, so a failed check leaves the previous value in
		// place.
		mobilePhone = countryCode + "-" + mobilePhone_sv;
		CtripInputMethodManager.hideSoftInput(mobileETxt.getmEditText());
		// Outside the FAT environment a progress dialog and a slide check come first; in FAT the
		// login is sent at once with an empty slide token.
		if (Env.isFAT() == false) {
			//登录环节显示蒙层
			CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
					CtripDialogType.PROGRESS, "");
			builder.setBackable(false).setSpaceable(false);
			builder.setBussinessCancleable(false);
			builder.setDialogContext("登录中...");
			// This dialog is handed to the slide API rather than stored in loginLoadingDialig, so
			// hideLoginDialog does not close it.
			final CtripBaseDialogFragmentV2 dialog = CtripDialogManager.showDialogFragment(
					getFragmentManager(), builder.creat(), this, null);

			ISlideCheckAPI iSlideApi = LoginUtil.getInstance()
					.getISlideCheckAPI("100008493", "crm_sms_m");
			// Without a device config no request is sent and the progress dialog is just
			// dismissed.
			if (iSlideApi.isSetDeviceConfig()) {
				iSlideApi.sendRequest(new SlideUtil.CheckLoginListener() {

					@Override
					public void onSuccess(final String Ticket,
							final String Randstr) {
						// The slide ticket becomes the slideToken of the login request.
						sendLogin(passwd, Ticket);
					}

					@Override
					public void onCancel() {

					}

					@Override
					public void onFail(final String error) {
						CommonUtil.showToast(error);
					}

				}, dialog, Env.isTestEnv());
			} else if (dialog != null) {
				dialog.dismissSelf();
			}
		} else {
			sendLogin(passwd, "");
		}
	}
	
	/**
	 * 动态登录 发送手机号码到服务器获取动态密码
	 */
	public void doSendMobileNumber() {

		// Validates the number before the country code, the reverse of doOverseasLogin's order.
		String mPhone = mobileETxt.getEditorText();
		if (StringUtil.emptyOrNull(mPhone)) {
			CommonUtil.showToast("请输入手机号");
			return;
		}
		if (StringUtil.isNumString(mPhone) == 0 || mPhone.length() < 6 || mPhone.length() > 15) {
			CommonUtil.showToast("请输入正确的手机号");
			return;
		}
		int code = selectCountry.code;
		if (code == 0) {
			CommonUtil.showToast("请选择区号");
			return;
		}

		// The country code is passed on as a decimal string, e.g. 86 becomes "86".
		slideCheckBySendMobile(code + "",mPhone);
	}

	private void slideCheckBySendMobile(final String resCode,final String mPhone){
		// The loading dialog opened here is passed to the slide API; if no device config is set it
		// is closed at once.
		showLoginDialog("","slideCheckBySendMobile");
		ISlideCheckAPI iSlideApi = LoginUtil.getInstance()
				.getISlideCheckAPI("100008493", "crm_sms_m");
		if (iSlideApi.isSetDeviceConfig()) {
			iSlideApi.sendRequest(new SlideUtil.CheckLoginListener() {

				@Override
				public void onSuccess(final String Ticket,
						final String Randstr) {
					// sendMobileLoginRequest opens its own progress dialog, replacing the
					// reference held in loginLoadingDialig.
					sendMobileLoginRequest(resCode, mPhone, Ticket);
				}

				@Override
				public void onCancel() {

				}

				@Override
				public void onFail(final String error) {
					CommonUtil.showToast(error);
				}

			}, loginLoadingDialig, Env.isTestEnv());
		} else {
			hideLoginDialog();
		}
	}
	
	/**
	 * 登陆信息格式校验并发送请求 
	 */
	public void doDynLogin() {
		// Stops before any input checks once too many wrong codes have been recorded.
		if (verifycount > 5) {
			CommonUtil.showToast("该手机验证次数已达上限，请稍候再试");
			return;
		}
		String mobilePhone_sv = mobileETxt.getEditorText();
		String verifyCode = verifyCodeETxt.getEditorText();

		// Both fields empty get one combined message instead of two separate prompts.
		if (StringUtil.emptyOrNull(mobilePhone_sv) && StringUtil.emptyOrNull(verifyCode)) {
			CommonUtil.showToast("请输入手机号和动态码");
			return;
		}
		if (StringUtil.emptyOrNull(mobilePhone_sv)) {
			CommonUtil.showToast("请输入手机号");
			return;
		}
		if (StringUtil.isNumString(mobilePhone_sv) == 0 || mobilePhone_sv.length() < 6 || mobilePhone_sv.length() > 15) {
			CommonUtil.showToast("请输入正确的手机号");
			return;
		}
		if (StringUtil.emptyOrNull(verifyCode)) {
			CommonUtil.showToast("请输入动态码");
			return;
		}
		// The code must pass isNumString; its length is not checked here.
		if (StringUtil.isNumString(verifyCode) == 0) {
			CommonUtil.showToast("请输入正确的动态码");
			return;
		}
		// 区号校验
		int countryCode = selectCountry.code;

		if (countryCode == 0) {
			CommonUtil.showToast("请选择区号");
			return;
		}

		// Composed before the request so doMobileLogin and completeLogin see the same value.
		mobilePhone = countryCode + "-" + mobilePhone_sv;
		doMobileLogin(verifyCode);
	}

	/**
	 * Simulates a back press through the activity's onKeyDown; a host that is not a
	 * CtripBaseActivity gets no event.
	 */
	private void sendKeyBackEvent() {
		FragmentActivity activity = getActivity();
		if (activity instanceof CtripBaseActivity) {
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			((CtripBaseActivity) activity).onKeyDown(KeyEvent.KEYCODE_BACK, event);
		}
	}

	/**
	 * A forced change shows the set-password title and an empty negative button text; otherwise
	 * the user may postpone.
	 */
	private void showLoginSecurityDialog(String title, boolean isForceChange) {
		loginSecurityDialog = new CtripEditDialogFragment.EditDialogBuilder().setTag(LOGIN_SECURE)
				.setTitle(isForceChange ? "设定密码" : "登录安全提醒").setPositiveBtnTxt("确认修改")
				.setNegativeBtnTxt(isForceChange ? "" : "稍后修改")
				.setMessage(title == null ? "" : title)
				.setEditHint("8-20 位字母、数字或符号").setBackable(true).setSpacable(false)
				.createEditDialog();

		loginSecurityDialog.showEditeDialog(getFragmentManager(),
				(CtripBaseActivity) getActivity(), LOGIN_SECURE);
		loginSecurityDialog.setPositiveListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the current password field, the new password from the dialog and the bound
				// phone over the bus; success comes back as a ChangePasswordEvent, which closes
				// this dialog and completes the login.
				Bus.callData(getContext(), "myctrip/changePassword", passwordETxt.getEditorText(),
						loginSecurityDialog.getEditContent(), CopyOfMobileLoginFragment.this,
						getActivity(), userInfoViewModel.bindedMobilePhone);
			}
		});
		loginSecurityDialog.setNegativeListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Postponing finishes the login; for a forced change the user model is replaced
				// with an empty one instead, and the dialog closes in both cases.
				if (!isForceChange) {
					completeLogin();
				} else {
					CtripLoginManager.updateUserModel(new LoginUserInfoViewModel());
				}
				loginSecurityDialog.dismiss();
			}
		});
		loginSecurityDialog.setOnTouchOutsideListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A touch outside only hides the soft keyboard; the dialog stays open.
				if (loginSecurityDialog != null) {
					loginSecurityDialog.hideInputSoft();
				}
			}
		});

	}

	/**
	 * Reads the bus flag first; a null result counts as false. When the flag is set, the
	 * authentication token (or "") is handed over and the activity finishes. Otherwise, with a
	 * non-null user model, the session is updated and the host is notified; with a null model
	 * nothing happens.
	 */
	private void completeLogin() {
		boolean isneedBLogin = false;
		Object o = Bus.callData(getActivity(), "tour/isNeedBLogin");
		if (o != null) {
			// A non-null bus result must be a Boolean or this cast throws.
			isneedBLogin = (Boolean) o;
		}
		userInfoViewModel = CtripLoginManager.getUserModel();
		if (isneedBLogin) {
			Bus.callData(getActivity(), "tour/doBLoginByCTicket",
					userInfoViewModel != null ? userInfoViewModel.authentication : "");
			getActivity().finish();
		} else if (userInfoViewModel != null) {
			// The stored account name and user ID are the composed "code-number" string, not the
			// bare number.
			String userID = mobilePhone;
			String pwd = passwordETxt.getEditorText();
			CtripLoginManager.updateLoginSession("USER_ACCOUNT_NAME", userID);
			CtripLoginManager.updateLoginSession("USER_ID", userID);
			if ("T".equals(bIsAutoLogin)) {
			}

			// 保存的用户信息
			saveOverseasLoginChoice();
			gotoLoginInterface();
		}
	}
	
	/**
	 * Stores the auto-login flag, then notifies a host that implements CtripLoginInterface of a
	 * member login.
	 */
	private void loginSuccessVerifyCode(){

		CtripLoginManager.updateLoginSession("IS_AUTO_LOGIN", bIsAutoLogin);

		if (getActivity() != null) {
			if (getActivity() instanceof CtripLoginInterface) {
				CtripLoginInterface activity = (CtripLoginInterface) getActivity();
				if (activity != null) {
					activity.onMemberLogin(true);
				}
			}
		}
	}

	/**
	 * Notifies the host activity of a member login when it implements CtripLoginInterface; other
	 * hosts are left as they are.
	 */
	private void gotoLoginInterface() {
		if (getActivity() != null) {
			if (getActivity() instanceof CtripLoginInterface) {
				CtripLoginInterface activity = (CtripLoginInterface) getActivity();
				if (activity != null) {
					activity.onMemberLogin(true);
				}
			}
		}
	}

	/**
	 * 保存已登录信息
	 */
	public void saveOverseasLoginChoice() {
		// auto login
		LoginManager.updateLoginSession("IS_AUTO_LOGIN", bIsAutoLogin);
		// save pwd when autologin
		LoginManager.updateLoginSession("IS_SAVE_USER_PWD", bIsAutoLogin);

		// The user ID is always saved, regardless of the auto-login flag.
		String saveUserID = "T";
		LoginManager.updateLoginSession("IS_SAVE_USER_ID", saveUserID);

	}

	/**
	 * 发送手机号码到服务器获取动态密码
	 * @param code
	 * @param mPhone
	 * @param slideToken
	 */
	private void sendMobileLoginRequest(String code, final String mPhone, String slideToken) {
		// Every result path below calls hideLoginDialog first, so the progress dialog closes
		// whatever the outcome.
		showLoginDialog("", "sendMobileLoginRequest");
		LoginSender.getInstance().sendMessageByPhone(
				"crm_sms_m", "S2000112", slideToken, code, mPhone,
				new LoginHttpServiceManager.CallBack<LoginResultStatus>() {
					@Override
					public void onFailed() {
						hideLoginDialog();
						CommonUtil.showToast("系统或网络错误，请稍后重试");
					}

					@Override
					public void onSuccess(LoginResultStatus loginResultStatus) {
						hideLoginDialog();
						// A null status is treated like a network failure.
						if (loginResultStatus == null) {
							CommonUtil.showToast("系统或网络错误，请稍后重试");
							return;
						} else if (loginResultStatus.returnCode == 0) {
							CommonUtil.showToast("验证码已发送");
							time.start();
						} else if (loginResultStatus.returnCode == 401) {
							if (getActivity() == null || getResources() == null) {
								return;
							}
							CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
									CtripDialogType.SINGLE, GETBACK_IN_COUNT);
							builder.setBackable(true)
									.setSpaceable(true)
									.setDialogContext("消息发送过于频繁，请一分钟后重试");

							CtripDialogExchangeModel dialog = builder.creat();
							CtripDialogManager.showDialogFragment(getFragmentManager(),
									dialog, CopyOfMobileLoginFragment.this, getActivity());
						} else if (loginResultStatus.returnCode == 402) {
							if (getActivity() == null || getResources() == null) {
								return;
							}
							CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
									CtripDialogType.SINGLE, GETBACK_FAIL_COUNTOUT);
							builder.setBackable(true)
									.setSpaceable(true)
									.setDialogContext("请求次数超过上限，请稍后重试");

							CtripDialogExchangeModel dialog = builder.creat();
							CtripDialogManager.showDialogFragment(getFragmentManager(),
									dialog, null, getActivity());

						} else if (loginResultStatus.returnCode == 403) {
							// 403 and any unlisted code fall back to toasts.
							CommonUtil.showToast("验证码发送失败，请重试");
						} else if (loginResultStatus.returnCode == 201) {
							// 手机号码格式错误
							CommonUtil.showToast("手机号格式不正确");
						} else if (loginResultStatus.returnCode == 202) {
							CommonUtil.showToast("手机号格式不正确");
						} else {
							CommonUtil.showToast("系统或网络错误，请稍后重试");
						}
					}

				});
	}

	/**
	 * 手机号码和密码登录
	 * @param pwd
	 * @param slideToken 滑动验证通过后返回的ticket
	 */
	public void sendLogin(final String pwd, String slideToken) {
		// Relies on mobilePhone having been composed by doOverseasLogin just before.
		final LoginWidgetTypeEnum lwte = LoginWidgetTypeEnum.OverseasLogin;
		showLoginDialog("登录中 ...","sendLogin");
		LoginSender.getInstance().sendLogin(mobilePhone, pwd, slideToken,
				lwte, true, new ILoginSenderInterface() {
					@Override
					public void sendCallback(String type,
							final BusinessResponseEntity entity,
							SOTPClient.SOTPError error) {
						// Without a transport error the response bean decides; on success only the
						// error counter is reset.
						if (error == null) {
							hideLoginDialog();
							OtherUserLoginResponse response = (OtherUserLoginResponse) entity
									.getResponseBean();
							if (response != null && response.result == 0) {
								String userID = mobileETxt.getEditorText();
								String pwd = passwordETxt.getEditorText();
								inputErrorCount = 0;

							} else {
								// Error 90001 shows the network dialog with a call button instead
								// of counting a failure.
								if (entity.getErrorCode() == 90001) {
									CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
											CtripDialogType.EXCUTE, NETWORK_NOTAVAILABLE);
									builder.setDialogContext(
											getString(R.string.ctlogin_commom_error_net_unconnect))
											.setDialogTitle(
													getString(R.string.ctlogin_commom_error_net_unconnect_title))
											.setPostiveText("拨打电话")
											.setNegativeText(
													getString(R.string.ctlogin_yes_i_konw));

									CtripDialogExchangeModel dialog = builder.creat();
									CtripDialogManager
											.showDialogFragment(getFragmentManager(), dialog,
													CopyOfMobileLoginFragment.this,
													(CtripBaseActivity) getActivity());
								} else {
									// Only a cached error code of 10001 adds to the counter; e.g.
									// three such failures in a row bring it to 3 and switch to the
									// reset-password prompt.
									if (LoginCacheBean.getInstance().errorCode == 10001) {
										inputErrorCount++;
									}
									if (inputErrorCount >= 3) {
										CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
												CtripDialogType.EXCUTE, LOST_PASSWORD);
										builder.setBackable(true)
												.setSpaceable(false)
												.setDialogContext("是不是忘记密码了？可以试试重置密码")
												.setPostiveText("好的").setNegativeText("取消");

										CtripDialogExchangeModel dialog = builder.creat();
										CtripDialogManager.showDialogFragment(
												getFragmentManager(), dialog,
												CopyOfMobileLoginFragment.this,
												(CtripBaseActivity) getActivity());
									} else {
										CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
												CtripDialogType.SINGLE, NAME_OR_PASSWORD_ERROR);
										builder.setBackable(false).setSpaceable(false).setDialogContext(entity.getErrorInfo());

										// Skips the dialog when the fragment has no manager, as
										// when it is detached.
										FragmentManager fm = getFragmentManager();
										if (fm != null) {
											CtripDialogExchangeModel dialog = builder.creat();
											CtripDialogManager.showDialogFragment(
													getFragmentManager(),
													dialog,
													CopyOfMobileLoginFragment.this,
													(CtripBaseActivity) getActivity());
										}
									}

									// On error 10001 the password is revealed (144 carries the
									// visible-password variation) so the user can see what was
									// typed, and showPsword is set to match the icon.
									if (entity.getErrorCode() == 10001) {
										cipherBtn
												.setImageResource(R.drawable.common_login_cleartext);
										passwordETxt.setInputType(144);
										passwordETxt.setSelection(passwordETxt.getEditorText()
												.length());
										showPsword = true;
									}
								}
							}
						} else {
							// A transport error closes the dialog and shows a generic failure.
							hideLoginDialog();
							CommonUtil.showToast("请求失败");
						}
					}

				});
	}

	/**
	 * Both verifyCode and mobilePhone come from doDynLogin, which must run first.
	 */
	public void doMobileLogin(String verifyCode) {
		showLoginDialog("","sendMobileQuickLogin");
		LoginSender.getInstance().sendMobileQuickLogin(verifyCode, mobilePhone,
				new LoginHttpServiceManager.CallBack<LoginUserInfoModel>() {

					@Override
					public void onFailed() {
						hideLoginDialog();
						CommonUtil.showToast("系统或网络错误，请稍后重试");
					}

					@Override
					public void onSuccess(LoginUserInfoModel userInfoModel) {
						hideLoginDialog();
						// A missing model or status is treated like a network failure.
						if (userInfoModel == null || userInfoModel.resultStatus == null) {
							CommonUtil.showToast("系统或网络错误，请稍后重试");
							return;
						}
						LoginResultStatus loginResultStatus = userInfoModel.resultStatus;
						int code = loginResultStatus.returnCode;
						String desc = loginResultStatus.message;
						// Code 0 finishes the login; every other listed code maps to its own toast
						// and unlisted codes to a generic one.
						if (code == 0) {
							// 登录成功
							completeLogin();
							inputErrorCount = 0;	
						} else if(code == 301){
							CommonUtil.showToast("登录失败，请重试");
						}else if(code == 401){
							CommonUtil.showToast("请设置你的登录密码");
						}else if(code == 402){
							CommonUtil.showToast("账号不存在，请先注册携程账号");
						}else if(code == 403){
							CommonUtil.showToast("账号已注销");
						}else if(code == 404){
							CommonUtil.showToast("该账号是商旅账号，请前往商旅APP登录");
						}else if(code == 405){
							CommonUtil.showToast("验证码错误");
						}else if(code == 429){
							CommonUtil.showToast("请求过于频繁，请稍后重试");
						}else if(code == 430){
							CommonUtil.showToast("请求次数超过上限，请稍后重试");
						}else if(code == 407){
							CommonUtil.showToast("该账号注册来源为Trip.com，账号中的邮箱暂未验证，请先前往Trip.com APP验证邮箱后再登录携程");
						}else{
							CommonUtil.showToast("系统或网络错误，请稍后重试");
						}
					}

				});
	}
	
	/**
	 * Refuses once five or more wrong codes are recorded, and returns when detached.
	 */
	private void sendVerifyCodeRequest() {
		if (verifycount >= 5) {
			CommonUtil.showToast("您输入的验证码已过期，请重新获取");
			return;
		}

		if (getActivity() == null) {
			return;
		}
		vccachebean_sv = VerifyCodeCacheBean.getInstance();
		// Clearing the shared cache first keeps a previous check's result, uID or token from being
		// read by this callback.
		vccachebean_sv.clean();
		showLoginDialog("验证中","sendCheckVerifyCode");
		LoginSender.getInstance().sendCheckVerifyCode(mobilePhone,
				verifyCodeETxt.getEditorText(), 10045,
				null, vccachebean_sv, new ILoginSenderInterface() {
					@Override
					public void sendCallback(String type,
							final BusinessResponseEntity entity,
							SOTPClient.SOTPError error) {
						hideLoginDialog();
						if (error == null) {
							ValidateMobilePhoneResponse response = (ValidateMobilePhoneResponse) entity
									.getResponseBean();

							// The failure branch chooses its message from the cached result: 301
							// opens the count-out dialog, 302 counts a wrong code, and 304 reports
							// expiry.
							if (response == null || response.result != 0) {
								if (vccachebean_sv.result == 301) {
									if (getActivity() == null || getResources() == null) {
										return;
									}
									CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
											CtripDialogType.SINGLE, SEND_VERIFY_COUNTOUT);
									builder.setBackable(true)
											.setSpaceable(true)
											.setDialogContext(
													getResources()
															.getString(
																	R.string.login_verify_verifycode_countout));

									CtripDialogExchangeModel dialog = builder.creat();
									CtripDialogManager.showDialogFragment(
											getFragmentManager(), dialog, CopyOfMobileLoginFragment.this,
											getActivity());
								} else if (vccachebean_sv.result == 302) {
									CommonUtil.showToast("请输入正确的动态码");
									verifycount++;
								} else if (vccachebean_sv.result == 304) {
									CommonUtil.showToast("您输入的动态码已过期，请重新获取");
								} else {
									CommonUtil.showToast("动态码不正确");
								}
							} else {
								// A valid code with an empty uID means the number has no account,
								// so registration is offered; otherwise the token login follows.
								if (vccachebean_sv.result == 0) {
									if (StringUtil.emptyOrNull(vccachebean_sv.uID)) {
										if (getActivity() == null || getResources() == null) {
											return;
										}
										CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
												CtripDialogType.EXCUTE, GETVERIFYCODE_CHECK_ISREG);
										builder.setBackable(true)
												.setSpaceable(true)
												.setPostiveText("去注册")
												.setNegativeText("取消")
												.setDialogContext("该手机号未注册，是否前往注册？");

										CtripDialogExchangeModel dialog = builder.creat();
										CtripDialogManager.showDialogFragment(
												getFragmentManager(), dialog, CopyOfMobileLoginFragment.this,
												getActivity());
									} else {
										sendLoginByMobileRequest();

									}
								}
							}
						} else {
							CommonUtil.showToast("请求失败");
						}
					}

				});
	}
	
	/**
	 * Needs the token left in the cache bean by a successful check, and does nothing without it.
	 */
	private void sendLoginByMobileRequest(){
		if (getActivity() == null || StringUtil.emptyOrNull(vccachebean_sv.token)) {
			return;
		}
		showLoginDialog("登录中...","sendLoginByMobileAuthToken");
		LoginSender.getInstance().sendLoginByMobileAuthToken(vccachebean_sv.token,
				LoginTypeEnum.MemberLogin, LoginEntranceEnum.Login,
				LoginWayEnum.App, new ILoginSenderInterface() {
					@Override
					public void sendCallback(String type,
							final BusinessResponseEntity entity,
							SOTPClient.SOTPError error) {
						if (error == null) {
							LoginByMoblieAuthTokenResponse response = (LoginByMoblieAuthTokenResponse) entity
									.getResponseBean();
							// A failed token login closes the dialog here; a success keeps it open
							// until the summary request below returns.
							if (response == null || response.result != 0) {
								hideLoginDialog();
								CommonUtil.showToast(entity.getErrorInfo());
							} else {
								// The ticket from the token login is used to fetch the user
								// summary in dynamic-login scene and overseas widget type.
								LoginSender
										.getInstance()
										.sendGetUserSummary(
												true,
												response.ticket,
												SceneType.DY_LOGIN,
												LoginWidgetTypeEnum.OverseasLogin,
												new ILoginSenderInterface() {

													@Override
													public void sendCallback(
															String type,
															BusinessResponseEntity entity,
															SOTPClient.SOTPError error) {
														// The dialog is closed first in all outcomes; a
														// transport error here shows no toast.
														hideLoginDialog();
														if (error == null) {

															UserSummaryInfoResponse response = (UserSummaryInfoResponse) entity
																	.getResponseBean();

															if (response == null
																	|| response.result != 0) {
																CommonUtil
																		.showToast(entity
																				.getErrorInfo());
															} else {
																// A successful summary only resets the error
																// counter.
																inputErrorCount = 0;

															}
														}
													}
												});
							}
						} else {
							hideLoginDialog();
							CommonUtil.showToast("请求失败");
						}
					}
				});
	
	}

	/**
	 * An inner, non-static class, so each tick reaches this fragment's sendVerifyBtn and
	 * isCounting.
	 */
	public class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Re-enables the button with the resend label once the 60 s have passed.
			isCounting = false;

			sendVerifyBtn.setText("重发动态码");
			sendVerifyBtn.setTextColor(Color.parseColor("#099FDE"));
			sendVerifyBtn.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			isCounting = true;
			// Integer division drops the fraction, e.g. 45999 ms left shows "  45s".
			sendVerifyBtn.setText("  " + millisUntilFinished / 1000 + "s");
			sendVerifyBtn.setTextColor(Color.parseColor("#BBBBBB"));
			sendVerifyBtn.setEnabled(false);
		}
	}

	/**
	 * 刷新区号显示
	 */
	private void refreshCountryShow() {
		// Shows the country name, two spaces, then the numeric code.
		countryCodeText.setText(selectCountry.cn + "  " + selectCountry.code);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered only between onStart and onStop, so events posted while the fragment is
		// stopped are not received.
		CtripEventBus.register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		CtripEventBus.unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LoginEvents.ChangePasswordEvent event) {
		// A failed password change is ignored and the dialog stays open.
		if (event.success) {
			if (loginSecurityDialog != null) {
				loginSecurityDialog.dismiss();
			}
			completeLogin();

		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LoginEvents.GetMemberTaskEvent event) {
		// Stores the user model and widget type before branching, so completeLogin and the
		// change-password dialog read the values from this event.
		hideLoginDialog();
		userInfoViewModel = event.getLoginUserInfoViewModel();
		logWidgetType = event.getLogWidgetType();
		// A change-password task opens the security dialog (forced when subTaskType equals FORCE),
		// any other task completes the login, a null response does nothing, and a failed event
		// completes the login.
		if (event.success) {
			GetMemberTaskByIdApi.GetMemberTaskByIdResponse response = event.response;
			if (response != null) {
				if (StringUtil.equals(response.taskType, TaskType.CHANGE_PASSWORD.getCode())) {
					Map<String, String> tags = new HashMap<>();
					tags.put("taskType", response.taskType);
					tags.put("subTaskType", response.subTaskType);
					showLoginSecurityDialog(response.taskDesc, StringUtil.equals(
							response.subTaskType, SubTaskType.FORCE.getCode()));
				} else {
					completeLogin();
				}
			}
		} else {
			completeLogin();
		}
	}

	/**
	 * Both dialog button callbacks are empty, so the dialogs tagged above take no action here on
	 * button clicks.
	 */
	@Override
	public void onNegtiveBtnClick(String tag) {
	}

	@Override
	public void onPositiveBtnClick(String tag) {
	}

	/**
	 * Opens a progress dialog that cannot be dismissed by back or outside touch; getActivity()
	 * must be non-null here.
	 */
	private void showLoginDialog(String description,String tag) {
		CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
				CtripDialogType.PROGRESS, tag);
		builder.setBackable(false)
				.setSpaceable(false).setDialogContext(description);

		CtripDialogExchangeModel dialog = builder.setBussinessCancleable(false)
				.creat();
		loginLoadingDialig = CtripDialogManager
				.showDialogFragment(getActivity().getSupportFragmentManager(), dialog,
						this, (CtripBaseActivity) getActivity());
	}

	private void hideLoginDialog(){
		// Dismisses only the dialog last stored; earlier ones whose reference was replaced stay
		// open.
		if (loginLoadingDialig != null) {
			loginLoadingDialig.dismiss();
		}
	}
	
	private void hideInputMethod(){
		// Hides the keyboard using only the first non-null field; once the views are bound this is
		// always mobileETxt.
		if (mobileETxt != null) {
			CtripInputMethodManager.hideSoftInput(mobileETxt.getmEditText());
		} else if (passwordETxt != null) {
			CtripInputMethodManager.hideSoftInput(passwordETxt.getmEditText());
		} else if (verifyCodeETxt != null) {
			CtripInputMethodManager.hideSoftInput(verifyCodeETxt.getmEditText());
		}
	}
}
