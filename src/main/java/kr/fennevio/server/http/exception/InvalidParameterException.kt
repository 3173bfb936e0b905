package kr.fennevio.server.http.exception

/**
 * Rejects a parameter with code CAS-5, status 400 and the caller's message.
 */
class InvalidParameterException(
    message: String,
    cause: Throwable? = null,
) : HttpServerException("CAS-5", 400, cause = cause, message = message)
