/*
 * Static helpers for toasts, password masking, input checks, click throttling, container animation
 * and web view layers. The toast's length depends on how wide its text draws, and the password
 * mask keeps the typed text but shows stars. Most methods first ask PatchProxy; when the returned
 * result reports isSupported, that result, or a plain return for void methods, replaces the body.
 * The click guard stores its state in a static timestamp, so every caller shares one 500 ms
 * window.
 */
package ctrip.android.view.util;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.graphics.Paint;
import android.os.Build;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.R;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Time of the last click accepted by isFastDoubleClick; starting at 0 makes the first gap
     * huge, so the first call is accepted.
     */
    private static long lastClickTime = 0;
    private static int mToastCount = 5;

    @TargetApi(11)
    public static void addAnimForAds(View container) {

        // A call the patch proxy marks as supported is handled there and skips the body; the same
        // guard opens most methods below.
        if (PatchProxy.proxy(new Object[]{container}, null, changeQuickRedirect, true, 27182, new Class[]{View.class}).isSupported) {
            return;
        }

        // Only a ViewGroup can take a LayoutTransition; any other view, or API below 11, is left
        // unchanged.
        if (DeviceUtil.getSDKVersionInt() >= 11
                && container instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) container;
            LayoutTransition transition = new LayoutTransition();
            transition.setDuration(300);
            viewGroup.setLayoutTransition(transition);
        }
    }

    /**
     * Picks the toast length from the one-line width of msg in the message view's paint:
     * Toast.LENGTH_LONG when wider than the usable width, otherwise 0, which is
     * Toast.LENGTH_SHORT.
     */
    private static int computeMsgLength(TextView message, String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message, msg}, null, changeQuickRedirect, true, 27181,
                new Class[]{TextView.class, String.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }

        int duration = 0;

        Paint paint = message.getPaint();
        if (paint == null)
            return duration;

        // Usable width is screen width minus 50 dp minus 24 px; e.g. 1080 px with 50 dp at 150 px
        // gives 906 px, so text measuring 1000 px gets the long length.
        int maxWidth = DeviceUtil.getScreenSize(FoundationContextHolder.context.getResources().getDisplayMetrics())[0]
                - DeviceUtil.getPixelFromDip(FoundationContextHolder.context.getResources().getDisplayMetrics(), 50.0F)
                - 24;

        if (paint.measureText(msg) > maxWidth) {
            duration = Toast.LENGTH_LONG;
        }

        return duration;
    }

    /**
     * Only the displayed text changes: each character shows as '*', while the field's content
     * keeps the typed characters.
     */
    public static void convertPasswordCharToStar(EditText editText) {

        if (PatchProxy.proxy(new Object[]{editText}, null, changeQuickRedirect, true, 27184, new Class[]{EditText.class}).isSupported) {
            return;
        }

        editText.setTransformationMethod(new StarPasswordTransformationMethod());
    }

    /**
     * The private constructor limits creation to CommonUtil's own code, here
     * convertPasswordCharToStar.
     */
    public static class StarPasswordTransformationMethod extends PasswordTransformationMethod {
        public static ChangeQuickRedirect changeQuickRedirect;

        private StarPasswordTransformationMethod() {
        }

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{source, view}, this, changeQuickRedirect, false,
                    27188, new Class[]{CharSequence.class, View.class});
            if (result.isSupported) {
                return (CharSequence) result.result;
            }

            return new PasswordCharSequence(source);
        }

        /**
         * Reports the source's real length but answers '*' for every index, so cursor and
         * selection offsets still match the typed text.
         */
        public class PasswordCharSequence implements CharSequence {
            public static ChangeQuickRedirect changeQuickRedirect;
            private CharSequence mSource;

            public PasswordCharSequence(CharSequence source) {
                mSource = source; // Store char sequence
            }

            public char charAt(int index) {
                return '*';
            }

            public int length() {

                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27189,
                        new Class[0]);
                if (result.isSupported) {
                    return (Integer) result.result;
                }

                return mSource.length(); // Return default
            }

            public CharSequence subSequence(int start, int end) {

                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end)}, this,
                        changeQuickRedirect, false, 27190, new Class[]{int.class, int.class});
                if (result.isSupported) {
                    return (CharSequence) result.result;
                }

                // Slices are wrapped again, so any sub-range taken for layout also shows only
                // stars.
                return new PasswordCharSequence(mSource.subSequence(start, end)); // Masked sub-range
            }
        }

    }

    /**
     * Returns true when less than 500 ms have passed since the last accepted click; a rejected
     * click does not move the timestamp.
     */
    public static boolean isFastDoubleClick() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27185, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // E.g. accepted at 1000 ms, a click at 1300 ms gives 300 and returns true; one at 1600 ms
        // gives 600, returns false and stores 1600. A zero or negative gap counts as a new click.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    /**
     * 判断是否是中国大陆电话
     */
    public static int isMobileNumber_login(String phone) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{phone}, null, changeQuickRedirect, true, 27187,
                new Class[]{String.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // Returns 1 for an 11-character numeric string starting 130-139, 150-159 except 154, 170,
        // 176-178, 145, 147 or 180-189, else 0; e.g. 15512345678 gives 1, 15412345678 gives 0.
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4,\\D])|(17[0,6-8])|(147)|(145)|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(phone);

        return ((phone.length() == 11) && StringUtil.isNumString(phone) == 1 && m.find()) ? 1 : 0;
    }


    /**
     * Returns 1 when s has exactly length characters and StringUtil.isNumString returns 1, else 0;
     * a 5-character string with length 6 fails before the digit check.
     */
    public static int isVerifyCode(String s, int length) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{s, new Integer(length)}, null, changeQuickRedirect, true,
                27186, new Class[]{String.class, int.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }

        return (s.length() == length && StringUtil.isNumString(s) == 1) ? 1 : 0;
    }

    /**
     * Switches the web view to software rendering for Huawei models containing T8951 on API 11+,
     * and for every device on API 19+; other devices on API 11-18, a null view or API below 11
     * keep the default.
     */
    @TargetApi(11)
    public static void processSpecialModel(WebView webview) {

        if (PatchProxy.proxy(new Object[]{webview}, null, changeQuickRedirect, true, 27183, new Class[]{WebView.class}).isSupported) {
            return;
        }

        if (webview != null && DeviceUtil.getSDKVersionInt() >= 11) {
            if ("Huawei".equalsIgnoreCase(Build.BRAND)) {
                String testModel = Build.MODEL;
                if (testModel != null && (testModel.contains("T8951") || testModel.contains("t8951"))) {
                    webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    return;
                }
            }
            if (DeviceUtil.getSDKVersionInt() >= 19) {
                webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                return;
            }
        }

    }

    /**
     * Shows message centered in the common_toast layout, built with the context from
     * FoundationContextHolder; null or empty text shows nothing.
     */
    public static void showToast(String message) {

        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 27180, new Class[]{String.class}).isSupported) {
            return;
        }

        if (StringUtil.emptyOrNull(message))
            return;

        Toast toast = new Toast(FoundationContextHolder.context);
        LayoutInflater inflater = LayoutInflater.from(FoundationContextHolder.context);
        View v = inflater.inflate(R.layout.common_toast, null);
        TextView msg = (TextView) v.findViewById(R.id.toast_message);
        msg.setText(message);

        toast.setView(v);
        // The same TextView's paint measures the text, so font settings in the layout decide
        // whether the long length is used.
        toast.setDuration(computeMsgLength(msg, message));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
