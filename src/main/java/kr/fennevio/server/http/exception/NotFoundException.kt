/*
 * Raises code CAS-1 with status 404, taking its message from the cause, if any.
 */
package kr.fennevio.server.http.exception

class NotFoundException(
    cause: Throwable? = null,
) : HttpServerException("CAS-1", 404, cause = cause)
