/*
 * Stands in for Environment.getExternalStorageDirectory at call sites the annotations select,
 * where the name pattern excludes ctrip/foundation/util/. It asks ActionGuard for a verdict,
 * passing the caller info and the API's class and method names. It returns the real directory only
 * when the verdict is listen, and null for any other verdict.
 */
package com.example.vbookingk.receiver;

import android.os.Environment;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.NameRegex;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import java.io.File;

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

class CtripFileDownload$_boostWeave {
  private CtripFileDownload$_boostWeave() {
  }

  @NameRegex(
      value = "(?!ctrip/foundation/util/).*"
  )
  @Proxy
  @TargetClass(
      value = "android.os.Environment"
  )
  static File getExternalStorageDirectoryProxy() {
    ActionType ret = ActionGuard.getInstance().check(FirewallCallerInfo.getCallerInfo(), "android.os.Environment", "getExternalStorageDirectory");
      if (ActionType.listen.equals(ret))        {
          return Environment.getExternalStorageDirectory();
      }
    return null;
  }
}
