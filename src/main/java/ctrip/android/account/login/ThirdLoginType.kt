// Stand-in for the maker's ctrip.android.account.login.ThirdLoginType (not in the first commit), written by this project.
package ctrip.android.account.login

/** A third-party login the host performs for the SDK. */
enum class ThirdLoginType { WECHAT }
