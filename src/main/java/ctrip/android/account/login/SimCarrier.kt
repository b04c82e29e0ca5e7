// Stand-in for the maker's ctrip.android.account.login.SimCarrier (not in the first commit), written by this project.
package ctrip.android.account.login

/** The carrier of the SIM, as the one-tap login SDK reports it. */
enum class SimCarrier { Mobile, Unicom, Telecom, Unknown }
