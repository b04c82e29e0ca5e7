/*
 * Lets the user pick one of five app languages (zh_CN, en_US, zh_HK, ja_JP, ko_KR) and marks the
 * current one with a check image. onCreate binds the views, sets the title through
 * sharkLanguageOther and registers a locale listener that refreshes the title; onDestroy
 * unregisters that same listener. onResume reads the current locale tag from IBULocaleManager and
 * shows the matching image. Tapping a row sets the locale in IBULocaleManager, switches language
 * through LanguageSwitcher, stores the tag in shared preferences, posts a "locale_changed" event
 * and closes the screen.
 */
package com.example.vbookingk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.ibu.localization.site.IBULocaleManager;
import localesettings.LanguageSwitcher;
import com.ctrip.ibu.localization.site.ILocaleService;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.example.vbookingk.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.bus.Bus;
import ctrip.android.imlib.nodb.sdk.utils.SharedPreferencesUtil;
import ctrip.common.BaseApplication;

public class SettingLanguageActivity extends VbkBaseActivity implements View.OnClickListener {
    private static final String TAG_Korean = "ko_KR";
    private static final String TAG_Japanese = "ja_JP";
    private static final String TAG_ZH_HK = "zh_HK";
    private static final String TAG_ZH_CN = "zh_CN";
    private static final String TAG_EN_US = "en_US";

