/*
 * Replaces calls to Environment.getExternalStorageDirectory with a version that first asks the
 * firewall ActionGuard for a verdict on the current caller.
 */
package app.common;

import android.os.Environment;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;
import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.NameRegex;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;
import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

import java.io.File;

class ExternalStorageHook {
    @NameRegex("(?!ctrip/foundation/util/).*")
    @Proxy("getExternalStorageDirectory")
    @TargetClass("android.os.Environment")
    static File getExternalStorageDir() {
        // Only a listen verdict returns the real directory; any other verdict gives null, so
        // callers must cope with a null File.
        ActionType at = ActionGuard.getInstance().checkAction(FirewallCallerInfo.current(), "android.os.Environment", "getExternalStorageDirectory");
        return ActionType.listen.equals(at) ? Environment.getExternalStorageDirectory() : null;
    }
}
