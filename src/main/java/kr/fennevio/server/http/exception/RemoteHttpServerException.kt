/*
 * Subclass of HttpServerException with the same fields and defaults. Its extra constructor
 * rebuilds one from an existing HttpServerException, keeping its code, status, data, cause,
 * message and level.
 */
package kr.fennevio.server.http.exception

import kr.fennevio.common.exception.ExceptionLevel

open class RemoteHttpServerException(
    code: String,
    httpStatus: Int,
    data: Any? = null,
    cause: Throwable? = null,
    message: String? = cause?.message,
    level: ExceptionLevel = ExceptionLevel.ERROR
) : HttpServerException(code, httpStatus, data, cause = cause, message = message, level = level) {

    constructor(
        exception: HttpServerException,
    ) : this(
        code = exception.code,
        httpStatus = exception.httpStatus,
        data = exception.data,
        cause = exception.cause,
        message = exception.message,
        level = exception.level,
    )

}
