/*
 * Builds explicit component intents, checks whether the system brand string is harmony, and starts
 * activities through ActivityStarter. Each method first offers its call to PatchProxy with its own
 * numeric ID; when a patch reports it handled the call, the patch's result is returned and the
 * body is skipped.
 */
package app.component;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.FoundationContextHolder;

import launcher.ActivityStarter;

public class ComponentIntents {
    /**
     * Static patch redirect passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent createComponentIntent(String packageName, String className) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName, className}, null, changeQuickRedirect, true, 37686, new Class[]{String.class, String.class});
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        // The explicit component means only the named package and class can receive the intent.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        return intent;
    }

    public static boolean isHarmonyOs() {
        boolean isHarmony = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37685, new Class[0]);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Context context = FoundationContextHolder.getContext();
        try {
            // Reads the framework string config_os_brand; where the resource is missing
            // getIdentifier gives 0 and getString throws, and that or any other Throwable, such as
            // a null context, returns false.
            isHarmony = context.getString(Resources.getSystem().getIdentifier("config_os_brand", "string", "android")).equals("harmony");
            return isHarmony;
        } catch (Throwable th) {
            return isHarmony;
        }
    }

    public static void startActivitySafely(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, null, changeQuickRedirect, true, 37687, new Class[]{Context.class, Intent.class}).isSupported) {
            return;
        }
        // Starting the activity is left to ActivityStarter.startActivity.
        ActivityStarter.startActivity(context, intent);
    }
}
