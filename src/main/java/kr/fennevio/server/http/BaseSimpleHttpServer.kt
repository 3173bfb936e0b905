/*
 * Runs a JDK HttpServer under the BaseHttpServer lifecycle. Subclasses register handlers with
 * route, and onStart binds the configured host and port and attaches each stored route as a
 * context. onStop stops the server, and the response extension writes a whole body in one call.
 */
package kr.fennevio.server.http

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlin.time.Duration

abstract class BaseSimpleHttpServer(
    serverName: String? = null,
) : BaseHttpServer<BaseSimpleHttpServer.Options>(serverName) {

    data class Options(
        val host: String = "0.0.0.0",
        val port: Int = 80,
    )

    private var server: HttpServer? = null

    private val routes = mutableListOf<Pair<String, (HttpExchange) -> Unit>>()

    override fun createDefaultOptions(): Options = Options()

    override fun onStart(options: Options) {
        val server = HttpServer.create(InetSocketAddress(options.host, options.port), 0)

        // Routes are read only here, so routes added after start are never served.
        routes.forEach { (path, block) ->
            server.createContext(path) { block(it) }
        }

        server.start()

        this.server = server
    }

    override fun onStop(timeout: Duration) {
        // Stop takes whole seconds, so 1.5 seconds becomes 1; before start this does nothing.
        server?.stop(timeout.inWholeSeconds.toInt())
    }

    protected fun route(path: String, block: (HttpExchange) -> Unit) {
        routes.add(path to block)
    }

    protected fun HttpExchange.response(
        body: String,
        httpStatus: Int = 200,
        contentType: String = "text/plain"
    ) {
        responseHeaders.add("Content-Type", contentType)
        // Content length must be the encoded byte count, not the character count
        val bytes = body.toByteArray()
        sendResponseHeaders(httpStatus, bytes.size.toLong())
        // Closing the response body completes the exchange.
        responseBody.use { it.write(bytes) }
    }

}
