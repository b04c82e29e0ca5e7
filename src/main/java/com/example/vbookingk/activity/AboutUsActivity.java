/*
 * Shows the About Us screen: a localized title and intro fetched through the Bus string lookup,
 * the version line, and a sentence whose two bracketed phrases open the service agreement and
 * privacy policy pages through an ACTION_VIEW intent. onCreate builds everything and registers a
 * locale listener that refreshes only the version line through sharkVersion; onDestroy removes
 * that listener again. Both the back arrow and its parent end in finish through onClick. Most
 * methods first let PatchProxy take the call and otherwise bracket their body with AppMethodBeat.i
 * and o calls that carry the same id.
 */
package com.example.vbookingk.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.ILocaleService;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.example.vbookingk.R;
import com.example.vbookingk.util.AndroidUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.android.bus.Bus;
import ctrip.common.util.DeviceInfoUtil;

public class AboutUsActivity extends VbkBaseActivity implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTitleText;
    private TextView mVer;
    private ImageView mBack;
    /**
     * onCreate finds the two bracketed six-character phrases in this text with indexOf, so the
     * clickable ranges follow edits to the sentence as long as both phrases stay in it unchanged.
     */
    private static final String sContent = "阅读并同意我们的《服务协议》和《隐私政策》";
    public static final String serviceProtocolUrl = "https://m.vendor.example/webapp/vbk/privacyandcontract";
    public static String privacyPolicyUrl;
    private ILocaleService.LocaleChangeListener listener;
    private TextView vbk_about_us_text;

    static {
        AppMethodBeat.i(10727);
        if(DeviceInfoUtil.isHuaweiDevice()){
            privacyPolicyUrl = "https://m.vendor.example/webapp/vbk/privacyandcontract?pagetype=2&ishuawei=true";
        }else{
            privacyPolicyUrl = "https://m.vendor.example/webapp/vbk/privacyandcontract?pagetype=2";
        }
        AppMethodBeat.o(10727);
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {

        // When PatchProxy reports the call as supported, another implementation has handled it and
        // this whole body is skipped, super.onCreate included.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5892, new Class[]{Bundle.class}, Void.TYPE).isSupported) {

            return;

        }

        AppMethodBeat.i(10695);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_us_activity);

        vbk_about_us_text = (TextView) findViewById(R.id.vbk_about_us_text);

        // The intro paragraph stays hidden unless the lookup returns non-empty text; that text is
        // then indented with two full-width spaces and shown.
        String versionMessage = (String) Bus.callData(this, "vbk/getSharkString", "key.vbk.app.versionmessage");
        if (!TextUtils.isEmpty(versionMessage)) {
            vbk_about_us_text.setText("　　" + versionMessage);
            vbk_about_us_text.setVisibility(View.VISIBLE);
        }


        mVer = (TextView) findViewById(R.id.ver);

        mTitleText = (TextView) findViewById(R.id.title_text);

        mBack = (ImageView) findViewById(R.id.back);
        TextView privacyTextView = findViewById(R.id.privacyView);
        // LinkMovementMethod is what routes taps to the ClickableSpans set below; without it the
        // sentence renders but ignores taps.
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString content = new SpannableString(sContent);
        // With the current sentence the agreement phrase starts at index 8, so its span covers 8
        // to 14; the policy phrase starts at 15 and covers 15 to 21, the end of the 21-character
        // string. SPAN_INCLUSIVE_EXCLUSIVE leaves the end index outside each span.
        content.setSpan(new LoggableSpan(this, serviceProtocolUrl), sContent.indexOf("《服务协议》"), sContent.indexOf("《服务协议》") + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setSpan(new LoggableSpan(this, privacyPolicyUrl), sContent.lastIndexOf("《隐私政策》"), sContent.lastIndexOf("《隐私政策》") + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        privacyTextView.setText(content);
        mBack.setVisibility(View.VISIBLE);

        String aboutUsTitle = (String) Bus.callData(this, "vbk/getSharkString", "key.vbk.app.aboutus");

        if (!TextUtils.isEmpty(aboutUsTitle)) {

            mTitleText.setText(aboutUsTitle);

        } else {

            // Fallback title used when the lookup yields null or an empty string.
            mTitleText.setText("关于我们");

        }

        // Runs here for the first fill and again from the locale listener, so only the version
        // line follows a language change; the title and intro keep the text set here.
        sharkVersion();

        mBack.setOnClickListener(this);
        ((View) mBack.getParent()).setOnClickListener(v -> mBack.performClick()); // a tap on the word beside it

        listener = new ILocaleService.LocaleChangeListener() {

            @Override

            public void onLocaleChange(IBULocale ibuLocale) {

                if (PatchProxy.proxy(new Object[]{ibuLocale}, this, changeQuickRedirect, false, 5899, new Class[]{IBULocale.class}, Void.TYPE).isSupported) {

                    return;

                }

                AppMethodBeat.i(7753);

                sharkVersion();

                AppMethodBeat.o(7753);

            }

        };

        IBULocaleManager.getInstance().registerLocaleChangeListener(listener);

        AppMethodBeat.o(10695);

    }

    /**
     * Joins the localized version label with the installed version name from AndroidUtil; a null
     * label leaves just the version name, with no prefix.
     */
    private void sharkVersion() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5893, new Class[0], Void.TYPE).isSupported) {

            return;

        }

        AppMethodBeat.i(10703);

        String verStr = (String) Bus.callData(this, "vbk/getSharkString", "key.vbk.app.version");

        String newVerStr = AndroidUtil.getVersionName(this);

        mVer.setText((verStr == null ? "" : verStr) + newVerStr);

        AppMethodBeat.o(10703);

    }

    @Override

    public void onResume() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5894, new Class[0], Void.TYPE).isSupported) {

            return;

        }

        AppMethodBeat.i(10707);

        super.onResume();

        // Logs a page view each time the screen returns to the foreground, not only on first
        // creation.
        ctrip.foundation.util.UBTLogUtil.logPageView("10320656281", null);

        AppMethodBeat.o(10707);

    }

    @Override

    public void onDestroy() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5895, new Class[0], Void.TYPE).isSupported) {

            return;

        }

        AppMethodBeat.i(10711);

        // The anonymous listener holds a reference to this activity, so it is removed here; the
        // null check covers an onCreate that returned early through PatchProxy before the listener
        // was created.
        if (null != listener) {

            IBULocaleManager.getInstance().unRegisterLocaleChangeListener(listener);

        }

        super.onDestroy();

        AppMethodBeat.o(10711);

    }

    @Override

    public void onClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5896, new Class[]{View.class}, Void.TYPE).isSupported) {

            return;

        }

        AppMethodBeat.i(10717);

        // Only the back view's id finishes the screen; taps on its parent are forwarded through
        // performClick and arrive here carrying that same id.
        if (R.id.back == v.getId()) {

            this.finish();

        }

        AppMethodBeat.o(10717);

    }

    /**
     * Clickable range that opens a fixed URL when tapped; it keeps ClickableSpan's default link
     * colour but turns the underline off.
     */
    public static class LoggableSpan extends ClickableSpan {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String URL;
        private Context context;

        LoggableSpan(Context context, String url) {

            this.context = context;
            this.URL = url;

        }

        @Override

        public void updateDrawState(TextPaint ds) {

            if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 5900, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {

                return;

            }

            AppMethodBeat.i(35757);

            super.updateDrawState(ds);

            ds.setUnderlineText(false);

            AppMethodBeat.o(35757);

        }

        @Override

        public void onClick(View widget) {

            if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 5901, new Class[]{View.class}, Void.TYPE).isSupported) {

                return;

            }

            AppMethodBeat.i(35766);

            Intent browerIntent = new Intent();

            browerIntent.setAction(Intent.ACTION_VIEW);

            browerIntent.setData(Uri.parse(URL));

            // Started from the activity passed in onCreate, so the page opens in the current task
            // without a new-task flag.
            context.startActivity(browerIntent);

            AppMethodBeat.o(35766);

        }

    }

    @Override

    public void onWindowFocusChanged(boolean hasFocus) {

        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5898, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {

            return;

        }

        super.onWindowFocusChanged(hasFocus);

        // Reports the focus change to the tracer in place of the i and o pair the other methods
        // use.
        AppMethodBeat.at(this, hasFocus);

    }

}
