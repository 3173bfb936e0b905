/*
 * Checks BaseHttpServer's start and stop order and its naming rules. A subclass prints each hook
 * call, and standard output is captured so hook prints and log lines can be compared in their
 * exact order.
 */
package kr.fennevio.server.http

import kr.fennevio.logger.JLog
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.time.Duration

class BaseHttpServerTest {

    /**
     * Setup appends +setup, which shows that its result reaches onStart and the start log.
     */
    private open class RecordingServer(name: String? = null) : BaseHttpServer<String>(name) {
        override fun createDefaultOptions() = "default"
        override fun setup(options: String) = "$options+setup".also { println("setup $options") }
        override fun onStart(options: String) = println("onStart $options")
        override fun onStop(timeout: Duration) = println("onStop")
    }

    /** The lines that block prints, a log line's ISO-8601 time cut off. */
    private fun output(block: () -> Unit): List<String> {
        val original = System.out
        val buffer = ByteArrayOutputStream()
        // Autoflush makes every println land in the buffer before it is read.
        System.setOut(PrintStream(buffer, true))
        try {
            block()
        } finally {
            // Restoring output in finally keeps a failing block from leaving output redirected for
            // later tests.
            System.setOut(original)
        }
        // Strips the leading Instant timestamp that JLogger prints, leaving lines like "INFO api
        // Start api {...}".
        return buffer.toString().trim().lines().map { it.replace(Regex("""^\d{4}-\d\d-\d\dT[\d:.]+Z """), "") }
    }

    @Test
    fun `start runs setup first, logs the options it returned, stop logs around onStop`() {
        val server = RecordingServer("api")
        assertEquals(
            listOf("setup default", "INFO api Start api {serverName=api, options=default+setup}", "onStart default+setup",
                "INFO api Request stop api {serverName=api}", "onStop", "INFO api Stopped api {serverName=api}",
                "INFO other hi {serverName=api, id=7}"),
            output {
                server.start()
                server.stop()
                // A logger unrelated to the server still shows serverName=api, so that entry stays
                // in the global context after stop.
                JLog.get("other").info("hi", mapOf("id" to 7))
            },
        )
    }

    @Test
    fun `name is the one passed, else the class's simple name, else http-server`() {
        assertEquals(
            listOf("api", "RecordingServer", "http-server"),
            listOf(RecordingServer("api"), RecordingServer(), object : RecordingServer() {}).map { it.serverName },
        )
    }

}
