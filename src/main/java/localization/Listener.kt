// Stand-in for the maker's localization.Listener (not in the first commit), written by this project.
package localization

/** Listener of localization events (SharkConfig keeps none). */
fun interface Listener {
    fun onEvent(name: String, data: Map<String, Any?>?)
}
