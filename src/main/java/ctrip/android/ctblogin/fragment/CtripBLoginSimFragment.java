/*
 * Runs a one-tap login page that signs the user in with the phone number the device's SIM reports.
 * The number comes in through the fragment arguments, is masked for display, and an avatar is
 * loaded beside it. Pressing login first requires the terms checkbox; if it is unchecked, a
 * privacy dialog whose buttons route back into this fragment's onClick is shown instead. Once the
 * terms are accepted, the SIM manager returns an access code and token, and the token is posted to
 * the one-click login endpoint. If that access code differs from the expected number, a
 * confirmation dialog is shown first. The shared simLoginCallback then finishes login or shows an
 * error, and records success or failure metrics.
 */
package ctrip.android.ctblogin.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.basecupui.dialog.CtripUIDialog;
import ctrip.android.basecupui.dialog.CtripUIDialogConfig;
import ctrip.android.basecupui.dialog.IBaseDialogInterface;
import ctrip.android.ctblogin.R;
import ctrip.android.ctblogin.util.CheckDoubleClick;
import ctrip.android.ctblogin.util.LoginSharkUtil;
import ctrip.android.ctblogin.widget.LoginPrivacyPolicyDialogFragment;
import ctrip.android.ctbloginlib.enums.LoginScene;
import ctrip.android.ctbloginlib.helper.MaskHelper;
import ctrip.android.ctbloginlib.interfaces.BLoginHttpCallback;
import ctrip.android.ctbloginlib.interfaces.ISimLoginResultListener;
import ctrip.android.ctbloginlib.manager.CtripBLoginHttpManager;
import ctrip.android.ctbloginlib.network.BLoginResultModel;
import ctrip.android.ctbloginlib.utils.BBZLoginMetricUtil;
import ctrip.android.ctbloginlib.utils.LoginUBTLogUtil;
import ctrip.android.ctbloginlib.utils.LoginUtil;
import ctrip.android.login.lib.manager.SimLoginManager;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.RoundParams;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * 一键登录页面
 */
public class CtripBLoginSimFragment extends CtripBLoginBaseFragmentV2 implements View.OnClickListener {
    public static final String TAG = "CtripBLoginSimFragment";
    public static final String TAG_SIM_LOGIN = "sim_login";


    private int statusBarHeight;
    private RelativeLayout rlStatusBar;
    private ImageView ivTitleBarLeftBtn;
    private RelativeLayout rlPersonalizedUsername;
    private ImageView ivPersonalizedHeadPortrait;
    private TextView tvPersonalizedUsername;
    private TextView tvPersonalizedSubtitle;
    private LinearLayout llPersonalizedDetail;
    private Button bLoginBtn;
    private RelativeLayout rlSelectIcon;
    private ImageView ivSelectIcon;
    private TextView tvServiceProtocolRemark;
    /**
     * Tracks the checkbox state; only selectedProtocol and unselectedProtocol change it, so the
     * icon and flag stay in step.
     */
    private boolean isSelectedProtocol;
    /**
     * Held so that onClick can dismiss the dialog when either of its buttons is pressed.
     */
    public LoginPrivacyPolicyDialogFragment privacyPolicyDialog;

    /**
     * Expected phone number from the arguments, possibly with a code prefix before a "-"; it is
     * compared against the carrier's access code before login.
     */
    private String simMobile;
    private String simSubtitleId;

    /**
     * Reset to zero when the page is built and after a successful login.
     */
    private int inputErrorCount;
    /**
     * The default avatar is used while loading, on failure and for an empty uri, so the head image
     * is never blank. Rounding is skipped when the url is invalid.
     */
    private DisplayImageOptions mAvatarOption = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(getDefaultAvatarRes())
            .showImageOnFail(getDefaultAvatarRes())
            .showImageOnLoading(getDefaultAvatarRes())
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .setBitmapConfig(Bitmap.Config.RGB_565)
            .setDisableRoundsParamsWhenUrlInvalid(true)
            .setRoundParams(new RoundParams(DeviceUtil.getPixelFromDip(41.5f), DeviceUtil.getPixelFromDip(2), Color.parseColor("#FFFFFF")).setIgnoreFade(true))
            .build();

