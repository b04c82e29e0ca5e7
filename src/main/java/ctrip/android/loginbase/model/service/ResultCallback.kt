// Stand-in for the maker's ctrip.android.loginbase.model.service.ResultCallback (not in the first commit), written by this project.
package ctrip.android.loginbase.model.service

/** The answer of an account service call: a result, or an error code and message. */
fun interface ResultCallback<T> {
    fun onResult(data: T)

    fun onError(errorCode: Int, errorMessage: String) {
    }
}
