// Stand-in for the app's back-end server (update info and updates, location licence and validation), on this machine.
package standin.server

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

class StandInServer(val port: Int, val dataDir: File) {
    private var server: HttpServer? = null

    fun start() {
        val created = HttpServer.create(InetSocketAddress("localhost", port), 0)
        registerGeoEndpoints(created, dataDir)
        registerUpdateEndpoints(created, dataDir)
        created.start()
        server = created
    }

    fun stop() {
        server?.stop(0)
        server = null
    }
}

/** Args: [port, default 5131 = com.talrolin.ClientConstants.WWW_PORT] [data dir, default stubs/server/data]. Runs until killed. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 5131
    val dataDir = File(args.getOrNull(1) ?: "stubs/server/data")
    StandInServer(port, dataDir).start()
    println("Stand-in server on http://localhost:$port/ with data from ${dataDir.absolutePath}")
}
