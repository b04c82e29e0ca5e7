/*
 * Drives a share from an H5 page through JsObject.callCustomShare, picks a channel on the share
 * panel by its label, and checks the intent that reaches WeChat, QQ, the SMS app or the mail app.
 * setUp gives each test the same starting state: the application on FoundationContextHolder,
 * ShareConfigBridge created, CTShareUtil's instance reset, and the WeChat and QQ app ids written
 * into the app's manifest meta-data. Each target app is faked through the shadow package manager
 * before the share. For QQ, SMS and mail, the test builds the entry activity itself from the
 * recorded intent to reach the final hand-off.
 */
package ctrip.business.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.vbookingk.jsobject.JsObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.usercontext.ShareConfigBridge;
import ctrip.business.share.qqapi.TencentEntryActivity;
import ctrip.business.share.system.EmailEntryActivity;
import ctrip.business.share.system.SMSEntryActivity;
import ctrip.business.share.util.CTShareUtil;
import ctrip.foundation.FoundationContextHolder;

// Share from an H5 page to another app: the page's callCustomShare opens the share panel, and the
// chosen channel hands the page's text and link to WeChat (its SDK), QQ, the SMS or the mail app.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5ShareToAppsTest {

    /**
     * The text ends in a space; the SMS and mail bodies expected below have exactly one space
     * between the text and the link.
     */
    private static final String SHARE = "{\"title\":\"Order 42\",\"text\":\"Your order 42 is confirmed \",\"linkUrl\":\"https://m.vbooking.test/o/42\"}";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setApplication(app);
        // Set as both application and context, so each test starts with its own app.
        FoundationContextHolder.setContext(app); // each test's app, as one start
        ShareConfigBridge.getInstance(app); // as BaseLibInit does
        // Resets CTShareUtil's shared instance, so nothing from an earlier test carries over.
        CTShareUtil.getInstance().resetInstance();
        // the app ids the build writes into the manifest
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // The WeChat id is stored Base64-encoded, with no padding or line breaks; the QQ id is
        // stored as the plain string shown.
        meta.putString("WX_APP_ID", Base64.encodeToString("wx5e1a7c".getBytes(), Base64.NO_WRAP));
        meta.putString("QQ_APP_ID", "metaPrefix1104117");
    }

    @Test
    public void weChatGetsTheLinkThroughItsSdk() throws Exception {
        // Installs WeChat with the higher of the two SDK levels used in these tests, the one under
        // which the share goes through.
        installWeChat(0x28000000);
        shareFromPage(R.string.share_sdk_wechat);

        Intent toWeChat = null;
        // Waits for the start instead of checking once: up to 100 rounds of 30 ms sleep plus a
        // looper drain, about 3 s, before the assertion fails.
        for (int i = 0; i < 100 && toWeChat == null; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
            toWeChat = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("WeChat is opened", toWeChat);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // These are the extra keys of the WeChat SDK's request bundle, holding the title and the
        // page link.
        assertEquals("Order 42", toWeChat.getStringExtra("_wxobject_title"));
        assertEquals("https://m.vbooking.test/o/42", toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(0, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1)); // a chat, not the timeline
    }

    @Test
    public void qqGetsTheTitleAndLink() {
        // QQ needs both an installed package and a launcher activity, so the package manager can
        // resolve an entry into it.
        PackageInfo qq = install("com.tencent.mobileqq");
        shadowOf(app.getPackageManager()).installPackage(qq);
        ComponentName qqMain = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qqMain);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qqMain, launcher);

        shareFromPage(R.string.share_sdk_qq);

        // The share first starts TencentEntryActivity; Robolectric does not launch it, so the test
        // builds it from this intent.
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(TencentEntryActivity.class.getName(), entry.getComponent().getClassName());
        Activity qqEntry = Robolectric.buildActivity(TencentEntryActivity.class, entry).setup().get();
        Intent toQQ = shadowOf(qqEntry).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", toQQ.getPackage());
        // Worked example: QQ gets the title and the link joined by one space, "Order 42" + " " +
        // the link, with no body text.
        assertEquals("Order 42 https://m.vbooking.test/o/42", toQQ.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(qqEntry.isFinishing());
        // The success notice is a custom toast view, so its text is read from the toast_message
        // view.
        TextView notice = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message);
        assertEquals(app.getString(R.string.share_sdk_success), notice.getText().toString());
    }

    @Test
    public void theSmsAppGetsTheTextAndLink() {
        // A fake app that answers SENDTO on smsto:, so the SMS entry has somewhere to send.
        ComponentName sms = new ComponentName("com.example.sms", "com.example.sms.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(sms);
        IntentFilter sendTo = new IntentFilter(Intent.ACTION_SENDTO);
        sendTo.addCategory(Intent.CATEGORY_DEFAULT);
        sendTo.addDataScheme("smsto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(sms, sendTo);

        shareFromPage(R.string.share_sdk_sms);

        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(SMSEntryActivity.class.getName(), entry.getComponent().getClassName());
        Activity smsEntry = Robolectric.buildActivity(SMSEntryActivity.class, entry).setup().get();
        Intent toSms = shadowOf(smsEntry).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, toSms.getAction());
        // The SMS body is the text and the link with one space between them; the title is not
        // included.
        assertEquals("Your order 42 is confirmed https://m.vbooking.test/o/42", toSms.getStringExtra("sms_body"));
    }

    @Test
    public void theMailAppGetsTitleTextAndLink() throws Exception {
        // A fake mail app that answers SEND with the plain/text type, which the mail hand-off
        // needs in order to resolve.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("plain/text");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, send);

        shareFromPage(R.string.share_sdk_email);

        Intent entry = shadowOf(app).getNextStartedActivity();
        Activity mailEntry = Robolectric.buildActivity(EmailEntryActivity.class, entry).setup().get();
        Intent toMail = shadowOf(mailEntry).getNextStartedActivity();
        // The subject carries the title, and the body carries the text and the link, as in the SMS
        // case.
        assertEquals("Order 42", toMail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Your order 42 is confirmed https://m.vbooking.test/o/42", toMail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutQqInstalledThePanelOffersNoQq() {
        openPanel();
        // No QQ package is installed in this test, so find returns null for the QQ label.
        assertEquals(null, find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.share_sdk_qq)));
    }

    @Test
    public void aWeChatTooOldForTheSdkGetsNothing() throws Exception {
        // The lower SDK level, under which the share must neither start WeChat nor open anything
        // else.
        installWeChat(0x21000000);
        shareFromPage(R.string.share_sdk_wechat);
        // A single 300 ms wait and drain; the test then expects no started activity and the
        // not-supported notice.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        TextView notice = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message);
        assertEquals(app.getString(R.string.share_sdk_weixin_friend_line_not_support_tip), notice.getText().toString());
    }

    // WeChat installed: its package, its signing certificate and the SDK level it declares
    private void installWeChat(int sdkLevel) throws Exception {
        // Reads the signature constant from the WeChat SDK class by reflection and sets it on the
        // fake package, so the installed package carries the signature the SDK holds.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo wx = install("com.tencent.mm");
        wx.signatures = new Signature[]{new Signature((String) sig.get(null))};
        wx.applicationInfo.metaData = new Bundle();
        // The SDK level is declared in the package's meta-data under this key; installWeChat's
        // argument sets it.
        wx.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", sdkLevel);
        shadowOf(app.getPackageManager()).installPackage(wx);
    }

    /**
     * A bare package info with only the package name set on it and on its application info;
     * callers add signatures, meta-data or activities as needed.
     */
    private PackageInfo install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        return info;
    }

    /**
     * Opens the panel for SHARE on a fresh page; the looper is drained twice so that work posted
     * during the first drain also finishes.
     */
    private void openPanel() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebView webView = new WebView(page);
        page.setContentView(webView);
        new JsObject(webView, page).callCustomShare(SHARE);
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
    }

    private void shareFromPage(int channel) {
        openPanel();
        // Fails early if the chosen channel's label is not on the panel, then clicks the label's
        // parent item.
        View item = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(channel));
        assertNotNull("the channel on the share panel", item);
        ((View) item.getParent()).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first TextView whose text matches, or null if there is
     * none.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
