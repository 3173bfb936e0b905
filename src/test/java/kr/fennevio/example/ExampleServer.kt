/*
 * Builds a small JSON API on BaseSimpleHttpServer. Each route's block returns a body string, and
 * the shared api wrapper turns any HttpServerException thrown inside it into a JSON error response
 * with that exception's status. The port comes from the injected getenv, so tests can supply their
 * own.
 */
package kr.fennevio.example

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kr.fennevio.server.http.BaseSimpleHttpServer
import kr.fennevio.server.http.exception.HttpServerException
import kr.fennevio.server.http.exception.InvalidParameterException
import kr.fennevio.server.http.exception.MissingParameterException
import kr.fennevio.server.http.exception.NotFoundException
import kr.fennevio.server.protocol.Response
import kr.fennevio.server.protocol.SuccessResponse
import kotlin.time.Duration.Companion.seconds

/**
 * Example server on 127.0.0.1 and the port in PORT (8080 when unset): /greet?name=Ann greets Ann,
 * every other path answers 404.
 */
class ExampleServer(private val getenv: (String) -> String? = System::getenv) : BaseSimpleHttpServer() {

    init {
        // Only the first name= pair counts, and its value is whatever follows the first '='.
        api("/greet") { exchange ->
            val name = exchange.requestURI.query.orEmpty().split("&")
                .firstOrNull { it.startsWith("name=") }?.substringAfter("=")
                ?: throw MissingParameterException("name")
            // A present but empty value, as in name=, is invalid rather than missing.
            if (name.isEmpty()) throw InvalidParameterException("name")
            Json.encodeToString(SuccessResponse("Hello, $name"))
        }
        // Throws inside api, so the 404 goes through the same error translation as other failures.
        api("/") { throw NotFoundException() }
    }

    /**
     * A non-numeric PORT makes toInt throw here.
     */
    override fun setup(options: Options): Options =
        options.copy(host = "127.0.0.1", port = getenv("PORT")?.toInt() ?: 8080)

    // Errors answer in the first language of Accept-Language.
    private fun api(path: String, block: (HttpExchange) -> String) = route(path) { exchange ->
        try {
            exchange.response(block(exchange), contentType = "application/json")
        } catch (e: HttpServerException) {
            // Keeps only the first tag, so "ko-KR,en;q=0.8" becomes "ko-KR"; without the header
            // the language is null.
            val language = exchange.requestHeaders.getFirst("Accept-Language")?.substringBefore(",")?.substringBefore(";")
            // An error response has no success body, so the body type is Unit and the error data
            // is serialized contextually as nullable Any.
            val serializer = Response.serializer(Unit.serializer(), ContextualSerializer(Any::class).nullable)
            exchange.response(Json.encodeToString(serializer, e.toResponse(language)), e.httpStatus, "application/json")
        }
    }

}

fun main() {
    val server = ExampleServer()
    // Stops the server with a one-second timeout when the JVM shuts down.
    Runtime.getRuntime().addShutdownHook(Thread { server.stop(1.seconds) })
    server.start()
}
