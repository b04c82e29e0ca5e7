/*
 * Detects whether the device reports the HarmonyOS brand and launches HarmonyOS abilities through
 * explicit intents. isHMOS reads the framework string resource "config_os_brand" through the app
 * context and treats any failure as "not HarmonyOS". buildHOSAbilityIntent makes the intent that
 * startHOSAbility then hands to AbilityUtils.
 */
package ctrip.business.hos;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.huawei.ohos.localability.AbilityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.FoundationContextHolder;

public class HMOSManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isHMOS(){
PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22162, new Class[0], boolean.class);if (proxyResult.isSupported) { return (boolean) proxyResult.result;};
        // If the holder has no context yet, the NullPointerException from getString is caught
        // below and the result is false.
        Context hosContext = FoundationContextHolder.getContext();
        boolean isHMOS = false;
        try{

            Resources resources = Resources.getSystem();
            String name = "config_os_brand";
            // getIdentifier returns 0 when the resource is absent, and getString(0) then throws,
            // which also ends in false.
            int id = resources.getIdentifier(name, "string", "android");
            String os = hosContext.getString(id);
            // Exact, case-sensitive match, so any other brand string gives false.
            isHMOS = os.equals("harmony");
        } catch (Throwable throwable){
           isHMOS = false;
        }

        return isHMOS;
    }
    public static Intent buildHOSAbilityIntent(String bundle, String ability){
PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle,ability}, null, changeQuickRedirect, true, 22163, new Class[]{String.class,String.class}, Intent.class);if (proxyResult.isSupported) { return (Intent) proxyResult.result;};
        Intent intent = new Intent();
        // bundle is used as the package name and ability as the class name, making this an
        // explicit intent for one component.
        intent.setComponent(new ComponentName(bundle, ability));
        return intent;
    }
    public static void startHOSAbility(Context context, Intent intent) {
if(PatchProxy.proxy(new Object[]{context,intent}, null, changeQuickRedirect, true, 22164, new Class[]{Context.class,Intent.class}, Void.TYPE).isSupported)
return;
      // Exceptions from the launch are not caught here and reach the caller.
      AbilityUtils.startAbility(context, intent);
    }

}
