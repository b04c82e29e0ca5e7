/*
 * Enum of tracking stages for the login module, each holding the stage string returned by
 * getName(); unlike the other enums it has no numeric code and no name lookup.
 */
package ctrip.android.login.lib.enums;

/**
 * 登录模块的埋点阶段
 */
public enum LoginStage {
    /**
     * login_none is the only stage whose name is empty rather than equal to its constant.
     */
    login_none(""),
    login_auth("login_auth"),
    login_login("login_login"),
    login_send_message("login_send_message"),
    login_verify("login_verify"),
    login_bind_v1_sim("login_bind_v1_sim"),
    login_bind_v1_phone("login_bind_v1_phone"),
    login_bind_v1_pwd("login_bind_v1_pwd"),
    login_bind_v2_sim("login_bind_v2_sim"),
    login_bind_v2_phone("login_bind_v2_phone"),
    login_conflict_high("login_conflict_high"),
    login_conflict_low("login_conflict_low"),
    login("login"),
    verify("verify");

    private String name;

    LoginStage(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
