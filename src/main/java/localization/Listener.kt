package localization

/** Listener of localization events (SharkConfig keeps none). */
fun interface Listener {
    fun onEvent(name: String, data: Map<String, Any?>?)
}