    /**
     * Each row below pairs with the check image of the same suffix; the rows receive clicks, the
     * images show which language is active.
     */
    private RelativeLayout vbk_language_cn;
    private RelativeLayout vbk_language_hk;
    private RelativeLayout vbk_language_en;
    private RelativeLayout vbk_language_jp;
    private RelativeLayout vbk_language_korean;
    /**
     * The show* methods keep these five images in step, so that after any one of them runs exactly
     * one is VISIBLE.
     */
    private ImageView vbk_language_cn_img;
    private ImageView vbk_language_en_img;
    private ImageView vbk_language_hk_img;
    private ImageView vbk_language_jp_img;
    private ImageView vbk_language_korean_img;
    private TextView mTitleText;
    private ImageView mBack;
    /**
     * Kept in a field so onDestroy can unregister the very instance that onCreate registered with
     * the locale manager.
     */
    private ILocaleService.LocaleChangeListener listener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_setting_language);
        vbk_language_cn = (RelativeLayout) findViewById(R.id.vbk_language_cn);
        vbk_language_en = (RelativeLayout) findViewById(R.id.vbk_language_en);
        vbk_language_hk = (RelativeLayout) findViewById(R.id.vbk_language_hk);
        vbk_language_jp = (RelativeLayout) findViewById(R.id.vbk_language_jp);
        vbk_language_korean = (RelativeLayout) findViewById(R.id.vbk_language_korean);
        vbk_language_cn_img = (ImageView) findViewById(R.id.vbk_language_cn_img);
        vbk_language_en_img = (ImageView) findViewById(R.id.vbk_language_en_img);
        vbk_language_hk_img = (ImageView) findViewById(R.id.vbk_language_hk_img);
        vbk_language_jp_img = (ImageView) findViewById(R.id.vbk_language_jp_img);
        vbk_language_korean_img = (ImageView) findViewById(R.id.vbk_language_korean_img);
        mTitleText = (TextView) findViewById(R.id.title_text);
        mBack = (ImageView) findViewById(R.id.back);
        // Must run after mTitleText is bound above, because sharkLanguageOther writes to it
        // directly.
        sharkLanguageOther();
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
        ((View) mBack.getParent()).setOnClickListener(v -> mBack.performClick()); // a tap on the word beside it
        vbk_language_cn.setOnClickListener(this);
        vbk_language_en.setOnClickListener(this);
        vbk_language_hk.setOnClickListener(this);
        vbk_language_jp.setOnClickListener(this);
        vbk_language_korean.setOnClickListener(this);
        // Re-runs the title lookup whenever the locale changes while this screen exists, so the
        // title follows the new language.
        listener = new ILocaleService.LocaleChangeListener() {
            @Override
            public void onLocaleChange(IBULocale locale) {
                sharkLanguageOther();
            }
        };
        IBULocaleManager.getInstance().registerLocaleChangeListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each branch compares the current locale tag with one of the five supported tags; a tag
        // matching none of them changes no image, leaving whatever visibility the images already
        // have.
        if("zh_CN".equals(IBULocaleManager.getInstance().getCurrentLocale().getLocale())) {
            showZHCNImage();
        }else if("en_US".equals(IBULocaleManager.getInstance().getCurrentLocale().getLocale())){
            showENUSImage();
        }else if("zh_HK".equals(IBULocaleManager.getInstance().getCurrentLocale().getLocale())){
            showZHHKImage();
        }else if("ja_JP".equals(IBULocaleManager.getInstance().getCurrentLocale().getLocale())){
            showJPImage();
        }else if("ko_KR".equals(IBULocaleManager.getInstance().getCurrentLocale().getLocale())){
            showKorean();
        }
    }

    @Override
    public void onDestroy() {
        if (listener != null) {
            IBULocaleManager.getInstance().unRegisterLocaleChangeListener(listener);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id; the back arrow only closes the screen and changes
        // nothing.
        if(R.id.back==v.getId()){
            finish();
        }else if(R.id.vbk_language_cn == v.getId()){
            // Every language branch follows the same order: look up the IBULocale for the tag,
            // make it current, switch the app language, update the check image, store the tag
            // under "app_language_setting", post the change event, then finish. For example,
            // tapping the Japanese row runs these steps with "ja_JP".
            IBULocale locale1 = IBULocaleManager.getInstance().getIBULocale("zh_CN");
            IBULocaleManager.getInstance().setCurrentLocale(locale1);
            LanguageSwitcher.getInstance().switchLanguage(SettingLanguageActivity.this, "zh_CN");
            showZHCNImage();
            SharedPreferencesUtil.putCPString("app_language_setting","zh_CN");
            sendLanguageChangedEventToRn();
            finish();
        }else if(R.id.vbk_language_en == v.getId()){
            IBULocale locale1 = IBULocaleManager.getInstance().getIBULocale("en_US");
            IBULocaleManager.getInstance().setCurrentLocale(locale1);
            LanguageSwitcher.getInstance().switchLanguage(SettingLanguageActivity.this, "en_US");
            showENUSImage();
            SharedPreferencesUtil.putCPString("app_language_setting","en_US");
            sendLanguageChangedEventToRn();
            finish();
        }else if(R.id.vbk_language_hk == v.getId()){
            IBULocale locale1 = IBULocaleManager.getInstance().getIBULocale("zh_HK");
            IBULocaleManager.getInstance().setCurrentLocale(locale1);
            LanguageSwitcher.getInstance().switchLanguage(SettingLanguageActivity.this, "zh_HK");
            showZHHKImage();
            SharedPreferencesUtil.putCPString("app_language_setting","zh_HK");
            sendLanguageChangedEventToRn();
            finish();
        }else if(R.id.vbk_language_jp == v.getId()){
            IBULocale locale1 = IBULocaleManager.getInstance().getIBULocale("ja_JP");
            IBULocaleManager.getInstance().setCurrentLocale(locale1);
            LanguageSwitcher.getInstance().switchLanguage(SettingLanguageActivity.this, "ja_JP");
            showJPImage();
            SharedPreferencesUtil.putCPString("app_language_setting","ja_JP");
            sendLanguageChangedEventToRn();
            finish();
        }else if(R.id.vbk_language_korean == v.getId()){
            IBULocale locale1 = IBULocaleManager.getInstance().getIBULocale("ko_KR");
            IBULocaleManager.getInstance().setCurrentLocale(locale1);
            LanguageSwitcher.getInstance().switchLanguage(SettingLanguageActivity.this, "ko_KR");
            showKorean();
            SharedPreferencesUtil.putCPString("app_language_setting","ko_KR");
            sendLanguageChangedEventToRn();
            finish();
        }
    }

    /**
     * Posts "locale_changed" with a null payload through the event center so listeners elsewhere
     * in the app can react; the log line only records the application instance.
     */
    public void sendLanguageChangedEventToRn() {
        Log.e("TAG","instance: "+ BaseApplication.getInstance());
        CtripEventCenter.getInstance().sendMessage("locale_changed", null);
    }

    /**
     * Shows the zh_CN check and hides the other four. GONE removes the hidden images from layout
     * rather than leaving empty space.
     */
    private void showZHCNImage(){
        vbk_language_cn_img.setVisibility(View.VISIBLE);
        vbk_language_en_img.setVisibility(View.GONE);
        vbk_language_hk_img.setVisibility(View.GONE);
        vbk_language_jp_img.setVisibility(View.GONE);
        vbk_language_korean_img.setVisibility(View.GONE);
    }

    /**
     * Shows the en_US check and hides the other four.
     */
    private void showENUSImage(){
        vbk_language_en_img.setVisibility(View.VISIBLE);
        vbk_language_cn_img.setVisibility(View.GONE);
        vbk_language_hk_img.setVisibility(View.GONE);
        vbk_language_jp_img.setVisibility(View.GONE);
        vbk_language_korean_img.setVisibility(View.GONE);
    }

    /**
     * Shows the zh_HK check and hides the other four.
     */
    private void showZHHKImage(){
        vbk_language_hk_img.setVisibility(View.VISIBLE);
        vbk_language_cn_img.setVisibility(View.GONE);
        vbk_language_en_img.setVisibility(View.GONE);
        vbk_language_jp_img.setVisibility(View.GONE);
        vbk_language_korean_img.setVisibility(View.GONE);
    }

    /**
     * Shows the ja_JP check and hides the other four.
     */
    private void showJPImage(){
        vbk_language_jp_img.setVisibility(View.VISIBLE);
        vbk_language_korean_img.setVisibility(View.GONE);
        vbk_language_hk_img.setVisibility(View.GONE);
        vbk_language_cn_img.setVisibility(View.GONE);
        vbk_language_en_img.setVisibility(View.GONE);
    }

    /**
     * Shows the ko_KR check and hides the other four.
     */
    private void showKorean(){
        vbk_language_korean_img.setVisibility(View.VISIBLE);
        vbk_language_jp_img.setVisibility(View.GONE);
        vbk_language_hk_img.setVisibility(View.GONE);
        vbk_language_cn_img.setVisibility(View.GONE);
        vbk_language_en_img.setVisibility(View.GONE);
    }
    /**
     * Fetches the localized title through the Bus action "vbk/getSharkString" with key
     * "key.vbk.app.language.other". TextUtils.isEmpty treats both null and "" as missing, and in
     * either case the hard-coded fallback title is used.
     */
    private void sharkLanguageOther(){

        // 语言
        String languageName = (String) Bus.callData(this, "vbk/getSharkString", "key.vbk.app.language.other");
        if(!TextUtils.isEmpty(languageName)){
            mTitleText.setText(languageName);
        }else {
            mTitleText.setText("语言");
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Passes each window focus change to AppMethodBeat for tracing; the superclass call comes
        // first.
        AppMethodBeat.at(this, hasFocus);
    }
}
