package ctrip.android.account.login

/** A third-party login the host performs for the SDK. */
enum class ThirdLoginType { WECHAT }
