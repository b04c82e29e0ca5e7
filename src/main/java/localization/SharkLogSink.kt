// Stand-in for the maker's loggers of the Shark configuration (o(), getEventTracker(), …; not in the first commit), written by this project.
package localization

/**
 * The event, trace and error logs that the localization code asks the configuration for under several names
 * (o(), traceLogger(), tracer, getEventLogger(), getEventTracker()); all go to the configured Logger2.
 */
class SharkLogSink(private val config: SharkConfig) {

    private val logger: Logger2 get() = config.logger

    fun a(tag: String, data: Map<String, Any?>?) = logger.logEvent(tag, data?.toMutableMap())

    fun e(tag: String, data: Map<String, Any?>?) = logger.logEvent(tag, data?.toMutableMap())

    fun logEvent(tag: String, data: Map<String, Any?>?) = logger.logEvent(tag, data?.toMutableMap())

    fun trackEvent(tag: String, data: Map<String, Any?>?) = logger.logEvent(tag, data?.toMutableMap())

    fun trace(tag: String, data: Map<String, Any?>?) = logger.logEvent(tag, data?.toMutableMap())

    fun logTrace(tag: String, data: Map<String, Any?>?) = logger.logEvent(tag, data?.toMutableMap())

    /** Logged only in debug mode. */
    fun debugLog(tag: String, data: Map<String, Any?>?) {
        if (config.debug) logger.logEvent(tag, data?.toMutableMap())
    }

    fun logError(tag: String, e: Throwable?, data: Map<String, Any?>?) = logger.logExceptionWithData(tag, e, data)

    fun logError(tag: String, e: Throwable?) = logger.logError(tag, e)
}
