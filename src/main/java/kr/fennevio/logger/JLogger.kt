package kr.fennevio.logger

import kr.fennevio.logger.context.GlobalLogContext
import java.time.Instant

class JLogger(val name: String) {

    /** One line to standard output: time, level, name, message, global context and meta. */
    fun info(message: String, meta: Map<String, Any?> = emptyMap()) {
        println("${Instant.now()} INFO $name $message ${GlobalLogContext.entries() + meta}")
    }

}
