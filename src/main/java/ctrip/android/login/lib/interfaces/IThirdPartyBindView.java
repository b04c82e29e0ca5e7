package ctrip.android.login.lib.interfaces;

import ctrip.android.login.lib.enums.BindType;
import ctrip.android.login.lib.m.LoginUserInfoModel;

/**
 * 第三方绑定视图接口
 */

public interface IThirdPartyBindView extends ILoginCommonView {
    // 获取绑定类型
    BindType getBindType();

    // 展示高价值弹窗
    void showHighValue(LoginUserInfoModel userInfo);

    // 展示低价值弹窗
    void showLowValue(String popMsg);
}
