/*
 * Slider verification info whose appid and sliderVersion come from LoginLibInit's config provider
 * on each construction, since field initializers run before either constructor body.
 */
package ctrip.android.login.lib.m;

import ctrip.android.ctbloginlib.config.LoginLibInit;

public class FrontRiskInfoModel {

    // appid
    public String appid = LoginLibInit.getConfigProvider().configSliderAppId();

    // 当前业务
    public String businessSite;

    // 验证token
    public String token;

    // 验证rid
    public String rid;

    // sliderVersion
    public String sliderVersion = LoginLibInit.getConfigProvider().configSliderVersion();

    public FrontRiskInfoModel() {
    }

    public FrontRiskInfoModel(String businessSite) {
        this.businessSite = businessSite;
    }
}