    private int getDefaultAvatarRes() {
        return R.drawable.common_b_login_round_avatar_icon;
    }

    /**
     * Shared by the direct login path and the confirmation dialog path, so both end with the same
     * toast and metric handling.
     */
    private BLoginHttpCallback<BLoginResultModel> simLoginCallback = new BLoginHttpCallback<BLoginResultModel>() {
        @Override
        public void onResponse(BLoginResultModel resultModel) {
            // The loading dialog is dismissed first on every outcome, before any toast appears.
            hideLoading();
            // If the response model is null, this stays -1000 and is recorded as "-1000" in the
            // failure metric below.
            int returnCode = -1000;//手动置为异常错误码
            if (resultModel != null) {
                returnCode = resultModel.returnCode;
                String message = resultModel.message;
                if (returnCode == 0) {
                    completeLogin(resultModel);
                    UBTLogUtil.logAction("c_sim_login_success", null);
                    inputErrorCount = 0;
                } else {
                    // Server messages take priority; the common error text is only the fallback
                    // when the message is empty or null.
                    if (!StringUtil.emptyOrNull(message)) {
                        CommonUtil.showToast(message);
                    } else {
                        CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_COMMON_ERROR, "系统或网络错误"));
                    }
                }
            } else {
                CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_COMMON_ERROR, "系统或网络错误"));
            }
            // Kept apart from the branches above so that null responses and non-zero codes both
            // reach recordLoginFail.
            if (returnCode == 0) {
                BBZLoginMetricUtil.recordLoginSuccess();
            } else {
                BBZLoginMetricUtil.recordLoginFail(returnCode + "", "22160/mobileOneClickLogin.json");
            }
        }

        @Override
        public void onFailed() {
            hideLoading();
            CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_COMMON_ERROR, "系统或网络错误"));
            // The failure code tells network errors apart: "-1000" when the network check passes,
            // "-1001" when it does not.
            BBZLoginMetricUtil.recordLoginFail(NetworkStateUtil.checkNetworkState() ? "-1000" : "-1001", "22160/mobileOneClickLogin.json");
        }
    };

    private String getAvatarUrl() {
        String avatarUrl = CTKVStorage.getInstance().getString("permission_data", "HeadPortrait", "");
        if (!StringUtil.emptyOrNull(avatarUrl)) {
            return avatarUrl;
        }
        return "drawable://" + getDefaultAvatarRes();
    }

    @NonNull
    public static CtripBLoginSimFragment getNewInstance(Bundle simOneClickLoginDataBundle) {
        CtripBLoginSimFragment fragment = new CtripBLoginSimFragment();
        fragment.setArguments(simOneClickLoginDataBundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key becomes an empty string, so later string calls on simMobile do not
            // meet null.
            simMobile = (String) getArguments().get("bLoginSimMobile");
            if (simMobile == null) {
                simMobile = "";
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params come from the container the
        // fragment manager attaches it to.
        View view = inflater.inflate(getLayout(), null);
        // Order matters: views must be found by initViewID before initView wires listeners and
        // text on them.
        initPage();
        initViewID(view);
        initView();
        return view;
    }

    public void initPage() {
        PageCode = "10650011003";
        // Runs on each view creation, so the counter restarts whenever the page is rebuilt.
        inputErrorCount = 0;
    }

    public int getLayout() {
        return R.layout.common_login_for_sim_layout;
    }

    public void initViewID(@NonNull View view) {
        bLoginBtn = $(view, R.id.bLoginBtn);
        rlStatusBar = $(view, R.id.rlStatusBar);
        ivTitleBarLeftBtn = $(view, R.id.ivTitleBarLeftBtn);
        rlPersonalizedUsername = $(view, R.id.rlPersonalizedUsername);
        ivPersonalizedHeadPortrait = $(view, R.id.ivPersonalizedHeadPortrait);
        tvPersonalizedUsername = $(view, R.id.tvPersonalizedUsername);
        tvPersonalizedSubtitle = $(view, R.id.tvPersonalizedSubtitle);
        llPersonalizedDetail = $(view, R.id.llPersonalizedDetail);
        ivSelectIcon = $(view, R.id.ivSelectIcon);
        rlSelectIcon = $(view, R.id.rlSelectIcon);
        tvServiceProtocolRemark = $(view, R.id.tvServiceProtocolRemark);
    }

    public void initView() {
        initHeadView();
        rlSelectIcon.setOnClickListener(this);
        bLoginBtn.setOnClickListener(this);
        bLoginBtn.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIM_SIGNIN_BUTTON, "本机号码一键登录"));
        tvPersonalizedSubtitle.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIM_SIGNIN_DESC, "账号安全，放心登录"));
        llPersonalizedDetail.setVisibility(View.INVISIBLE);
        //用户协议
        tvServiceProtocolRemark.setText(LoginUtil.getClickableHtml(getCarrierHtml(), "#ffffff"));
        tvServiceProtocolRemark.setMovementMethod(LinkMovementMethod.getInstance());
        ivTitleBarLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UBTLogUtil.logTrace("c_login_sim_back", null);
                goBack();
            }
        });
        // The detail block ends up visible and the checkbox starts unchecked every time the view
        // is built.
        llPersonalizedDetail.setVisibility(View.VISIBLE);
        unselectedProtocol();
        rlSelectIcon.setEnabled(true);
    }

    /**
     * 页面入场动画
     */
    private void showAnimation() {
        // Both specs are UNSPECIFIED, so measure() reports the block's natural height even before
        // layout has run.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec
                .UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec
                .UNSPECIFIED);
        //测量rlPersonalizedUsername的大小
        rlPersonalizedUsername.measure(w, h);
        //获得rlPersonalizedUsername的高度
        int height = rlPersonalizedUsername.getMeasuredHeight();
        // Fade-in for the detail block; it only starts when the slide below ends, and fillAfter
        // keeps it at full opacity.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(350);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                llPersonalizedDetail.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Slides the username block from one full height above its place down to its place over
        // 850 ms. For example, a 120 px block starts at y = -120.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -height, 0);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(850);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                llPersonalizedDetail.startAnimation(alphaAnimation);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rlPersonalizedUsername.startAnimation(translateAnimation);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(View parent, @IdRes final int viewId) {
        return (T) parent.findViewById(viewId);
    }

    public void initHeadView() {
        if (ivPersonalizedHeadPortrait != null) {
            CtripImageLoader.getInstance().displayImage(getAvatarUrl(), ivPersonalizedHeadPortrait, mAvatarOption);
        }
        String phoneString;
        // For a value like "86-13812345678", the part after the first "-" is masked and the prefix
        // is kept. A value with no "-" is masked as a whole.
        if (simMobile.contains("-") && !StringUtil.emptyOrNull(simMobile)) {
            String[] split = simMobile.split("-");
            phoneString = MaskHelper.maskMobile(split[1]);
            tvPersonalizedUsername.setText(split[0] + "-" + phoneString);
        } else {
            phoneString = MaskHelper.maskMobile(simMobile);
            tvPersonalizedUsername.setText(MaskHelper.maskMobile(simMobile));
        }
        // Mask stars are removed to build the spoken label. If masking gives "138****5678", this
        // leaves "1385678", and the label uses "138" and "5678".
        phoneString = phoneString.replace("*", "");
        if (!StringUtil.emptyOrNull(phoneString) && phoneString.length() >= 4) {
            String offxxxx = phoneString.substring(0, 3);
            String xxxx = phoneString.substring(phoneString.length() - 4);
            tvPersonalizedUsername.setContentDescription("手机号" + offxxxx + "，尾号" + xxxx);
        }
        // The avatar is display-only here and does not respond to taps.
        ivPersonalizedHeadPortrait.setEnabled(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rlSelectIcon) {
            if (isSelectedProtocol) {
                unselectedProtocol();
            } else {
                UBTLogUtil.logTrace("c_login_conditions_check", null);
                selectedProtocol();
            }
        } else if (id == R.id.tvDialogLeftBtn) {
            UBTLogUtil.logTrace("c_login_conditions_disagree", null);
            if (privacyPolicyDialog != null) {
                privacyPolicyDialog.dismissSelf();
            }
        } else if (id == R.id.tvDialogRightBtn) {
            UBTLogUtil.logTrace("c_login_conditions_agree", null);
            // The terms must be marked accepted before onClickLogin, or it would see them
            // unchecked and open the privacy dialog again.
            selectedProtocol();
            onClickLogin();
            if (privacyPolicyDialog != null) {
                privacyPolicyDialog.dismissSelf();
            }
        } else if (id == R.id.bLoginBtn) {
            onClickLogin();
        }
    }

    public void onClickLogin() {
        // Repeated taps within the guard's window are dropped, so only one auth request and one
        // loading dialog start.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        if (!isSelectedProtocol) {
            showWithoutPermissionDialog();
        } else {
            preLogin();
        }
    }

    /**
     * Always includes the service and privacy agreement links. A third link, for the carrier's
     * terms, is added only when the carrier name matches one of the three known names; any other
     * carrier gets just the two base links.
     */
    public String getCarrierHtml() {
        boolean isMobile = "移动".equals(SimLoginManager.instance().getCarrierName());
        boolean isUnicom = "联通".equals(SimLoginManager.instance().getCarrierName());
        boolean isTelecom = "电信".equals(SimLoginManager.instance().getCarrierName());
        String privacyPolicyHtml = "阅读并同意我们的<a href=\"https://m.travelapp.example/tangram/Mjg3MDU=?ctm_ref=vactang_page_28705&isHideNavBar=YES\" target=\"_blank\"><b>《服务协议》</b></a>"
                + " 和<a href=\"https://m.travelapp.example/tangram/Mjg2ODI=?ctm_ref=vactang_page_28682&isHideNavBar=YES\" target=\"_blank\"><b>《隐私协议》</b></a>";

        if (isMobile) {
            privacyPolicyHtml += "以及<a href=\"https://wap.cmpassport.com/resources/html/contract.html\" target=\"_blank\"><b>《中国移动认证服务条款》</b></a>";
        } else if (isTelecom) {
            privacyPolicyHtml += "以及<a href=\"https://e.189.cn/sdk/agreement/detail.do\" target=\"_blank\"><b>《中国电信认证服务条款》</b></a>";
        } else if (isUnicom) {
            privacyPolicyHtml += "以及<a href=\"https://wap.cmpassport.com/uni-access/contactCu.html\" target=\"_blank\"><b>《中国联通认证服务条款》</b></a>";
        }
        return privacyPolicyHtml;
    }

    /**
     * Same carrier branching as getCarrierHtml, giving the terms title alone; an unknown carrier
     * gives "".
     */
    public String getCarrierText() {
        boolean isMobile = "移动".equals(SimLoginManager.instance().getCarrierName());
        boolean isUnicom = "联通".equals(SimLoginManager.instance().getCarrierName());
        boolean isTelecom = "电信".equals(SimLoginManager.instance().getCarrierName());
        String carrierText = "";
        if (isMobile) {
            carrierText = "《中国移动认证服务条款》";
        } else if (isTelecom) {
            carrierText = "《中国电信认证服务条款》";
        } else if (isUnicom) {
            carrierText = "《中国联通认证服务条款》";
        }
        return carrierText;
    }

    /**
     * Same carrier branching, giving the terms page address; an unknown carrier gives "".
     */
    public String getCarrierUrl() {
        boolean isMobile = "移动".equals(SimLoginManager.instance().getCarrierName());
        boolean isUnicom = "联通".equals(SimLoginManager.instance().getCarrierName());
        boolean isTelecom = "电信".equals(SimLoginManager.instance().getCarrierName());
        String carrierUrl = "";
        if (isMobile) {
            carrierUrl = "https://wap.cmpassport.com/resources/html/contract.html";
        } else if (isTelecom) {
            carrierUrl = "https://e.189.cn/sdk/agreement/detail.do";
        } else if (isUnicom) {
            carrierUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
        }
        return carrierUrl;
    }

    public void preLogin() {
        UBTLogUtil.logAction("c_login_sim_button_click", null);
        // Records the entry click before the auth request starts, so it is logged even if auth
        // later fails.
        BBZLoginMetricUtil.onEnterClick(LoginScene.simOneTapLogin, getPageCode(), getContext().getPackageName());
        sendSimLoginAuth();
    }

    private void sendSimLoginAuth() {
        // Shown before the async auth request. Each result branch below either hides it or keeps
        // it up through the HTTP login, which the shared callback then dismisses.
        showLoading("登录中...", TAG_SIM_LOGIN);
        SimLoginManager.instance().sendSimLoginAuth(new ISimLoginResultListener() {
            @Override
            public void onComplete(String resultCode, String resultDesc, String accessCode, String simToken, String firstAppId, String secondAppId) {
                // Only result code "103000" continues; every other code ends in the "feature
                // unavailable" toast.
                if ("103000".equals(resultCode)) {
                    boolean emptyToken = StringUtil.emptyOrNull(simToken);
                    boolean emptyAccessCode = StringUtil.emptyOrNull(accessCode);
                    if (!emptyToken && !emptyAccessCode) {
                        // The access code is compared to the expected number ignoring case. On a
                        // match, the token is sent at once; otherwise the user must confirm the
                        // number the carrier reported.
                        if (accessCode.equalsIgnoreCase(simMobile)) {
                            CtripBLoginHttpManager.getInstance().sendMobileOneClickLogin(simToken, simLoginCallback);
                        } else {
                            hideLoading();
                            LoginUBTLogUtil.showSimSecondConfirmUBT(simMobile, accessCode);
                            // The confirmation dialog is posted to the UI thread because this
                            // listener may be called off it.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showSecondDialog(accessCode, simToken);
                                }
                            });
                        }
                    } else {
                        hideLoading();
                        CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIM_ERROR, "当前功能不可用，请使用其他登录方式。"));
                    }
                } else {
                    hideLoading();
                    CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIM_ERROR, "当前功能不可用，请使用其他登录方式。"));
                }
            }
        }, "simLoginOnClick");
    }

    public void showWithoutPermissionDialog() {
        UBTLogUtil.logTrace("c_login_conditions_show", null);
        // The dialog gets the carrier terms title and the same agreement HTML as the page text, so
        // both show the same links.
        privacyPolicyDialog = new LoginPrivacyPolicyDialogFragment.PrivacyPolicyDialogBuilder()
                .setTag("LoginPrivacyPolicyDialogFragment")
                .setCarrierService(getCarrierText())
                .setPrivacyPolicyHtml(getCarrierHtml())
                .createPrivacyPolicyDialog();
        privacyPolicyDialog.setOnClickListener(this);
        // Shown through a fresh transaction under a fixed tag.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        privacyPolicyDialog.show(fragmentTransaction, "LoginPrivacyPolicyDialogFragment");
    }

    public void selectedProtocol() {
        ivSelectIcon.setImageResource(R.drawable.ic_login_selected);
        isSelectedProtocol = true;
    }

    public void unselectedProtocol() {
        ivSelectIcon.setImageResource(R.drawable.ic_login_unselected);
        isSelectedProtocol = false;
    }

    @Override
    public void updateStatusBar() {
        if (!isHidden() && CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            // The bar is resized to the status bar height plus a 44 dp title area. For example, a
            // 72 px status bar plus 44 dp converted at 3x gives 72 + 132 = 204 px.
            statusBarHeight = CtripStatusBarUtil.getStatusBarHeight(rlStatusBar.getContext());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlStatusBar.getLayoutParams();
            // Null params are passed back unchanged, so only the height is ever changed here.
            if (layoutParams != null) {
                layoutParams.height = statusBarHeight + DeviceUtil.getPixelFromDip(44f);
            }
            rlStatusBar.setLayoutParams(layoutParams);
            CtripStatusBarUtil.setTransparentForWindow(getActivity());
            CtripStatusBarUtil.setStatusBarLightMode(getActivity(), false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Event bus subscription follows visibility: hidden pages unregister and shown pages
        // register again.
        if (hidden) {
            CtripEventBus.unregister(this);
        } else {
            CtripEventBus.register(this);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After a 300 ms delay, accessibility focus moves to the login button so screen readers
        // start on the main action.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                bLoginBtn.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
            }
        }, 300);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume, because updateStatusBar acts only while the fragment is not
        // hidden.
        updateStatusBar();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void completeLogin(BLoginResultModel resultModel) {
        // Login status is updated before the login callback is called.
        updateLoginStatus(resultModel);
        loginCallback();
    }

    /**
     * The last progress dialog shown; hideLoading dismisses it.
     */
    private CtripBaseDialogFragmentV2 currentProgressFragment;

    public void showLoading(String tip, String tag) {
        // The tag given here is TAG_SIM_LOGIN at both call sites.
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, tag);
        builder.setBackable(false).setSpaceable(false).
                setDialogContext(tip);
        currentProgressFragment = CtripDialogManager.showDialogFragment(getFragmentManager(), builder.creat(), this,
                null);
    }

    public void hideLoading() {
        // Does nothing if no progress dialog has been shown yet.
        if (currentProgressFragment != null) {
            currentProgressFragment.dismissSelf();
        }
    }

    /**
     * Displays the carrier-reported number in full. Continuing reuses the token already obtained
     * and goes through simLoginCallback with a fresh loading dialog; changing the phone leaves the
     * page through goBack.
     */
    public void showSecondDialog(final String accessCode, final String simToken) {
        CtripUIDialogConfig ctripUIDialogConfig = new CtripUIDialogConfig(CtripUIDialogConfig.CtripUIDialogType.TITLE_TEXT_TWOCHOICE_HORIZONTAL);
        ctripUIDialogConfig.setTitle("确认手机号");
        ctripUIDialogConfig.setText("当前本机号码为" + accessCode + "，是否继续使用此手机号登录？");
        ctripUIDialogConfig.setPrimaryBtnText("继续登录");
        ctripUIDialogConfig.setMinorBtn0Text("更换手机");
        ctripUIDialogConfig.setPrimaryBtnClickListener(new IBaseDialogInterface.IbuttonOnClickListener() {
            @Override
            public void onClick() {
                showLoading("登录中...", TAG_SIM_LOGIN);
                UBTLogUtil.logTrace("c_login_sim_second_ok", null);
                CtripBLoginHttpManager.getInstance().sendMobileOneClickLogin(simToken, simLoginCallback);
            }
        });
        ctripUIDialogConfig.setMinorBtn0ClickListener(new IBaseDialogInterface.IbuttonOnClickListener() {
            @Override
            public void onClick() {
                UBTLogUtil.logTrace("c_login_sim_second_changenumb", null);
                goBack();
            }
        });
        CtripUIDialog dialog = new CtripUIDialog(getContext(), ctripUIDialogConfig);
        dialog.show();
    }

    /**
     * Intentionally empty; this page has no such section to build.
     */
    public void initBelowLoginView() {

    }

    public void initEditView() {
    }

    public void initFootView() {
    }

}
