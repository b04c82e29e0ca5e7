/*
 * Builds and drives the account tab, which shows the cached user's group, name and provider id,
 * sets a localized text for each row, and sends row taps to a settings activity, an unbind
 * confirmation, or web pages opened in VbkWebViewActivity. User data is read from the serialized
 * "fileuserinfo" file, fresh data arrives through the HomePresenter callback
 * setHomeCurrentUserInfo, and unbinding goes through MyPresenter. The label lookups keep the
 * layout's text when they return empty, and a locale-change listener re-runs them. Web targets
 * come from Env helpers or from getConfigUrl, which reads the AdvisorHomePage mobile config with a
 * bundled JSON fallback, and getConfigVersion uses that same config to decide whether the settings
 * red dot shows. Each non-empty method first offers the call to PatchProxy, and otherwise wraps
 * its body in AppMethodBeat.i and AppMethodBeat.o.
 */
package com.example.vbookingk.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.ILocaleService;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.example.vbookingk.Env;
import com.example.vbookingk.R;
import com.example.vbookingk.activity.SettingActivity;
import com.example.vbookingk.activity.VbkWebViewActivity;
import com.example.vbookingk.builder.VbkDialogBuilder;
import com.example.vbookingk.component.VbkConfirmDialog;
import com.example.vbookingk.interfaces.my.VbkMyInterface;
import com.example.vbookingk.interfaces.vbkhome.VbkHomeInterface;
import com.example.vbookingk.model.VbkWebModel;
import com.example.vbookingk.model.com.AdvisorHomeTool;
import com.example.vbookingk.model.home.HomeCurrentUserInfo;
import com.example.vbookingk.presenter.vbkhome.HomePresenter;
import com.example.vbookingk.presenter.vbkmy.MyPresenter;
import com.example.vbookingk.util.AndroidUtil;
import com.example.vbookingk.util.DownLoadUtil;
import com.example.vbookingk.util.SAVE;
import com.example.vbookingk.util.SharedPreferencesUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.android.bus.Bus;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.common.BaseApplication;
import ctrip.common.myadd.VbkSharedPrefs;

import java.io.InputStream;

/**
 * Acts as its own click listener for every tappable row, as the MyPresenter view (loading and
 * unbind), and as the HomePresenter view, where only the current-user callback does anything.
 */
public class MyFragment extends VbkBaseFragment implements View.OnClickListener, VbkMyInterface, VbkHomeInterface {

