/*
 * Shows a consent dialog at startup that the user cannot cancel. Its body text holds two tappable
 * links, one for the service agreement and one for the privacy policy. A static initializer picks
 * the privacy-policy address once per class load, from the APK channel info and the
 * test-environment flag. onCreate then picks Chinese or English text by the current locale, finds
 * the two link titles in it, and wraps each in a LoggableSpan that opens its address with an
 * ACTION_VIEW intent. Agree and refuse clicks are passed to listeners that the caller registers
 * through the two setters.
 */
package com.example.vbookingk.boot;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.vbookingk.R;

import ctrip.android.apkchannelreader.CtripChannelReader;
import ctrip.android.apkpackage.payload_reader.ChannelInfo;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.foundation.FoundationContextHolder;

import java.util.Map;

public class CTBootPermissionDialog extends Dialog {
    /**
     * 协议内容
     */
    private String mContent = "感谢您使用示例旅游商家！\n" +
            "1、我们非常重视您的个人信息和隐私保护。为向您提供更好的商家服务，在使用我们的产品前，请您阅读完整版《服务协议》和《隐私政策》的所有条款，包括：" +
            "为向您提供包括账户注册、产品管理、订单处理在内的基本功能，我们可能会基于具体业务场景收集您的个人信息；\n" +
            "2、我们会基于您的授权来为您提供更好的商家服务，这些授权包括定位（IM聊天支持发送定位）、设备信息（为保障账户、交易安全及补偿GPS信号不定时的定位数据，获取必要的设备识别符）、存储空间（减少重复加载，节省您的流量），您有权拒绝或取消这些授权；\n" +
            "3、我们会基于先进的技术和管理措施保护您个人信息的安全\n" +
            "4、未经您的同意，我们不会将您的个人信息共享给第三方；\n" +
            "5、为向您提供更好的示例商家服务，您同意提供及时、详尽及准确的个人资料；\n";

    /**
     * Must contain Service Agreement and Privacy Policy verbatim, because onCreate uses fixed span
     * lengths of 17 and 14 for them.
     */
    private String mEnglishContent = "Thank you for using Example Travel Merchant!\n" +
            "1. We attach great importance to your personal information and privacy protection. In order to provide you with better merchant services, before using our products, please read all terms of the full version of the \"Service Agreement\" and \"Privacy Policy\", including : " +
            "In order to provide you with basic functions including account registration, product management, and order processing, we may collect your personal information based on specific business scenarios;\n" +
            "2. We will provide you with better merchant services based on your authorization. These authorizations include positioning (IM chat supports sending positioning), device information (in order to ensure account and transaction security and compensate for GPS signal's irregular positioning data, " +
            "Obtain the necessary device identifiers.), storage space (reduce repeated loading, save your traffic), you have the right to refuse or cancel these authorizations;\n" +
            "3. We will protect the security of your personal information based on advanced technology and management measures\n" +
            "4. We will not share your personal information with third parties without your consent;\n" +
            "5. In order to provide you with better Example merchant services, you agree to provide timely, detailed and accurate personal information;";

    //确认和取消按钮的回调（同意 && 拒绝）
    private View.OnClickListener mOnPositiveButtonClickListener;
    /**
     * Both listeners are read only at click time, so either may be null. In that case the button
     * does nothing.
     */
    private View.OnClickListener mOnNegativeButtonClickListener;

    /**
     * Fixed at class load: the production address unless Env.isFAT() reports the test environment.
     * The two English URL fields below follow the same rule.
     */
    public static String serviceProtocolUrl = !Env.isFAT() ?
            "https://m.travel.example/tangram/Mjg3MDU=?ctm_ref=vactang_page_28705&isHideNavBar=YES" :
            "https://m.fat29.qa.travel-test.example/webapp/vbk/privacyandcontract?pagetype=1&hideheaderarraw=true&isHideNavBar=YES";

    public static String serviceProtocolUrlForEn = !Env.isFAT() ?
            "https://www.travel-intl.example/m/tangram/Mjg3MDc=?ctm_ref=vactang_page_28707&locale=en-US&useCTHybrid=1" :
            "";

    /**
     * Assigned in the static block rather than inline, because its value depends on the channel
     * id.
     */
    public static String privacyPolicyUrl;
    public static String privacyPolicyUrlForEn = !Env.isFAT() ?
            "https://www.travel-intl.example/m/tangram/Mjg3MDY=?ctm_ref=vactang_page_28706&locale=en-US&useCTHybrid=1" :
            "";

