package ctrip.android.loginbase.util

/** The scene a verification code is sent or checked for. */
enum class ServiceSceneEnum(val nameVal: String) {
    LOGIN("login"),
    REGISTER("register"),
    MODIFY_PASSWORD("modifyPassword"),
    BIND("bind")
}
