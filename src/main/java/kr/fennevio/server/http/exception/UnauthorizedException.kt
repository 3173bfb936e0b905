/*
 * Raises code CAS-2 with HTTP status 401 and the caller's message.
 */
package kr.fennevio.server.http.exception

class UnauthorizedException(
    message: String,
    cause: Throwable? = null,
) : HttpServerException("CAS-2", 401, cause = cause, message = message)
