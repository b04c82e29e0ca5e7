package ctrip.android.login.lib.interfaces;

/**
 * SIM卡绑定接口
 */

public interface ISimBindView extends IThirdPartyBindView {
    // 展示二次确认弹窗
    void showReconfirm(String OuterKey, String sign);
}
