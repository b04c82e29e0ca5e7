/*
 * Outcome of a country code pick: a chosen code and name, or cancellation.
 */
package ctrip.android.account.login.internal.common.model

sealed interface CountryCodeSelectResult {
    data class Success(val countryCode: String, val countryName: String) : CountryCodeSelectResult
    data object Cancel : CountryCodeSelectResult
}
