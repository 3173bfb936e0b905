/*
 * Checks the exact JSON of an error response, including a numeric timestamp in meta.
 */
package kr.fennevio.server.protocol

import kotlinx.serialization.json.Json
import kotlin.test.Test
import kotlin.test.assertTrue

class ResponseTest {

    @Test
    fun `error response encodes its parts and always the timestamp`() {
        // Encodes fifty times, so the timestamp is checked on many encodings, not one.
        repeat(50) {
            val error = Json.encodeToString(ErrorResponse("X", "m", "d"))
            assertTrue(Regex("""\{"isSuccess":false,"errorBody":\{"errorCode":"X","errorMessage":"m","data":"d"},"meta":\{"timestamp":\d+}}""").matches(error), error)
        }
    }

}
