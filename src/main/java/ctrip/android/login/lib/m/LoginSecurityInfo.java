/*
 * One security verification mode with its sub-modes; LoginUserInfoModel lists these in
 * modeInfoList.
 */
package ctrip.android.login.lib.m;

import java.util.List;

public class LoginSecurityInfo {
    // 安全认证子认证方式
    public List<String> subModeList;
    // 安全认证方式
    public String modeCode;
}
