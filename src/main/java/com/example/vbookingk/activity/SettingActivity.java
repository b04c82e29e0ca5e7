/*
 * Runs the settings screen: it shows localized labels, the current language, the cache size and an
 * update-available dot, and has rows for language, page acceleration, about, update check, cache
 * clearing and sign-out. Each label's text comes from the vbk/getSharkString bus call through a
 * shark* method. These methods run during onCreate (via initView and initData) and again from a
 * locale listener that onCreate registers and onDestroy removes. onResume refreshes the language
 * label and logs a page view, and onClick sends each tap to a confirm dialog, the upgrade checker
 * or another activity.
 */
package com.example.vbookingk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.ILocaleService;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.example.vbookingk.R;
import com.example.vbookingk.builder.VbkDialogBuilder;
import com.example.vbookingk.component.VbkConfirmDialog;
import com.example.vbookingk.interfaces.vbksetting.VbkSettingInterface;
import com.example.vbookingk.model.com.AdvisorHomeTool;
import com.example.vbookingk.presenter.vbksetting.SettingPresenter;
import com.example.vbookingk.upgrade.UpgradeUtil;
import com.example.vbookingk.util.AndroidUtil;
import com.example.vbookingk.util.CookieM;
import com.example.vbookingk.util.DataCleanManager;
import com.example.vbookingk.util.DownLoadUtil;

import ctrip.android.bus.Bus;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import java.lang.ref.WeakReference;

/**
 * Acts as the click listener for every row and passes itself to SettingPresenter as the setting
 * view interface.
 */
public class SettingActivity extends VbkBaseActivity implements View.OnClickListener, VbkSettingInterface {

    private final static int START_FOR_RES_SETTING=01;
    private TextView btn_sign_out;
    private RelativeLayout my_setting_language;
    private TextView my_setting_language_text;
    private TextView local_cdn_update_text;
    private TextView clear_name;
    private TextView update_text;
    private TextView about_us_text;
    private TextView my_setting_language_show;
    private TextView my_setting_version_show;
    private ImageView my_setting_version_dot;
    private SettingPresenter mPPresenter;
    /**
     * cache
     */
    private RelativeLayout mClearCache;
    private TextView mCacheSize;
    private TextView mTitleText;
    private RelativeLayout mVerUpdaterBtn;
    private RelativeLayout mLocalCdn;

