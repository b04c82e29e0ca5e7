// Stand-in for the maker's ctrip.android.account.login.internal.common.model.ServerLoginScene (not in the first commit), written by this project.
package ctrip.android.account.login.internal.common.model

/** The scene value the server expects for a verification code. */
enum class ServerLoginScene(val value: String) {
    Login("login")
}