    /**
     * Hard-coded page addresses in FAT and production pairs; getConfigUrl returns them when it has
     * no context, and the notification row always uses the notice pair in those two environments.
     */
    public static final String MY_SERVICE_URL_PRD = "https://m.travel.example/webapp/vbk/servicePop?isHideNavBar=YES";
    public static final String MY_SERVICE_URL_FAT = "https://m.fat.travel-qa.example/webapp/vbk/servicePop?isHideNavBar=YES";
    public static final String MY_NOTICE_URL_PRD = "https://m.travel.example/webapp/vbk/noticeManagement?isHideNavBar=YES";
    public static final String MY_NOTICE_URL_FAT = "https://m.fat.travel-qa.example/webapp/vbk/noticeManagement?isHideNavBar=YES";
    public static final String MY_ACCOUNT_SAFETY_URL_PRD = "https://business.travel.example/myaccount/safecenter?sysid=14&headerStyle=4";
    public static final String MY_ACCOUNT_SAFETY_URL_FAT = "https://business.fat.travel-qa.example/myaccount/safecenter?sysid=14&headerStyle=4";
    /**
     * Static hook that every PatchProxy.proxy call in this class passes along; nothing in this
     * class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = MyFragment.class.getSimpleName();
    /**
     * Kept across view recreation so onCreateView can hand back the same inflated tree instead of
     * inflating again.
     */
    private View rootView;
    private MyPresenter mPresenter;
    private TextView mTitleText;
    private TextView mUserGroupName;
    private TextView mProviderName;
    private TextView mProviderId;
    private View mLoading;
    private TextView mLoadingText;
    private View mUnBindLine;
    private RelativeLayout mUnBind;
    private RelativeLayout mBind400Layout;
    private TextView mBind400;
    private boolean isToBind400;
    private ImageView settingDot;
    private String locale;
    private HomePresenter mHomePresenter;
    /**
     * The locale listener that is currently registered, held so it can be unregistered before a
     * replacement is registered and again in onDestroy.
     */
    private ILocaleService.LocaleChangeListener listener;
    private TextView accountInfoText;
    private TextView my_fragment_notification;
    private TextView my_fragment_feedback;
    private TextView myFragmentHelp;
    private TextView my_fragment_resetPwd;
    private TextView my_fragment_setting;
    private TextView my_fragment_unbind;
    /**
     * SharedPreferences key that onClick sets to true when settings is opened; getConfigVersion
     * reads it and hides the red dot once it is true.
     */
    public static final String DOT_CHECK = "setting_dot_check";

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When PatchProxy reports the call as supported, the patched code has already handled it
        // and the normal body is skipped; the same guard opens every non-empty method below.
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6734, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // AppMethodBeat.i and AppMethodBeat.o bracket the body with the same number, so each
        // return path below calls o before it leaves.
        AppMethodBeat.i(33279);
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again after being hidden, so the bind-phone
        // label follows permission changes that were saved to the user-info file in the meantime.
        if (!hidden) {
            initData();
        }
        AppMethodBeat.o(33279);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 6735, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        AppMethodBeat.i(33292);
        // Inflated once with a null root, so the layout's own root parameters are not merged with
        // a container here; the host container sets them when it adds the view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.my_fragment_layout, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused rootView may still be attached to the container from an earlier view lifecycle,
        // and adding a view that already has a parent throws, so it is detached first.
        if (parent != null) {
            parent.removeView(rootView);
        }
        View view = rootView;
        AppMethodBeat.o(33292);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 6736, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(33368);
        super.onViewCreated(view, savedInstanceState);
        mTitleText = view.findViewById(R.id.title_text);
        mLoadingText = view.findViewById(R.id.loading_text);
        //  获取 展示控件View
        mUserGroupName = view.findViewById(R.id.u_group);
        mProviderName = view.findViewById(R.id.user_name);
        mProviderId = view.findViewById(R.id.u_id);
        mLoading = view.findViewById(R.id.loading);
        mUnBindLine = view.findViewById(R.id.unbind_line);
        mUnBind = view.findViewById(R.id.unbind);
        mBind400 = view.findViewById(R.id.bind400_text);
        mBind400Layout = view.findViewById(R.id.bind400);
        my_fragment_setting = view.findViewById(R.id.my_fragment_setting);
        my_fragment_unbind = view.findViewById(R.id.my_fragment_unbind);
        my_fragment_feedback = view.findViewById(R.id.my_fragment_feedback);
        my_fragment_resetPwd = view.findViewById(R.id.my_fragment_resetPwd);
        accountInfoText = view.findViewById(R.id.accountInfo_text);
        my_fragment_notification = view.findViewById(R.id.my_fragment_notification);
        myFragmentHelp = view.findViewById(R.id.my_fragment_help);
        settingDot = view.findViewById(R.id.my_fragment_setting_dot);

        // Passes this fragment as the VbkHomeInterface, so user-info results from this presenter
        // come back through setHomeCurrentUserInfo.
        mHomePresenter = new HomePresenter(mCtx,this);
        mHomePresenter.init();

        // Each label method replaces the layout text only when the localized lookup returns a
        // non-empty string.
        sharkAccountAndSecurity();
        sharkAccountInfoText();
        sharkUserFeedback();
        sharkSetting();
        sharkUnbindctripaccount();
        sharkNotification();
        sharkHelpCenter();
        //点击跳转设置页面
        view.findViewById(R.id.setting).setOnClickListener(this);
        //点击跳转意见反馈h5
        view.findViewById(R.id.user_feedback).setOnClickListener(this);
        //点击跳转绑定400电话
        view.findViewById(R.id.bind400).setOnClickListener(this);
        // 点击跳转修改密码页面
        view.findViewById(R.id.change_password).setOnClickListener(this);
        //点击跳转账户信息
        view.findViewById(R.id.accountInfo).setOnClickListener(this);
        //解除携程账号绑定
        view.findViewById(R.id.unbind).setOnClickListener(this);
        //消息设置
        view.findViewById(R.id.notification_setting).setVisibility(View.VISIBLE);
        view.findViewById(R.id.notification_setting).setOnClickListener(this);
        //点击跳转服务页面
        view.findViewById(R.id.my_fragment_service).setOnClickListener(this);
        //帮助中心
        view.findViewById(R.id.user_help).setOnClickListener(this);
        //设置标题
        mTitleText.setText("我的");
        // The hard-coded title set just above stays as the fallback when the localized tab title
        // is empty.
        sharkTitle();
        //给view打标签
        view.findViewById(R.id.user_feedback).setTag("vbkFeedback");
        view.findViewById(R.id.bind400).setTag("vbkBindPhone");
        view.findViewById(R.id.change_password).setTag("vbkModifyPassword");
        view.findViewById(R.id.notification_setting).setTag("vbkNotification");
        //获取当前用户信息
        HomeCurrentUserInfo userInfo = (HomeCurrentUserInfo) SAVE.readObjectFromFile(mCtx, "fileuserinfo");
        //更新 控件展示
        sharkMyFragment(userInfo);

