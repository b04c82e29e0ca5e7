package com.ctrip.dorlevio.kit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.events.QAMsgImageClickEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.manager.H5Navigator;
import com.ctrip.dorlevio.kit.view.widget.LinkTextViewMovementMethod;
import com.ctrip.dorlevio.kit.view.widget.dialog.BottomDialog;
import com.ctrip.dorlevio.kit.view.widget.emoji.ChatEmojiTextView;
import com.ctrip.dorlevio.lib.sdkenum.DorleVioEnv;
import com.ctrip.dorlevio.lib.utils.DorleVioEnvUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则匹配链接和电话号码
 */
public class URLUtils {

    /**
     * Each outer method passes this redirect and its own id to PatchProxy.proxy. When the result
     * reports isSupported, the body is skipped, and methods with a return value hand back the
     * proxied result instead. Each nested span class has its own redirect field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These origins are returned by getBaseURL for the FAT and UAT environments and for every
     * other value.
     */
    private static final String fatBaseH5 = "https://m.fat.test.example";
    private static final String uatBaseH5 = "https://m.uat.test.example";
    private static final String prdBaseH5 = "https://m.prod.example";

    public static void changeHttpOrTelURLView(ChatEmojiTextView textView, String textContent, boolean isPlain) {
        if (PatchProxy.proxy(new Object[]{textView, textContent, new Byte(isPlain ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1936, new Class[]{ChatEmojiTextView.class, String.class, Boolean.TYPE}).isSupported) {
            return;
        }
        if (null == textContent) {
            textContent = "";
        }
        int color = isPlain == true ? Color.parseColor("#FFFFFF") : Color.parseColor("#167ffa");
        SpannableString sp = new SpannableString(textContent);
        //手机的正则匹配
        Pattern pn = Pattern.compile("\\d{5}(\\d)*");
        //网址的正则匹配   [H|h][T|t][T|t][P|p][S|s]?: 匹配http请求
        //[W|w]{3}.    匹配三个连续的w
        Pattern pt = Pattern.compile("([H|h][T|t][T|t][P|p][S|s]?|[W|w]{3}\\.)[^ ]*");
        Matcher mn = pn.matcher(textContent);
        Matcher mt = pt.matcher(textContent);
        boolean isContainsURL = false;
        for (int i = 0; i < textContent.length(); i = mt.end() + 1) {
            if (mt.find(i)) {
                //这里可以获取一下匹配的字段
                String group = textContent.substring(mt.start(), mt.end());
                // The "url:" prefix is stored with the address and is stripped again in
                // HttpURLSpan.onClick.
                sp.setSpan(new HttpURLSpan("url:" + group, color), mt.start(), mt.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                isContainsURL = true;
                continue;
            }
            break;
        }

        // Phone numbers are linked only when the text has no URL at all, so digits next to or
        // inside an address are not turned into tel spans.
        if (!isContainsURL) {
            for (int i = 0; i < textContent.length(); i = mn.end() + 1) {
                if (mn.find(i)) {
                    String group = textContent.substring(mn.start(), mn.end());
                    // The pattern \d{5}(\d)* needs at least five consecutive digits: "1234" stays
                    // plain, and "0123456789" becomes one span holding "tel:0123456789".
                    sp.setSpan(new TelURLSpan("tel:" + group, color), mn.start(), mn.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    continue;
                }
                break;
            }
        }

        // The movement method set right after the text is what makes taps on the spans call their
        // onClick.
        textView.setEmojiText(sp, false);
        textView.setMovementMethod(LinkTextViewMovementMethod.getInstance());
    }

    /**
     * This is the URL-only variant for a plain TextView, with no phone pass. Links get colour -1,
     * which as an ARGB int is 0xFFFFFFFF, opaque white.
     */
    public static void changeHttpURLView(TextView textView, String textContent) {
        if (PatchProxy.proxy(new Object[]{textView, textContent}, null, changeQuickRedirect, true, 1938, new Class[]{TextView.class, String.class}).isSupported) {
            return;
        }
        if (null == textContent) {
            textContent = "";
        }

        SpannableString sp = new SpannableString(textContent);
        //网址的正则匹配   [H|h][T|t][T|t][P|p][S|s]?: 匹配http请求
        //[W|w]{3}.    匹配三个连续的w
        Pattern pt = Pattern.compile("([H|h][T|t][T|t][P|p][S|s]?|[W|w]{3}\\.)[^ ]*");
        Matcher mt = pt.matcher(textContent);
        for (int i = 0; i < textContent.length(); i = mt.end() + 1) {
            if (mt.find(i)) {
                //这里可以获取一下匹配的字段
                String group = textContent.substring(mt.start(), mt.end());
                sp.setSpan(new HttpURLSpan("url:" + group, -1), mt.start(), mt.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                break;
            }
        }

        textView.setText(sp);
        textView.setMovementMethod(LinkTextViewMovementMethod.getInstance());
    }


    /**
     * Builds the same spans as changeHttpOrTelURLView but returns them for the caller to place. It
     * uses HttpURLSpanInner so image links raise an event, and it colours every link #167ffa.
     */
    public static SpannableString processHttpOrTelURLView(String textContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textContent}, null, changeQuickRedirect, true, 1937, new Class[]{String.class});
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        if (null == textContent) {
            textContent = "";
        }
        SpannableString sp = new SpannableString(textContent);
        //手机的正则匹配
        Pattern pn = Pattern.compile("\\d{5}(\\d)*");
        //网址的正则匹配   [H|h][T|t][T|t][P|p][S|s]?: 匹配http请求
        //[W|w]{3}.    匹配三个连续的w
        //       [^ }\n]*    \n表示换行,}后面的换行放在[]里不起作用,文本中的换行不显示,所以在这加个\n
        Pattern pt = Pattern.compile("([H|h][T|t][T|t][P|p][S|s]?|[W|w]{3}\\.)[^ }\\n]*");
        Matcher mn = pn.matcher(textContent);
        Matcher mt = pt.matcher(textContent);
        boolean isContainsURL = false;
        for (int i = 0; i < textContent.length(); i = mt.end() + 1) {
            if (mt.find(i)) {
                //这里可以获取一下匹配的字段
                String group = textContent.substring(mt.start(), mt.end());
                sp.setSpan(new HttpURLSpanInner("url:" + group, Color.parseColor("#167ffa")), mt.start(), mt.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                isContainsURL = true;
            } else {
                break;
            }
        }

        if (!isContainsURL) {
            for (int i = 0; i < textContent.length(); i = mn.end() + 1) {
                if (mn.find(i)) {
                    String group = textContent.substring(mn.start(), mn.end());
                    sp.setSpan(new TelURLSpan("tel:" + group, Color.parseColor("#167ffa")), mn.start(), mn.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    break;
                }
            }
        }

        return sp;
    }

    /**
     * jumpURL keeps the "url:" prefix until the first click rewrites it.
     */
    public static class HttpURLSpan extends ClickableSpan {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String jumpURL;
        private int color;

        public HttpURLSpan(String url, int color) {
            this.jumpURL = url;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 1943, new Class[]{View.class}).isSupported) {
                return;
            }
            if (!TextUtils.isEmpty(jumpURL) && jumpURL.startsWith("url:")) {
                jumpURL = jumpURL.substring(4);
            }
            if (!TextUtils.isEmpty(jumpURL) && jumpURL.length() >= 3 && jumpURL.substring(0, 3).equalsIgnoreCase("www")) {
                jumpURL = "http://" + jumpURL;
            }
            H5Navigator.getInstance().openH5Url(widget.getContext(), jumpURL, null);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 1944, new Class[]{TextPaint.class}).isSupported) {
                return;
            }
            ds.setColor(color);
            ds.setUnderlineText(true);
        }
    }


    /**
     * Tapping strips the "tel:" prefix, which happens once since the field is overwritten, and
     * then shows the confirmation dialog from creatTelDialog.
     */
    public static class TelURLSpan extends ClickableSpan {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String number;
        private int color;

        public TelURLSpan(String number, int color) {
            this.number = number;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 1947, new Class[]{View.class}).isSupported) {
                return;
            }
            if (!TextUtils.isEmpty(number) && number.startsWith("tel:")) {
                number = number.substring(4);
            }
            creatTelDialog(widget.getContext(), number);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 1948, new Class[]{TextPaint.class}).isSupported) {
                return;
            }
            ds.setColor(color);
            ds.setUnderlineText(true);
        }
    }


    /**
     * Shows a bottom notice dialog whose text is the localized confirm string, a space and the
     * number, with dial and cancel labels. Nothing is shown when context is not an Activity. The
     * listener passed last starts the dialer.
     */
    public static void creatTelDialog(final Context context, final String number) {
        if (PatchProxy.proxy(new Object[]{context, number}, null, changeQuickRedirect, true, 1939, new Class[]{Context.class, String.class}).isSupported) {
            return;
        }
        if (context instanceof Activity) {
            final String alertStr = I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_dial_confirm);
            String content = alertStr + " " + number;
            BottomDialog.showNoticeDialog(context, content, I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_dial), I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_cancel), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1942, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    // ACTION_DIAL opens the dialer with "tel:" plus the number filled in, without
                    // placing the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + number);
                    intent.setData(data);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * This span is used by processHttpOrTelURLView. It handles the prefix and www the same way as
     * HttpURLSpan, but it routes image links to an event instead of a page.
     */
    public static class HttpURLSpanInner extends ClickableSpan {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String jumpURL;
        private int color;

        public HttpURLSpanInner(String url, int color) {
            this.jumpURL = url;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 1945, new Class[]{View.class}).isSupported) {
                return;
            }
            if (!TextUtils.isEmpty(jumpURL) && jumpURL.startsWith("url:")) {
                jumpURL = jumpURL.substring(4);
            }
            if (!TextUtils.isEmpty(jumpURL) && jumpURL.length() >= 3 && jumpURL.substring(0, 3).equalsIgnoreCase("www")) {
                jumpURL = "http://" + jumpURL;
            }
            final String fJumpUrl = jumpURL.trim();
            if (fJumpUrl.endsWith("jpg") || fJumpUrl.endsWith("jpeg") || fJumpUrl.endsWith("JPG")) {
                EventBusManager2.postOnMain(new QAMsgImageClickEvent(fJumpUrl));
            } else {
                H5Navigator.getInstance().openH5Url(widget.getContext(), jumpURL, null);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 1946, new Class[]{TextPaint.class}).isSupported) {
                return;
            }
            ds.setColor(color);
            ds.setUnderlineText(true);
        }
    }


    /**
     * Returns the FAT or UAT origin when DorleVioEnvUtils.getEnvType() reports that environment,
     * and the production origin for any other value.
     */
    public static String getBaseURL() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1941, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        DorleVioEnv baseEnv = DorleVioEnvUtils.getEnvType();
        if (baseEnv == DorleVioEnv.FAT) {
            return fatBaseH5;
        } else if (DorleVioEnvUtils.getEnvType() == DorleVioEnv.UAT) {
            return uatBaseH5;
        } else {
            DorleVioEnvUtils.getEnvType();
            return prdBaseH5;
        }
    }

    public static boolean isNetUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 1940, new Class[]{String.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return !TextUtils.isEmpty(url) && (url.trim().startsWith("http://") || url.trim().startsWith("https://"));
        }
    }


}
