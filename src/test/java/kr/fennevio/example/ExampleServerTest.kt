/*
 * Starts an ExampleServer on a free port before each test and stops it after each one. Tests send
 * real HTTP requests and check statuses, content type, localized error bodies, and that the port
 * is closed after stop.
 */
package kr.fennevio.example

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import java.net.ConnectException
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import kotlin.test.AfterTest
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import kotlin.time.Duration

class ExampleServerTest {

    /**
     * Asks the OS for a free port and releases it so the server can bind it.
     */
    private val port = ServerSocket(0).use { it.localPort }
    /**
     * The getenv lambda ignores its key, so PORT always resolves to this port.
     */
    private val server = ExampleServer { "$port" }

    private fun get(path: String, language: String = "en"): HttpResponse<String> {
        val request = HttpRequest.newBuilder(URI("http://127.0.0.1:$port$path")).header("Accept-Language", language)
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString())
    }

    @BeforeTest
    fun start() = server.start()

    @AfterTest
    fun stop() = server.stop(Duration.ZERO)

    /**
     * Pairs the status with the raw JSON text of errorBody, so assertions compare exact encodings.
     */
    private fun HttpResponse<String>.error() =
        statusCode() to Json.parseToJsonElement(body()).jsonObject["errorBody"].toString()

    @Test
    fun `greet answers JSON, errors their status and code in the first accepted language`() {
        // A percent-encoded Korean name; the expected body shows that it arrives decoded.
        val response = get("/greet?name=%EC%95%88%EB%82%98")
        val json = response.body()
        assertEquals(200 to "application/json", response.statusCode() to response.headers().firstValue("Content-Type").get())
        assertTrue(Regex("""\{"isSuccess":true,"body":"Hello, 안나","meta":\{"timestamp":\d+}}""").matches(json), json)
        // Only the first tag, ko-KR, decides the language, which gives the Korean message.
        assertEquals(400 to """{"errorCode":"CAS-4","errorMessage":"필수 파라미터가 없습니다: name"}""",
            get("/greet", "ko-KR,en;q=0.8").error())
        assertEquals(404 to """{"errorCode":"CAS-1","errorMessage":"The requested resource was not found."}""",
            get("/nowhere").error())
    }

    @Test
    fun `stop closes the port, and does nothing on a server never started`() {
        // Stops early; the AfterTest stop then runs again on the already stopped server.
        server.stop(Duration.ZERO)
        assertFailsWith<ConnectException> { Socket("127.0.0.1", port) }
        // This server is constructed but never started, and stop with its default timeout must not
        // throw.
        ExampleServer().stop()
    }

}
