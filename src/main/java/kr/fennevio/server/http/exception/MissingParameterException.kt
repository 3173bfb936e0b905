/*
 * Reports an absent parameter as code CAS-4, status 400, with the caller's message.
 */
package kr.fennevio.server.http.exception

class MissingParameterException(
    message: String,
    cause: Throwable? = null,
) : HttpServerException("CAS-4", 400, cause = cause, message = message)
