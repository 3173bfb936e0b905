/*
 * Gives servers a start and stop lifecycle over a generic options type. Start passes the options
 * through the setup hook, stores the server name in the global log context, logs the options and
 * then calls onStart. Stop logs before and after onStop, with a 30-second default timeout.
 */
package kr.fennevio.server.http

import kr.fennevio.logger.JLog
import kr.fennevio.logger.JLogger
import kr.fennevio.logger.context.GlobalLogContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

abstract class BaseHttpServer<O>(
    serverName: String? = null,
    logger: JLogger? = null,
) {

    val serverName = serverName ?: this::class.simpleName ?: "http-server"
    /**
     * This is declared after serverName, so the resolved name already exists when it is used to
     * name the default logger.
     */
    protected val logger = logger ?: JLog.get(this.serverName)

    abstract fun createDefaultOptions(): O

    protected abstract fun onStart(options: O)
    protected abstract fun onStop(timeout: Duration)

    protected open fun setup(options: O): O {
        return options
    }

    fun start(options: O = createDefaultOptions()) {
        val options = setup(options)

        GlobalLogContext["serverName"] = serverName
        logger.info("Start $serverName", meta = mapOf("options" to options))
        onStart(options)
    }

    fun stop(timeout: Duration = 30.seconds) {
        logger.info("Request stop $serverName")

        onStop(timeout)

        logger.info("Stopped $serverName")
    }

}
