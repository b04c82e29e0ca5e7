package ctrip.android.pushsdkv2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import ctrip.android.pushsdk.PushSDK;
import ctrip.android.pushsdk.PushSDKConfig;
import ctrip.android.pushsdkv2.receiver.XiaoMiPushReceiver;
import ctrip.android.pushsdkv2.service.XMIntentService;
import ctrip.android.pushsdkv2.utils.StorageUtil;
import ctrip.foundation.FoundationContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

// Vendor push on a Xiaomi phone: the app's push start (PushSDK.init, as MainApplication calls it) hands the
// config to PushClient, which picks the Xiaomi channel (brand and MiPush service version) and registers
// through XMIntentService with the app's Xiaomi id and key (manifest meta-data, "XM_" prefix dropped);
// the registration result that MiPush delivers to XiaoMiPushReceiver is stored as the "XM_" token.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XiaomiPushTest {

    @Test
    public void xiaomiPhoneRegistersAndKeepsItsToken() {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setApplication(app);
        FoundationContextHolder.setContext(app);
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

        PushSDK.getInstance().init(PushSDKConfig.builder().setAppId("1001").setClientId("32001118910045566778")
                .setContext(app).build());

        Intent register = shadowOf(app).getNextStartedService();
        assertEquals(XMIntentService.class.getName(), register.getComponent().getClassName());
        assertEquals("2882303761517000001", register.getStringExtra("appId"));
        assertEquals("5801700000001", register.getStringExtra("appKey"));

        MiPushCommandMessage result = new MiPushCommandMessage();
        result.setCommand("register");
        result.setCommandArguments(List.of("xm-reg-7"));
        new XiaoMiPushReceiver().onReceiveRegisterResult(app, result);
        assertEquals("XM_xm-reg-7", StorageUtil.getPushToken(app));
    }
}
