package ctrip.android.account.login.internal.common.util
