/*
 * Opens the debug menu by class name in a debuggable Robolectric app and follows its first row to
 * the environment screen. The RecyclerView is measured and laid out by hand so that its rows are
 * bound. The click's started intent is read back from the shadow application and used to build the
 * next screen. There the UAT and save buttons are tapped in turn.
 */
package ctrip.android.debug.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.debug.R;
import ctrip.base.AppStart;
import ctrip.foundation.FoundationContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// Debug menu of a test build (the login screen's float opens DebugEnterActivity by class name): its
// first row opens the environment screen, where picking UAT saves that environment for the app.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xxhdpi") // a 1080×1920 phone
public class DebugEnvSwitchTest {

    @Test
    public void menuOpensEnvScreenThatSavesTheChoice() {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the debuggable flag on the application info, the way a test build carries it.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        FoundationContextHolder.setApplication(app);
        FoundationContextHolder.setContext(app);
        Intent open = new Intent().setClassName(app, "ctrip.android.debug.activity.DebugEnterActivity");
        DebugEnterActivity menu = Robolectric.buildActivity(DebugEnterActivity.class, open).setup().get();
        RecyclerView list = menu.findViewById(R.id.recyclerView);
        // Without a measure and layout pass the RecyclerView binds no children, so
        // findViewHolderForAdapterPosition would return null. 1080×1920 matches the configured
        // screen qualifiers.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Runs work posted to the main looper, such as the adapter's binding.
        shadowOf(Looper.getMainLooper()).idle();
        DebugEnterActivity.VH row = (DebugEnterActivity.VH) list.findViewHolderForAdapterPosition(0);
        assertEquals("环境切换", row.title.getText().toString());
        row.title.performClick();

        // Robolectric records started activities instead of launching them; the recorded intent is
        // popped here and built by hand below.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugEnvActivity.class.getName(), next.getComponent().getClassName());
        DebugEnvActivity env = Robolectric.buildActivity(DebugEnvActivity.class, next).setup().get();
        AppStart.tap(env.findViewById(R.id.uat));
        assertEquals("10.2.29.231", ((EditText) env.findViewById(R.id.serverIp)).getText().toString());
        // The UAT tap switches the network environment at once, before save is tapped.
        assertEquals(Env.eNetworkEnvType.UAT, Env.getNetworkEnvType());
        AppStart.tap(env.findViewById(R.id.save));
        // Save closes the screen once the choice is kept.
        assertTrue(env.isFinishing());
    }
}
