package ctrip.android.pushsdkv2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import ctrip.android.pushsdkv2.receiver.XiaoMiPushReceiver;
import ctrip.android.pushsdkv2.service.XMIntentService;
import ctrip.android.pushsdkv2.utils.StorageUtil;
import ctrip.base.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

// Vendor push on a Xiaomi phone: the app's push start (MainApplication, once the first start has its client id,
// PushSDK.init) hands the config to PushClient, which picks the Xiaomi channel (brand and MiPush service version)
// and registers through XMIntentService with the app's Xiaomi id and key (manifest meta-data, "XM_" prefix
// dropped); the registration result that MiPush delivers to XiaoMiPushReceiver is stored as the "XM_" token.
@RunWith(RobolectricTestRunner.class)
public class XiaomiPushTest {

    @Rule
    public final AppStart.Gateway gateway = new AppStart.Gateway();

    @Test
    public void xiaomiPhoneRegistersAndKeepsItsToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setBrand("Xiaomi");
        PackageInfo xmsf = new PackageInfo();
        xmsf.packageName = "com.xiaomi.xmsf";
        xmsf.versionCode = 105;
        shadowOf(app.getPackageManager()).installPackage(xmsf);
        // a build of the app with its Xiaomi push id and key
        Bundle meta = new Bundle();
        meta.putString("XIAOMI_APP_ID", "XM_2882303761517000001");
        meta.putString("XIAOMI_APP_KEY", "XM_5801700000001");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;

        AppStart.consented();
        AppStart.waitFor(() -> AppStart.startedService(XMIntentService.class) != null);
        Intent register = AppStart.startedService(XMIntentService.class);
        assertEquals("2882303761517000001", register.getStringExtra("appId"));
        assertEquals("5801700000001", register.getStringExtra("appKey"));

        MiPushCommandMessage result = new MiPushCommandMessage();
        result.setCommand("register");
        result.setCommandArguments(List.of("xm-reg-7"));
        new XiaoMiPushReceiver().onReceiveRegisterResult(app, result);
        assertEquals("XM_xm-reg-7", StorageUtil.getPushToken(app));
    }
}