    static {
        // Default used when channel info is unavailable or reading it throws. A missing
        // "channelId" key gives null, which also falls to the else branch below.
        String channelId = "01";
        try {
            ChannelInfo channelInfo = CtripChannelReader.getChannelInfo(FoundationContextHolder.getApplication());
            if (channelInfo != null) {
                channelInfo.getChannel();
                Map<String, String> extraInfo = channelInfo.getExtraInfo();
                if (extraInfo != null) {
                    try {
                        channelId = extraInfo.get("channelId");
                    } catch (Exception e) {

                    }
                    try {
                        Long.parseLong(extraInfo.get("version"));
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only this exact channel id selects the alternate policy pages. Any other value,
        // including null, takes the default pair. In each branch the production address is set
        // first and then replaced when Env.isFAT() is true.
        if ("2022102503".equals(channelId)) {
            privacyPolicyUrl = "https://m.travel.example/tangram/Mjg4Mzc=?ctm_ref=vactang_page_28837&isHideNavBar=YES";

            if (Env.isFAT()) {
                privacyPolicyUrl =
                        "https://m.fat29.qa.travel-test.example/webapp/vbk/privacyandcontract?pagetype=2&hideheaderarraw=true&isHideNavBar=YES&ishuawei=true";
            }
        } else {
            privacyPolicyUrl = "https://m.travel.example/tangram/Mjg2ODI=?ctm_ref=vactang_page_28682&isHideNavBar=YES";

            if (Env.isFAT()) {
                privacyPolicyUrl =
                        "https://m.fat29.qa.travel-test.example/webapp/vbk/privacyandcontract?pagetype=2&hideheaderarraw=true&isHideNavBar=YES";
            }
        }
    }

    /**
     * Returns "zh" only when there is a current activity whose locale language is "zh". Any other
     * language, and the case with no current activity, gives "en", so callers compare against "en"
     * to mean "not Chinese".
     */
    public String getCurLanguage() {
        String language;
        if (FoundationContextHolder.getCurrentActivity() != null) {
            language = FoundationContextHolder.getCurrentActivity().getApplicationContext().getResources()
                    .getConfiguration().locale.getLanguage();
        } else {
            language = "en";
        }
        if (language.equals("zh")) {
            return "zh";
        }
        return "en";
    }

    /**
     * The back button and outside touches cannot dismiss the dialog, so closing it is left to the
     * registered listeners.
     */
    public CTBootPermissionDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A transparent window background lets the layout draw its own shape, and the screen
        // behind is dimmed to 70%.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(.7f);
        }

        CtripStatusBarUtil.setTranslucentStatusForDialog(this);
        setContentView(R.layout.common_boot_permission_dialog);

        // The default spans cover the Chinese titles including their 《》 brackets: 4 characters
        // plus 2 brackets gives a length of 6.
        int serviceIndex = mContent.indexOf("《服务协议》");
        int privacyIndex = mContent.indexOf("《隐私政策》");
        String privacyLanguage = mContent;
        boolean flag = getCurLanguage().equals("en");
        int len_service = 6;
        int len_privacy = 6;
        if (flag) {
            serviceIndex = mEnglishContent.indexOf("Service Agreement");
            privacyIndex = mEnglishContent.indexOf("Privacy Policy");
            privacyLanguage = mEnglishContent;
            // These assignments overwrite the shared static fields, so any later reader in the
            // same process sees the English addresses.
            serviceProtocolUrl = serviceProtocolUrlForEn;
            privacyPolicyUrl = privacyPolicyUrlForEn;
            // The English lengths match the phrases without their quote marks: "Service Agreement"
            // is 17 characters and "Privacy Policy" is 14.
            len_service = 17;
            len_privacy = 14;
        }

        TextView tv = findViewById(R.id.common_boot_permission_content_tv);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        // Each span covers the range from index up to but not including index plus length. In
        // English the service span therefore starts at "S" and ends just before the closing quote.
        SpannableString spannableString = new SpannableString(privacyLanguage);
        spannableString
                .setSpan(new LoggableSpan(getContext(), serviceProtocolUrl), serviceIndex, serviceIndex + len_service,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString
                .setSpan(new LoggableSpan(getContext(), privacyPolicyUrl), privacyIndex, privacyIndex + len_privacy,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);

        //同意的回调函数
        TextView positiveBtn = findViewById(R.id.common_boot_permission_positive_btn);
        // A button missing from the layout simply gets no handler.
        if (positiveBtn != null) {
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwarding through the field lets the listener be set or replaced after
                    // onCreate, because the field is read on each click.
                    if (mOnPositiveButtonClickListener != null)
                        mOnPositiveButtonClickListener.onClick(view);
                }
            });
        }
        //拒绝的回调函数
        TextView negativeBtn = findViewById(R.id.common_boot_permission_negative_btn);
        if (negativeBtn != null) {
            negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnNegativeButtonClickListener != null)
                        mOnNegativeButtonClickListener.onClick(view);
                }
            });
        }
        // The English title and button labels are set here, replacing the layout's own text.
        if (getCurLanguage().equals("en")) {
            TextView textView = findViewById(R.id.common_boot_permission_dlg_title);
            if (textView != null) textView.setText("Reminder");
            positiveBtn.setText("Confirm");
            negativeBtn.setText("Exit");
        }
    }

    /**
     * 设置取消的按钮的回调，拒绝协议
     */
    public void setOnNegativeButtonClickListener(View.OnClickListener listener) {
        mOnNegativeButtonClickListener = listener;
    }

    /**
     * 设置同意的按钮的回调，同意协议
     */
    public void setOnPositiveButtonClickListener(View.OnClickListener listener) {
        mOnPositiveButtonClickListener = listener;
    }

    /**
     * 点击文字的事件
     * 通过 ACTION_VIEW 打开对应链接
     */
    public static class LoggableSpan extends ClickableSpan {
        private Context context;
        private String url;

        LoggableSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        /**
         * Builds an ACTION_VIEW intent with the parsed URL as its data and starts it from the
         * context given to the constructor. The system then picks a handler for the URL's scheme.
         */
        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint textPaint) {
            // Keeps the superclass's default link styling, then sets the color to #FF6600 and
            // removes the underline, so links show as colored text only.
            super.updateDrawState(textPaint);
            String color = "#FF6600";
            textPaint.setColor(Color.parseColor(color));
            textPaint.setUnderlineText(false);
        }
    }
}
