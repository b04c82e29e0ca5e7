package localization

/**
 * The event, trace and error logs that the localization code asks the configuration for under several names
 * (o(), traceLogger(), tracer, getEventLogger(), getEventTracker()); all go to the configured Logger2.
 */
class SharkLogSink(private val config: SharkConfig) {

    private val logger: Logger2 get() = config.logger

    fun a(tag: String, data: Map<String, Any?>?) = logger.logEvent(tag, data)

    fun b(tag: String, e: Throwable?, data: Map<String, Any?>?) = logger.logExceptionWithData(tag, e, data)

    fun e(tag: String, data: Map<String, Any?>?) = logger.logEvent(tag, data)

    fun logEvent(tag: String, data: Map<String, Any?>?) = logger.logEvent(tag, data)

    fun trackEvent(tag: String, data: Map<String, Any?>?) = logger.logEvent(tag, data)

    fun trace(tag: String, data: Map<String, Any?>?) = logger.logEvent(tag, data)

    fun logTrace(tag: String, data: Map<String, Any?>?) = logger.logEvent(tag, data)

    /** Logged only in debug mode. */
    fun debugLog(tag: String, data: Map<String, Any?>?) {
        if (config.debug) logger.logEvent(tag, data)
    }

    fun logError(tag: String, e: Throwable?, data: Map<String, Any?>?) = logger.logExceptionWithData(tag, e, data)
}
