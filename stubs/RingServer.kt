// Stand-in for the ring content server: JDK HttpServer on 127.0.0.1, paging generated rings.
package stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/**
 * Each request returns ids from px up to px+ps, capped at count, as JSON.
 */
class RingServer(port: Int, count: Int) {
    val url = "http://127.0.0.1:$port/"

    init {
        HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange ->
                val (from, size) = listOf("px", "ps").map { Regex("\\b$it=(\\d+)").find(exchange.requestURI.query)!!.groupValues[1].toInt() }
                val body = (from until minOf(count, from + size)).joinToString(",", "{\"data\":[", "]}") { "{\"id\":$it,\"title\":\"Ring $it\",\"url\":\"${url}ring$it.mp3\"}" }
                exchange.sendResponseHeaders(200, 0)
                exchange.responseBody.use { it.write(body.toByteArray()) }
            }
            start()
        }
    }
}
