/*
 * Two severities an exception can carry; FriendlyException defaults to ERROR.
 */
package kr.fennevio.common.exception

enum class ExceptionLevel {
    DEBUG,
    ERROR,
}
