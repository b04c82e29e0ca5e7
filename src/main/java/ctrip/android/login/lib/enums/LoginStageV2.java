/*
 * Enum of second-version tracking stages covering auth, login calls, captcha, SMS and email
 * sending, password changes, and bind and merge steps; every constant's name string equals its own
 * identifier and is exposed by getName().
 */
package ctrip.android.login.lib.enums;

/**
 * 登录模块的埋点阶段
 */
public enum LoginStageV2 {
    none("none"),
    auth("auth"),//第三方授权
    login("login"),//登录接口
    captcha1_v4("captcha1_v4"),
    captcha2_v4("captcha2_v4"),//滑块验证
    verify("verify"),//验证码登录接口
    send_sms("send_sms"),//下发短信
    send_email("send_email"),//下发邮件
    check_sms("check_sms"),//验证短信验证码
    reset_login("reset_login"),//二次登录接口
    modify_pwd("modify_pwd"),//修改密码
    force_modify_pwd("force_modify_pwd"),//强制修改密码
    /**
     * Bind and merge stage names read as action_source_with_method, where the source is third or
     * phone and the method is sim, sms or pwd; the sim binds also have a prestore variant.
     */
    bind_third_with_sim("bind_third_with_sim"),//第三方绑定本机号码
    bind_third_with_sim_prestore("bind_third_with_sim_prestore"),//第三方绑定本机号码（预存）
    bind_third_with_sms("bind_third_with_sms"),//第三方绑定验证码登录
    bind_third_with_pwd("bind_third_with_pwd"),//第三方绑定账号密码登录
    bind_phone_with_sim("bind_phone_with_sim"),//手机验证绑定本机号码
    bind_phone_with_sim_prestore("bind_phone_with_sim_prestore"),//手机验证绑定本机号码（预存）
    bind_phone_with_sms("bind_phone_with_sms"),//手机验证绑定验证码登录
    merge_third_with_sim("merge_third_with_sim"),//第三方合并本机号码
    merge_third_with_sms("merge_third_with_sms"),//第三方合并验证码登录
    merge_phone_with_sim("merge_phone_with_sim"),//手机验证合并本机号码
    merge_phone_with_sms("merge_phone_with_sms"),//手机验证合并验证码登录
    merge_skip("merge_skip");

    private String name;

    LoginStageV2(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
