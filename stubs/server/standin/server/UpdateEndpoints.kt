// Stand-in for the update server: the update info, the newest version and its file, all from stubs/server/data.
package standin.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File

/**
 * GET /update/info: update_info.json as it is on disk (read on every request, so a try can edit it).
 * GET /update/version: that file's "build", as plain text.
 * GET /update/download: update.apk, a placeholder file.
 */
fun registerUpdateEndpoints(server: HttpServer, dataDir: File) {
    val info = File(dataDir, "update_info.json")
    server.createContext("/update/info") { exchange ->
        send(exchange, info.readBytes(), "application/json; charset=utf-8")
    }
    server.createContext("/update/version") { exchange ->
        val build = Regex("\"build\"\\s*:\\s*(\\d+)").find(info.readText())!!.groupValues[1]
        send(exchange, build.toByteArray(), "text/plain; charset=utf-8")
    }
    server.createContext("/update/download") { exchange ->
        send(exchange, File(dataDir, "update.apk").readBytes(), "application/vnd.android.package-archive")
    }
}

private fun send(exchange: HttpExchange, bytes: ByteArray, type: String) {
    exchange.responseHeaders.add("Content-Type", type)
    exchange.sendResponseHeaders(200, bytes.size.toLong())
    exchange.responseBody.use { it.write(bytes) }
}
