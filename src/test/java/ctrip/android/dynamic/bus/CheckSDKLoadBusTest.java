package ctrip.android.dynamic.bus;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.bus.BusImpl;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.foundation.FoundationContextHolder;

// Dynamic loading: "ctdynamicload/checkSDKLoad" (as NepheleAuthUtil asks it) reaches
// CTDynamicLoadBusObject through the bus table; an SDK with no installed package, or no name, is
// reported as not loaded (the start-up sets the application and the bus table first).
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckSDKLoadBusTest {

    @Test
    public void missingSdkIsReportedNotLoaded() {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setApplication(app);
        BusManager.init(new BusImpl());
        assertEquals(Boolean.FALSE, Bus.callData(app, "ctdynamicload/checkSDKLoad", "LiveStream"));
        assertEquals(Boolean.FALSE, Bus.callData(app, "ctdynamicload/checkSDKLoad", ""));
    }
}
