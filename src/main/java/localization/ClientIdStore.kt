/*
 * Gives read-only access to a client id that may be null.
 */
package localization

/*
 * 提供clientId
 *
 */
interface ClientIdStore {
    val clientId: String?
}
