package ctrip.android.pushsdkv2.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ctrip.android.pushsdkv2.utils.StorageUtil;

// Vendor push (HMS): the token that the push service hands to HWHmsMessageService is stored with its
// "HW_" prefix, where the push SDK reads it back.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HmsPushTest {

    @Test
    public void newTokenIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        HWHmsMessageService service = Robolectric.buildService(HWHmsMessageService.class).create().get();
        service.onNewToken("hms-token-1", null);
        assertEquals("HW_hms-token-1", StorageUtil.getPushToken(app));
        assertTrue(StorageUtil.hasTokens(app));
    }
}
