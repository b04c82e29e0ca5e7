package localization

/**
 * 用于记录log，使用者可以自定义
 *
 */
interface Logger2 {
    /**
     * 日志记录
     *
     * @param tag 属性名
     * @param data 属性对象
     */
    fun logEvent(tag: String, data: MutableMap<String, Any?>?)

    /**
     * 异常记录
     */
    fun logError(tag: String, e: Throwable?)

    /**
     * 警告记录
     */
    fun logWarning(tag: String, e: Throwable?)

    /**
     * 指标记录
     *
     * @param tag 统计类型
     * @param data 指标数据
     */
    fun logMetrics(tag: String, data: MutableMap<String, Any?>?)

    /**
     * 异常信息打印
     *
     * @param tag 描述
     * @param e 异常内容
     * @param extraData key-value形式日志
     */
    fun logExceptionWithData(tag: String, e: Throwable?, extraData: Map<String, Any?>?)

    /** An event with data. */
    fun log(tag: String, data: Map<String, Any?>?) = logEvent(tag, data?.toMutableMap())

    /** An event with data (the trace of the localization library). */
    fun trace(traceCode: String, data: Map<String, Any?>?) = logEvent(traceCode, data?.toMutableMap())

    /** A failure with data. */
    fun trace(traceCode: String, error: Throwable?, data: Map<String, Any?>?) = logExceptionWithData(traceCode, error, data)
}
