// Stand-in for the location back end: a licence endpoint that always refuses and the geolocation validation.
package standin.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File

/** Seconds until the app checks the location again after an allowed one. */
const val NEXT_GEOLOCATION_IN_SECONDS = 300

/**
 * GET /geo/licence: 403, no licence is ever issued.
 * POST /geo/validate: the body is the location SDK's data, JSON {"lat":..,"lon":..}; inside
 * Arizona's bounding box it is valid, otherwise not, with an errorMessage key of the app's
 * translations asset and one troubleshooter entry.
 */
fun registerGeoEndpoints(server: HttpServer, dataDir: File) {
    server.createContext("/geo/licence") { exchange ->
        reply(exchange, 403, """{"error":"No licence is issued."}""")
    }
    server.createContext("/geo/validate") { exchange ->
        val data = exchange.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
        val lat = coordinate(data, "lat")
        val lon = coordinate(data, "lon")
        val inside = lat != null && lon != null && lat in 31.33..37.00 && lon in -114.82..-109.04
        reply(exchange, 200, if (inside)
            """{"result":{"isValid":true,"nextGeolocationInSeconds":$NEXT_GEOLOCATION_IN_SECONDS}}"""
        else
            """{"result":{"isValid":false,"errorMessage":"geo_outside_state","troubleshooter":""" +
                """[{"message":"You are outside Arizona. Move inside the state to bet.","canRetry":true}]}}""")
    }
}

private fun coordinate(data: String, name: String): Double? =
    Regex("\"$name\"\\s*:\\s*(-?[0-9.]+(?:[eE][-+]?[0-9]+)?)").find(data)?.groupValues?.get(1)?.toDoubleOrNull()

private fun reply(exchange: HttpExchange, code: Int, json: String) {
    val bytes = json.toByteArray(Charsets.UTF_8)
    exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
    exchange.sendResponseHeaders(code, bytes.size.toLong())
    exchange.responseBody.use { it.write(bytes) }
}
