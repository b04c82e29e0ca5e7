// Stand-in for the maker's base-service SDK (ctrip.android.service.appupgrade): the answer of an upgrade check.
package ctrip.android.service.appupgrade;

public interface AppUpgradeCallBackV2 {
    void doAppUpgradeCallBack(Boolean isSuccess, AppUpgradeManagerV2.AppUpgradeResponse response);
}
