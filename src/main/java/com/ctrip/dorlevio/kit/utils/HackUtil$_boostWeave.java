/*
 * Stands in for Environment.getExternalStorageDirectory. ActionGuard checks the call for the
 * current caller, only a listen result reaches the real method, and any other result returns null.
 * The annotations aim it at android.os.Environment for classes whose names do not start with
 * ctrip/foundation/util/.
 */
package com.ctrip.dorlevio.kit.utils;

import android.os.Environment;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.NameRegex;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import java.io.File;

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

class HackUtil$_boostWeave {
	private HackUtil$_boostWeave(){}

	@NameRegex("(?!ctrip/foundation/util/).*")
	@Proxy
	@TargetClass("android.os.Environment")
	static File com_ctrip_infosec_firewall_v2_sdk_aop_android_os_EnvironmentHook_getExternalStorageDirectory() {
		ActionType _AT = ActionGuard.getInstance().checkAction(FirewallCallerInfo.current(),"android.os.Environment","getExternalStorageDirectory");
		if(ActionType.listen.equals(_AT)){
			return Environment.getExternalStorageDirectory();
		}
	return null;
	}
}
