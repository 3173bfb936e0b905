/*
 * Builds a serializable response envelope holding a body or an error body plus metadata; the two
 * factories set the success flag and fix the unused type to Unit.
 */
package kr.fennevio.server.protocol

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import kr.fennevio.common.util.currentTimeMillis

@Serializable
open class Response<T, E>(
    val isSuccess: Boolean,
    val body: T? = null,
    val errorBody: ErrorBody<E>? = null,
    val meta: Meta = Meta()
) {

    @Serializable
    open class Meta(
        @EncodeDefault val timestamp: Long = currentTimeMillis()
    )

    @Serializable
    open class ErrorBody<D>(
        val errorCode: String,
        val errorMessage: String,
        val data: D? = null
    )
}

fun <T> SuccessResponse(
    body: T? = null,
    meta: Response.Meta = Response.Meta()
) = Response<T, Unit>(true, body = body, meta = meta)

fun <E> ErrorResponse(
    code: String,
    message: String,
    data: E? = null,
    meta: Response.Meta = Response.Meta()
) = Response<Unit, E>(false, errorBody = Response.ErrorBody(code, message, data), meta = meta)
