/*
 * A slide check ends in success, failure with a message, or cancellation.
 */
package ctrip.android.account.login.internal.common.slide.model

sealed interface SlideCheckResult {
	/**
	 * Success may carry null data.
	 */
	data class Success(val slideCheckData: SlideCheckData?) : SlideCheckResult
	data class Failure(val message: String) : SlideCheckResult
	data object Cancel : SlideCheckResult
}
