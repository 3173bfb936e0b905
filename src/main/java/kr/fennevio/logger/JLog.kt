/*
 * Hands out a new JLogger for the given name on each call.
 */
package kr.fennevio.logger

object JLog {

    fun get(name: String): JLogger = JLogger(name)

}
