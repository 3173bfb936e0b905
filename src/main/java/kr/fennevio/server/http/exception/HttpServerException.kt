/*
 * Adds an HTTP status to a FriendlyException's code, data, cause, message and level. It can render
 * itself as an ErrorResponse whose message is localized for the requested language.
 */
package kr.fennevio.server.http.exception

import kr.fennevio.common.exception.ExceptionLevel
import kr.fennevio.common.exception.FriendlyException
import kr.fennevio.server.protocol.ErrorResponse
import kr.fennevio.server.protocol.Response

open class HttpServerException(
    code: String,
    val httpStatus: Int,
    data: Any? = null,
    cause: Throwable? = null,
    message: String? = cause?.message,
    level: ExceptionLevel = ExceptionLevel.ERROR
) : FriendlyException(code, data, cause, message, level) {

    /**
     * Wraps an existing FriendlyException, copying its fields, with status 500 by default.
     */
    constructor(
        exception: FriendlyException,
        httpStatus: Int = 500
    ) : this(
        code = exception.code,
        httpStatus,
        data = exception.data,
        cause = exception.cause,
        message = exception.message,
        level = exception.level,
    )

    open fun toResponse(
        language: String? = null,
        meta: Response.Meta = Response.Meta()
    ): Response<Unit, Any?> {
        return ErrorResponse(code, getFriendlyMessage(language), data, meta)
    }

}
