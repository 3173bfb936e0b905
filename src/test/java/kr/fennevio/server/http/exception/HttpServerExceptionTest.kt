/*
 * Checks each HTTP exception's status, error code and level. It also checks that toResponse picks
 * the message by language tag regardless of the JVM locale, and that wrapping a FriendlyException
 * carries all of its fields across.
 */
package kr.fennevio.server.http.exception

import kr.fennevio.common.exception.ExceptionLevel
import kr.fennevio.common.exception.FriendlyException
import java.util.Locale
import kotlin.test.Test
import kotlin.test.assertEquals

class HttpServerExceptionTest {

    /**
     * Flattens errorBody to "code message data" so one string shows all three.
     */
    private fun HttpServerException.body(language: String? = null) =
        toResponse(language).errorBody!!.run { "$errorCode $errorMessage $data" }

    @Test
    fun `each exception answers its status and code`() {
        assertEquals(
            listOf("404 CAS-1", "401 CAS-2", "502 CAS-3", "400 CAS-4", "400 CAS-5"),
            listOf(NotFoundException(), UnauthorizedException("expired"), MaintenanceException(),
                MissingParameterException("id"), InvalidParameterException("id"))
                .map { "${it.httpStatus} ${it.body().substringBefore(" ")}" },
        )
        assertEquals(ExceptionLevel.DEBUG, MaintenanceException().level)
    }

    @Test
    fun `toResponse localizes by language tag, else English whatever the JVM's locale`() {
        val missing = MissingParameterException("id")
        val jvmLocale = Locale.getDefault()
        // A Korean JVM default must not change the result when no tag is given.
        Locale.setDefault(Locale.KOREA)
        try {
            assertEquals("CAS-4 A required parameter is missing: id null", missing.body())
            assertEquals("CAS-4 필수 파라미터가 없습니다: id null", missing.body("ko"))
            assertEquals(missing.body("ko"), missing.body("ko-KR"))
            // An untranslated tag like fr gets the same English text as no tag.
            assertEquals(missing.body(), missing.body("fr"))
        } finally {
            // Restoring the locale in finally keeps it unchanged for other tests.
            Locale.setDefault(jvmLocale)
        }
        // X-1 has no bundle entry, so the message is used, or the code itself when there is no
        // message.
        assertEquals("X-1 teapot 7", HttpServerException("X-1", 418, data = 7, message = "teapot").body())
        assertEquals("X-1 X-1 null", HttpServerException("X-1", 418).body())
    }

    @Test
    fun `wrapping keeps code, data, cause, message and level`() {
        val cause = IllegalStateException("down")
        // The message defaults to the cause's message, so it becomes "down".
        val friendly = FriendlyException("X-2", data = 7, cause = cause, level = ExceptionLevel.DEBUG)
        val remote = RemoteHttpServerException(HttpServerException(friendly, 503))
        // Wrapping without a status gives 500, and the remote wrapper keeps the 503 of the
        // exception it wraps.
        for ((e, status) in listOf(HttpServerException(friendly) to 500, remote to 503)) assertEquals(
            listOf("X-2", 7, cause, "down", ExceptionLevel.DEBUG, status),
            listOf(e.code, e.data, e.cause, e.message, e.level, e.httpStatus),
        )
    }

}
