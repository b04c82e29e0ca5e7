package ctrip.common.myadd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The saved login session that SplashActivity and MainApplication read back as "userinfo".
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VbkStorageUtilTest {

    @Test
    public void savedSessionComesBackAfterRestart() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(VbkStorageUtil.readSerializedPref(context, "userinfo"));

        VbkUserModel model = new VbkUserModel();
        model.setToken("ticket-1");
        VbkStorageUtil.writeSerializedPref(context, "userinfo", model);

        VbkUserModel restored = (VbkUserModel) VbkStorageUtil.readSerializedPref(context, "userinfo");
        assertEquals("ticket-1", restored.getToken());
    }
}
