/*
 * Slide check response: status 1 means a slide is shown, code 0 means success.
 */
package ctrip.android.account.login.internal.common.slide.model

data class SlideCheckData(
	val token: String,
	val rid: String,
	val code: Int,
	val message: String,
	val status: Int
) {
	val showSlide get() = status == 1
	val isSuccess get() = code == 0
}