    /**
     * Kept as a field so that onDestroy can unregister the same instance that onCreate registered.
     */
    private ILocaleService.LocaleChangeListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_setting);
        // initView must run before initData, because sharkSetting writes to mTitleText, which is
        // only looked up in initView.
        initView();
        initData();
        // Reapplies every label when the locale changes, so the screen follows the new language
        // without being recreated. It does not update my_setting_language_show; onResume handles
        // that when the user comes back from the language screen.
        listener = new ILocaleService.LocaleChangeListener() {
            @Override
            public void onLocaleChange(IBULocale iBULocale) {
                sharkSetting();
                sharkAboutus();
                sharkCheckForUpdates();
                sharkClearcache();
                sharkLanguage();
                sharkLogout();
                sharkVersion();
                sharkPageAcceleration();
            }
        };
        IBULocaleManager.getInstance().registerLocaleChangeListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only these five locales set the language label. For any other locale, the label keeps
        // whatever text and visibility it already had, including the layout default on first show.
        if ("zh_CN".equals(IBULocaleManager.getInstance().getCurrentLocale().getLocale())) {
            my_setting_language_show.setText("简体中文");
            my_setting_language_show.setVisibility(View.VISIBLE);
        } else if ("en_US".equals(IBULocaleManager.getInstance().getCurrentLocale().getLocale())) {
            my_setting_language_show.setText("English");
            my_setting_language_show.setVisibility(View.VISIBLE);
        }else if ("zh_HK".equals(IBULocaleManager.getInstance().getCurrentLocale().getLocale())) {
            my_setting_language_show.setText("繁體中文");
            my_setting_language_show.setVisibility(View.VISIBLE);
        }else if ("ja_JP".equals(IBULocaleManager.getInstance().getCurrentLocale().getLocale())) {
            my_setting_language_show.setText("日本語");
            my_setting_language_show.setVisibility(View.VISIBLE);
        }else if ("ko_KR".equals(IBULocaleManager.getInstance().getCurrentLocale().getLocale())) {
            my_setting_language_show.setText("한국어");
            my_setting_language_show.setVisibility(View.VISIBLE);
        }
        // Runs on every resume, not only on first open, so returning from any screen opened here
        // logs another page view.
        ctrip.foundation.util.UBTLogUtil.logPageView("10320656280", null);
    }

    private static final String TAG_ZH_CN = "zh_CN";
    private static final String TAG_ZH_HK = "zh_HK";
    private static final String TAG_EN_US = "en_US";
    private static final String TAG_Japanese = "ja_JP";
    private static final String TAG_Korean = "ko_KR";

    private void initView() {
        my_setting_language_text = findViewById(R.id.my_setting_language_text);
        local_cdn_update_text = findViewById(R.id.local_cdn_update_text);
        update_text = findViewById(R.id.update_text);
        about_us_text = findViewById(R.id.about_us_text);
        mTitleText = findViewById(R.id.title_text);
        mClearCache = findViewById(R.id.clear_cache);
        mCacheSize = findViewById(R.id.cache_size);
        mTitleText = findViewById(R.id.title_text);
        mVerUpdaterBtn = findViewById(R.id.ver_updater);
        mLocalCdn = findViewById(R.id.local_cdn_updater);
        btn_sign_out = findViewById(R.id.btn_sign_out);
        clear_name = findViewById(R.id.clear_name);

        my_setting_version_show = findViewById(R.id.my_setting_version_show);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.about_us).setOnClickListener(this);
        my_setting_language = findViewById(R.id.my_setting_language);
        my_setting_language.setOnClickListener(this);

        btn_sign_out.setOnClickListener(this);
        mVerUpdaterBtn.setOnClickListener(this);
        mClearCache.setOnClickListener(this);
        mLocalCdn.setOnClickListener(this);

        my_setting_language_show = findViewById(R.id.my_setting_language_show);
        my_setting_version_dot = findViewById(R.id.my_setting_version_dot);

        findViewById(R.id.back).setVisibility(View.VISIBLE);

        // The size is read once at creation. After that, only the clear-cache confirm changes this
        // label, so files added later are not reflected until the activity is recreated.
        mCacheSize.setText("(" + DataCleanManager.getCacheSize(SettingActivity.this) + ")");
        mPPresenter = new SettingPresenter(this,this);

        sharkAboutus();
        sharkCheckForUpdates();
        sharkClearcache();
        sharkLanguage();
        sharkLogout();
        sharkPageAcceleration();
        sharkVersion();

        // The dot is shown only when getConfigVersion finds a configured update version above the
        // installed one. It is decided once per creation, not on resume.
        if (!getConfigVersion()){
            my_setting_version_dot.setVisibility(View.GONE);
        }else{
            my_setting_version_dot.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        sharkSetting();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sign_out) {
            showDialog();
        }else if(v.getId() == R.id.back){
            finish();
        } else if(v.getId() == R.id.clear_cache){
            showClearCacheDialog();
        }else if(v.getId() == R.id.about_us){
            startActivity(new Intent(this,AboutUsActivity.class));
        }else if(v.getId() == R.id.ver_updater){
            UpgradeUtil.getInstance().checkUpdateApp(new WeakReference<FragmentActivity>(this), true, null);
        } else if(v.getId()==R.id.local_cdn_updater){
            startActivity(new Intent(this,LocalCdnActivity.class));
        }else if(v.getId()==R.id.my_setting_language){
            startActivity(new Intent(this, SettingLanguageActivity.class));
        }
    }

    private void showDialog() {
        // Unlike the clear-cache dialog, there is no fallback here, so an empty lookup result is
        // shown as is.
        String message = (String) Bus.callData(this, "vbk/getSharkString", "key.vbk.app.logoutmessage");
        new VbkDialogBuilder(this)
                .setContent(message)
                .setClickListenerInterface(new VbkConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // Sign-out only runs on confirm; cancel just closes the dialog.
                        CookieM.signOut(SettingActivity.this);
                    }

                    @Override
                    public void doCancel() {
                    }
                }).create().show();
    }

    private void showClearCacheDialog() {
        String message = (String) Bus.callData(this, "vbk/getSharkString", "key.vbk.app.clearcachemessage");
        // Falls back to a fixed built-in message when the lookup gives nothing.
        if (TextUtils.isEmpty(message)) {
            message = "确定清除缓存吗？";
        } else {
            // The localized text must carry a size placeholder. For example, "Clear %s?" with a
            // size string of "1.2MB" becomes "Clear 1.2MB?", and every occurrence is replaced.
            // Lowercase %s is checked first, so text with both forms only has %s filled. Text with
            // no placeholder, or a null size, is discarded for the fixed fallback.
            if (message.contains("%s") && DataCleanManager.getCacheSize(SettingActivity.this) != null) {
                message = message.replace("%s", DataCleanManager.getCacheSize(SettingActivity.this));
            } else if (message.contains("%S") && DataCleanManager.getCacheSize(SettingActivity.this) != null) {
                message = message.replace("%S", DataCleanManager.getCacheSize(SettingActivity.this));
            } else {
                message = "确定清除缓存吗？";
            }
        }
        new VbkDialogBuilder(this)
                .setContent(message)
                .setClickListenerInterface(new VbkConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // Clears only the vbk_file folder under the app's files directory, then
                        // writes a zero size into the label directly instead of measuring again.
                        DataCleanManager.cleanCustomCache(getFilesDir().getAbsolutePath()+"/vbk_file");
                        mCacheSize.setText("(0.0Byte)");
                    }
                    @Override
                    public void doCancel() {
                    }
                }).create().show();
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before onCreate has assigned the listener.
        if (null != listener){
            IBULocaleManager.getInstance().unRegisterLocaleChangeListener(listener);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each of these label setters follows the same rule: an empty or null lookup leaves the
     * current text untouched, so the layout's text stays in place.
     */
    private void sharkLanguage() {
        String message = (String) Bus.callData(this, "vbk/getSharkString", "key.vbk.app.language");
        if (!TextUtils.isEmpty(message)) {
            my_setting_language_text.setText(message);
        }
    }
    private void sharkPageAcceleration() {
        String message = (String) Bus.callData(this, "vbk/getSharkString", "key.vbk.app.pageacceleration");
        if (!TextUtils.isEmpty(message)) {
            local_cdn_update_text.setText(message);
        }
    }
    private void sharkCheckForUpdates() {
        String message = (String) Bus.callData(this, "vbk/getSharkString", "key.vbk.app.check.version");
        if (!TextUtils.isEmpty(message)) {
            update_text.setText(message);
        }
    }
    private void sharkClearcache() {
        String message = (String) Bus.callData(this, "vbk/getSharkString", "key.vbk.app.clearcache");
        if (!TextUtils.isEmpty(message)) {
            clear_name.setText(message);
        }
    }
    private void sharkAboutus() {
        String message = (String) Bus.callData(this, "vbk/getSharkString", "key.vbk.app.aboutus");
        if (!TextUtils.isEmpty(message)) {
            about_us_text.setText(message);
        }
    }
    private void sharkLogout() {
        String message = (String) Bus.callData(this, "vbk/getSharkString", "key.vbk.app.logout");
        if (!TextUtils.isEmpty(message)) {
            btn_sign_out.setText(message);
        }
    }
    private void sharkSetting() {
        String message = (String) Bus.callData(this, "vbk/getSharkString", "key.vbk.app.setting");
        if (!TextUtils.isEmpty(message)){
            mTitleText.setText(message);
        }else{
            // Unlike the other labels, the title always gets text, using a fixed built-in string
            // when the lookup is empty.
            mTitleText.setText("设置");
        }
    }
    private void sharkVersion() {
        String message = (String) Bus.callData(this, "vbk/getSharkString", "key.vbk.app.version");
        if (!TextUtils.isEmpty(message)) {
            // The version name is appended straight after the label with no separator, so any
            // spacing has to be part of the localized string.
            my_setting_version_show.setText(message+ AndroidUtil.getVersionName(this));
        }
    }

    /**
     * Reads the AdvisorHomePage mobile-config entry as an AdvisorHomeTool and tells whether its
     * updateVersion is above the installed version name. Any exception during the lookup or
     * parsing yields false, so a bad config hides the dot rather than crashing the screen.
     */
    private boolean getConfigVersion() {
        String version = AndroidUtil.getVersionName(this);
        AdvisorHomeTool bean = null;
        try{
            CtripMobileConfigManager.CtripMobileConfigModel mConfig =
                    CtripMobileConfigManager.getMobileConfigModelByCategory("AdvisorHomePage");
            // A missing config or an empty content is turned into an empty string before parsing;
            // any failure that follows is caught below.
            String content = (null == mConfig) || TextUtils.isEmpty(mConfig.configContent)?"":mConfig.configContent;
            JSONObject contentData = JSON.parseObject(content);
            bean = JSONObject.parseObject(contentData.toString(), AdvisorHomeTool.class);
        }catch (Exception e){
            return false;
        }
        // With no bean or an empty updateVersion there is nothing to compare, so no update is
        // reported.
        if (null == bean || TextUtils.isEmpty(bean.updateVersion)){
            return false;
        }
        // a newer configured version means an update is available
        return DownLoadUtil.compareVersion(bean.updateVersion, version) > 0 ;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
