/*
 * Pairs a slide check outcome with a nullable identifier.
 */
package ctrip.android.account.login.internal.common.slide.model

data class SlideCheckResultEvent(
	val identifier: String?,
	val slideCheckResult: SlideCheckResult
)
