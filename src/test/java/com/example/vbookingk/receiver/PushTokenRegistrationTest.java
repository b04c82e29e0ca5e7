package com.example.vbookingk.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.bus.BusImpl;
import ctrip.android.bus.BusManager;
import ctrip.android.pushsdkv2.utils.StorageUtil;
import ctrip.common.BaseApplication;
import ctrip.foundation.FoundationContextHolder;

import gateway.GatewayServer;
import gateway.PushTokenService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// Push token registration: the push SDK stores the vendor token and broadcasts it to the app's
// CtripPushReceiver (manifest), which asks the bus (vbk/registerPushToken -> VbkBusObject -> HomeRegisterDeviceTokenSender) to bind
// the token on the server (gateway stand-in, 12405/bindDeviceToken).
@RunWith(RobolectricTestRunner.class)
@Config(application = PushTokenRegistrationTest.App.class)
public class PushTokenRegistrationTest {
    /** The app's Application base (MainApplication's boot chain is not needed here). */
    public static class App extends BaseApplication {
        @Override
        public void doInit() {
        }
    }

    private final GatewayServer gateway = new GatewayServer();

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("gateway.base");
    }

    @Test
    public void newTokenIsBoundOnTheServer() throws Exception {
        System.setProperty("gateway.base", "http://127.0.0.1:" + gateway.start(0));
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setApplication(app);
        FoundationContextHolder.setContext(app);
        BusManager.init(new BusImpl()); // as the app's start (BaseLibInit) does
        StorageUtil.setMemoryPushToken("");
        StorageUtil.savePushToken(app, "tok-77", "HW");
        String stored = StorageUtil.getPushToken(app);

        PushTokenService.Binding binding = null;
        for (int i = 0; i < 100 && binding == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            binding = gateway.push.binding(stored);
        }

        assertNotNull("token bound", binding);
        assertEquals("VBK", binding.appType);
        assertTrue(binding.active);
    }
}
