package kr.fennevio.logger.context

import java.util.concurrent.ConcurrentHashMap

/**
 * Entries shown on every later log line of every logger.
 */
object GlobalLogContext {

    private val values = ConcurrentHashMap<String, Any>()

    operator fun set(key: String, value: Any) {
        values[key] = value
    }

    fun entries(): Map<String, Any> = values.toMap()

}
