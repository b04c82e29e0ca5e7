/*
 * Exposes eight fixed integer error codes to Java callers through static getters and keeps the
 * constants themselves private.
 */
package app.remote.api

object ErrorCodes {
    /**
     * The getters appear out of letter order, but each returns only the constant that shares its
     * letter. The values are compile-time constants and never change.
     */
    private const val errorCodeA = 11104
    private const val errorCodeB = 11106
    private const val errorCodeC = 11114
    private const val errorCodeD = 11116
    private const val errorCodeE = 11118
    private const val errorCodeF = 11120
    private const val errorCodeG = 11200
    private const val errorCodeH = 11300

    @JvmStatic
    fun getErrorCodeB(): Int = ErrorCodes.errorCodeB

    @JvmStatic
    fun getErrorCodeA(): Int = ErrorCodes.errorCodeA

    @JvmStatic
    fun getErrorCodeH(): Int = ErrorCodes.errorCodeH

    @JvmStatic
    fun getErrorCodeC(): Int = ErrorCodes.errorCodeC

    @JvmStatic
    fun getErrorCodeD(): Int = ErrorCodes.errorCodeD

    @JvmStatic
    fun getErrorCodeG(): Int = ErrorCodes.errorCodeG

    @JvmStatic
    fun getErrorCodeF(): Int = ErrorCodes.errorCodeF

    @JvmStatic
    fun getErrorCodeE(): Int = ErrorCodes.errorCodeE
}
