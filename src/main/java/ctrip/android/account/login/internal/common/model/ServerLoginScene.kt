package ctrip.android.account.login.internal.common.model

/** The scene value the server expects for a verification code. */
enum class ServerLoginScene(val value: String) {
    Login("login")
}
