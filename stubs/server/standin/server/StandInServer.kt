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