        if (userInfo != null && userInfo.getUser() != null) {
            sharkProviderId(userInfo);
        }

        // The stored login style is read twice; for styles 1 and 3 the unbind row and its divider
        // line are removed from the layout.
        if (VbkSharedPrefs.getInt2(mCtx, "loginstyle") == 1 || VbkSharedPrefs.getInt2(mCtx, "loginstyle") == 3) {
            mUnBind.setVisibility(View.GONE);
            mUnBindLine.setVisibility(View.GONE);
        }

        // Created before the unbind row can be confirmed, because doConfirm calls mPresenter
        // without a null check.
        mPresenter = new MyPresenter(mCtx, this);

        // 初始化数据
        initData();

        // onViewCreated can run again on the same fragment instance because rootView is reused, so
        // the old listener is removed first to avoid two registrations.
        if (listener != null) {
            IBULocaleManager.getInstance().unRegisterLocaleChangeListener(listener);
        }
        //多语言切换监听
        listener = new ILocaleService.LocaleChangeListener() {
            @Override
            public void onLocaleChange(final IBULocale locale) {
                if (PatchProxy.proxy(new Object[]{locale}, this, changeQuickRedirect, false, 6766, new Class[]{IBULocale.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppMethodBeat.i(7005);
                //更新 当前用户信息
                mHomePresenter.doHomeCurrentUserInfo();
                //更新 展示控件View
                sharkBindphone();
                sharkNotification();
                sharkAccountAndSecurity();
                sharkAccountInfoText();
                sharkSetting();
                sharkUnbindctripaccount();
                sharkUserFeedback();
                // userInfo is the snapshot read from the file when the view was created, so the
                // provider id is re-labelled with that id and not with the refreshed data.
                sharkProviderId(userInfo);
                sharkHelpCenter();
                sharkTitle();
                AppMethodBeat.o(7005);
            }
        };
        IBULocaleManager.getInstance().registerLocaleChangeListener(listener);
        // getConfigVersion decides once per view creation; after settings is opened the dot is
        // only hidden directly in onClick.
        settingDot.setVisibility(getConfigVersion() ? View.VISIBLE : View.GONE);
        AppMethodBeat.o(33368);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(33381);
        // The listener is unregistered here in onDestroy and not when the view is destroyed, so it
        // stays registered while rootView is kept for reuse.
        if (listener != null) {
            IBULocaleManager.getInstance().unRegisterLocaleChangeListener(listener);
        }
        super.onDestroy();
        AppMethodBeat.o(33381);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(33390);
        super.onResume();
        // Logs a page view with a fixed page id on every resume, including each return from an
        // activity started from this tab.
        ctrip.foundation.util.UBTLogUtil.logPageView("10320656279", null);
        AppMethodBeat.o(33390);
    }

    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6739, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(33401);
        //  从缓存中获取当前用户信息
        HomeCurrentUserInfo currentUserInfo = (HomeCurrentUserInfo) SAVE.readObjectFromFile(mCtx, "fileuserinfo");

        // The bind-phone label is refreshed only for users whose permission list contains
        // "ExtNumberAss"; the row's visibility is not changed here.
        if (currentUserInfo != null && currentUserInfo.getPermissionList() != null && currentUserInfo.getPermissionList().contains("ExtNumberAss")) {
            sharkBindphone();
        }
        AppMethodBeat.o(33401);
    }

    @Override
    public void showLoading(boolean isShow, String text) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0), text}, this, changeQuickRedirect, false, 6740, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(33410);
        //loading
        if (isShow) {
            mLoadingText.setText(text);
            mLoading.setVisibility(View.VISIBLE);
        } else {
            mLoading.setVisibility(View.GONE);
        }
        AppMethodBeat.o(33410);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6741, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(33480);
        //设置
        if (v.getId() == R.id.setting) {
            // INVISIBLE keeps the dot's layout space, and the stored flag stops getConfigVersion
            // from showing it again on later view creations.
            settingDot.setVisibility(View.INVISIBLE);
            //保存红点点击状态
            SharedPreferencesUtil.put(getContext(), DOT_CHECK, true);
            //跳转设置页面
            Intent intent = new Intent(mCtx, SettingActivity.class);
            // Adds a boolean "showSetting" extra to the SettingActivity intent.
            intent.putExtra("showSetting", true);
            startActivity(intent);
        } else if (v.getId() == R.id.user_feedback
                || v.getId() == R.id.bind400
                || v.getId() == R.id.change_password
                || v.getId() == R.id.accountInfo
                || v.getId() == R.id.notification_setting
                || v.getId() == R.id.my_fragment_service
                || v.getId() == R.id.user_help) {
            //走h5页面
            //跳转h5绑定400电话
            if (v.getId() == R.id.bind400) {
                isToBind400 = true;
                //开始webview
                Intent intent = new Intent(mCtx, VbkWebViewActivity.class);
                VbkWebModel webModel = new VbkWebModel();
                // The locale parameter is joined by plain concatenation, so the base string
                // returned by Env must already end where a new query parameter can start.
                String url = Env.getCtripUrlFat66("vbkBindPhone") + "locale=" + AndroidUtil.getDeviceSharkLocal();
                webModel.setUrl(url);
                intent.putExtra("model", webModel);
                startActivity(intent);
            }
            if (v.getId() == R.id.change_password) {
                Intent intent = new Intent(mCtx, VbkWebViewActivity.class);
                VbkWebModel webModel = new VbkWebModel();
                // If the config lookup fails or has no entry, getConfigUrl returns an empty
                // string, and that string is passed to the web page as is.
                String url = getConfigUrl(mCtx, "accountSecurityUrl");
                webModel.setUrl(url);
                intent.putExtra("model", webModel);
                startActivity(intent);
            }
            if (v.getId() == R.id.accountInfo) {
                Intent intent = new Intent(mCtx, VbkWebViewActivity.class);
                VbkWebModel webModel = new VbkWebModel();
                //  ”账户信息“ url
                String url = Env.getCtripUrlFat66("accountInfo");
                webModel.setUrl(url);
                intent.putExtra("model", webModel);
                startActivity(intent);
            }
            //跳转意见反馈
            if (v.getId() == R.id.user_feedback) {
                Intent intent = new Intent(mCtx, VbkWebViewActivity.class);
                VbkWebModel webModel = new VbkWebModel();
                String url = Env.getCtripUrlFat66("vbkFeedback") + "locale=" + AndroidUtil.getDeviceSharkLocal();
                webModel.setUrl(url);
                intent.putExtra("model", webModel);
                startActivity(intent);
            }

            if (v.getId() == R.id.notification_setting) {
                Intent intent = new Intent(mCtx, VbkWebViewActivity.class);
                VbkWebModel webModel = new VbkWebModel();
                String url = getConfigUrl(mCtx, "noticeManagement");
                // In FAT or production the configured notice address is replaced by the matching
                // constant, so the config value is used only in other environments.
                if (ctrip.android.basebusiness.env.Env.isFAT()) {
                    url = MY_NOTICE_URL_FAT;
                }else if (ctrip.android.basebusiness.env.Env.isProductEnv()) {
                    url = MY_NOTICE_URL_PRD;
                }
                webModel.setUrl(url);
                intent.putExtra("model", webModel);
                startActivity(intent);
            }

            if (v.getId() == R.id.my_fragment_service) {
                Intent intent = new Intent(mCtx, VbkWebViewActivity.class);
                VbkWebModel webModel = new VbkWebModel();
                // Reads the serviceUrl entry of the shared tool config; an empty result is passed
                // to the web page unchanged.
                String url = getConfigUrl(mCtx, "serviceUrl");
                webModel.setUrl(url);
                intent.putExtra("model", webModel);
                startActivity(intent);
            }
            if (v.getId()==R.id.user_help) {
                Intent intent = new Intent(mCtx, VbkWebViewActivity.class);
                VbkWebModel webModel = new VbkWebModel();
                // Uses Env.getCtripUrl rather than the Fat66 variant used by the other rows, and
                // adds no locale parameter.
                String url = com.example.vbookingk.Env.getCtripUrl("helpCenter");
                webModel.setUrl(url);
                intent.putExtra("model", webModel);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.unbind) { // 解除绑定
            // Unbinding does not happen right away; it runs only when the dialog's confirm button
            // calls back.
            showUnBindDialog();
        }
        AppMethodBeat.o(33480);
    }

    /**
     * 显示解绑弹窗
     */
    private void showUnBindDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(33491);
        // A new dialog is built on every tap; cancel does nothing, and only confirm reaches the
        // presenter.
        VbkDialogBuilder builder = new VbkDialogBuilder(mCtx)
                .setContent("是否确认解绑？若您有顾问身份（如定制师等），解绑后将同步注销该身份，重新绑定需要再次注册。")
                //  注册dialog接口
                .setClickListenerInterface(new VbkConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6767, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        AppMethodBeat.i(16314);
                        // The presenter reports progress through showLoading on this fragment,
                        // because it was constructed with this as its view.
                        mPresenter.doUnBindUser();
                        AppMethodBeat.o(16314);
                    }

                    @Override
                    public void doCancel() {
                    }
                });

        builder.create().show();
        AppMethodBeat.o(33491);
    }

    /**
     * 消息设置
     */
    private void sharkNotification(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(33504);
        // The string is fetched through the Bus with the "vbk/getSharkString" action and cast to
        // String; a null or empty result leaves the current text unchanged.
        String notification = (String) Bus.callData(getContext(),"vbk/getSharkString","key.vbk.app.notification.setting");
        if (!TextUtils.isEmpty(notification)) {
            my_fragment_notification.setText(notification);
        }

        AppMethodBeat.o(33504);
    }

    /**
     * 绑定400电话
     */
    private void sharkBindphone(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6744, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(33517);
        String bindphone = (String) Bus.callData(getContext(),"vbk/getSharkString","key.vbk.app.bind.extNumber");
        Log.e(TAG, "sharkBindphone: "+bindphone );
        if (!TextUtils.isEmpty(bindphone)) {
            mBind400.setText(bindphone);
        }

        AppMethodBeat.o(33517);
    }

    private void sharkHelpCenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6745, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(33532);
        // Unlike the other label methods, this one calls I18NStringManager directly with the
        // application instance instead of going through the Bus.
        String helpCenter = I18NStringManager.getInstance().getSharkString(BaseApplication.getInstance(), "key.helpcenter.helpcenter");
        if (!TextUtils.isEmpty(helpCenter)) {
            myFragmentHelp.setText(helpCenter);
        }
        AppMethodBeat.o(33532);
    }


    /*
    title 国际化
     */
    public void sharkTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(33551);
        // Public, so other code can also refresh the title; it changes only the title TextView.
        String tabTitle = (String) Bus.callData(getContext(), "vbk/getSharkString", "key.vbk.app.tabmine");
        if (!TextUtils.isEmpty(tabTitle)) {
            mTitleText.setText(tabTitle);
        }

        AppMethodBeat.o(33551);
    }

    //  我的 》账户安全 国际化
    private void sharkAccountAndSecurity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(33566);
        String secure = (String) Bus.callData(getContext(), "vbk/getSharkString", "key.vbk.app.account.secure");
        Log.e(TAG, "sharkAccountAndSecurity: "+secure );
        if (!TextUtils.isEmpty(secure)) {
            my_fragment_resetPwd.setText(secure);
        }
        AppMethodBeat.o(33566);
    }

    /*账号信息文字*/
    private void sharkAccountInfoText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(33575);
        String helpCenterX = (String) Bus.callData(getContext(), "vbk/getSharkString", "key.vbk.app.account.vbkaccountinfo");
        if (!TextUtils.isEmpty(helpCenterX)) {
            accountInfoText.setText(helpCenterX);
        }

        AppMethodBeat.o(33575);
    }

    /**
     * 意见反馈
     */
    private void sharkUserFeedback(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(33588);
        String feedback = (String) Bus.callData(getContext(),"vbk/getSharkString","key.vbk.app.userfeedback");
       if(!TextUtils.isEmpty(feedback)){
           Log.e(TAG, "sharkUserfeedback: "+feedback );
           my_fragment_feedback.setText(feedback);
       }
        AppMethodBeat.o(33588);
    }

    /**
     * 设置
     */
    private void sharkSetting(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(33604);
        String setting = (String) Bus.callData(getContext(),"vbk/getSharkString","key.vbk.app.setting");
        if(!TextUtils.isEmpty(setting)){
            my_fragment_setting.setText(setting);
        }
        AppMethodBeat.o(33604);
    }

    /**
     * 解除携程账号绑定
     */
    private void sharkUnbindctripaccount(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6751, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(33618);
        String unbindctripaccount = (String) Bus.callData(getContext(),"vbk/getSharkString","key.vbk.app.unbindctripaccount");
        if(!TextUtils.isEmpty(unbindctripaccount)){
            my_fragment_unbind.setText(unbindctripaccount);
        }
        AppMethodBeat.o(33618);
    }

    /**
     * 我的页面更新显示
     */
    private void sharkMyFragment(HomeCurrentUserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 6752, new Class[]{HomeCurrentUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(33635);
        //用户组
        if (userInfo != null && userInfo.getUser() != null && !TextUtils.isEmpty(userInfo.getUser().getUserGroupName())) {
            mUserGroupName.setText(userInfo.getUser().getUserGroupName());
        }
        //用户名
        if (userInfo != null && userInfo.getUser() != null && !TextUtils.isEmpty(userInfo.getUser().getProviderName())) {
            mProviderName.setText(userInfo.getUser().getProviderName());
        }

        AppMethodBeat.o(33635);
    }

    /**
     * 用户id shark
     */
    private void sharkProviderId(HomeCurrentUserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 6753, new Class[]{HomeCurrentUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(33652);
        // The label and the id are joined with a colon and a space; for example a label "ID" and
        // provider id 12345 give "ID: 12345". Nothing changes when the user or the label is
        // missing.
        String sharkID = (String) Bus.callData(getContext(), "vbk/getSharkString", "key.vbk.app.providerid");
        if (userInfo != null && userInfo.getUser() != null && !TextUtils.isEmpty(sharkID)) {
            int id = userInfo.getUser().getProviderId();
            Log.e(TAG, "sharkProviderid: "+id );
            String pro = sharkID + ": " + id;
            mProviderId.setText(pro);
        }
        AppMethodBeat.o(33652);
    }

    /**
     * These home-screen callbacks do nothing on this tab; setHomeCurrentUserInfo is the only
     * VbkHomeInterface method that updates this screen.
     */
    @Override
    public void setHomeBanner(Object data) {

    }

    @Override
    public void hideBanner() {

    }



    @Override
    public void setHomeIconList(Object data) {

    }

    @Override
    public void setHomebusinessCount(Object data) {

    }



    @Override
    public void setMustReadData(Object data) {

    }



    @Override
    public void showLineChatDialog(boolean show, boolean online) {

    }

    @Override
    public void setLineChatStyle(boolean online) {

    }



    @Override
    public void showBusinessCount(int count) {

    }

    @Override
    public void setLineChatDialog(boolean online) {

    }

    @Override
    public void hideBannerListItme(Object data) {

    }

    @Override
    public void hideOrShowLineChatLayout(boolean show) {

    }

    /**
     * 当前用户信息回调 HomeCurrentUserInfo
     */

    @Override
    public void setHomeCurrentUserInfo(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6754, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(33688);
        // The presenter's object is cast directly; a null value passes through, and
        // sharkMyFragment ignores it.
        HomeCurrentUserInfo userInfo = (HomeCurrentUserInfo) data;
        sharkMyFragment(userInfo);
        AppMethodBeat.o(33688);
    }

    private String getConfigUrl(Context context, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key}, this, changeQuickRedirect, false, 6755, new Class[]{Context.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        AppMethodBeat.i(33766);
        // With no context the bundled asset can't be opened, so the three known keys get a
        // constant chosen by environment, FAT or else production.
        if (context == null) {
            if (key.equals("accountSecurityUrl")) {
                // For example, a null context and key "accountSecurityUrl" in FAT returns
                // MY_ACCOUNT_SAFETY_URL_FAT, and in any other environment it returns the PRD
                // constant.
                String url = ctrip.android.basebusiness.env.Env.isFAT() ? MY_ACCOUNT_SAFETY_URL_FAT : MY_ACCOUNT_SAFETY_URL_PRD;
                AppMethodBeat.o(33766);
                return url;
            } else if (key.equals("serviceUrl")) {
                String url = ctrip.android.basebusiness.env.Env.isFAT() ? MY_SERVICE_URL_FAT : MY_SERVICE_URL_PRD;
                AppMethodBeat.o(33766);
                return url;
            }else if(key.equals("noticeManagement")){
                String url = ctrip.android.basebusiness.env.Env.isFAT() ? MY_NOTICE_URL_FAT : MY_NOTICE_URL_PRD;
                AppMethodBeat.o(33766);
                return url;
            }
        }

        AdvisorHomeTool tool;
        try {
            // Remote config from the "AdvisorHomePage" category takes precedence; the bundled file
            // is read only when that config is missing or its content is empty.
            CtripMobileConfigManager.CtripMobileConfigModel config = CtripMobileConfigManager.getMobileConfigModelByCategory("AdvisorHomePage");
            String masterToolContent;
            if (config != null && !TextUtils.isEmpty(config.configContent)) {
                masterToolContent = config.configContent;
            } else {
                // The asset is read into a buffer sized by available() in one read call and then
                // closed before it is decoded.
                InputStream is = context.getAssets().open("masterToolConfig.json");
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                masterToolContent = new String(buffer);
            }
            // The text is parsed to a generic JSONObject and then written back to a string and
            // bound to AdvisorHomeTool, so unknown fields are ignored.
            JSONObject jsonObject = JSON.parseObject(masterToolContent);
            tool = JSONObject.parseObject(jsonObject.toString(), AdvisorHomeTool.class);
        } catch (Exception e) {
            AppMethodBeat.o(33766);
            return "";
        }

        // The requested key must match and its field must be non-empty; for example, key
        // "serviceUrl" with an empty tool.serviceUrl falls through to the empty string at the end.
        if (tool != null) {
            if (key.equals("accountSecurityUrl") && !TextUtils.isEmpty(tool.accountSecurityUrl)) {
                String url =tool.accountSecurityUrl;
                AppMethodBeat.o(33766);
                return url;
            } else if (key.equals("serviceUrl") && !TextUtils.isEmpty(tool.serviceUrl)) {
                String url =tool.serviceUrl;
                AppMethodBeat.o(33766);
                return url;
            } else if (key.equals("noticeManagement") && !TextUtils.isEmpty(tool.noticeManagement)) {
                String url = tool.noticeManagement;
                AppMethodBeat.o(33766);
                return url;
            }
        }
        AppMethodBeat.o(33766);
        return "";
    }

    private boolean getConfigVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6756, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        AppMethodBeat.i(33786);
        String suportVersion;
        // Compares the installed version name with the config's updateVersion, and the dot shows
        // only while DOT_CHECK is still false.
        String curVersion= AndroidUtil.getVersionName(getContext());
        boolean dotCheck = (boolean) SharedPreferencesUtil.get(getContext(), DOT_CHECK, false);
        AdvisorHomeTool tool;
        try {
            CtripMobileConfigManager.CtripMobileConfigModel config = CtripMobileConfigManager.getMobileConfigModelByCategory("AdvisorHomePage");
            String masterToolContent;
            // Unlike getConfigUrl there is no fallback to the bundled asset here; without remote
            // config the dot stays hidden.
            if (config != null && !TextUtils.isEmpty(config.configContent)) {
                masterToolContent = config.configContent;
            } else {
                AppMethodBeat.o(33786);
                return false;
            }
            JSONObject jsonObject = JSON.parseObject(masterToolContent);
            tool = JSONObject.parseObject(jsonObject.toString(), AdvisorHomeTool.class);
            suportVersion = tool.updateVersion;
        } catch (Exception e) {
            AppMethodBeat.o(33786);
            return false;
        }
        // An empty updateVersion means no newer version is announced, so the method returns false.
        if (tool != null && !TextUtils.isEmpty(tool.updateVersion)) {
            boolean isNew = false;
            // Versions are compared segment by segment as numbers. For example, "2.10.0" against a
            // current "2.9.5" is greater, so the dot shows, but only while DOT_CHECK is still false.
            if (DownLoadUtil.compareVersion(suportVersion, curVersion) > 0 && !dotCheck) {
                isNew = true;
            }
            AppMethodBeat.o(33786);
            return isNew;
        }
        AppMethodBeat.o(33786);
        return false;
    }


}
