// Stand-in for the maker's base-business SDK class: holds the user-info provider and the permission dialog hook.
package ctrip.android.basebusiness;

import ctrip.android.basebusiness.permission.PermissionConfig;
import ctrip.android.login.provider.CTUserInfoProvider;

public class BaseBusinessConfig {
    private static final BaseBusinessConfig INSTANCE = new BaseBusinessConfig();
    private PermissionConfig.PermissionConfigInterface permissionConfig;

    public static BaseBusinessConfig instance() {
        return INSTANCE;
    }

    public void config(CTUserInfoProvider.ICTUserInfoProvider userInfoProvider,
                       PermissionConfig.PermissionConfigInterface permissionConfig) {
        CTUserInfoProvider.setIctUserInfoProvider(userInfoProvider);
        this.permissionConfig = permissionConfig;
    }

    public PermissionConfig.PermissionConfigInterface getPermissionConfig() {
        return permissionConfig;
    }
}
