package ctrip.android.account.login.internal.sms.util

/**
 * 短信登录所需key
 */
internal const val KEY_COUNTDOWN_SMS = "key_countdown_sms"
