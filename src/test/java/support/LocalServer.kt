package support

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * A plain HTTP server on this machine (the JDK's) in the place of a server the app names (the update server,
 * the system notification page): it answers the paths given to [serve] and 404 to the rest, and keeps the
 * paths asked for in [requests].
 */
class LocalServer : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val routes = ConcurrentHashMap<String, Pair<String, ByteArray>>()
    val requests = CopyOnWriteArrayList<String>()

    init {
        server.createContext("/") { answer(it) }
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "local-server").apply { isDaemon = true } }
        server.start()
    }

    fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    fun serve(path: String, type: String, body: ByteArray): LocalServer { routes[path] = type to body; return this }

    fun serve(path: String, type: String, text: String) = serve(path, type, text.toByteArray())

    private fun answer(exchange: HttpExchange) {
        exchange.use {
            val path = it.requestURI.path
            if (it.requestMethod == "GET") requests += path
            val (type, body) = routes[path] ?: run { it.sendResponseHeaders(404, -1); return }
            it.responseHeaders.add("Content-Type", type)
            if (it.requestMethod == "HEAD") {
                it.responseHeaders.add("Content-Length", body.size.toString())
                it.sendResponseHeaders(200, -1)
            } else {
                it.sendResponseHeaders(200, body.size.toLong())
                it.responseBody.write(body)
            }
        }
    }

    override fun close() = server.stop(0)
}
