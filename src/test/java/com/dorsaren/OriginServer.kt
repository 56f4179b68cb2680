package com.dorsaren

import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayInputStream
import java.util.concurrent.ConcurrentHashMap

/**
 * An origin on this machine for the tests: serves the files a test puts in it.
 */
class OriginServer : NanoHTTPD("127.0.0.1", 0) {
    val files = ConcurrentHashMap<String, ByteArray>()

    init {
        start(SOCKET_READ_TIMEOUT, true)
    }

    fun url(path: String) = "http://127.0.0.1:$listeningPort$path"

    override fun serve(session: IHTTPSession): Response {
        val body = files[session.uri]
            ?: return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "")
        return newFixedLengthResponse(
            Response.Status.OK, "application/octet-stream", ByteArrayInputStream(body), body.size.toLong()
        )
    }
}
