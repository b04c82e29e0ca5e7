// Stand-in for the maker's ctrip.android.loginbase.util.ServiceSceneEnum (not in the first commit), written by this project.
package ctrip.android.loginbase.util

/** The scene a verification code is sent or checked for. */
enum class ServiceSceneEnum(val nameVal: String) {
    LOGIN("login"),
    REGISTER("register"),
    MODIFY_PASSWORD("modifyPassword"),
    BIND("bind")
}
